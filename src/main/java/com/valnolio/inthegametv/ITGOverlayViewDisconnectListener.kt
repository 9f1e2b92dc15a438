/*
 * Socket.IO listener for disconnects that writes one debug line and ignores any reason the socket
 * passes in its arguments.
 */
package com.valnolio.inthegametv

import android.util.Log
import io.socket.emitter.Emitter

internal object ITGOverlayViewDisconnectListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Only logs; timers and state are not touched on disconnect.
        Log.d("ITG", "Socket disconnect")
    }
}
