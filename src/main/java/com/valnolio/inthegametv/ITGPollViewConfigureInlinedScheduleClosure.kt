/*
 * Timer task that, when fired, tells the poll view's listener on the UI thread that the poll
 * ended.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

class ITGPollViewConfigureInlinedScheduleClosure(private val pollView: ITGPollView) : TimerTask() {

    override fun run() {
        (pollView.context as? Activity)?.runOnUiThread {
            pollView.listener?.didEndPoll()
        }
    }
}
