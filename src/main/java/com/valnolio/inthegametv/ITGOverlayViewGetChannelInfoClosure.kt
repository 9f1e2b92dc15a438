/*
 * Applies a channel-info result to the overlay view. On success it stores the info and copies each
 * present poll, rating, prediction and wiki list into the owner. On a refresh it reschedules
 * content from the estimated current clock, but only while playing; otherwise it schedules content
 * and replays earlier injections after two seconds on the UI thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log
import java.util.Timer
import kotlin.concurrent.schedule

internal class ITGOverlayViewGetChannelInfoClosure(
    private val owner: ITGOverlayView,
    private val isRefresh: Boolean
) : (StreamerInfo?, Throwable?) -> Unit {

    override fun invoke(info: StreamerInfo?, throwable: Throwable?) {
        if (info != null) {
            owner.channelInfo = info

            // A null list leaves the owner's existing list unchanged.
            info.polls?.let { owner.polls = ArrayList(it) }
            info.ratings?.let { owner.ratings = ArrayList(it) }
            info.predictions?.let { owner.predictions = ArrayList(it) }
            info.wikis?.let { owner.wikis = ArrayList(it) }

            if (isRefresh) {
                if (owner.isPlaying) {
                    var startTime = 0L
                    if (owner.lastClockRefreshTimeStamp != 0L) {
                        // Clock estimate: last refreshed clock plus whole seconds elapsed since
                        // then, e.g. clock 120 and 3500 ms elapsed gives startTime 123.
                        val elapsed = (System.currentTimeMillis() - owner.lastClockRefreshTimeStamp) / 1000
                        startTime = owner.lastClockRefreshTime + elapsed
                    }
                    owner.removeAllTimers()
                    owner.scheduleContent(info, startTime)
                }
            } else {
                owner.scheduleContent(info)
                // Give injections time to arrive before handling earlier ones
                val timer = Timer("InjectionsWait", false)
                timer.schedule(2000L) {
                    val activity = owner.context as? Activity
                    activity?.runOnUiThread {
                        owner.handlePreviousInjections()
                    }
                }
            }

            Log.d(owner::class.simpleName, "Got channel info")
        } else {
            Log.e(owner::class.simpleName, "Failed to get channel info")
        }
    }
}
