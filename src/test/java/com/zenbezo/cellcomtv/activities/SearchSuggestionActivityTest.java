package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The system's search: a rental's suggestion opens its rental page, as the in-app search opens it. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class SearchSuggestionActivityTest {

    @Test
    public void rentalSuggestionOpensItsRentalPage() {
        KStandIn.login();
        ActivityController<KMainActivity> main = Robolectric.buildActivity(KMainActivity.class,
                KBaseMainActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // The suggestion's data as the app's suggestion provider writes it for Night Train.
        Intent suggestion = new Intent(RuntimeEnvironment.getApplication(), SearchSuggestionActivity.class)
                .putExtra(SearchManager.EXTRA_DATA_KEY, "{\"assetId\":\"3002\",\"assetTitle\":\"Night Train\","
                        + "\"rating\":\"0\",\"assetType\":\"Cinema\",\"refId\":\"\",\"posterUrl\":\"\"}");
        Robolectric.buildActivity(SearchSuggestionActivity.class, suggestion).setup();
        // The main screen comes to the front on the asset.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(KCinemaAssetFragment.class,
                main.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).getClass());
    }
}
