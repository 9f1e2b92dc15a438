/*
 * Connects a VOPlayer to content tracking: the constructor registers player callbacks that turn
 * prepare, information, buffering, seek, completion and error events into fire* calls on the base
 * adapter. A playhead monitor polls isPlaying after join to emit pause and resume. The getters
 * convert the player's millisecond position and duration to seconds. Ad state comes from the
 * plugin's ads adapter, and pause, resume and playhead updates are held back while an ad runs.
 */
package com.npaw.youbora.lib6.telvanex

import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import com.npaw.youbora.lib6.adapter.PlayheadMonitor
import com.telvanex.voplayer.VOPlayer

open class TelvanexAdapter(player: VOPlayer) : PlayerAdapter<VOPlayer>(player), VOPlayer.OnPreparedListener, VOPlayer.OnCompletionListener, VOPlayer.OnErrorListener, VOPlayer.OnInformationListener, VOPlayer.OnSeekCompleteListener, VOPlayer.OnBufferingUpdateListener {

    init {
        registerListeners()
    }

    /**
     * Kotlin runs initializers in declaration order, so this is set after the init block has
     * registered listeners; it keeps the last content position in seconds for getPlayhead and
     * fireStop.
     */
    private var lastPlayhead: Double? = super.getPlayhead()

    override fun registerListeners() {
        super.registerListeners()

        player?.setOnPreparedListener(this)
        player?.setOnCompletionListener(this)
        player?.setOnErrorListener(this)
        player?.setOnInformationListener(this)
        player?.setOnBufferingUpdateListener(this)
        player?.setOnSeekCompleteListener(this)

        // Replaces the monitor after base registration. On each tick, once joined and with no ad
        // running, isPlaying true fires resume and false or null fires pause, then the base
        // progress runs.
        monitor = object : PlayheadMonitor(this, PlayheadMonitor.TYPE_NONE, 800) {
            override fun progress() {
                try {
                    val isPlaying = player?.isPlaying
                    if (flags.isJoined && !isAdStarted()) {
                        if (isPlaying != null && isPlaying) {
                            fireResume()
                        } else {
                            firePause()
                        }
                    }
                } catch (e: IllegalStateException) {
                    YouboraLog.error("IllegalStateException received from VOPlayer, we can't access getPlayer().isPlaying() because according to VO: the context is set to null at JNI level")
                }

                super.progress()
            }
        }
    }

    override fun unregisterListeners() {
        super.unregisterListeners()

        player?.removeOnPreparedListener(this)
        player?.removeOnCompletionListener(this)
        player?.removeOnErrorListener(this)
        player?.removeOnInformationListener(this)
        player?.removeOnBufferingUpdateListener(this)
        player?.removeOnSeekCompleteListener(this)
    }

    override fun onPrepared(voPlayer: VOPlayer) {
        fireStart()
    }

    override fun onSeekComplete(voPlayer: VOPlayer) {
        fireSeekBegin()
    }

    override fun onCompletion(voPlayer: VOPlayer) {
        // An ad still running when content completes is stopped first, so the ad view closes
        // before the content view.
        if (isAdStarted()) {
            plugin?.adsAdapter?.fireStop()
        }
        fireStop()
    }

    override fun onError(voPlayer: VOPlayer, what: Int, extra: Int): Boolean {
        // Only extra is sent as the error code; what is ignored.
        fireFatalError("$extra", "Unknown error", null)
        return true
    }

    override fun onInformation(voPlayer: VOPlayer?, what: Int, extra: Int, obj: Any?): Boolean {
        // A current-bitrate streaming report closes any ad break, and if the player is already
        // playing, start and join are fired together; false is returned in every case.
        if (VOPlayer.MEDIA_INFO_HTTP_STREAMING == what && VOPlayer.MEDIA_INFO_CURRENT_BITRATE == extra) {
            plugin?.adsAdapter?.fireAdBreakStop()
            player?.let {
                if (it.isPlaying) {
                    fireStart()
                    fireJoin()
                }
            }
        }
        return false
    }

    override fun getPlayhead(): Double? {
        val playhead = player?.currentPosition
        // Zero positions and positions read during an ad are ignored, so the last content value is
        // returned instead; for example 12500 becomes 12.5 seconds.
        if (playhead != null && playhead != 0 && !isAdStarted()) {
            /*to check the position of player it gives the position in milli seconds, so it is divided by 1000
            * and stored here */
            lastPlayhead = playhead / 1000.0
        }
        return lastPlayhead
    }

    override fun getDuration(): Double? {
        // The player duration is used only after join, for example 90000 becomes 90.0 seconds;
        // before join, or with no player, the base value is returned.
        return player?.takeIf {
            flags.isJoined
        }?.let{
            /*to check the duration of the content,it gives the duration in milli seconds, so it is divided by 1000
* and stored here */
            it.duration / 1000.0
        } ?: super.getDuration()
    }

    override fun getRendition(): String? {
        return player?.let {
            val bitrate = bitrate?.toDouble() ?: 0.0
            YouboraUtil.buildRenditionString(it.videoWidth, it.videoHeight, bitrate)
        } ?: super.getRendition()
    }

    override fun getBitrate(): Long? {
        return try {
            player?.httpStreamingAlternateBitrate?.toLong()
        } catch (e: IllegalStateException) {
            YouboraLog.error("VOPlayer is throwing an IllegalStateException when trying to access player.httpStreamingAlternateBitrate")
            null
        }
    }

    override fun getResource(): String? {
        /*to check which streaming URL is playing in the player*/
        return player?.streamURL
    }

    override fun getThroughput(): Long? {
        /*It returns the current bitrate of the video measured*/
        return player?.httpStreamingCurrentBitrate?.toLong()
    }

    override fun getVersion(): String {
        return "6.8.0" + "-" + playerName
    }

    override fun onBufferingUpdate(voPlayer: VOPlayer, percent: Int) {
        // Buffer begin fires on every update; a report of 100 percent closes both the buffer and
        // any seek opened by onSeekComplete.
        fireBufferBegin()
        if (percent == 100) {
            fireBufferEnd()
            fireSeekEnd()
        }
    }

    override fun fireStop(params: Map<String, String>) {
        super.fireStop(params)
        // Resets the stored playhead after the stop is sent, so the next view does not start from
        // the previous content position.
        lastPlayhead = super.getPlayhead()
    }

    private fun isAdStarted(): Boolean {
        // False when there is no plugin, no ads adapter, or its flags are not started.
        return plugin?.adsAdapter?.flags?.isStarted == true
    }

    override fun getPlayerName(): String {
        return "Viaccess-Orca"
    }
}
