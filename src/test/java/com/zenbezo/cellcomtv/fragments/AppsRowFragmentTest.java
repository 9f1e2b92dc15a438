/*
 * Opens the Apps tab of KMainActivity on a TV host, with the named apps installed through StartApp
 * and a session started, then drives the tab with D-pad key events. okLaunches presses OK on the
 * focused card and returns the package of the activity started; this is how each test reads which
 * app sits first. The move and update tests leave the tab for home and come back, so the order
 * checked is the one shown after the tab opens again.
 */
package com.zenbezo.cellcomtv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.ApplicationDetailsDialogFragment;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.start.StartApp;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.AppCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * The Apps tab lists the host's installed TV apps; OK on the focused one launches it; Move, LEFT and
 * OK put an app in its new place, which the tab keeps.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class AppsRowFragmentTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void okOnTheFocusedAppLaunchesIt() {
        // With a single app installed, the focused card can only be that app.
        KMainActivity main = openAppsTab("News");
        assertEquals("tv.example.news", okLaunches(main));
    }

    @Test
    public void moveTakesTheAppToItsNewPlaceWhichTheTabKeeps() {
        KMainActivity main = openAppsTab("News", "Weather");
        // A long click on the focused card opens the dialog looked up next.
        appsView(main).findFocus().performLongClick();
        // 300 ms of looper time lets the details dialog be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment details = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ApplicationDetailsDialogFragment.TAG);
        // The marked card's border pulses until OK drops it, so the looper is not idled before.
        details.getDialog().findViewById(R.id.dialog_application_details_change_position).performClick();
        // LEFT moves the marked app one place and OK drops it there, so that OK must launch
        // nothing.
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull("OK on the moved app launched one", shadowOf(main).getNextStartedActivity());
        // Home and then back to the tab, each with 500 ms of looper time, so the order is read
        // from the tab as shown again.
        main.goToPage(TopBarSelectedType.HOME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.goToPage(TopBarSelectedType.APPLICATIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Weather is not first after the move", "tv.example.weather", okLaunches(main));
    }

    @Test
    public void anUpdatedAppKeepsItsPlace() {
        KMainActivity main = openAppsTab("News", "Weather", "Sport");
        // An update as the system broadcasts it: the package removed, then added, both replacing.
        for (String action : new String[] {Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            // Both broadcasts carry EXTRA_REPLACING set to true, and removal comes before
            // addition, as in an app update.
            main.sendBroadcast(new Intent(action, Uri.parse("package:tv.example.news")).putExtra(Intent.EXTRA_REPLACING, true));
        }
        // idle runs everything already due on the looper, so both broadcasts are handled before
        // the tab is left.
        shadowOf(Looper.getMainLooper()).idle();
        main.goToPage(TopBarSelectedType.HOME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.goToPage(TopBarSelectedType.APPLICATIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("News lost its place in the update", "tv.example.news", okLaunches(main));
    }

    private static KMainActivity openAppsTab(String... apps) {
        // The UI mode is set to television before any app is installed or any activity is built.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        for (String app : apps) {
            StartApp.install(app, false);
        }
        // Out of touch mode, so the cards take D-pad focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        KStandIn.startSession();
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class).setup().get();
        main.goToPage(TopBarSelectedType.APPLICATIONS);
        // Half a second of looper time for the tab to load its cards and give one of them focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    private static View appsView(KMainActivity main) {
        // The Apps tab fills the full-screen container, and focus is searched within its
        // fragment's root view.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).getView();
    }

    private static void press(KMainActivity main, int code) {
        // Down then up, as one press on a remote.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** OK on the focused app card; the package it launched. */
    private static String okLaunches(KMainActivity main) {
        // Fails early if no card has focus, since OK would then act on something else.
        assertTrue("no app card has focus", appsView(main).findFocus() instanceof AppCardView);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertNotNull("OK launched nothing", launched);
        // Only the package of the started component is returned, not its activity class.
        return launched.getComponent().getPackageName();
    }
}
