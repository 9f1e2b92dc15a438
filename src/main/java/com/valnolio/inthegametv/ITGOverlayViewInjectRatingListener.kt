/*
 * Handles a socket push of a rating. It parses the rating with Gson, applies the smartTV and
 * once-per-user filters, and merges it into overlay.ratings. A rating already in the list keeps
 * its stored totals, so a repeat push refreshes the definition without losing its results. The
 * injection is logged by id and starting time and then displayed as module "rating" on the UI
 * thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log
import com.google.gson.Gson
import io.socket.emitter.Emitter
import org.json.JSONObject

internal class ITGOverlayViewInjectRatingListener(
    val overlay: ITGOverlayView
) : Emitter.Listener {

    override fun call(vararg args: Any?) {

            Log.d("ITG", "Injecting rating")
            val data = args.firstOrNull() as? JSONObject ?: return
            val ratingJson = data.optJSONObject("rating").toString()
            // A missing "rating" parses to null and stops here.
            val rating = Gson().fromJson(ratingJson, Rating::class.java) ?: return

            if (!data.optBoolean("smartTV")) return
            // Skips once-per-user ratings the user has already answered.
            if (data.optBoolean("once_per_user") && overlay.ratingAnswers.containsKey(rating.id)) return

            val closePostInteraction = data.optBoolean("close_post_interaction")
            // Defaults to 30 seconds when missing.
            val timeToStay = data.optInt("timeToStay", 30)

            // Stays -1 when the rating is new, which makes it append.
            var index = -1
            // Linear scan for the first rating with the same id. The break keeps the earliest
            // match if the list holds two.
            for (i in overlay.ratings.indices) {
                if (overlay.ratings[i].id == rating.id) {
                    index = i
                    break
                }
            }

            if (index >= 0 && index < overlay.ratings.size) {
                // Keep the aggregated results of the known rating
                val original = overlay.ratings[index]
                // These four result fields come from the stored copy rather than from the payload.
                // For example, a stored rating with totalPeople 12 still has 12 after being pushed
                // again.
                rating.totalPeople = original.totalPeople
                rating.totalPoints = original.totalPoints
                rating.averageRate = original.averageRate
                rating.expoints = original.expoints
                overlay.ratings[index] = rating
            } else {
                overlay.ratings.add(rating)
            }

            // Pause and once-per-user are both off; once-per-user was already enforced against
            // ratingAnswers above.
            val options = InteractionOptions(
                timeToStay,
                false,
                closePostInteraction,
                false
            )

            val startingTime = data.optLong("starting_time")
            val injectionLog = InjectionLog(rating.id, startingTime)
            // Repeat injections of the same id and starting time do not show again, though the
            // list is already updated.
            if (overlay.injectionLogs.any { it.matches(injectionLog) }) {
                return
            }

            overlay.injectionLogs.add(injectionLog)

            val activity = overlay.context as? Activity
            activity?.runOnUiThread {
                overlay.displayInteraction(rating.id, "rating", options)
            }
    }
}
