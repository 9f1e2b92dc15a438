package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.LoginSeconderySuccessFragment;
import com.zenbezo.cellcomtv.start.StartRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * The older settings screen's forgot-password and devices pages, as SettingsActivity opens them,
 * when the user leaves before the back end answers and then opens the page again.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class OlderLoginScreensTest {

    @Before
    public void logIn() throws Exception {
        PlayerActivityTest.logInAfterTheSplash();
    }

    @Test
    public void anSmsAnswerAfterTheUserLeftTheForgotPasswordPageIsDropped() throws Exception {
        ActivityController<SettingsActivity> left = open(SettingsActivity.USERNAME_PASSWORD);
        sendSms(left.get());
        leave(left);   // before the main looper delivers the answer
        PlayerActivityTest.waitFor(() -> Backend.received("sms").size() == 1, "the SMS request");

        SettingsActivity again = open(SettingsActivity.USERNAME_PASSWORD).get();
        sendSms(again);
        PlayerActivityTest.waitFor(() -> again.getSupportFragmentManager().findFragmentById(R.id.settings_frame_layout_container)
                instanceof LoginSeconderySuccessFragment, "the success page of the page opened again");
    }

    @Test
    public void aDevicesAnswerAfterTheUserLeftTheDevicesPageIsDropped() throws Exception {
        // Back as soon as the page is up: its devices request went out when its view was created,
        // and the main looper has not run since (setup() would run it).
        leave(Robolectric.buildActivity(SettingsActivity.class, intent(SettingsActivity.DEVICES)).create().start().resume());

        SettingsActivity again = open(SettingsActivity.DEVICES).get();
        TextView counts = again.findViewById(R.id.remove_devices_insert);
        PlayerActivityTest.waitFor(() -> counts.getText().length() > 0, "the device counts of the page opened again");
    }

    private static ActivityController<SettingsActivity> open(int type) {
        return Robolectric.buildActivity(SettingsActivity.class, intent(type)).setup();
    }

    private static Intent intent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra(SettingsActivity.SETTING_TYPE, type);
    }

    private static void sendSms(SettingsActivity settings) {
        ((EditText) settings.findViewById(R.id.ed_phone_number)).setText("0501234567");
        settings.findViewById(R.id.btn_submit).performClick();
    }

    /** Back on the page's first screen finishes the activity, which the system then destroys. */
    private static void leave(ActivityController<SettingsActivity> settings) {
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
    }
}
