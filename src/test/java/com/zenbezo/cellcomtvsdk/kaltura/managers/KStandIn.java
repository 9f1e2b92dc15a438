package com.zenbezo.cellcomtvsdk.kaltura.managers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * Test helper: points the SDK at the stand-in back end and waits for the events the managers send.
 */
public final class KStandIn {

    private KStandIn() {
    }

    /** Points the app's back end setting at the stand-in; call it before the application starts. */
    public static void configure() {
        System.setProperty("backend.url", Backend.start());
    }

    /** Starts the OTT session (once per sandbox) against the stand-in that the app was pointed at. */
    public static void startSession() {
        RuntimeEnvironment.getApplication();
        // The flow reruns if either the KS or the root categories are missing, so a sandbox that
        // has a session but no categories still runs the full start.
        if (KalturaSessionManager.getInstance().getKs() == null || KDataManager.getInstance().getRootCategories().isEmpty()) {
            Object state = await(EventType.KALTURA_INITIATION_FLOW_COMPLETE, new Runnable() {
                @Override
                public void run() {
                    KalturaSessionManager.getInstance().startKalturaLogin();
                }
            });
            // The completion event carries null on success; any other value is taken as the state
            // the flow failed in.
            if (state != null) fail("session start ended with " + state);
        }
    }

    /** Logs the household's first user in (after startSession), once per sandbox. */
    public static void login() {
        startSession();
        // Returns early so repeated calls in one sandbox don't log in twice.
        if (KalturaSessionManager.getInstance().isLoggedIn()) return;
        Object state = await(EventType.KALTURA_INITIATION_FLOW_COMPLETE, new Runnable() {
            @Override
            public void run() {
                KalturaSessionManager.getInstance().login("dana@home.example", "secret1", false);
            }
        });
        if (state != null) fail("login ended with " + state);
    }

    /** Runs the action and returns the data of the first event of that type (fails after 20 s). */
    public static Object await(final EventType type, Runnable action) {
        // One-element arrays let the anonymous observer hand results back to this method; done
        // keeps only the first matching event and ignores later ones.
        final Object[] box = new Object[1];
        final boolean[] done = new boolean[1];
        EventObserver observer = new EventObserver() {
            @Override
            public void onEvent(EventType eventType, Object arg) {
                if (eventType == type && !done[0]) {
                    box[0] = arg;
                    done[0] = true;
                }
            }
        };
        // Registered before the action runs, so an event sent during action.run() is not missed.
        EventsBus.getInstance().registerEvent(type, observer);
        try {
            action.run();
            waitUntil(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done[0];
                }
            }, "event " + type);
        } finally {
            // Unregistered even when the wait fails, so later awaits never share the bus with a
            // stale observer.
            EventsBus.getInstance().unregisterEvent(type, observer);
        }
        return box[0];
    }

    /** Runs the main looper until the condition holds. */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        try {
            // Each round runs the main looper's pending tasks and then sleeps 10 ms so work on
            // other threads can post its results.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A key pressed on the remote, down then up, with the frames between. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle(200);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(1000);
    }

    /** Runs the main looper's clock on by this many milliseconds, a frame at a time. */
    public static void idle(long millis) {
        // Steps of 50 ms round the time up: idle(120) runs three steps, at t = 0, 50 and 100, for
        // 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
