/*
 * Handles the server response to a rating answer. If the rating was accepted and errors are not
 * forced, it stores the rating as text under the rating id and counts the answer. It then adds
 * experience points, level and credits to the view's totals and posts a points refresh to the UI
 * thread. Otherwise it logs the failure and posts an error to the rating view, flagged when the
 * server rejected the answer.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

internal class ITGOverlayViewDidSelectRatingAnswerClosure(
    private val view: ITGOverlayView,
    private val rating: Int,
    private val ratingId: String,
) : (AnswerRatingResponse?, Throwable?) -> Unit {

    class UpdatePointsRunnable(
        private val callback: ITGOverlayViewDidSelectRatingAnswerClosure,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGInteraction)?.also {
                it.updatePoints(callback.view.getCurrentPointsInfo())
            }
        }
    }
    class ShowRatingErrorRunnable(
        private val callback: ITGOverlayViewDidSelectRatingAnswerClosure,
        private val repeated: Boolean,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGRatingView)?.also {
                it.showError(repeated)
            }
        }
    }

    override fun invoke(response: AnswerRatingResponse?, error: Throwable?) {
        val answerData = response?.answer
        // forceErrorDisplay sends even an accepted rating into the error branch.
        if (answerData != null && answerData.isAnswered && !view.forceErrorDisplay) {

            // remember the selected rating for this question
            view.ratingAnswers[ratingId] = rating.toString()
            view.totalAnswers++
            // check for any points info
            val expoints = answerData.expoints_given
            val credits = answerData.giftPointsGiven
            // A present credits value enters this block even when it is zero, though only positive
            // credits are added.
            if (expoints > 0.0 || credits != null) {
                view.totalExpoints += expoints
                // A missing level in the response keeps the current one.
                view.level = answerData.userLevel?.level ?: view.level
                if (credits != null && credits > 0.0) {
                    view.totalCredits += credits
                }
                (view.context as? Activity)?.also {
                    it.runOnUiThread(UpdatePointsRunnable(this))
                }
            }
        } else {
            // A null response gives false, and a response whose answer has isAnswered false gives
            // true.
            val repeated = response != null && response.answer?.isAnswered == false
            Log.e(view::class.simpleName, "Failed to answer rating")
            (view.context as? Activity)?.also {
                it.runOnUiThread(ShowRatingErrorRunnable(this, repeated))
            }
        }
    }
}
