/*
 * Handles the server response to a trivia answer. An accepted answer adds credits to the view's
 * totals: pointsGiven when the answer is correct, plus any positive gift points. It also adds
 * positive experience points and the returned level. It then posts a runnable that refreshes
 * points and passes the answer result and total credits to the trivia view. A rejected or missing
 * answer, or forced error display, logs the failure and shows an error on the trivia view.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

internal class ITGOverlayViewDidSelectTriviaAnswerClosure(
    private val view: ITGOverlayView,
) : (AnswerTriviaResponse?, Throwable?) -> Unit {

    class UpdateTriviaRunnable(
        private val callback: ITGOverlayViewDidSelectTriviaAnswerClosure,
        private val answer: AnswerTriviaResponseData,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGInteraction)?.also {
                it.updatePoints(callback.view.getCurrentPointsInfo())
            }
            (callback.view.currentInteraction as? ITGTriviaView)?.also {
                // The trivia view is given totalCredits as read when this runnable runs.
                it.didGetAnswerResult(answer, callback.view.totalCredits)
            }
        }
    }
    class ShowTriviaErrorRunnable(
        private val callback: ITGOverlayViewDidSelectTriviaAnswerClosure,
        private val repeated: Boolean,
    ) : Runnable {
        override fun run() {
            (callback.view.currentInteraction as? ITGTriviaView)?.also {
                it.showError(repeated)
            }
        }
    }
    override fun invoke(response: AnswerTriviaResponse?, error: Throwable?) {
        val answerData = response?.answer
        // A null answer makes this comparison false, so a missing answer goes to the error branch.
        if (answerData?.isAnswered == true && !view.forceErrorDisplay) {
            // check if valid credits
            if (answerData.isCorrect && answerData.pointsGiven != null) {
                view.totalCredits += answerData.pointsGiven
            }
            // check if valid expoints
            if (answerData.expoints_given > 0.0) {
                view.totalExpoints += answerData.expoints_given
                view.level = answerData.userLevel?.level ?: view.level
            }
            // Gift points add on top of the answer's points. A correct answer with pointsGiven 10
            // and giftPointsGiven 5 adds 15 to totalCredits.
            if (answerData.giftPointsGiven != null && answerData.giftPointsGiven > 0.0) {
                view.totalCredits += answerData.giftPointsGiven
            }
            (view.context as? Activity)?.also {
                it.runOnUiThread(UpdateTriviaRunnable(this, answerData))
            }
            view.totalAnswers++
        } else {
            // This is true only when a response came back marking the answer as not accepted.
            val repeated = response != null && response.answer?.isAnswered == false
            Log.e(view::class.simpleName, "Failed to answer trivia")
            (view.context as? Activity)?.also {
                it.runOnUiThread(ShowTriviaErrorRunnable(this, repeated))
            }
        }
    }
}
