/*
 * Walks the payload down poll, then _id, then $id; a non-object payload or a missing object step
 * ends the chain silently. optString gives an empty string for a missing $id, so even that empty
 * id reaches view.didClose on the UI thread.
 */
package com.valnolio.inthegametv

import android.app.Activity

import io.socket.emitter.Emitter

import org.json.JSONObject

/**
 * Socket listener that closes the poll whose id sits under poll._id.$id.
 */
internal class ITGOverlayViewStopPollListener(val view: ITGOverlayView) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        args.firstOrNull()
            ?.let { it as? JSONObject }
            ?.let { it.optJSONObject("poll") }
            ?.let { it.optJSONObject("_id") }
            ?.let { it.optString("\$id") }
            ?.let { pollID ->
                val activity = view.context as? Activity
                activity?.runOnUiThread {
                    view.didClose(pollID)
                }
            }
    }
}
