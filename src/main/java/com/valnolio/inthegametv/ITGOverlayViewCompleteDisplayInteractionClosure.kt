/*
 * Handles the result of fetching a trivia question and, when it should be shown, hands it to the
 * UI thread for display. The callback can skip questions that already have an answer. It copies
 * any prizes listed for this id in the view's channel info onto the question. It then posts a
 * ShowTriviaRunnable through the hosting Activity, which checks the screen again when it runs
 * before it displays the question and starts the interaction.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

internal class ITGOverlayViewCompleteDisplayInteractionClosure(
    private val view: ITGOverlayView,
    private val options: InteractionOptions,
    private val id: String,
) : (Trivia?, Throwable?) -> Unit {

    class ShowTriviaRunnable(
        private val callback: ITGOverlayViewCompleteDisplayInteractionClosure,
        private val trivia: Trivia,
    ) : Runnable {
        /**
         * This runs after invoke returns, so the screen may have changed since then. The check
         * below drops the trivia rather than overlap another interaction or an animation.
         */
        override fun run() {
            callback.view.also {
                // only show the trivia when nothing else is on screen
                if (it.currentInteraction == null && !it.animating) {
                    it.displayTrivia(trivia, callback.options.time)
                    // The question's own auto-close time wins, and the view's default applies only
                    // when it is null.
                    val autoCloseTime = trivia.question.autoCloseTime ?: callback.view.defaultAutoCloseTime
                    callback.view.handleInteractionStart(
                        callback.options.pause,
                        callback.options.closeAfter,
                        trivia.answer != null,
                        autoCloseTime,
                        callback.id,
                    )
                }
            }
        }
    }

    override fun invoke(trivia: Trivia?, error: Throwable?) {
        if (trivia != null) {
            if (options.hideAnswered && trivia.answer != null) {
                // skip questions that were already answered
            } else {
                // attach the channel's prizes for this trivia to the question
                val prizes = view.channelInfo?.trivias?.find { it.id == id }?.prizes
                // An empty prize list leaves whatever prizes the question already carries.
                if (prizes != null && prizes.isNotEmpty()) {
                    trivia.question.prizes = prizes
                }
                // If the view's context is not an Activity, nothing is posted and the trivia is
                // never shown.
                val context = (view.context as? Activity)
                if (context != null) {
                    context.runOnUiThread(ShowTriviaRunnable(this, trivia))
                }
            }
        } else {
            // Only a null trivia reaches this branch.
            Log.e(view::class.simpleName, "Failed to get trivia information")
        }
    }
}
