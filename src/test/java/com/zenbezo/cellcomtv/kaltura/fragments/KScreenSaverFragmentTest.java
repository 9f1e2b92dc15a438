package com.zenbezo.cellcomtv.kaltura.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.activities.NonLeanbackLauncherActivity;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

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

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void inactivityAlarmShowsTheScreenSaverAndAKeyDismissesIt() {
        ShadowChoreographer.setPaused(true);
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Robolectric.buildActivity(NonLeanbackLauncherActivity.class).setup();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent[] started = new Intent[1];
        KStandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        }, "the splash to open the main screen");
        splash.pause().stop().destroy();   // the system ends the finished splash, and its animation with it
        ShadowChoreographer.setPaused(false);
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm screenSaver = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("KEY_SHOW_SCREEN_SAVER", false)) {
                screenSaver = alarm;
            }
        }
        assertNotNull("no screensaver alarm", screenSaver);
        long left = screenSaver.triggerAtTime - System.currentTimeMillis();
        assertTrue("due in " + left + " ms", left > 0 && left <= TimeUnit.SECONDS.toMillis(600));

        alarms.fireAlarm(screenSaver);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        KScreenSaverFragment shown = (KScreenSaverFragment) main.getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG);
        assertNotNull("the screensaver did not show", shown);
        assertTrue(shown.isVisible());

        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            shown.getDialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the screensaver stayed", main.getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG));
        assertFalse(shown.isAdded());
    }
}
