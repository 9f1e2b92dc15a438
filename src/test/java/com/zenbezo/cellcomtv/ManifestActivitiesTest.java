package com.zenbezo.cellcomtv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;

import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.activities.PlayerActivity;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubs.backend.Backend;

/** Every activity that the manifest declares is created, started and resumed on a TV with its resources. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class ManifestActivitiesTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);   // the splash animation restarts itself for ever
        // Reports TV mode from UiModeManager, matching the television resource qualifier.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Failures are only collected here and asserted at the end, with each activity's stack
        // trace.
        StringBuilder failures = new StringBuilder();
        // The splash starts the session, as on the device; the screens after it have one.
        open(app, SplashActivity.class, failures);
        KStandIn.startSession();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // More than one entry is needed, since the splash alone is skipped below.
        assertTrue("no activities declared", activities != null && activities.length > 1);
        for (ActivityInfo info : activities) {
            // The splash has already been opened, so it is not opened again.
            if (!info.name.equals(SplashActivity.class.getName())) {
                open(app, (Class<? extends Activity>) Class.forName(info.name), failures);
            }
        }
        assertTrue(failures.toString(), failures.length() == 0);
    }

    private static void open(Context app, Class<? extends Activity> type, StringBuilder failures) {
        try {
            // setup drives the activity through create, start and resume.
            Robolectric.buildActivity(type, intentFor(app, type)).setup();
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failures.append('\n').append(type.getName()).append(": ").append(trace);
        }
    }

    /** Runs the main looper and its clock (frames included: a pending frame holds posted messages back). */
    private static void waitFor(Callable<Boolean> done, String what) throws Exception {
        // Up to 400 rounds of 50 ms, i.e. 20 s of real time and 20 s of looper clock, checking the
        // condition before each round.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no " + what, done.call());
    }

    /** The extras and data that the activity's real callers give it (BaseMainActivity.startPlay, the music rows). */
    private static Intent intentFor(Context app, Class<? extends Activity> type) throws Exception {
        // PlayerActivity gets a VOD asset with id "1" in its extra.
        if (type == PlayerActivity.class) {
            CTVVodAsset asset = new CTVVodAsset();
            asset.setId("1");
            asset.setTitle("VOD");
            return new Intent(app, type).putExtra(PlayerActivity.EXTRA_VOD_ASSET, asset);
        }
        // MainActivity gets a plain intent, but only after the VOD tree and home rows are loaded,
        // since each fetch is waited for.
        if (type == MainActivity.class) {
            // The older splash loaded the older back end's VOD tree and home rows before it opened this.
            CTVDataManager.getInstance().fetchVodCategoryTree(true);
            waitFor(() -> CTVDataManager.getInstance().getVodCategoryTree() != null, "VOD tree");
            CTVDataManager.getInstance().fetchHomepageCategories(true);
            waitFor(() -> CTVDataManager.getInstance().getHomePageCategories() != null, "home rows");
        }
        if (type == VolumePlayerActivity.class) {
            // VolumePlayerActivity gets a one-song list, and the same song is passed as the
            // current one.
            CTVAbsMusicAsset base = new CTVAbsMusicAsset();
            base.setID("1");
            base.setName("Song");
            CTVMusicSongAsset song = new CTVMusicSongAsset(base);
            return VolumePlayerActivity.newIntent(app, new ArrayList<>(Collections.singletonList(song)), song, false, false);
        }
        return new Intent(app, type);
    }
}
