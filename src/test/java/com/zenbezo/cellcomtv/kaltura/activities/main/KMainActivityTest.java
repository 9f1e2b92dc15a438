/*
 * Runs KMainActivity end to end against the local Backend, whose URL is set as a system property
 * once per class. launchToMainScreen follows the launcher's path through the splash to the main
 * screen. walkTabs and openTab click top-bar tabs and compare the fragment in the full-screen
 * container, found by currentScreen, with the class expectedScreen maps each tab type to. The
 * first test walks every tab anonymous and then logged in, and checks the continue-watching row
 * and search. The second checks that left Cinema and Music fragments ignore later results.
 */
package com.zenbezo.cellcomtv.kaltura.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.NonLeanbackLauncherActivity;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.fragments.AppsFragment;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeRowsFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtv.kaltura.models.KTopBarCategoryItem;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.categories.KCategoryListFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.channels.KChannelsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.KCinemaFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.KCinemaRowsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.music.KMusicFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.npvr.KNPVRFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.past_week.KPastWeekFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.upgraded_search.SearchUpgratedFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarView;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenbezo.cellcomtv.start.StartRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubs.backend.Backend;

/**
 * Launcher -> splash -> session start -> main screen -> every top-bar tab, first as an anonymous
 * user, then logged in, against the stand-in back end.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KMainActivityTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    /**
     * The host starts the app from its launcher: launcher -> splash -> main screen. While the splash
     * is up, frames run only as the clock moves (its dot animation restarts itself for ever); the
     * host is a TV. As in the start harness.
     */
    public static ActivityController<KMainActivity> launchToMainScreen() {
        // The choreographer is paused before the launcher and splash are built, and TV mode is
        // set.
        ShadowChoreographer.setPaused(true);
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Robolectric.buildActivity(NonLeanbackLauncherActivity.class).setup();
        // getNextStartedActivity removes the intent it returns, so each started intent is read
        // exactly once and kept for building the next activity.
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        // A one-element array lets the polling lambda hand the intent out, since a lambda can only
        // assign through an effectively final reference.
        final Intent[] started = new Intent[1];
        KStandIn.waitUntil(() -> {
            // Each poll advances 50 ms of simulated time before checking whether the splash has
            // started its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        }, "the splash to open the next screen");
        assertEquals(KMainActivity.class.getName(), started[0].getComponent().getClassName());
        splash.pause().stop().destroy();   // the system ends the finished splash
        // Frames resume before the main screen is built, so it lays out and draws as normal.
        ShadowChoreographer.setPaused(false);
        return Robolectric.buildActivity(KMainActivity.class, started[0]).setup();
    }

    @Test
    public void launcherOpensMainScreenAndEachTopBarTab() {
        ActivityController<KMainActivity> controller = launchToMainScreen();
        KMainActivity main = controller.get();
        // Lets the main screen's posted work settle before the first screen is checked.
        idle();
        assertTrue(currentScreen(main) instanceof KHomeFragment);
        walkTabs(main);

        // Logged in, with a movie half watched, the locked tabs open and home shows the history.
        controller.pause();
        KStandIn.login();
        KDataManager.getInstance().addBookmark("3003", "30030", "PLAY", 300, "media");
        // KStandIn.await runs the fetch and returns the result delivered with the completion
        // event. The outer wait repeats the fetch until the list is non-empty.
        KStandIn.waitUntil(() -> !((List<?>) KStandIn.await(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE,
                KContinueWatchManager.getInstance()::fetchLastWatchedAssets)).isEmpty(), "the watched movie");
        controller.resume();
        walkTabs(main);
        // Back from the last tab opened returns to the home screen.
        main.onBackPressed();
        idle();
        assertTrue(currentScreen(main) instanceof KHomeFragment);
        final KHomeRowsFragment rows = (KHomeRowsFragment) currentScreen(main).getChildFragmentManager().findFragmentByTag(KHomeRowsFragment.TAG);
        // The rows adapter may be null or short before loading finishes. Each poll idles first and
        // then looks for a row of type 12.
        KStandIn.waitUntil(() -> {
            idle();
            ObjectAdapter shown = rows.getAdapter();
            for (int i = 0; shown != null && i < shown.size(); i++) {
                if (((CustomListRow) shown.get(i)).getmRowType() == 12) return true;
            }
            return false;
        }, "the continue-watching row on home");

        // Search is reached through the top bar's own button, not a tab.
        main.getTopBar().getSearchButtonView().performClick();
        idle();
        assertTrue(currentScreen(main) instanceof SearchUpgratedFragment);
    }

    /**
     * Leaving the Cinema and Music tabs lets go of their rows: a movie rented afterwards does not
     * rebuild the Cinema rows that are gone, and the data manager no longer calls the old music rows.
     */
    @Test
    public void leftCinemaAndMusicRowsHearNoLaterResults() throws Exception {
        KStandIn.login();
        // Built from newIntent after the login, skipping the launcher and splash.
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class,
                KBaseMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        openTab(main, TopBarSelectedType.CINEMA);
        KCinemaRowsFragment cinemaRows = (KCinemaRowsFragment) currentScreen(main).getChildFragmentManager().findFragmentByTag(KCinemaRowsFragment.TAG);
        KStandIn.waitUntil(() -> { idle(); return !cinemaRows.isPageEmpty(); }, "the cinema rows");
        // The row count is taken while Cinema is open, as the baseline for the later check.
        int cinemaRowCount = cinemaRows.getAdapter().size();
        openTab(main, TopBarSelectedType.VOLUME);
        KStandIn.waitUntil(() -> { idle(); return musicRows(main) != null; }, "the music rows");
        // The reference to the music rows fragment is kept, so the manager's callback list can be
        // checked for it after the tab is left.
        Fragment musicRows = musicRows(main);
        // Switching to Channels leaves both Cinema and Music before the rental.
        openTab(main, TopBarSelectedType.CHANNELS);

        // A movie is rented after the user has left Cinema, and the rentals row is refreshed.
        Backend.markPaid("3001");
        // The asset is marked paid first, so the rent and the rentals-row refresh both complete.
        KStandIn.await(EventType.KALTURA_RENT_ASSET_COMPLETE, () -> KCinemaManager.getInstance().rentAsset(30010L, "19.9", 1L));
        KStandIn.await(EventType.KALTURA_RENTALS_ROW_REFRESHED, KCinemaManager.getInstance()::refreshRentalsRow);
        assertEquals("rows of the left Cinema tab were rebuilt", cinemaRowCount, cinemaRows.getAdapter().size());
        // KDataManager has no public view of its category callbacks.
        Field callbacks = KDataManager.class.getDeclaredField("mFetchCategoryCallbacks");
        // setAccessible is needed because the field is private.
        callbacks.setAccessible(true);
        assertFalse("KDataManager still calls the left music rows",
                ((List<?>) callbacks.get(KDataManager.getInstance())).contains(musicRows));
    }

    private static void openTab(KMainActivity main, TopBarSelectedType type) {
        KBaseTopBarView topBar = main.getTopBar().getTopBarView();
        ArrayObjectAdapter tabs = topBar.getTopBarRowAdapter();
        // Every tab is scanned. Only matching tabs are clicked and checked, so a type with no tab
        // passes without any assert.
        for (int i = 0; i < tabs.size(); i++) {
            KTopBarCategoryItem tab = (KTopBarCategoryItem) tabs.get(i);
            if (tab.getTopBarSelectedType() == type) {
                topBar.onTopBarItemClicked(tab);
                idle();
                assertEquals(type.name(), expectedScreen(tab), currentScreen(main).getClass());
            }
        }
    }

    private static Fragment musicRows(KMainActivity main) {
        // Null until the music screen has added its rows fragment, which is why the caller polls
        // for it.
        return currentScreen(main).getChildFragmentManager().findFragmentById(R.id.music_main_rows_container);
    }

    /** Clicks every tab: it opens its screen, or sends an anonymous user to the login screen. */
    private static void walkTabs(KMainActivity main) {
        KBaseTopBarView topBar = main.getTopBar().getTopBarView();
        ArrayObjectAdapter tabs = topBar.getTopBarRowAdapter();
        assertTrue("no top-bar tabs", tabs.size() > 0);
        // Only when logged in does the walk wait for past-week channels before clicking the tabs.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            // As a user waits for the channels: past week shows the ones the user has bought.
            KStandIn.waitUntil(() -> !KChannelsManager.getInstance().getPastWeekChannels().isEmpty(), "the user's channels");
        }
        for (int i = 0; i < tabs.size(); i++) {
            KTopBarCategoryItem tab = (KTopBarCategoryItem) tabs.get(i);
            topBar.onTopBarItemClicked(tab);
            idle();
            // Popping the next started intent also discards any intent a previous tab started.
            Intent next = shadowOf(main).getNextStartedActivity();
            // A tab whose isLoginRequired is true must start OTPActivity. Any other tab must show
            // its expected fragment, resumed and with a view.
            if (tab.isLoginRequired()) {
                assertNotNull(tab.getTopBarSelectedType() + " opened nothing", next);
                assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(tab.getTopBarSelectedType().name(), expectedScreen(tab), currentScreen(main).getClass());
                assertTrue(tab.getTopBarSelectedType() + " has no view", currentScreen(main).isResumed() && currentScreen(main).getView() != null);
            }
        }
    }

    private static void idle() {
        // Each call advances the main looper's clock by 500 ms and runs everything that becomes
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Fragment currentScreen(KMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container);
    }

    /**
     * Tab types not listed, including plain category tabs, are expected to open
     * KCategoryListFragment.
     */
    private static Class<?> expectedScreen(KTopBarCategoryItem tab) {
        switch (tab.getTopBarSelectedType()) {
            case CHANNELS:
                return KChannelsFragment.class;
            case PAST_WEEK:
                return KPastWeekFragment.class;
            case NPVR:
                return KNPVRFragment.class;
            case VOLUME:
                return KMusicFragment.class;
            case APPLICATIONS:
                return AppsFragment.class;
            case SETTINGS:
                return SettingsMainScreenFragment.class;
            case CINEMA:
                return KCinemaFragment.class;
            default:
                return KCategoryListFragment.class;
        }
    }
}
