package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.telvanex.voplayer.VOPlayer;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.utils.VoPlayerManager;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtv.start.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * Renting a cinema movie: Rent asks for the purchase code, and the right code rents the movie in
 * the player, which plays it once the stand-in's billing answers paid.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KCinemaAssetFragmentTest {

    @Test
    public void paidRentalPlaysAfterThePurchaseCode() {
        KStandIn.login();
        // The household's code, as this test knows it (other tests of the run may change it).
        KStandIn.await(EventType.KALTURA_UPDATE_PIN_SUCCEED, () -> KDataManager.getInstance().updateParentalPin("1234"));
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class,
                KBaseMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        KCinemaAssetFragment page = openMovie(main);

        // The household pays for this movie from now on; the page still offers it for rent.
        Backend.markPaid("3002");
        rentWithTheCode(main, page);

        Intent[] player = new Intent[1];
        KStandIn.waitUntil(() -> (player[0] = shadowOf(main).getNextStartedActivity()) != null, "the player");
        assertEquals(KPlayerActivity.class.getName(), player[0].getComponent().getClassName());
        Robolectric.buildActivity(KPlayerActivity.class, player[0]).setup();
        KStandIn.waitUntil(() -> {
            idle();
            // The home screen's live preview plays on the same player: the movie's own stream counts.
            VOPlayer voPlayer = VoPlayerManager.getInstance().getMediaPlayer();
            return voPlayer.isPlaying() && String.valueOf(voPlayer.getStreamUri()).contains("media_3002");
        }, "the rented movie to play");
    }

    /**
     * The right purchase code is sent and the user leaves the app (the screen stops and saves its
     * state) before the code's check comes back: the code still counts and the movie is rented.
     */
    @Test
    public void purchaseCodeCheckedAfterTheUserLeftStillRents() {
        KStandIn.login();
        KStandIn.await(EventType.KALTURA_UPDATE_PIN_SUCCEED, () -> KDataManager.getInstance().updateParentalPin("1234"));
        ActivityController<KMainActivity> screen = Robolectric.buildActivity(KMainActivity.class,
                KBaseMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        KMainActivity main = screen.get();
        KCinemaAssetFragment page = openMovie(main);
        rentWithTheCode(main, page);

        // The stand-in's answer waits on the main thread while the user presses Home.
        screen.pause().stop().saveInstanceState(new Bundle());
        Intent[] player = new Intent[1];
        KStandIn.waitUntil(() -> (player[0] = shadowOf(main).getNextStartedActivity()) != null, "the player");
        assertEquals(KPlayerActivity.class.getName(), player[0].getComponent().getClassName());
    }

    /** Movie 3002's rental page, as its card opens it, once its rent button shows. */
    private static KCinemaAssetFragment openMovie(KMainActivity main) {
        KalturaMediaAsset movie = (KalturaMediaAsset) KStandIn.await(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE,
                () -> KDataManager.getInstance().fetchVODAssetData("3002", "media"));
        KCinemaAssetFragment page = KCinemaAssetFragment.newInstance(movie, KBaseMainActivity.MainLayoutState.FULL, null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_full_container, page).commitNow();
        KStandIn.waitUntil(() -> page.getView().findViewById(R.id.cinema_asset_btn_rent).isShown(), "the rent button");
        idle();
        return page;
    }

    /** Rent, then the household's code 1234 typed and sent. */
    private static void rentWithTheCode(KMainActivity main, KCinemaAssetFragment page) {
        page.getView().findViewById(R.id.cinema_asset_btn_rent).performClick();
        idle();
        DialogFragment pin = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(KParentalControlDialogFragment.TAG);
        assertNotNull("no purchase code asked", pin);
        ((EditText) pin.getView().findViewById(R.id.parental_code_edittext)).setText("1234");
        pin.getView().findViewById(R.id.parental_send_button).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
