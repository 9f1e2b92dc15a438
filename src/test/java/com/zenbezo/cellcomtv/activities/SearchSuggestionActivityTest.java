/*
 * Runs two search flows with a logged-in session. The first builds KMainActivity, sends
 * SearchSuggestionActivity a suggestion whose JSON extra names a cinema asset, and checks that the
 * main screen, once resumed, shows KCinemaAssetFragment. The second loads the configurations that
 * hold the search URL and records a recent search. It then opens the search page of MainActivity
 * and checks that an empty query, after a query with no results, brings back both the results
 * layout and the recent-searches list.
 */
package com.zenbezo.cellcomtv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.fragments.SearchFragment;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCurrentVersionController;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The system's search: a rental's suggestion opens its rental page, as the in-app search opens it.
 * The older search page: clearing the text after a search that found nothing shows the recent searches again.
 */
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
        // The suggestion activity's controller is not kept; what the suggestion leads to is read
        // from the main screen's full-screen container.
        Robolectric.buildActivity(SearchSuggestionActivity.class, suggestion).setup();
        // The main screen comes to the front on the asset.
        main.pause().resume();
        // Half a second of looper time lets pending fragment transactions run before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(KCinemaAssetFragment.class,
                main.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment_full_container).getClass());
    }

    @Test
    public void clearedSearchShowsRecentSearchesAgain() {
        KStandIn.login();
        // The older configuration and configs (the search URL among them), as the splash loads them.
        new CTVCurrentVersionController().setListener(new ICTVResponse() {
            // The custom configs are loaded only after the version request succeeds. onError does
            // nothing, so a failure shows up only as the wait for the search URL running out.
            @Override public void onSuccess(CTVResponse response) { CTVCustomConfigsManager.getInstance().loadCustomConfigs(); }
            @Override public void onError(CTVResponseType type, Throwable t) { }
        }).start();
        KStandIn.waitUntil(() -> CTVCustomConfigsManager.getInstance().getSearchUrl() != null, "the search URL");
        // Stored before the page is built, so the page has at least one recent search to list.
        CTVPreferencesManager.getInstance().addLastSearchItemTitle("Desert Song");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTopBarItemClicked(TopBarSelectedType.SEARCH, null, false);
        KStandIn.waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof SearchFragment, "the search page");
        SearchFragment search = (SearchFragment) main.getFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The auto-complete list filling with recent searches marks the page as ready.
        KStandIn.waitUntil(() -> !search.isAutoCompleteListEmpty(), "the recent searches");
        View results = search.getView().findViewById(R.id.search_results_layout);
        // The wait below expects this query to match nothing, which hides the results layout.
        search.onSearch("qqqq", false);
        KStandIn.waitUntil(() -> results.getVisibility() == View.GONE, "no results");
        // The empty query is checked without waiting: the results layout must be visible and the
        // recent searches listed as soon as the call returns.
        search.onSearch("", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertFalse(search.isAutoCompleteListEmpty());
    }
}
