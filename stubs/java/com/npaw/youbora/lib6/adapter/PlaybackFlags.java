/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.adapter;

/** The state of the current view as the fired events have left it. */
public class PlaybackFlags {
    boolean started;
    boolean joined;
    boolean paused;
    boolean seeking;
    boolean buffering;

    public boolean isStarted() { return started; }
    public boolean isJoined() { return joined; }
    public boolean isPaused() { return paused; }
    public boolean isSeeking() { return seeking; }
    public boolean isBuffering() { return buffering; }

    void reset() {
        started = joined = paused = seeking = buffering = false;
    }
}
