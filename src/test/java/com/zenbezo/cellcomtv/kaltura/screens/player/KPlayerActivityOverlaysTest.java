package com.zenbezo.cellcomtv.kaltura.screens.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.SeriesAwakePopupDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.pakaar.PakaarFragment;
import com.zenbezo.cellcomtv.start.StartApp;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenbezo.cellcomtv.start.StartRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.backend.Backend;
import stubs.overlay.OverlayServer;

/**
 * An alert published on the household's topic shows its areas until it expires; while a channel
 * plays full screen, a poll pushed into its room of the interactive overlay shows in the app's poll
 * view, takes the remote's OK and is counted by the overlay's server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KPlayerActivityOverlaysTest {

    private static OverlayServer sOverlay;

    @BeforeClass
    public static void pointAppAtStandIns() throws Exception {
        KStandIn.configure();
        sOverlay = OverlayServer.start();
        System.setProperty(App.OVERLAY_API_URL_SETTING, sOverlay.apiUrl());
        System.setProperty(App.OVERLAY_SOCKET_URL_SETTING, sOverlay.socketUrl());
    }

    @Test
    public void alertShowsItsAreasUntilItExpires() {
        KStandIn.login();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PakaarFragment pakaar = PakaarFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pakaar).commitNow();
        long until = System.currentTimeMillis() + 8000;
        Backend.publish("announcements/777", "{\"name\":\"PO01\",\"title\":\"Rocket fire\",\"alert\":[{\"title\":\"Haifa\",\"finishedTime\":"
                + until + "},{\"title\":\"Akko\",\"finishedTime\":" + until + "}]}");
        View box = pakaar.requireView().findViewById(R.id.pakaar_container);
        RecyclerView rows = box.findViewById(R.id.pakaar_recycler_view);
        waitFor(() -> box.isShown() && rows.getChildCount() == 2, "the alert's areas");
        assertEquals("Akko", ((TextView) rows.getChildAt(1).findViewById(R.id.pakaar_title_item)).getText().toString());
        waitFor(() -> !box.isShown() || box.getAlpha() == 0f, "the alert to expire");
    }

    @Test
    public void pollPushedIntoTheChannelsRoomIsAnsweredWithTheRemote() {
        CTVSharedPrefsManager.getInstance().setItg(true);
        KPlayerActivity player = playChannel();
        String room = "CH_" + KChannelsManager.getInstance().getFilteredChannels().get(0).getExternalId();
        waitFor(() -> sOverlay.joined(room), "the overlay to join " + room);
        OverlayServer.push(room, "poll", StartApp.poll("p1", "Who wins?", "Home", "Away"));
        waitFor(() -> player.getWindow().getCurrentFocus() != null && player.getWindow().getCurrentFocus().getId() == R.id.answerButton, "the poll's answers");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            player.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        waitFor(() -> !sOverlay.votes("p1").isEmpty(), "the answer to reach the server");
        assertEquals(Map.of("Home", 1), sOverlay.votes("p1"));
    }

    /**
     * The series popup ("keep watching?") comes back with its screen when the system recreates it, without the
     * listener its host gave it; its timeout still closes it.
     */
    @Test
    public void seriesPopupRecreatedWithItsScreenClosesAtItsTimeout() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        showSeriesPopup(screen.get());
        screen.recreate();
        KStandIn.idle(KCustomConfigManager.getInstance().getAwakePopupTimeout() + 1500);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(SeriesAwakePopupDialogFragment.TAG));
    }

    /** The series popup's timeout comes after the user left the app (its screen stopped, its state saved); it closes. */
    @Test
    public void seriesPopupTimingOutBehindAStoppedScreenCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        showSeriesPopup(screen.get());
        screen.pause().stop().saveInstanceState(new Bundle());
        KStandIn.idle(KCustomConfigManager.getInstance().getAwakePopupTimeout() + 1500);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(SeriesAwakePopupDialogFragment.TAG));
    }

    /** The series popup over a screen, with a listener that its host gives it. */
    private static void showSeriesPopup(FragmentActivity screen) {
        SeriesAwakePopupDialogFragment popup = SeriesAwakePopupDialogFragment.newInstance("Harbour Lights");
        popup.setListener(new SeriesAwakePopupDialogFragment.SeriesAwakePopupDialogFragmentCallback() {
            @Override
            public void onSeriesAwakePopupDialogFragmentDismissed(boolean cont) {
            }

            @Override
            public void onSeriesAwakePopupDialogFragmentTimedOut() {
            }
        });
        popup.show(screen.getSupportFragmentManager(), SeriesAwakePopupDialogFragment.TAG);
        KStandIn.idle(100);
    }

    /** A logged-in user plays the first channel full screen, as the main screen fetches the channels. */
    private static KPlayerActivity playChannel() {
        KStandIn.login();
        KChannelsManager.getInstance().refreshChannel();
        waitFor(() -> !KChannelsManager.getInstance().getFilteredChannels().isEmpty(), "the channels");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KPlayerActivity.class)
                .putExtra(KPlayerActivity.EXTRA_KALTURA_ASSET, KChannelsManager.getInstance().getFilteredChannels().get(0));
        return Robolectric.buildActivity(KPlayerActivity.class, intent).setup().get();
    }

    /** Runs the main looper, its clock no faster than the alerts' clock, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition, String what) {
        KStandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.call();
        }, what);
    }
}
