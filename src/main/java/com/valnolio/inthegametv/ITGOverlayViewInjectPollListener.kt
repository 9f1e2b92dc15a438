/*
 * Handles a socket push of a poll or prediction. It parses the payload's poll object with Gson,
 * filters by the smartTV and once-per-user flags, and inserts or replaces the item in
 * overlay.polls or overlay.predictions according to questionType. The injection is then recorded
 * in overlay.injectionLogs by poll id and starting time. Finally, displayInteraction is posted to
 * the UI thread with module "polls" or "predictions". The lists and logs are changed on the thread
 * that calls the listener; only the display moves to the UI thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log
import com.google.gson.Gson
import io.socket.emitter.Emitter
import org.json.JSONObject

internal class ITGOverlayViewInjectPollListener(private val overlay: ITGOverlayView) : Emitter.Listener {

    override fun call(vararg args: Any?) {
            Log.d("ITG", "Injecting poll")
            // Payloads that are not a JSONObject are dropped.
            val data = args.firstOrNull() as? JSONObject ?: return
            // A missing "poll" gives the string "null", which Gson parses to null, so the listener
            // returns.
            val pollJson = data.optJSONObject("poll").toString()
            val poll = Gson().fromJson(pollJson, Poll::class.java) ?: return

            // Only injections flagged for smart TVs are handled.
            if (!data.optBoolean("smartTV")) return
            // Skips once-per-user polls the user has already answered.
            if (data.optBoolean("once_per_user") && overlay.pollAnswers.containsKey(poll.id)) return

            val closePostInteraction = data.optBoolean("close_post_interaction")
            // Defaults to 30 when timeToStay is absent.
            val timeToStay = data.optInt("timeToStay", 30)

            // Arguments are timeToStay, pause off, closePostInteraction and once-per-user off.
            // Once-per-user was already enforced against pollAnswers above, so it is not passed
            // on.
            val options = InteractionOptions(
                timeToStay,
                false,
                closePostInteraction,
                false
            )

            val module: String
            // A questionType other than poll or prediction returns before any log entry is made,
            // so nothing is stored or shown.
            when (poll.questionType) {
                "poll" -> {
                    module = "polls"
                    // Replaces a known poll by id, otherwise appends it, so the list holds no
                    // duplicate ids.
                    val existingIndex = overlay.polls.indexOfFirst { it.id == poll.id }
                    // indexOfFirst gives -1 when no id matches, which sends the poll to the append
                    // branch. For example, with ids [a, b] an injected b replaces index 1, while
                    // an injected c makes the list [a, b, c].
                    if (existingIndex >= 0 && existingIndex < overlay.polls.size) {
                        overlay.polls[existingIndex] = poll
                    } else {
                        overlay.polls.add(poll)
                    }
                }

                "prediction" -> {
                    module = "predictions"
                    val existingIndex = overlay.predictions.indexOfFirst { it.id == poll.id }
                    if (existingIndex >= 0 && existingIndex < overlay.predictions.size) {
                        overlay.predictions[existingIndex] = poll
                    } else {
                        overlay.predictions.add(poll)
                    }
                }

                else -> return
            }

            // A missing starting_time reads as 0 and is logged with that value.
            val startingTime = data.optLong("starting_time")
            val injectionLog = InjectionLog(poll.id, startingTime)
            // The list is updated even for a repeat injection, but the same id and starting time
            // is shown only once.
            if (overlay.injectionLogs.any { it.matches(injectionLog) }) {
                return
            }

            overlay.injectionLogs.add(injectionLog)

            // If the overlay's context is not an Activity, the log entry stays added but nothing
            // is displayed.
            val activity = overlay.context as? Activity
            activity?.runOnUiThread {
                overlay.displayInteraction(poll.id, module, options)
            }
    }
}
