/*
 * Drives one purchase through the real main activity. It logs in with a known parental code,
 * places the VOD page for asset 4002 in the main container and opens the season. It then goes
 * through the episode's Buy, the purchase dialog, the code dialog and finally Watch. Every wait
 * polls a condition through KStandIn.waitUntil and runs idle() on each pass, so posted work and
 * back-end answers get delivered. Views are looked up again on every pass because the page binds
 * them only as its data arrives.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telvanex.voplayer.VOPlayer;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchaseDailyPackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.kaltura.utils.VoPlayerManager;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * Buying the package of an SVOD episode: Buy opens the package's purchase dialog, Purchase asks for
 * the purchase code, and once the stand-in's billing answers paid the episode plays.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class KVodAssetFragmentTest {

    @Test
    public void paidPackagePlaysItsEpisodeAfterThePurchaseCode() {
        KStandIn.login();
        // The household's code, as this test knows it (other tests of the run may change it).
        KStandIn.await(EventType.KALTURA_UPDATE_PIN_SUCCEED, () -> KDataManager.getInstance().updateParentalPin("1234"));
        // setup() takes the main activity through its whole lifecycle, so it can host the page's
        // transaction and later report the activity it starts.
        KMainActivity main = Robolectric.buildActivity(KMainActivity.class,
                KBaseMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // await runs the fetch and blocks until KALTURA_FETCH_SINGLE_ASSET_COMPLETE; the value it
        // returns for that event is cast to the series asset the page is built from.
        KalturaMediaAsset series = (KalturaMediaAsset) KStandIn.await(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE,
                () -> KDataManager.getInstance().fetchVODAssetData("4002", "media"));
        KVodAssetFragment page = KVodAssetFragment.newInstance(series, false);
        // commitNow attaches the page synchronously, so getView() is non-null from here on; the
        // season button is bound later, hence the wait below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_full_container, page).commitNow();
        KStandIn.waitUntil(() -> {
            idle();
            return page.getView().findViewById(R.id.btn_recycler) != null;
        }, "the season button");
        // Opening the season makes the episodes view load the season's episodes, which the
        // Buy-text wait depends on.
        page.getView().findViewById(R.id.btn_recycler).performClick();
        // The season's SVOD episode offers its package, priced.
        KStandIn.waitUntil(() -> {
            idle();
            // The expected text comes from the app's dictionary, so the check follows whatever
            // language it holds; episodeButton gives an empty string until the button is bound.
            return episodeButton(page).equals(KDataManager.getInstance().getDictionary("svod_series_purchase_button"));
        }, "the Buy button");

        // The household pays for the package from now on; the page still offers it for sale.
        Backend.markPaid("300");
        // btn_watch_episode is the clickable part of the open episode, while episodeButton reads
        // the btn_watch text inside the same episodes view.
        page.getView().findViewById(R.id.kaltura_episodes_view).findViewById(R.id.btn_watch_episode).performClick();
        idle();
        DialogFragment purchase = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(KPurchaseDailyPackageDialogFragment.TAG);
        // The dialog is added through the page's child fragment manager, not the activity's, so it
        // is looked up there by its TAG.
        assertNotNull("no purchase dialog", purchase);
        KStandIn.waitUntil(() -> {
            idle();
            // isShown needs the view and all its ancestors visible, so this holds only once the
            // Purchase layout is actually displayed, not just inflated.
            return purchase.getView().findViewById(R.id.purchase_package_buy_layout).isShown();
        }, "the Purchase button");
        purchase.getView().findViewById(R.id.purchase_package_buy_layout).performClick();
        idle();
        DialogFragment pin = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(KParentalControlDialogFragment.TAG);
        // The Purchase click opens the parental control dialog to ask for the code; the value
        // typed is the one set through updateParentalPin at the start.
        assertNotNull("no purchase code asked", pin);
        ((EditText) pin.getView().findViewById(R.id.parental_code_edittext)).setText("1234");
        // Sending the code starts the purchase; the wait below passes once the button's text
        // becomes the dictionary's svod_watch entry.
        pin.getView().findViewById(R.id.parental_send_button).performClick();

        KStandIn.waitUntil(() -> {
            idle();
            return episodeButton(page).equals(KDataManager.getInstance().getDictionary("svod_watch"));
        }, "the Watch button");
        page.getView().findViewById(R.id.kaltura_episodes_view).findViewById(R.id.btn_watch_episode).performClick();
        Intent[] player = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept in a
        // one-element array that the lambda can assign to.
        KStandIn.waitUntil(() -> (player[0] = shadowOf(main).getNextStartedActivity()) != null, "the player");
        assertEquals(KPlayerActivity.class.getName(), player[0].getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the player is built
        // by hand from the captured intent.
        Robolectric.buildActivity(KPlayerActivity.class, player[0]).setup();
        KStandIn.waitUntil(() -> {
            idle();
            // The home screen's live preview plays on the same player: the episode's own stream counts.
            VOPlayer voPlayer = VoPlayerManager.getInstance().getMediaPlayer();
            // String.valueOf turns a null stream URI into "null", so the check is simply false
            // until a stream is set instead of throwing.
            return voPlayer.isPlaying() && String.valueOf(voPlayer.getStreamUri()).contains("media_4211");
        }, "the episode to play");
    }

    /** The text of the open episode's Watch (or Buy) button, empty until the season's episodes show. */
    private static String episodeButton(KVodAssetFragment page) {
        // findViewById returns null until the episode's button is bound, and the empty string
        // returned then keeps the dictionary comparisons false.
        TextView button = page.getView().findViewById(R.id.kaltura_episodes_view).findViewById(R.id.btn_watch);
        return button == null ? "" : button.getText().toString();
    }

    private static void idle() {
        // Moves the main looper's clock forward 500 ms and runs every task that falls due in that
        // span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
