/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.Timer;

/**
 * Reads the adapter's playhead every interval while the view runs. The first move of the playhead
 * after start joins the view; with TYPE_BUFFER a playhead that stands still while playing reports
 * buffering, with TYPE_SEEK one that jumps reports a seek.
 */
public class PlayheadMonitor {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BUFFER = 1;
    public static final int TYPE_SEEK = 2;

    private final BaseAdapter<?> adapter;
    private final int type;
    private final int interval;
    private final Timer timer;
    private Double lastPlayhead;

    public PlayheadMonitor(BaseAdapter<?> adapter, int type, int interval) {
        this.adapter = adapter;
        this.type = type;
        this.interval = interval;
        this.timer = new Timer(delta -> progress(), interval);
    }

    public void start() {
        lastPlayhead = adapter.getPlayhead();
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    public void progress() {
        Double playhead = adapter.getPlayhead();
        if (playhead != null && lastPlayhead != null && !adapter.getFlags().isPaused()) {
            double moved = Math.abs(playhead - lastPlayhead) * 1000;
            if (!adapter.getFlags().isJoined() && moved > 0) {
                adapter.fireJoin();
            } else if ((type & TYPE_SEEK) != 0 && moved > interval * 2) {
                adapter.fireSeekBegin();
                adapter.fireSeekEnd();
            } else if ((type & TYPE_BUFFER) != 0) {
                if (moved < interval / 2.0) adapter.fireBufferBegin();
                else adapter.fireBufferEnd();
            }
        }
        lastPlayhead = playhead;
    }
}
