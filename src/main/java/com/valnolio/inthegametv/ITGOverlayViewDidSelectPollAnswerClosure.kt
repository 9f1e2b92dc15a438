/*
 * Handles the server response to a poll answer. If the answer was accepted and the view is not
 * forcing errors, it records the choice for the poll id, counts it and adds experience points,
 * level and credits to the view's totals. It then posts a points refresh to the UI thread. For
 * prediction polls it also stores a pending result. In every other case it logs the failure and
 * posts an error to the poll view. Both runnables read the view's current interaction when they
 * run, so they act on whatever is on screen at that moment.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

internal class ITGOverlayViewDidSelectPollAnswerClosure(
    private val view: ITGOverlayView,
    private val selectedAnswer: String,
    private val pollId: String,
    private val pollType: String,
) : (AnswerPollResponse?, Throwable?) -> Unit {

    class UpdatePointsRunnable(
        private val callback: ITGOverlayViewDidSelectPollAnswerClosure,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGInteraction)?.also {
                it.updatePoints(callback.view.getCurrentPointsInfo())
            }
        }
    }
    class ShowPollErrorRunnable(
        private val callback: ITGOverlayViewDidSelectPollAnswerClosure,
        private val repeated: Boolean,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGPollView)?.also {
                it.showError(repeated)
            }
        }
    }
    override fun invoke(response: AnswerPollResponse?, error: Throwable?) {
        val answerData = response?.answer
        // When forceErrorDisplay is set, even an accepted answer goes down the error branch.
        if (answerData != null && answerData.isAnswered && !view.forceErrorDisplay) {

            // remember the selected answer for this poll
            view.pollAnswers[pollId] = selectedAnswer
            view.totalAnswers++
            // check for any points info
            val expoints = answerData.expoints_given
            val credits = answerData.giftPointsGiven
            // This block runs when expoints are positive or any credits value is present, even
            // zero. For example, expoints 0.0 with credits 0.0 still refreshes the points display
            // but adds no credits.
            if (expoints > 0.0 || credits != null) {
                view.totalExpoints += expoints
                // The level is replaced only when the response carries one.
                view.level = answerData.userLevel?.level ?: view.level
                if (credits != null && credits > 0.0) {
                    view.totalCredits += credits
                }
                (view.context as? Activity)?.also {
                    it.runOnUiThread(UpdatePointsRunnable(this))
                }
            }
            // record a pending result if prediction
            if (pollType == "prediction") {
                val prediction = view.predictions.find {
                    it.id == pollId
                }
                // A pending result is stored only for a poll that is among the view's known
                // predictions, and only once channel info is loaded.
                if (prediction != null && view.channelInfo != null) {
                    // The key joins the poll id and channel id with five underscores, so poll p1
                    // on channel c9 gives p1_____c9.
                    val predictionId = "${pollId}_____${view.channelInfo!!.id}"
                    val predictionResult = PredictionResult(0, selectedAnswer, "pending")
                    view.predictionResults[predictionId] = predictionResult
                }
            }
        } else {
            // This is true only when a response arrived but marked the answer as not accepted. A
            // null response or a missing answer gives false.
            val repeated = response != null && response.answer?.isAnswered == false
            Log.e(view::class.simpleName, "Failed to answer poll")
            (view.context as? Activity)?.also {
                it.runOnUiThread(ShowPollErrorRunnable(this, repeated))
            }
        }
    }
}
