/*
 * Tests the older player path against the local Backend, whose URL a system property holds before
 * any test runs. The live test chains logInAfterTheSplash, a channel fetch, PlayerActivity with
 * its surfaces handed over by giveSurfaces, and the info bar. Two CTVTrickPlay tests feed key
 * events and record the callbacks through a dynamic Proxy. A further test opens a movie's player
 * report. waitFor advances both real time and the looper clock, so background threads and posted
 * work both progress; OlderLoginScreensTest reuses it and logInAfterTheSplash.
 */
package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.telvanex.voplayer.VOPlayer;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.fragments.player.LiveInfoBarFragment;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.data.assets.CTVFetchDetailsForAssetsThread;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenbezo.cellcomtv.start.StartRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.backend.Backend;

/**
 * The older player plays a live channel of the older back end: after the splash's session start,
 * the older login and the channels as the older screens fetch them, as BaseMainActivity.startPlay
 * opens it.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class PlayerActivityTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        // This is set once per class, before any activity is built, so the app reads the local
        // server's URL from the property.
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void playsAChannelAndShowsItsInfoBar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        logInAfterTheSplash();
        CTVDataManager.getInstance().fetchSubscribedChannels(true, false);
        waitFor(() -> CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null, "the channels");
        // The first subscribed channel is the one played. waitFor has already ensured the list is
        // non-null.
        String channelId = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList().get(0).getChannelId();

        // setup drives the activity through create, start, resume and making it visible.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra(PlayerActivity.EXTRA_CHANNEL_ID, channelId)).setup();
        PlayerActivity player = controller.get();
        // Robolectric's fake surface holders do not call surfaceCreated themselves, so the test
        // calls it for every SurfaceView in the window.
        giveSurfaces(player.getWindow().getDecorView());
        waitFor(() -> {
            // mMediaPlayer is private and stays null until the activity creates it, so both the
            // null check and isPlaying are needed.
            VOPlayer media = ReflectionHelpers.getField(player, "mMediaPlayer");
            return media != null && media.isPlaying();
        }, "the channel playing");

        LiveInfoBarFragment infoBar = (LiveInfoBarFragment) player.getFragmentManager().findFragmentById(R.id.layout_player_controls);
        assertTrue(infoBar.isInfoBarHidden());
        // A full press of DPAD_UP, down then up, brings the info bar in. The wait on alpha 1 lets
        // any fade finish, and the bar must then sit at the bottom of its fragment's view within
        // one pixel.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        View bar = infoBar.getView().findViewById(R.id.layout_main);
        waitFor(() -> bar.getAlpha() == 1f, "the info bar showing");
        assertEquals(infoBar.getView().getHeight() - bar.getHeight(), bar.getY(), 1f);
        assertFalse(player.isFinishing());
    }

    @Test
    public void fastForwardToTheEndOfAMovieStaysInTheMovie() {
        CTVTrickPlay trickPlay = new CTVTrickPlay(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        trickPlay.setListener((CTVTrickPlay.TrickPlayCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CTVTrickPlay.TrickPlayCallbacks.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A Proxy method that returns null for a primitive long would throw on
                    // unboxing, so long-returning callbacks get 0L and every other callback gets
                    // null.
                    return method.getReturnType() == long.class ? 0L : null;
                }));
        trickPlay.findViewById(R.id.trick_play_progress).setVisibility(View.INVISIBLE);   // as once the movie plays

        int duration = 3_600_000;
        // Fast-forward is pressed down then up at 5 s before the end of a one-hour movie. The test
        // requires a seek and no switch back to the broadcast.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            trickPlay.consumeKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD), true,
                    duration - 5_000, duration, PlayerMode.VOD_MOVIE);
        }
        assertTrue(calls.contains("seekToPosition"));
        assertFalse("a movie with no live pause went back to the broadcast", calls.contains("backToBroadcast"));
    }

    /** While a movie is paused with the seek bar hidden, RIGHT previews one step on and OK seeks there. */
    @Test
    public void okAfterOneStepOnAPausedMovieSeeksThere() {
        CTVTrickPlay trickPlay = new CTVTrickPlay(RuntimeEnvironment.getApplication());
        List<Object> seeks = new ArrayList<>();
        trickPlay.setListener((CTVTrickPlay.TrickPlayCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CTVTrickPlay.TrickPlayCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("seekToPosition")) seeks.add(args[0]);
                    return method.getReturnType() == long.class ? 0L : null;
                }));
        trickPlay.findViewById(R.id.trick_play_progress).setVisibility(View.INVISIBLE);   // as once the movie plays

        int duration = 3_600_000;
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // RIGHT then CENTER, each as a down and an up, starting at 60 s. The list equality
                // requires exactly one seek, to 60000 plus the configured first seek step.
                trickPlay.consumeKeyEvent(new KeyEvent(action, key), false, 60_000, duration, PlayerMode.VOD_MOVIE);
            }
        }
        assertEquals(List.of(60_000 + KCustomConfigManager.getInstance().getSeekStep1Millis()), seeks);
    }

    /**
     * Starting a free movie of the older back end opens its player report from the details the
     * asset page fetched, as PlayerActivity.initPlayerReport does before playing it.
     */
    @Test
    public void opensThePlayerReportOfAMovie() throws Exception {
        logInAfterTheSplash();
        CTVVodAsset movie = new CTVVodAsset();
        movie.setId("3003");
        // The details are fetched on a thread of their own, and join makes the test wait until
        // setVodDetails has run.
        Thread details = new Thread(() -> movie.setVodDetails(CTVFetchDetailsForAssetsThread.getAssetVodDetails(movie)));
        details.start();
        details.join();
        assertTrue(movie.getVodDetails() != null);

        // Clearing any report left by earlier work means the non-null check can only pass through
        // initPlayerReportForVod.
        CTVEPAManager.getInstance().resetPlayerReport();
        CTVEPAManager.getInstance().initPlayerReportForVod(movie);
        assertTrue(CTVEPAManager.getInstance().getPlayerReport() != null);
    }

    /** The splash's session start on a TV, then the older login. */
    static void logInAfterTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // While paused, the choreographer runs frames only as the clock moves. It is unpaused
        // after the splash is destroyed so later screens draw normally.
        ShadowChoreographer.setPaused(true);   // the splash animation restarts itself for ever
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The wait covers three conditions that the splash's session start fills in: the login
        // text, the server configuration and the token config flag.
        waitFor(() -> KDataUtils.getStringByKey("login_enter") != null && CellcomTvSDK.getServerConfiguration() != null
                && CTVCustomConfigsManager.getInstance().getUseTokenVimmi(), "the texts, the older server configuration and configs");
        splash.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);

        // The login is made only after the splash's session start has completed and that activity
        // has been destroyed.
        CTVSessionManager.getInstance().login("dana@home.example", "secret1");
        waitFor(() -> CTVSessionManager.getInstance().isLoggedIn(), "the older login");
    }

    /** The system gives each surface view of the window its surface. */
    private static void giveSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // The callbacks are copied before iterating, so a callback that adds or removes
            // callbacks cannot disturb the loop. Views that are neither SurfaceView nor ViewGroup
            // are skipped.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper and its clock until the condition holds. */
    static void waitFor(Callable<Boolean> done, String what) throws Exception {
        // At most 400 rounds, each sleeping 50 ms and then advancing the looper 50 ms. That is
        // about 20 s of wall time and 20 s of simulated time before the final assert reports "no "
        // plus the description.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no " + what, done.call());
    }
}
