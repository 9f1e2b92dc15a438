/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.plugin.Plugin;

import java.util.Collections;
import java.util.Map;

/**
 * Keeps the view state of one player: each fire* call moves the flags the way a view goes
 * (start, join, pause/resume, seek, buffer, stop) and ignores events that do not fit the state.
 */
public abstract class BaseAdapter<PlayerT> {
    private PlayerT player;
    private PlayheadMonitor monitor;
    private final PlaybackFlags flags = new PlaybackFlags();
    private Plugin plugin;

    protected BaseAdapter(PlayerT player) {
        this.player = player;
    }

    public PlayerT getPlayer() { return player; }
    public void setPlayer(PlayerT player) {
        unregisterListeners();
        this.player = player;
        registerListeners();
    }

    public PlayheadMonitor getMonitor() { return monitor; }
    public void setMonitor(PlayheadMonitor monitor) {
        if (this.monitor != null) this.monitor.stop();
        this.monitor = monitor;
    }

    public PlaybackFlags getFlags() { return flags; }
    public Plugin getPlugin() { return plugin; }
    public void setPlugin(Plugin plugin) { this.plugin = plugin; }

    public void registerListeners() {
    }

    public void unregisterListeners() {
        if (monitor != null) monitor.stop();
    }

    public Double getPlayhead() { return null; }
    public Double getDuration() { return null; }
    public String getRendition() { return null; }
    public Long getBitrate() { return null; }
    public Long getThroughput() { return null; }
    public String getResource() { return null; }
    public String getVersion() { return null; }
    public String getPlayerName() { return null; }

    private static Map<String, String> none() { return Collections.emptyMap(); }

    public void fireStart() { fireStart(none()); }
    public void fireStart(Map<String, String> params) {
        if (flags.started) return;
        flags.started = true;
        report("start", params);
        if (monitor != null) monitor.start();
    }

    public void fireJoin() { fireJoin(none()); }
    public void fireJoin(Map<String, String> params) {
        if (!flags.started || flags.joined) return;
        flags.joined = true;
        report("join", params);
    }

    public void firePause() { firePause(none()); }
    public void firePause(Map<String, String> params) {
        if (!flags.joined || flags.paused) return;
        flags.paused = true;
        report("pause", params);
    }

    public void fireResume() { fireResume(none()); }
    public void fireResume(Map<String, String> params) {
        if (!flags.joined || !flags.paused) return;
        flags.paused = false;
        report("resume", params);
    }

    public void fireSeekBegin() { fireSeekBegin(none()); }
    public void fireSeekBegin(Map<String, String> params) {
        if (!flags.joined || flags.seeking) return;
        flags.seeking = true;
        report("seekBegin", params);
    }

    public void fireSeekEnd() { fireSeekEnd(none()); }
    public void fireSeekEnd(Map<String, String> params) {
        if (!flags.seeking) return;
        flags.seeking = false;
        report("seekEnd", params);
    }

    public void fireBufferBegin() { fireBufferBegin(none()); }
    public void fireBufferBegin(Map<String, String> params) {
        if (!flags.joined || flags.buffering || flags.seeking) return;
        flags.buffering = true;
        report("bufferBegin", params);
    }

    public void fireBufferEnd() { fireBufferEnd(none()); }
    public void fireBufferEnd(Map<String, String> params) {
        if (!flags.buffering) return;
        flags.buffering = false;
        report("bufferEnd", params);
    }

    public void fireStop() { fireStop(none()); }
    public void fireStop(Map<String, String> params) {
        if (!flags.started) return;
        if (monitor != null) monitor.stop();
        flags.reset();
        report("stop", params);
    }

    /**
     * The metadata argument is ignored in this stub, unlike Youbora, which sends it with the error
     * event.
     */
    public void fireFatalError(String code, String message, String metadata) {
        report("error " + code + " " + message, none());
        fireStop();
    }

    private void report(String event, Map<String, String> params) {
        YouboraLog.debug(getClass().getSimpleName() + " " + event + (params.isEmpty() ? "" : " " + params));
    }
}
