/*
 * Exercises the Settings tab through the real main activity under native graphics. openSettings
 * logs in with a fixed device id, fetches packages, builds KMainActivity, waits for connectivity
 * and selects the SETTINGS top-bar item; each test then clicks rows by view id. Settings dialogs
 * live in a KSettingsHostFragment among the activity's fragments, which host() finds by type and
 * returns as null once it is gone. Every click is followed by 500 ms of main-looper time. The
 * parental test changes the code on the back end and sets it back at the end.
 */
package com.zenbezo.cellcomtv.kaltura.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KSettingsHostFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarView;
import com.zenbezo.cellcomtv.start.HostWebView;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.CTVSettingsRow;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

import java.time.Duration;
import java.util.List;

/**
 * The Settings tab of a logged-in user, against the stand-in back end (whose answers reach the main
 * thread, as on a device): the Watch tab's settings and the parental code reset, each through its
 * row and the settings dialog, as the remote clicks them.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start: a sandbox of its own, whose Retrofit the runner tells it is on a device
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SettingsTest {

    /** Each Watch tab setting is changed in its dialog, kept, and shown again when the tab reopens. */
    @Test
    public void watchTabSettingsAreKeptAndShownAgain() {
        KMainActivity main = openSettings();
        click(main, R.id.watchSettingsButton);
        choose(main, R.id.hearingImpairedSubtitles, R.id.hearing_impaired_accept_view);
        choose(main, R.id.cellcomPlay, R.id.itg_accept_view);
        // pakaar_unaccept_view is the refusing choice, so this row is expected to read Off.
        choose(main, R.id.pikudHaoref, R.id.pakaar_unaccept_view);
        choose(main, R.id.infoBarLanguage, R.id.info_bar_language_ru_view);

        // Leaving the Watch tab and opening it again means the values read afterwards come from
        // what was kept, not from the closed dialogs.
        click(main, R.id.systemSettingsButton);
        click(main, R.id.watchSettingsButton);
        assertEquals("On", value(main, R.id.hearingImpairedSubtitles));
        assertEquals("On", value(main, R.id.cellcomPlay));
        assertEquals("Off", value(main, R.id.pikudHaoref));
        assertEquals("Russian", value(main, R.id.infoBarLanguage));
    }

    /** The interactive overlay's conditions open from its dialog, and the spinner goes once the page has loaded. */
    @Test
    @Config(shadows = HostWebView.class)   // the device's web engine, as the start installs it
    public void overlayConditionsShowWithoutTheSpinner() {
        KMainActivity main = openSettings();
        click(main, R.id.watchSettingsButton);
        click(main, R.id.cellcomPlay);
        View dialog = host(main).getView();
        // The web view shadow from this method's Config loads the conditions page, and the spinner
        // is checked after the single idle that follows the click.
        click(dialog, R.id.itg_conditions);
        assertEquals(View.GONE, dialog.findViewById(R.id.eula_progress).getVisibility());
    }

    /** Wrong details are refused and keep the code; the ID and the right last digits reset it to 1111. */
    @Test
    public void parentalCodeResetWithTheUsersDetails() {
        KMainActivity main = openSettings();
        click(main, R.id.watchSettingsButton);
        click(main, R.id.parentalCode);
        // The current code is read first, to compare after the refused attempt and to restore at
        // the end.
        String code = parentalPin();
        final View dialog = host(main).getView();
        click(dialog, R.id.parental_reset_code);
        ((TextView) dialog.findViewById(R.id.reset_code_enter_id)).setText("123456782");
        ((TextView) dialog.findViewById(R.id.reset_code_enter_last_number)).setText("0000");
        // These details are refused, and the code must stay as it was read.
        click(dialog, R.id.reset_code_confirm);
        // The wait is on the error view turning VISIBLE rather than on a fixed delay.
        KStandIn.waitUntil(() -> dialog.findViewById(R.id.reset_code_error).getVisibility() == View.VISIBLE, "the details refused");
        assertEquals(code, parentalPin());

        ((TextView) dialog.findViewById(R.id.reset_code_enter_last_number)).setText("4567");
        // Only the last digits changed; the ID field keeps the text it already had.
        click(dialog, R.id.reset_code_confirm);
        KStandIn.waitUntil(() -> dialog.findViewById(R.id.reset_code_result).getVisibility() == View.VISIBLE, "the code reset");
        assertEquals("1111", parentalPin());
        // Restores the original code so later tests see the code they started with.
        KStandIn.await(EventType.KALTURA_UPDATE_PIN_SUCCEED, () -> KDataManager.getInstance().updateParentalPin(code));
    }

    /** Login details: a short number shows the error and sends nothing; the full one is sent and shown sent. */
    @Test
    public void forgotPasswordSendsThePhoneNumber() {
        KMainActivity main = openSettings();
        click(main, R.id.userCredentials);
        final View dialog = host(main).getView();
        // Counts the SMS requests already received, so only the one this test causes is checked,
        // whatever earlier tests sent.
        int sent = Backend.received("sms").size();
        ((TextView) dialog.findViewById(R.id.ed_phone_number)).setText("0501");
        click(dialog, R.id.btn_submit);
        // The short number is refused in the dialog itself, so the error is visible after a single
        // idle, and the later count shows that no request was added.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_phone_error).getVisibility());

        ((TextView) dialog.findViewById(R.id.ed_phone_number)).setText("0501234567");
        click(dialog, R.id.btn_submit);
        KStandIn.waitUntil(() -> dialog.findViewById(R.id.tv_login_secondary_success_phone_number) != null, "the SMS sent");
        // The shown number has a dash after its third digit.
        assertEquals("050-1234567", ((TextView) dialog.findViewById(R.id.tv_login_secondary_success_phone_number)).getText().toString());
        List<String> sms = Backend.received("sms");
        assertEquals(sent + 1, sms.size());
        // The new request sits at index sent, the first after the earlier count, and its body must
        // carry the number exactly as typed.
        assertTrue(sms.get(sent), sms.get(sent).contains("\"phoneNumber\":\"0501234567\""));
    }

    /**
     * A logged-in user's main screen (with the packages the splash fetches), on the Settings tab. The
     * box is the household's living-room device, so the login takes no further place in the household.
     */
    private static KMainActivity openSettings() {
        CTVSharedPrefsManager.getInstance().setUserUniqueID("stb-living-room");
        KStandIn.login();
        // Packages are fetched before the activity is built, so it starts with them already
        // loaded.
        KStandIn.await(EventType.KALTURA_ENTILTEMENT_COMPLETE, KDataManager.getInstance()::getAssetListPackage);
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class,
                KMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // As a user waits for the connection check, without which the tabs take no clicks.
        KStandIn.waitUntil(() -> CTVConnectivityManager.getInstance().isConnectionAvailable(), "the connection");
        KBaseTopBarView topBar = main.getTopBar().getTopBarView();
        ArrayObjectAdapter tabs = topBar.getTopBarRowAdapter();
        // Scans every top-bar item and clicks each one whose selected type's enum name is
        // SETTINGS.
        for (int i = 0; i < tabs.size(); i++) {
            KTopBarCategoryItem tab = (KTopBarCategoryItem) tabs.get(i);
            if (tab.getTopBarSelectedType().name().equals("SETTINGS")) {
                topBar.onTopBarItemClicked(tab);
            }
        }
        idle();
        assertEquals(SettingsMainScreenFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).getClass());
        return main;
    }

    /** Opens the row's dialog, picks the choice and waits until the dialog has closed. */
    private static void choose(final KMainActivity main, int row, int choice) {
        click(main, row);
        click(host(main).getView(), choice);
        // host is searched again on each pass, and null means the host fragment has been removed.
        KStandIn.waitUntil(() -> host(main) == null, "the dialog to close");
        idle();
    }

    private static KSettingsHostFragment host(KMainActivity main) {
        // Returns the first KSettingsHostFragment among the activity's own fragments, or null if
        // there is none; child fragment managers are not searched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KSettingsHostFragment) return (KSettingsHostFragment) fragment;
        }
        return null;
    }

    private static String parentalPin() {
        // Blocks until KALTURA_GET_PIN_COMPLETE and casts the value of that event to the code
        // string.
        return (String) KStandIn.await(EventType.KALTURA_GET_PIN_COMPLETE, KDataManager.getInstance()::getParentalPinCode);
    }

    private static String value(KMainActivity main, int row) {
        // value is the row's text view that holds the current setting.
        return ((CTVSettingsRow) main.findViewById(row)).value.getText().toString();
    }

    private static void click(KMainActivity main, int id) {
        // Searches the whole window's view tree, starting from the decor view.
        click(main.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // performClick calls the click listener directly, without touch or focus, and the idle
        // that follows runs what the click posted.
        root.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Moves the main looper's clock forward 500 ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
