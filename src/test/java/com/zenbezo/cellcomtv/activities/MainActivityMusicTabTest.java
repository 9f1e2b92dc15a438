/*
 * Opens the Music tab of MainActivity with a logged-in session, then checks that the tab shows its
 * fragment and that the music manager's active user has the expected user name. The singleton
 * CTVMusicManager is prepared by hand first, base domains and then root menu, each awaited, so the
 * activity built afterwards finds that state already in place.
 */
package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.fragments.volume.VolumeMainFragment;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManagerTest;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older main screen's Music tab with a logged-in session: its silent music login makes the session's music user active, and the tab opens. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class MainActivityMusicTabTest {

    @BeforeClass
    public static void pointAtBackEnd() {
        KStandIn.configure();
    }

    @Test
    public void musicTabOpensAfterTheSilentMusicLogin() {
        KStandIn.login();
        // A fresh CTVMusicManagerTest instance is used only for its pointAtBackEnd setup, which
        // has to run before the first music request below.
        new CTVMusicManagerTest().pointAtBackEnd();
        CTVMusicManager.getInstance().loadBaseDomains();
        KStandIn.waitUntil(() -> CTVMusicManager.getInstance().getBaseDomains() != null, "music base domains");
        // The root menu request starts only once the base domains are non-null. It is then awaited
        // until it holds at least one category.
        CTVMusicManager.getInstance().loadMusicRootMenu();     // as the older login loads it
        KStandIn.waitUntil(() -> !CTVMusicManager.getInstance().getRootMenuCategories().isEmpty(), "music root menu");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTopBarItemClicked(TopBarSelectedType.VOLUME, null, false);
        KStandIn.waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof VolumeMainFragment, "the Music tab");
        assertEquals("dana@music.example", CTVMusicManager.getInstance().getActiveUser().getUserName());
    }
}
