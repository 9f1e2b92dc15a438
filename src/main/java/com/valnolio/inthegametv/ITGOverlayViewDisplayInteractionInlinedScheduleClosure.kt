/*
 * When the timer fires, this task posts the view's completeDisplayInteraction call, with the
 * stored id, type and options, onto the hosting Activity's UI thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

class ITGOverlayViewDisplayInteractionInlinedScheduleClosure(
    private val view: ITGOverlayView,
    private val id: String,
    private val type: String,
    private val options: InteractionOptions,
) : TimerTask() {
    override fun run() {
        (view.context as? Activity)?.also {
            it.runOnUiThread {
                view.completeDisplayInteraction(id, type, options)
            }
        }
    }
}
