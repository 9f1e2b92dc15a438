/*
 * Plays channels in KPlayerActivity after logging in and letting the main activity load the
 * channel list. One test presses the remote on the live info bar to record the next programme,
 * then polls the recordings until that programme appears. The other changes channel twice and
 * checks that the later choice's stream is the one playing. The back end's URL is set once for the
 * class in a system property before any activity is built. Channels are looked up through
 * KChannelsManager, so loadChannelsAsAtTheStart must run before any getChannel call.
 */
package com.zenbezo.cellcomtv.kaltura.screens.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telvanex.voplayer.VOPlayer;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KLiveInfoBarFragment;
import com.zenbezo.cellcomtv.kaltura.screens.player.player_fragment.KPlayerFragment;
import com.zenbezo.cellcomtv.kaltura.utils.VoPlayerManager;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KNPVRManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.backend.Backend;

/**
 * The live info bar of a playing channel, logged in, against the stand-in back end. Channel 12: none of
 * the stand-in's own recordings is a programme of its day, so the test holds at any time.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KLiveInfoBarRecordTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        // Backend.start returns the URL that the app reads from App.BACKEND_URL_SETTING, set here
        // before any test builds an activity.
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    /** The bar opens on the current programme with Watch selected; LEFT to Record (right to left), LEFT on to the next programme, OK: the household records it. */
    @Test
    public void recordOnTheInfoBarMakesARecording() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        KStandIn.startSession();
        loadChannelsAsAtTheStart("2002");
        KalturaMediaAsset channel = KChannelsManager.getInstance().getChannel("2002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KPlayerActivity.class)
                .putExtra(KPlayerActivity.EXTRA_KALTURA_ASSET, channel);
        // setup() runs the player's lifecycle with the channel passed in its extras.
        final KPlayerActivity player = Robolectric.buildActivity(KPlayerActivity.class, intent).setup().get();
        KStandIn.waitUntil(() -> {
            KStandIn.idle(100);
            // The info bar is the player fragment's child tagged player_info_bar, and the wait
            // needs it both present and not hidden.
            KPlayerFragment fragment = (KPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.main_player_container);
            return fragment.getChildFragmentManager().findFragmentByTag("player_info_bar") instanceof KLiveInfoBarFragment
                    && !((KLiveInfoBarFragment) fragment.getChildFragmentManager().findFragmentByTag("player_info_bar")).isInfoBarHidden();
        }, "the live info bar");
        // Two more seconds of looper time let the bar settle before any key is sent.
        KStandIn.idle(2000);

        // Programmes are looked up by the channel's external ids; the target is the one after the
        // current programme, so the current one must be in the list and not its last entry.
        List<KalturaMediaAsset> programs = KChannelsProgramsUtils.getProgramsByChannelId(channel.getExternalIds());
        final KalturaMediaAsset next = programs.get(programs.indexOf(KChannelsProgramsUtils.getCurrentProgramByChannelId(channel.getExternalIds())) + 1);
        KStandIn.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        KStandIn.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        KStandIn.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        if (!TextUtils.isEmpty(next.getSeriesId())) {
            // A programme of a series asks first: this programme (the first choice) or the series.
            KStandIn.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        KStandIn.waitUntil(() -> {
            // Each pass fetches the recordings again with fetchRecordsAssets(true) and blocks
            // until KALTURA_RECORDS_ASSETS, so the check reads the latest list from the back end.
            KStandIn.await(EventType.KALTURA_RECORDS_ASSETS, () -> KNPVRManager.getInstance().fetchRecordsAssets(true));
            return KNPVRManager.getInstance().getRecordedProgram(next) != null;
        }, "a recording of " + next.getName());
        assertNotNull(KNPVRManager.getInstance().getRecordedProgram(next));
    }

    /** A channel chosen while the one chosen before it is still asking for its URL: the last one plays. */
    @Test
    public void theLastChannelChosenPlays() throws InterruptedException {
        // Loading waits for 2003 to exist, since the test uses channels 2001 to 2003.
        loadChannelsAsAtTheStart("2003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KPlayerActivity.class)
                .putExtra(KPlayerActivity.EXTRA_KALTURA_ASSET, KChannelsManager.getInstance().getChannel("2001"));
        KPlayerActivity player = Robolectric.buildActivity(KPlayerActivity.class, intent).setup().get();
        // The wait ends once the first channel's stream plays, so both changes start from a
        // playing player.
        KStandIn.waitUntil(() -> VoPlayerManager.getInstance().getMediaPlayer().isPlaying(), "channel 11 playing");
        KPlayerFragment fragment = (KPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.main_player_container);

        fragment.changeChannel(KChannelsManager.getInstance().getChannel("2002"), false);
        // Channel 12's answer reaches the main looper before channel 13 is chosen.
        for (long end = System.currentTimeMillis() + 10000; Backend.inFlight() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // A further second of real time passes before the second change.
        Thread.sleep(1000);
        fragment.changeChannel(KChannelsManager.getInstance().getChannel("2003"), false);
        // After play starts, 2 s of looper time allow any late answer for the earlier channel to
        // be applied before the URL is read.
        KStandIn.waitUntil(() -> VoPlayerManager.getInstance().getMediaPlayer().isPlaying(), "a channel playing");
        KStandIn.idle(2000);
        VOPlayer vo = VoPlayerManager.getInstance().getMediaPlayer();
        // The stream URL doubles as the failure message, so a wrong channel's URL appears in the
        // report.
        assertTrue(vo.getStreamURL(), vo.getStreamURL().contains("live_2003"));
    }

    /** Logs in, and the main screen's rows fetch the channels, as at the start. */
    private static void loadChannelsAsAtTheStart(String channelId) {
        KStandIn.login();
        // The main activity is built only so its rows fetch the channels; its controller is not
        // kept.
        Robolectric.buildActivity(KMainActivity.class).setup();
        KStandIn.waitUntil(() -> {
            // Each pass runs 100 ms of the main looper so the fetch's callbacks can be delivered.
            KStandIn.idle(100);
            return KChannelsManager.getInstance().getChannel(channelId) != null;
        }, "the channels");
    }
}
