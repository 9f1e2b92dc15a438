package com.zenbezo.cellcomtv.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.google.gson.Gson;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeJumboCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeRadioStationCardPresenter;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.VodCardView;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForContinueWatchThread;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stubs.backend.Backend;

/** The older home's cards: DOWN leaves a channel card for the row below, and a movie card shows its poster; a recycled row takes only its own row type's size; a radio song shows when it played in the device's zone; the continue-watching row gives an episode only its own series' season. */
@RunWith(StartRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class OlderHomeCardsTest {

    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty(App.BACKEND_URL_SETTING, Backend.start());
    }

    @Test
    public void aShownChannelCardOffersOnlyItselfToFocus() {
        // A bare FrameLayout parent with no row or adapter, so only the presenter's own layout and
        // focus setup are under test.
        LiveCardPresenter.ViewHolder holder = new LiveCardPresenter().onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()));
        holder.toggleVisibility(true);   // as a channel is bound: the presenter makes its title focusable

        ArrayList<View> focusables = new ArrayList<>();
        // FOCUSABLES_ALL collects every focusable descendant, not only those focusable in touch
        // mode; if the title stayed focusable it would show up here beside the card.
        holder.view.addFocusables(focusables, View.FOCUS_DOWN, View.FOCUSABLES_ALL);
        // The list equals a singleton only if it holds exactly the card's root view, so one extra
        // focusable child makes its size 2 and fails.
        assertEquals(Collections.singletonList(holder.view), focusables);
    }

    @Test
    public void aMovieCardShowsItsPosterAtThePresentersSizeWithTheTitleAcrossIt() {
        Presenter presenter = new VodCardPresenter();
        VodCardView card = (VodCardView) presenter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication())).view;
        // An UNSPECIFIED spec sets no limit, so the sizes asserted below come from the card itself
        // rather than from a parent.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        card.measure(unspecified, unspecified);   // as the row measures a card

        Resources res = RuntimeEnvironment.getApplication().getResources();
        View poster = card.getImageViewLayout();
        // The mdpi qualifier makes one dp one pixel, so the poster must match the dimension
        // resources exactly.
        assertEquals(res.getDimensionPixelSize(R.dimen.vod_image_width), poster.getMeasuredWidth());
        assertEquals(res.getDimensionPixelSize(R.dimen.vod_image_height), poster.getMeasuredHeight());
        // The title's expected width is the poster's width less its start and end margins; for
        // example, a 200 px poster with 10 px margins on each side needs a 180 px title.
        ViewGroup.MarginLayoutParams title = (ViewGroup.MarginLayoutParams) card.getTitleView().getLayoutParams();
        assertEquals(poster.getMeasuredWidth() - title.getMarginStart() - title.getMarginEnd(),
                card.getTitleView().getMeasuredWidth());
    }

    @Test
    public void aMusicRowHolderReusedForTheJumboRowLosesTheMusicRowsHeightAndMargins() {
        // The older music home's rows share one presenter: the jumbo row (type 2) and the music rows (type 7).
        CustomListRowPresenter presenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, null,
                new CustomRowHeaderPresenter(R.color.text_pink, 14));
        // This one holder is used for both binds, as a list hands back a recycled holder.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new VerticalGridView(RuntimeEnvironment.getApplication()));
        CustomListRow musicRow = new CustomListRow(new HeaderItem("Recently played"), new RowArrayObjectAdapter(
                new VolumeCardPresenter(), CustomListRow.ROW_TYPE_VOLUME_CARD), CustomListRow.ROW_TYPE_VOLUME_CARD, null);
        CustomListRow jumboRow = new CustomListRow(new HeaderItem("Channels"), new RowArrayObjectAdapter(
                new VolumeJumboCardPresenter(), CustomListRow.ROW_TYPE_JUMBO), CustomListRow.ROW_TYPE_JUMBO, null);

        // As the list recycles a holder when the user scrolls back up from a music row to the jumbo row.
        presenter.onBindViewHolder(holder, musicRow);
        // Unbinding between the two binds follows the order a recycling list uses, so the jumbo
        // row's bind starts from whatever the music row left on the view.
        presenter.onUnbindViewHolder(holder);
        presenter.onBindViewHolder(holder, jumboRow);

        // The row view's params are cast to LinearLayout params, so a different params type would
        // fail here with ClassCastException before any assertion.
        LinearLayout.LayoutParams row = (LinearLayout.LayoutParams) presenter.getRowViewHolder(holder).view.getLayoutParams();
        assertEquals("the jumbo row's height", ViewGroup.LayoutParams.WRAP_CONTENT, row.height);
        assertEquals("the jumbo row's top margin", 0, row.topMargin);
        assertEquals("the jumbo row's bottom margin", 0, row.bottomMargin);
    }

    @Test
    public void theMusicPlayersSongRowWithoutAHeaderBinds() {
        // The older music player's song row (type 6): its presenter has no header, so a new row view has no parent's params.
        CustomListRowPresenter presenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, null, null);
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new VerticalGridView(RuntimeEnvironment.getApplication()));
        // The two-argument constructor gives the row no HeaderItem.
        CustomListRow songRow = new CustomListRow(new RowArrayObjectAdapter(new VolumeCardPresenter(), 6), 6);
        presenter.onBindViewHolder(holder, songRow);
        // assertSame shows that the bind stored this very row on its holder without throwing.
        assertSame(songRow, presenter.getRowViewHolder(holder).getRow());
    }

    @Test
    public void aRadioSongShowsItsUtcPlayedTimeInTheDevicesZone() {
        // The default zone is global to the process, so it is saved here and restored in finally
        // whether the assertion passes or not.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));   // a device in Israel: UTC+2 in January
        try {
            Presenter presenter = new VolumeRadioStationCardPresenter();
            Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
            // PlayedTime is 14:05 UTC (the trailing Z); at UTC+2 the card must read 16:05, hours
            // and minutes only.
            presenter.onBindViewHolder(holder, new Gson().fromJson(
                    "{\"ID\":104,\"Name\":\"Dune\",\"PlayedTime\":\"2020-01-01T14:05:00Z\"}", CTVMusicSongAsset.class));
            TextView playedTime = holder.view.findViewById(R.id.volume_radio_station_song_row_card_played_time);
            assertEquals("16:05", playedTime.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Sets only the id, tree id and type that the continue-watching thread gets here; every other
     * field keeps its default.
     */
    private static CTVVodAsset asset(String id, String vodTreeId, CTVAssetType type) {
        CTVVodAsset asset = new CTVVodAsset();
        asset.setId(id);
        asset.setVodTreeId(vodTreeId);
        asset.setAssetType(type);
        return asset;
    }

    @Test
    public void continueWatchingGivesSeries12sSeasonOnlyToSeries12sEpisode() {
        // The older back end's tree with series 12 (its season lists the stand-in's collection 9002); series 1 is no longer in it.
        String season = "{'id':'/TL_1/SC_1/SR_12/SN_9002','hasPackages':true,'children':[{'id':'/TL_1/SC_1/SR_12/SN_9002/ENH_SN_9002','hasPackages':true,'children':[]}]}";
        // Single quotes parse because Gson's fromJson reads leniently; the series holds season
        // SN_9002 and an ENH_SR_12 node beside it.
        String series = "{'id':'/TL_1/SC_1/SR_12','children':[" + season + ",{'id':'/TL_1/SC_1/SR_12/ENH_SR_12','hasPackages':true,'children':[]}]}";
        // The same LWS metadata goes on both the top-level node and the category node above the
        // series.
        String released = "'metaData':{'LWS':['2000-01-01']}";
        CTVCategoryItem tree = new Gson().fromJson("{'id':'root','children':[{'id':'/TL_1'," + released + ",'children':[{'id':'/TL_1/SC_1',"
                + released + ",'children':[" + series + "]}]}]}", CTVCategoryItem.class);
        // A VOD_CATEGORY_TREE response hands the tree to the shared data manager as a back-end
        // answer would, so the thread below can look up series 12's season in it.
        CTVDataManager.getInstance().onSuccess(new CTVResponse<>(CTVResponseType.VOD_CATEGORY_TREE, tree, null));

        CTVVodAsset movie = asset("m1", null, CTVAssetType.MOVIE);
        // Three inputs in order: an episode whose path /TL_2/SC_2/SR_1 is absent from the tree,
        // the movie with no tree id, and series 12's episode; the second list is empty.
        FetchAssetsForContinueWatchThread thread = new FetchAssetsForContinueWatchThread(Arrays.asList(
                asset("e1", "/TL_2/SC_2/SR_1", CTVAssetType.SERIES), movie, asset("e12", "/TL_1/SC_1/SR_12", CTVAssetType.SERIES)),
                new ArrayList<>());
        final List<List<CTVVodAsset>> shown = new ArrayList<>();
        // Only the assets argument is kept; the episodes argument is ignored.
        thread.setListener((assets, episodes) -> shown.add(assets));
        thread.start();
        // The thread calls back on its own thread, so the test polls until the listener has fired
        // at least once.
        KStandIn.waitUntil(() -> !shown.isEmpty(), "the continue-watching assets");

        List<CTVVodAsset> assets = shown.get(0);
        // Series 1's episode is dropped, which leaves the movie first and series 12's episode
        // second, in input order.
        assertEquals(2, assets.size());
        assertSame("the movie, where series 1's episode found no season", movie, assets.get(0));
        // Series 12's episode comes back with its tree id swapped from the series path it was
        // given to its season's path.
        assertEquals("/TL_1/SC_1/SR_12/SN_9002", assets.get(1).getVodTreeId());
    }
}
