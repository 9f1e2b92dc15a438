/*
 * When it fires, this timer task displays one clock's interaction on the UI thread, defaulting
 * once_per_user to false, then removes itself from the owner's timer list.
 */
package com.valnolio.inthegametv

import android.app.Activity
import java.util.TimerTask

/**
 * Timer task that displays a scheduled clock interaction on the UI thread
 */
internal class ITGOverlayViewScheduleContentInlinedScheduleClosure(
    val owner: ITGOverlayView,
    val clock: Clock
) : TimerTask() {

    override fun run() {
        // If the context is not an Activity, nothing is shown and the task stays listed.
        val activity = owner.context as? Activity
        activity?.runOnUiThread {
            val options = InteractionOptions(
                clock.timeToStay,
                clock.isPause,
                clock.close_post_interaction,
                clock.once_per_user ?: false
            )

            owner.displayInteraction(clock.id, clock.module, options)

            owner.timerList.remove(this)
        }
    }
}
