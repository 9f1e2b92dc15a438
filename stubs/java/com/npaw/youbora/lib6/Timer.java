/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Calls its listener every interval on the main thread between start and stop, with the time since the last tick. */
public class Timer {
    public interface TimerEventListener {
        void onTimerEvent(long delta);
    }

    private final TimerEventListener listener;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            long delta = now - lastTick;
            lastTick = now;
            listener.onTimerEvent(delta);
            if (running) handler.postDelayed(this, interval);
        }
    };

    public Timer(TimerEventListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    public void start() {
        if (running) return;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
