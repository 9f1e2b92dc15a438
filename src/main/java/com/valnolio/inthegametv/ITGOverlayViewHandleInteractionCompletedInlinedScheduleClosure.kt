package com.valnolio.inthegametv

import android.app.Activity
import android.view.ViewGroup
import java.util.TimerTask

/**
 * Internal timer task for ITGOverlayView
 * Closes the current interaction after a timer tick if it still carries the given tag.
 */
internal class ITGOverlayViewHandleInteractionCompletedInlinedScheduleClosure(
    val owner: ITGOverlayView,
    val tag: Any?
) : TimerTask() {

    override fun run() {
        val activity = owner.context as? Activity
        activity?.runOnUiThread {
            // Closes only if the same interaction is still on screen; a newer one with a different
            // tag stays open.
            if (owner.currentInteraction != null && owner.currentInteraction?.tag == tag) {
                owner.closeInteraction(owner.currentInteraction as ViewGroup)
            }
        }
    }
}
