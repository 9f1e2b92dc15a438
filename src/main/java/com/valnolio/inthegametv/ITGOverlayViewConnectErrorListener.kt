/*
 * Socket.IO listener for connection errors that writes one fixed error line and ignores every
 * argument passed to it.
 */
package com.valnolio.inthegametv

import android.util.Log
import io.socket.emitter.Emitter

internal object ITGOverlayViewConnectErrorListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Only logs; no reconnect or retry happens here.
        Log.e("ITG", "Error on socket connection")
    }
}
