/*
 * Parses the whole payload with Gson as a PredictionWin. It copies the poll id from the nested
 * poll._id.$id path into the win's pollID, then passes the win to view.handlePredictionWin on the
 * UI thread. Payloads that are not a JSONObject are ignored.
 */
package com.valnolio.inthegametv

import android.app.Activity
import android.util.Log

import com.google.gson.Gson

import io.socket.emitter.Emitter

import org.json.JSONObject

/**
 * Socket listener that hands a prediction win to the view after tagging it with its poll id.
 */
internal class ITGOverlayViewPollWinListener(val view: ITGOverlayView) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d("SOCKET", "WIN " + args)
        args.firstOrNull()
            ?.let { it as? JSONObject }
            ?.let { json ->
                val gson = Gson()
                val win: PredictionWin? = gson.fromJson(json.toString(), PredictionWin::class.java)

                win?.let {
                    // The win is dropped if any of poll, _id or $id is missing; an empty $id still
                    // passes.
                    json.optJSONObject("poll")?.optJSONObject("_id")?.optString("\$id")?.let { pollID ->
                        it.pollID = pollID
                        val activity = view.context as? Activity
                        activity?.runOnUiThread {
                            view.handlePredictionWin(it)
                        }
                    }
                }
            }
    }
}
