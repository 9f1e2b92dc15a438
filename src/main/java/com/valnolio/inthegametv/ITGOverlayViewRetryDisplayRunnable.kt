/*
 * Runnable that replays displayInteraction with a captured id, type and options; the delayed
 * display timer task posts it to the UI thread.
 */
package com.valnolio.inthegametv

internal class ITGOverlayViewRetryDisplayRunnable(
    private val view: ITGOverlayView,
    private val id: String,
    private val type: String,
    private val options: InteractionOptions,
) : Runnable {
    /**
     * The final true argument is fixed for every call scheduled through this runnable.
     */
    override fun run() {
        view.displayInteraction(id, type, options, true)
    }
}
