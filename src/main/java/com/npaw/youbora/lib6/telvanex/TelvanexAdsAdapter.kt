/*
 * Tracks ads from the VOPlayer's information events: a VAST advertisement report starts an ad
 * view, the first displayed frame joins it, and a VAST non-advertisement report stops it. The
 * playhead is read in seconds from the player and frozen while a stop is being sent.
 */
package com.npaw.youbora.lib6.telvanex

import com.npaw.youbora.lib6.adapter.AdAdapter
import com.telvanex.voplayer.VOPlayer

class TelvanexAdsAdapter(player: VOPlayer) : AdAdapter<VOPlayer>(player), VOPlayer.OnInformationListener {

    private var lastPlayhead: Double = 0.0
    private var firingStop: Boolean = false


    init {
        registerListeners()
    }

    override fun registerListeners() {
        super.registerListeners()
        player?.setOnInformationListener(this)
    }

    override fun unregisterListeners() {
        super.unregisterListeners()
        player?.removeOnInformationListener(this)
    }

    override fun onInformation(voPlayer: VOPlayer?, what: Int, extra: Int, obj: Any?): Boolean {

        if (VOPlayer.MEDIA_INFO_VAST == what && VOPlayer.MEDIA_INFO_VAST_ADVERTISEMENT == extra) {

            // Close the previous ad before starting a new one
            if (flags.isStarted) {
                fireStop()
            }

            fireStart()
        }

        if (VOPlayer.MEDIA_INFO_GENERIC == what && VOPlayer.MEDIA_INFO_FIRST_FRAME_DISPLAYED == extra) {
            fireJoin()
        }

        if (VOPlayer.MEDIA_INFO_VAST == what && VOPlayer.MEDIA_INFO_VAST_NOT_ADVERTISEMENT == extra) {
            fireStop()
        }

        return false
    }

    override fun getPlayhead(): Double? {
        // While firingStop is set, the stored value is returned, so the stop carries the position
        // from before it began; 4200 reads as 4.2.
        player.takeIf { !firingStop }?.let {
            lastPlayhead = it.currentPosition / 1000.0
        }
        return lastPlayhead
    }

    override fun fireStop(params: Map<String, String>) {
        firingStop = true
        super.fireStop(params)
        // Clears the playhead to 0.0 and firingStop only after the stop has been sent.
        resetValues()
    }

    private fun resetValues() {
        lastPlayhead = 0.0
        firingStop = false
    }

}
