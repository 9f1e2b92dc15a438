/*
 * Runs on each wiki event. It parses the payload's wiki object with Gson and, if the push is
 * flagged for smart TVs, inserts or replaces the wiki in view.wikis by id. It then checks
 * view.injectionLogs for the same id and starting time, adds a new log entry and posts
 * displayInteraction with module "wiki" to the UI thread. The list and log are changed on the
 * calling thread; only the display is posted.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

import com.google.gson.Gson

import io.socket.emitter.Emitter

import org.json.JSONObject

/**
 * Socket listener that stores a pushed wiki in the view and shows it once per matching injection
 * log; payloads not flagged smartTV are ignored.
 */
internal class ITGOverlayViewInjectWikiListener(val view: ITGOverlayView) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d("ITG", "Injecting wiki");
        val json = args.firstOrNull() as? JSONObject ?: return
        // A missing "wiki" object becomes the text "null", which Gson parses to null, so the block
        // below is skipped.
        json.optJSONObject("wiki").toString()
            .let {
                val gson = Gson()
                val wiki: Wiki? = gson.fromJson(it, Wiki::class.java)
                wiki?.let {
                    val smartTV = json.optBoolean("smartTV")

                    if (!smartTV) {
                        // Because let is inline, this return leaves call entirely, so a wiki not
                        // flagged smartTV is never stored.
                        return
                    }

                    val closePastInteraction = json.optBoolean("close_post_interaction")
                    // Defaults to 30 when "timeToStay" is absent or not a number.
                    val timeToStay = json.optInt("timeToStay", 30)
                    // Both flags are fixed false for every wiki, unlike recovered injections in
                    // the streamer info listener, which read them from the payload.
                    val isPause = false
                    val oncePerUser = false
                    val options = InteractionOptions(timeToStay, isPause, closePastInteraction, oncePerUser)

                    // Replace a wiki with the same id, otherwise append it
                    val idx = view.wikis.indexOfFirst { w -> w.id == it.id }
                    if (idx >= 0 && idx < view.wikis.size) {
                        view.wikis[idx] = it
                    } else {
                        view.wikis.add(it)
                    }

                    val injectionDate = json.optLong("starting_time")
                    val injectionLog = InjectionLog(it.id, injectionDate)
                    // Stops comparing after the first match so a later mismatch cannot reset the
                    // flag.
                    var alreadyLogged = false
                    // return@forEach ends only the current lambda run, so the loop still visits
                    // every remaining entry, each doing nothing.
                    view.injectionLogs.forEach { log ->
                        if (alreadyLogged) { return@forEach }
                        alreadyLogged = log.matches(injectionLog)
                    }
                    // The wiki list is already updated at this point; only the display is skipped
                    // for a repeated injection.
                    if (alreadyLogged) { return }
                    view.injectionLogs.add(injectionLog)

                    val activity = view.context as? Activity
                    // Views may only be touched on the UI thread; if the context is not an
                    // Activity, nothing is shown.
                    activity?.runOnUiThread {
                        view.displayInteraction(it.id, "wiki", options)
                    }
                }
            }
    }
}
