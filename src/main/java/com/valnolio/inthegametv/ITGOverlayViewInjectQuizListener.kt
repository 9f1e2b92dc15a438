/*
 * Handles a socket push of a trivia quiz by its id alone; no quiz object is parsed or stored here.
 * After the smartTV check, it builds the display options and records the id and starting time in
 * overlay.injectionLogs. It then asks the overlay, on the UI thread, to display module "quiz".
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log
import io.socket.emitter.Emitter
import org.json.JSONObject

internal class ITGOverlayViewInjectQuizListener(
    val overlay: ITGOverlayView
) : Emitter.Listener {

    override fun call(vararg args: Any?) {

            Log.d("ITG", "Injecting trivia")
            val data = args.firstOrNull() as? JSONObject ?: return
            // A missing id gives an empty string, which is still logged and displayed.
            val triviaId = data.optString("id")

            // Only smart TV injections are handled.
            if (!data.optBoolean("smartTV")) return

            // Once-per-user is passed on to the display options, because this listener keeps no
            // answer map to check.
            val oncePerUser = data.optBoolean("once_per_user")
            val closePostInteraction = data.optBoolean("close_post_interaction")
            // optInt falls back to 30 when the key is missing or its value cannot be read as a
            // number.
            val timeToStay = data.optInt("timeToStay", 30)

            val options = InteractionOptions(
                timeToStay,
                false,
                closePostInteraction,
                oncePerUser
            )

            val startingTime = data.optLong("starting_time")
            val injectionLog = InjectionLog(triviaId, startingTime)
            // Drops duplicates with the same id and starting time before anything is shown.
            if (overlay.injectionLogs.any { it.matches(injectionLog) }) {
                return
            }

            overlay.injectionLogs.add(injectionLog)

            // With a non-Activity context, the log entry is already added but nothing is shown.
            val activity = overlay.context as? Activity
            activity?.runOnUiThread {
                overlay.displayInteraction(triviaId, "quiz", options)
            }
    }
}
