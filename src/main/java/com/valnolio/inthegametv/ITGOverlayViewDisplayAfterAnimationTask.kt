/*
 * Timer task that, when it fires, requests the display of an interaction again through
 * ITGOverlayViewRetryDisplayRunnable on the UI thread. It holds the overlay and the id, type and
 * options to pass, so these are fixed when the task is created.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

/**
 * Internal timer task for ITGOverlayView
 * Displays a delayed interaction after a timer tick.
 */
internal class ITGOverlayViewDisplayAfterAnimationTask(
    val owner: ITGOverlayView,
    val id: String,
    val type: String,
    val options: InteractionOptions
) : TimerTask() {

    override fun run() {
        val activity = owner.context as? Activity
        // TimerTask runs on the timer's background thread, so the display is posted to the UI
        // thread; if the context is not an Activity, nothing is shown.
        activity?.runOnUiThread(ITGOverlayViewRetryDisplayRunnable(owner, id, type, options))
    }
}
