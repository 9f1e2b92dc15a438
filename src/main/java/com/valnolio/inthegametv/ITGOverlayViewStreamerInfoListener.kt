/*
 * Handles a streamer info push in two parts. First, it reads the optional polls, ratings and
 * predictions arrays from payload.streamerInfo, turns each into a typed list with Gson, and posts
 * them together to view.updatedInfo on the UI thread. Then, once the view has handled its starting
 * injections, it reads lastInjection and checks it against view.injectionLogs. If the injection is
 * new, it is logged, and if it also began less than 60 seconds ago, its interaction is shown
 * again. All parsing and log changes run on the calling thread.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.socket.emitter.Emitter

import org.json.JSONObject

/**
 * Socket listener for streamer info: refreshes polls, ratings and predictions, then may replay the
 * last injection.
 */
internal class ITGOverlayViewStreamerInfoListener(val view: ITGOverlayView) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Events that arrive before channel info is set are dropped.
        if (view.channelInfo == null) {
            return
        }

        val gson = Gson()

        // Each list goes from JSON array to text to typed list. These locals carry each step out
        // of the let lambdas.
        var pollsStr: String? = null
        var polls: List<Poll>? = null

        var ratingsStr: String? = null
        var ratings: List<Rating>? = null

        var predictionsStr: String? = null
        var predictions: List<Poll>? = null

        args.firstOrNull()
            ?.let { it as? JSONObject }
            ?.let { it.optJSONObject("streamerInfo") }
            ?.let { streamerInfo ->
                val jsonPolls = streamerInfo.optJSONArray("polls")
                jsonPolls?.let {
                    pollsStr = it.toString()
                }
                val jsonRatings = streamerInfo.optJSONArray("ratings")
                jsonRatings?.let {
                    ratingsStr = it.toString()
                }
                val jsonPredictions = streamerInfo.optJSONArray("predictions")
                jsonPredictions?.let {
                    predictionsStr = it.toString()
                }

                pollsStr?.let {
                    // An anonymous TypeToken keeps the List element type at runtime, so Gson
                    // builds Poll objects rather than maps.
                    val pollsType = object : TypeToken<List<Poll>>() {}.type
                    polls = gson.fromJson<List<Poll>>(it, pollsType)
                }
                ratingsStr?.let {
                    val ratingsType = object : TypeToken<List<Rating>>() {}.type
                    ratings = gson.fromJson<List<Rating>>(it, ratingsType)
                }
                predictionsStr?.let {
                    val predictionsType = object : TypeToken<List<Poll>>() {}.type
                    predictions = gson.fromJson<List<Poll>>(it, predictionsType)
                }

                // The update is pushed if at least one list is present; absent lists are passed as
                // null.
                if(polls != null || ratings != null || predictions != null) {
                    val activity = view.context as? Activity
                    // The posted lambda captures polls, ratings and predictions, which are not
                    // written again after this point, so the UI thread sees the parsed values.
                    activity?.runOnUiThread {
                        view.updatedInfo(polls, ratings, predictions)
                    }
                }

                val lastInjection = streamerInfo.optJSONObject("lastInjection")

                lastInjection?.let {
                    it.toString().let { injectionStr ->
                        if (view.didHandleStartingInjections) {
                            val type = object : TypeToken<Injection>() {}.type
                            val injection = gson.fromJson<Injection>(injectionStr, type)
                            val injectionLog = injection.getInjectionLog()
                            var alreadyLogged = false
                            view.injectionLogs.forEach { log ->
                                if (alreadyLogged) {
                                    return@forEach
                                }
                                alreadyLogged = log.matches(injectionLog)
                            }
                            if (alreadyLogged) {
                                // Returns from call itself, so a logged injection is neither added
                                // again nor shown.
                                return
                            }
                            // The entry is added before the age check, so an injection older than
                            // a minute is still recorded even though it is not shown.
                            view.injectionLogs.add(injectionLog)
                            // Seconds since the epoch, compared against injection_timestamp in the
                            // same unit. For example, now 1000 and a timestamp of 950 give 50,
                            // under 60, so the injection is shown; a timestamp of 940 gives
                            // exactly 60, and it is not shown.
                            val timeStamp = System.currentTimeMillis() / 1000
                            // Only recover injections started within the last minute
                            if (timeStamp - injection.injection_timestamp < 60) {
                                // A missing close_post_interaction defaults to true and a missing
                                // once_per_user to false. timeToStay and isPause are used as
                                // parsed.
                                val options = InteractionOptions(
                                    injection.timeToStay,
                                    injection.isPause,
                                    injection.close_post_interaction ?: true,
                                    injection.once_per_user ?: false)
                                Log.d("ITG", "Recovered injection")
                                // The same log is added a second time here, so the list can hold
                                // duplicates.
                                view.injectionLogs.add(injection.getInjectionLog())
                                val activity = view.context as? Activity
                                activity?.runOnUiThread {
                                    view.displayInteraction(injection.id, injection.module, options)
                                }
                            }
                        }
                    }
                }
            }
    }
}
