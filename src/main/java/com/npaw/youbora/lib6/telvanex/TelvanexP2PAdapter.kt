/*
 * Extends the content adapter with peer-to-peer traffic figures from a DNA client. Starting a view
 * starts a timer whose ticks ask the client for stats. The callback stores CDN, peer and upload
 * traffic and marks P2P as enabled, and the getters return those stored values until the view
 * stops the timer.
 */
package com.npaw.youbora.lib6.telvanex

import com.npaw.youbora.lib6.Timer
import com.telvanex.voplayer.VOPlayer

import io.streamroot.dna.core.DnaClient
import io.streamroot.dna.core.InformationCallback
import io.streamroot.dna.core.State

class TelvanexP2PAdapter(player: VOPlayer, private val dnaClient: DnaClient)
    : TelvanexAdapter(player){

    var lastCDNTraffic: Long? = null
    var lastUploadTraffic: Long? = null
    var lastP2PTraffic: Long? = null
    /**
     * Set to true on the first stats callback and never reset in this class.
     */
    var isP2pEnabled: Boolean = false

    private var statsTimer = Timer(object: Timer.TimerEventListener {
        override fun onTimerEvent(delta: Long) {
            // informationCallback is read only when the timer fires, after that property below has
            // been initialized.
            dnaClient.fetchStats(informationCallback)
        }
    }, 1000)

    private var informationCallback: InformationCallback = object : InformationCallback {
        override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
            lastCDNTraffic = cdn
            lastUploadTraffic = upload
            lastP2PTraffic = dna
            isP2pEnabled = true
        }
    }

    override fun getP2PTraffic() = lastP2PTraffic

    override fun getCdnTraffic() = lastCDNTraffic

    override fun getIsP2PEnabled() = isP2pEnabled

    override fun getUploadTraffic() = lastUploadTraffic

    override fun fireStart(params: Map<String, String>) {
        statsTimer.start()
        super.fireStart(params)
    }

    override fun fireStop(params: Map<String, String>) {
        super.fireStop(params)
        statsTimer.stop()
    }
}
