/*
 * Runs the OTP activity from the welcome screen to a logged-in state against a back end whose
 * household already holds five devices. Class setup writes the device list into a system property
 * and stops any running back end so the next start reads it. Class teardown clears the property
 * and stops it again, so later classes get the data set's household. Both tests share
 * openCodeScreen, which starts a login, types digits as key events and stops on the SMS code
 * screen. Every wait goes through waitUntil, which drives the main looper until its condition
 * holds.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices.KRemoveDevicesFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenbezo.cellcomtv.start.StartRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.backend.Backend;

/**
 * Login with the household at its limit of 5 devices: ID and phone typed with the remote, the SMS
 * code, an account, the terms, then the remove-device screen; once a device is removed the login
 * completes. Against the stand-in back end.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class OTPActivityTest {

    /**
     * System property that carries the household's device list as a JSON array; it is set before
     * the back end starts and cleared after the class.
     */
    private static final String HOUSEHOLD_DEVICES = "backend.data.household.devices";

    @BeforeClass
    public static void fullHousehold() {
        // Builds the array in one pass: n = 1 opens with "[" and later entries are preceded by
        // ",", so five passes give [{"udid":"device-1","name":"Device
        // 1","brandId":22},…,{"udid":"device-5",…}] once "]" is appended.
        StringBuilder devices = new StringBuilder();
        for (int n = 1; n <= 5; n++) {
            devices.append(n > 1 ? "," : "[").append("{\"udid\":\"device-").append(n).append("\",\"name\":\"Device ").append(n).append("\",\"brandId\":22}");
        }
        System.setProperty(HOUSEHOLD_DEVICES, devices.append("]").toString());
        Backend.stop();   // a stand-in that an earlier test started holds only the data set's devices
        KStandIn.configure();
    }

    @AfterClass
    public static void dataSetHousehold() {
        System.clearProperty(HOUSEHOLD_DEVICES);
        // Stopping again means the next class that needs the back end starts one without the
        // five-device property.
        Backend.stop();
    }

    @Test
    public void fullHouseholdRemovesADeviceThenLogsIn() {
        OTPActivity activity = openCodeScreen();
        // Backend.otpCode gives the code issued for that phone number, and it is typed through the
        // same key path as the remote.
        type(activity, Backend.otpCode("0501234567"));
        activity.findViewById(R.id.otpCodeEnterBtn).performClick();
        // The wait needs exactly two account rows; the first row's button is the account chosen.
        RecyclerView accounts = waitFor(activity, R.id.otpChooseEmailRecycler, 2, "both accounts");
        accounts.getChildAt(0).findViewById(R.id.otpChooseEmailBtn).performClick();
        waitUntil(() -> activity.findViewById(R.id.acceptButton) != null, "the terms");
        activity.findViewById(R.id.acceptButton).performClick();

        // Exactly five rows are expected, one per device from fullHousehold, and the
        // remove-devices fragment must fill the main frame.
        RecyclerView devices = waitFor(activity, R.id.remove_devices_recycler_view, 5, "the household's devices");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof KRemoveDevicesFragment);
        // Row index 4 is the last of the five; its image is clicked first and then its confirm
        // control.
        View last = devices.getChildAt(4);
        last.findViewById(R.id.remove_devices_list_item_image).performClick();
        last.findViewById(R.id.remove_devices_list_item_confirm).performClick();
        // The activity finishing marks the end of the login, and the session check confirms it.
        waitUntil(activity::isFinishing, "the login to complete");
        assertTrue(KalturaSessionManager.getInstance().isLoggedIn());
    }

    /** Delete on the keyboard while the SMS code is still empty leaves it empty. */
    @Test
    public void deleteOnTheEmptyCodeKeepsItEmpty() {
        OTPActivity activity = openCodeScreen();
        activity.findViewById(R.id.delete).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.otpCodeView)).getText().toString());
    }

    /** From the welcome screen, the ID and the phone sent: the SMS code screen. */
    private static OTPActivity openCodeScreen() {
        // The login flow must report KALTURA_INITIATION_FLOW_COMPLETE with a null value before the
        // activity is built.
        assertNull(KStandIn.await(EventType.KALTURA_INITIATION_FLOW_COMPLETE,
                KalturaSessionManager.getInstance()::startKalturaLogin));
        OTPActivity activity = Robolectric.buildActivity(OTPActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.welcomeUserBtn) != null, "the welcome screen");
        activity.findViewById(R.id.welcomeUserBtn).performClick();
        waitUntil(() -> activity.findViewById(R.id.userIdNumber) != null, "the ID screen");
        // The digits go through dispatchKeyEvent rather than setText, so the activity's own key
        // handling decides where they land.
        type(activity, "1234567820501234567");
        activity.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> activity.findViewById(R.id.otpCodeView) != null, "the code screen");
        return activity;
    }

    /** Digits from the remote, as the activity takes them. */
    private static void type(OTPActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '7' gives KEYCODE_0 + 7 = KEYCODE_7; each
            // digit is sent as a down and then an up, as a remote sends it.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
    }

    private static RecyclerView waitFor(OTPActivity activity, int id, int rows, String what) {
        // The view is looked up again on each pass because screens replace one another; the row
        // count must match exactly, so a different count keeps waiting until the timeout.
        waitUntil(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == rows, what);
        return activity.findViewById(id);
    }

    /** Runs the main looper's clock until the condition holds (fails after 30 s). */
    private static void waitUntil(Callable<Boolean> condition, String what) {
        // The 30 s limit is wall time, while each pass moves the looper's own clock 100 ms and
        // sleeps 10 ms of real time so background threads can answer.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                // fail throws AssertionError, an Error rather than an Exception, so the catch
                // below lets the timeout message through unchanged.
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test with that
            // exception as the cause.
            throw new AssertionError(e);
        }
    }
}
