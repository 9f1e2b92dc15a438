/*
 * Checks that the main screen schedules the screensaver alarm, that firing it shows the
 * screensaver, and that a key press removes it. The test reaches the main screen through another
 * test's launch helper, then finds the alarm among everything the shadow alarm manager holds. It
 * fires the alarm by hand instead of waiting out the timeout. Every step idles the main looper for
 * a fixed span of virtual time, so the posted work runs before the next check.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivityTest;
import com.zenbezo.cellcomtv.start.StartRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/**
 * The screensaver after inactivity: the main screen sets the alarm for the configured timeout
 * (cellcom.screensaverTimeoutSec, 600 s in the stand-in's configuration); when it fires the
 * screensaver shows, and a key dismisses it.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KScreenSaverFragmentTest {

    /**
     * Runs once before any test of the class, so the property is set before the activity is
     * launched and reads it.
     */
    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void inactivityAlarmShowsTheScreenSaverAndAKeyDismissesIt() {
        KMainActivity main = KMainActivityTest.launchToMainScreen().get();
        // Lets work posted during startup run, which includes scheduling the alarm that the loop
        // below looks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm screenSaver = null;
        // Keeps the last alarm whose PendingIntent carries KEY_SHOW_SCREEN_SAVER as true. Alarms
        // without a PendingIntent (operation null) are skipped, and other alarms of the screen are
        // ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("KEY_SHOW_SCREEN_SAVER", false)) {
                screenSaver = alarm;
            }
        }
        assertNotNull("no screensaver alarm", screenSaver);
        // The time left is measured against the wall clock, so the check assumes the alarm's time
        // base is wall time. For an alarm set for now plus 600 s, left is about 600000 ms, which
        // passes the upper bound. A value of 0 or less would mean the alarm was already due.
        long left = screenSaver.triggerAtTime - System.currentTimeMillis();
        assertTrue("due in " + left + " ms", left > 0 && left <= TimeUnit.SECONDS.toMillis(600));

        // Delivers the alarm's PendingIntent at once; the idle that follows lets the activity
        // handle it.
        alarms.fireAlarm(screenSaver);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        KScreenSaverFragment shown = (KScreenSaverFragment) main.getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG);
        assertNotNull("the screensaver did not show", shown);
        assertTrue(shown.isVisible());

        // Sends a full press, down and then up, to the dialog's window, which receives the keys
        // while the screensaver shows.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            shown.getDialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        // Waits longer here than in the other steps before checking that the fragment has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the screensaver stayed", main.getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG));
        // Confirms that the same instance was removed from its manager, and not just hidden.
        assertFalse(shown.isAdded());
    }
}
