/*
 * Click handler for one answer row of a poll view. The first click while the poll is open marks it
 * answered and updates every row's stats and completed look. It then reports the choice to the
 * view's listener and swaps the timer for the close controls. markDone is scheduled 2.2 seconds
 * later on the UI thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import java.util.Timer
import kotlin.concurrent.schedule

internal class ITGPollViewAnswerClickListener(
    private val pollView: ITGPollView,
    private val answerView: ITGPollAnswerView,
    private val answer: PollAnswer,
    private val poll: Poll) : View.OnClickListener {

    override fun onClick(view: View?) {
        // didAnswer is set right after this check, so every later click on any row of the same
        // poll is ignored.
        if (pollView.didAnswer || pollView.didEnd) {
            return
        }

        pollView.didAnswer = true
        val container = if(pollView.needsScroll) {
            pollView.findViewById<LinearLayout>(R.id.scrollContainer)
        } else {
            pollView.findViewById<LinearLayout>(R.id.container)
        }
        // Every child is cast to ITGPollAnswerView, so the container must hold nothing else. The
        // clicked row is matched by identity.
        container.children.forEach {
            val pollAnswerView = it as ITGPollAnswerView
            pollAnswerView.updateStatsAfterAnswering(answerView == it)
            pollAnswerView.markCompleted(answerView == it)
        }
        // A new timer thread is created for each answer. markDone runs 2200 ms after the click and
        // is posted to the UI thread; a non-Activity context skips it.
        Timer("StatsDelay", false).schedule(2200L) {
            (pollView.context as? Activity)?.runOnUiThread {
                pollView.markDone()
            }
        }

        pollView.listener?.didSelectPollAnswer(answer.answer, poll.id, poll.questionType)
        pollView.completed = true
        pollView.findViewById<LinearLayout>(R.id.timerView).visibility = View.GONE
        pollView.findViewById<ImageView>(R.id.closeIcon).visibility = View.VISIBLE
        pollView.findViewById<ImageButton>(R.id.smallCloseButton).requestFocus()
        if (!poll.showPromotionAtStart()) {
            pollView.showPromotionIfNeeded(poll)
        }
        pollView.didAnswerPoll()
    }
}
