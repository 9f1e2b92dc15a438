/*
 * Stateless singleton listener that accepts any message arguments and does nothing with them.
 */
package com.valnolio.inthegametv

import io.socket.emitter.Emitter

internal object ITGOverlayViewMessageListener : Emitter.Listener {
    /**
     * This event is ignored on purpose; the listener exists only to be registered.
     */
    override fun call(vararg args: Any?) {
        // No operation
    }
}
