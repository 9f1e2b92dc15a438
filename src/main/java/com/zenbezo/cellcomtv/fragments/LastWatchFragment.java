/*
 * Shows the user's last-watched VOD assets as a grid of cards. On resume it registers with
 * CTVLastWatchedManager, shows progress and requests the list, then unregisters on pause.
 * onLastWatchedComplete handles a failed (null) or empty result itself and sends other results
 * through UnifyEpisodesIntoSeasonThread. That callback keeps the watched episodes and fills the
 * grid through loadData. A click on a season opens VODAssetFragment at the last-watched episode,
 * and a click on any other real asset starts playback.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.presenters.CustomVerticalGridPresenter;
import com.zenbezo.cellcomtv.presenters.VodCardPresenter;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.threads.UnifyEpisodesIntoSeasonThread;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.List;

public class LastWatchFragment extends AbsCTVVerticalGridFragment implements OnItemViewClickedListener, IMainFocusReceivedListener, UnifyEpisodesIntoSeasonThread.UnifyEpisodesCallback, CTVLastWatchedManager.ILastWatchedCallback {

    private static final String TAG = LastWatchFragment.class.getSimpleName();

    private List<CTVVodAsset> mWatchedEpisodes;

    /**
     * The column count goes into the arguments bundle under "number_of_columns", so onCreate can
     * read it back even after the fragment is recreated.
     */
    public static LastWatchFragment newInstance(int mNumberOfColumns) {
        LastWatchFragment f = new LastWatchFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("number_of_columns", mNumberOfColumns);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The column count must be set before setupFragment, which copies mNumberOfColumns into
        // the grid presenter.
        setNumberOfColumns(getArguments().getInt(
                "number_of_columns"));
        setupFragment();

        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);

        // The adapter is made once per instance; loadData clears and refills it rather than
        // replacing it.
        mAdapter = new ArrayObjectAdapter(new VodCardPresenter());
        setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Progress is turned off again on each completion path: a null result, an empty result, or
        // the unify callback.
        toggleProgress(true);

        // datamanager.getLastWatched
        CTVLastWatchedManager.getInstance().addCallBack(this);
        CTVLastWatchedManager.getInstance().getLastWatched(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with addCallBack in onResume, so a paused fragment gets no results and is not
        // held by the manager.
        CTVLastWatchedManager.getInstance().removeCallBack(this);
    }


    private void setupFragment() {
        CustomVerticalGridPresenter gridPresenter = new CustomVerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, 0);
        gridPresenter.setNumberOfColumns(mNumberOfColumns);
        setGridPresenter(gridPresenter);
    }

    /**
     * Replaces the grid contents and pads with blank assets. For example, 5 assets give 5 real
     * cards plus 7 blank ones, 12 in all; 15 assets give 15 cards and no padding.
     */
    private void loadData(List<CTVVodAsset> data) {

        // fill items
        mAdapter.clear();

        for (CTVVodAsset item : data) {
            mAdapter.add(item);
        }

        // pad the grid with dummy assets up to 12 items
        if (data.size() < 12) {
            for (int i = data.size(); i < 12; i++) {
                mAdapter.add(new CTVVodAsset());
            }
        }
    }

    /**
     * Only a MainActivity host has the progress indicator; any other host ignores the call.
     */
    public void toggleProgress(boolean show) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleProgressMain(show);
        }
    }

    @Override
    public void onPreferencesFailed() {

        // Results can arrive after the fragment is detached, when there is no activity to report
        // to.
        if (!isAdded()) {
            return;
        }

        toggleProgress(false);
        if (getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (!isAdded()) {
            return;
        }

        // When offline, a click shows the connectivity error and does nothing more, on real cards
        // and blank cards alike.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        CTVVodAsset movie = null;

        if (item instanceof CTVVodAsset) {

            movie = (CTVVodAsset) item;
        }

        if (movie != null) {

            // if asset type null
            if (movie.getAssetType() == null)
                movie.setAssetType(CTVAssetType.UNKNONW);

            switch (movie.getAssetType()) {

                case SEASON:
                    // handle series season
                    CTVCategoryItem categoryItem = CTVDataUtils.getCatagoryItemFromAsset(movie);
                    // Looks up the episode to resume in mWatchedEpisodes, which was stored by the
                    // last unify callback.
                    CTVVodAsset lastWatch = CTVDataUtils.getLastEpisodeForSeason(movie, mWatchedEpisodes);
                    // The season page replaces this grid and is added to the back stack under TAG,
                    // so Back returns here.
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.main_fragment_container,
                            VODAssetFragment.newInstance(movie, categoryItem, false, lastWatch, false))
                            .addToBackStack(TAG).commit();
                    break;

                default:
                    // assets without id and details are dummy placeholders
                    if (movie.getId() != null || movie.getVodDetails() != null) {
                        ((MainActivity) getActivity()).startPlay(movie, false);
                    }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners are cleared and the adapter dropped so the grid keeps no references to a
        // destroyed fragment.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        mAdapter = null;
    }

    @Override
    public void onUnifyEpisodesComplete(List<CTVVodAsset> data, List<CTVVodAsset> watchedEpisodes) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).goToTopBar();
            toggleProgress(false);
        }

        mWatchedEpisodes = watchedEpisodes;
        loadData(data);
    }

    @Override
    public void onLastWatchedComplete(List<CTVVodAsset> data) {

        if (!isAdded()) {
            return;
        }

        // The grid presenter is rebuilt on every result, before any branch.
        setupFragment();

        // A null result means the fetch failed. The connectivity error is shown only when offline;
        // otherwise progress is hidden and the old cards stay.
        if (data == null) {
            ((MainActivity) getActivity()).goToTopBar();
            toggleProgress(false);
            // check if it is connectivity issue
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                ((MainActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }
        else {
            if (data.isEmpty()) {
                // An empty result still goes through loadData, so old cards are cleared and 12
                // blank cards are shown.
                loadData(new ArrayList<CTVVodAsset>());

                ((MainActivity) getActivity()).goToTopBar();
                toggleProgress(false);
            }
            else {
                // unify episodes into seasons
                UnifyEpisodesIntoSeasonThread thread = new UnifyEpisodesIntoSeasonThread(data);
                thread.setUnifyedEpisodesListener(this);
                thread.run();
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Focus goes to the grid's root view when it exists; otherwise the base class decides.
        if (getView() != null) {
            getView().requestFocus();
            return true;
        }
        return super.onMainFocusReceived();
    }
}
