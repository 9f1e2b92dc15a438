/*
 * Shows mood music categories as Leanback rows inside a parent volume fragment. On resume it
 * registers with the music manager and, until categories have arrived, shows the parent's progress
 * bar and requests the mood categories. When onRecommendedLoaded receives them, loadRows builds
 * one paged row per category and then applies the adapter on the main handler. Clicking a song
 * opens the player with the whole row as its list. Clicking any other asset records that asset and
 * asks the parent to open an assets screen, so that later selections can scroll back to it until
 * onMainFocusReceived clears that state.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.adapters.volume.VolumePaginableArrayObjectAdapter;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, selection, error-dialog, focus and music-manager listener; several of
 * these callbacks are left empty.
 */
public class VolumeMoodFragment extends RowsFragment implements CustomListRowPresenter.RowItemCallbacks,
        BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener, CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
        IMainFocusReceivedListener, CTVMusicManager.OnMusicHomePageCallback {

    public static final String TAG = "VolumeMoodFragment";

    /**
     * Replaced with a new adapter on every loadRows call.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Stays null until the first non-null category list arrives; while it is null, loadRows builds
     * an empty adapter.
     */
    private ArrayList<CTVMusicCategory> mCategories;
    /**
     * The non-song asset clicked last; cleared once a selected row contains it and has been
     * scrolled to it, or when main focus is received.
     */
    private CTVAbsMusicAsset mPreviousAsset;
    /**
     * Set only after a successful load, so later resumes keep the existing rows instead of
     * requesting the categories again.
     */
    private boolean mAssetsLoaded = false;
    /**
     * Only ever set to true here, when the session is logged in at activity creation or on any
     * resume.
     */
    private boolean mWasLoggedIn = false;
    /**
     * True from a non-song asset click until onMainFocusReceived; while true, each selection pulls
     * focus to the selected card.
     */
    private boolean mShouldRequestFocus = false;

    /**
     * Arguments are attached as an empty Bundle; nothing is read from them in this class.
     */
    public static VolumeMoodFragment newInstance()
    {
        VolumeMoodFragment fragment = new VolumeMoodFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and set back to null in onDestroy.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).toggleProgressMain(false);
        if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }
        // Added on every resume and removed in onPause, so the registration exists only while the
        // fragment is resumed.
        CTVMusicManager.getInstance().addMusicHomePageListener(this);
        // A null result in onRecommendedLoaded leaves mAssetsLoaded false, so the next resume
        // requests the categories again.
        if (!mAssetsLoaded) {
            Fragment parent = getParentFragment();
            if (parent instanceof VolumeMainFragment)
            ((VolumeMainFragment) parent).toggleProgressBar(true);
            CTVMusicManager.getInstance().getMoodMusicCategories();
        }
        CTVTabBar.setShouldTopBarActOnFocus(true);
    }

    @Override public void onPause() {
        super.onPause();
        CTVMusicManager.getInstance().removeMusicHomePageListener(this);
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }


    @Override public void onDestroy() {
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        super.onDestroy();
    }

    /**
     * Every row shares one row presenter with large zoom focus and a pink header, while each
     * category gets its own card presenter and a paged adapter in MOOD mode built with the fixed
     * values 25, 8 and 2.
     */
    private void loadRows(){
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(
                FocusHighlight.ZOOM_FACTOR_LARGE,
                this,
                new CustomRowHeaderPresenter(R.color.text_pink, 14));

        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        if (mCategories != null) {
            for (CTVMusicCategory category : mCategories) {
                VolumeCardPresenter cardPresenter = new VolumeCardPresenter();
                    VolumePaginableArrayObjectAdapter paginationAdapter = new VolumePaginableArrayObjectAdapter(category,
                            25,
                            cardPresenter,
                            VolumePaginableArrayObjectAdapter.DataMode.MOOD,
                            8,
                            2);
                    HeaderItem headerItem = new HeaderItem(category.getName());
                    CustomListRow row = new CustomListRow(headerItem, paginationAdapter, CustomListRow.ROW_TYPE_VOLUME_PAGES_CARD, null);
                    mRowsAdapter.add(row);
            }
        }

        // The adapter is applied in a posted runnable; if the fragment is no longer added by the
        // time it runs, nothing happens and the parent's progress bar stays as it was.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override public void run() {
                if (!isAdded())
                {
                    return;
                }
                setAdapter(mRowsAdapter);
                Fragment parent = getParentFragment();
                if (parent instanceof VolumeMainFragment)
                ((VolumeMainFragment) parent).toggleProgressBar(false);
                // Moves focus into the new rows once they are shown.
                getVerticalGridView().requestFocus();
            }
        });
    }

    /**
     * Assumes every row is a CustomListRow; the paged adapter is told the index of the selected
     * item, which is -1 if the item is not in that row.
     */
    @Override public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) return;

        CustomListRow listRow = (CustomListRow) row;
        ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) listRow.getAdapter();
        if (listRowAdapter instanceof VolumePaginableArrayObjectAdapter)
        {
            ((VolumePaginableArrayObjectAdapter) listRowAdapter).notifyItemSelected(listRowAdapter.indexOf(item));
        }
        // Restores the position after returning from the assets screen. For example, if the
        // clicked asset sits at index 12 in this row, the grid scrolls to 12 and the asset is
        // cleared, so only the first row found containing it is scrolled.
        if (mShouldRequestFocus) {
            if (itemViewHolder != null) {
                itemViewHolder.view.requestFocus();
            }
            if (mPreviousAsset != null) {
                ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) listRow.getAdapter();
                int position = rowAdapter.indexOf(mPreviousAsset);
                if ((position > -1) && (position < (rowAdapter.size()))) {
                    mPreviousAsset = null;
                    HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                    gridView.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Without a connection it only reports the error through an AbsBaseActivity host and does
     * nothing else.
     */
    @Override public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) return;

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }
        if (item != null)
        {
            CustomListRow listRow = (CustomListRow) row;
            ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) listRow.getAdapter();
            // The row's full item list is copied into a new ArrayList and passed along with the
            // clicked song, so the player receives the whole row as its list.
            List<Object> fullList = listRowAdapter.unmodifiableList();
            if (item instanceof CTVMusicSongAsset)
            {
                //open player activity
                startActivity(VolumePlayerActivity.newIntent(App.getAppContext(),
                        new ArrayList<CTVMusicSongAsset>((List<CTVMusicSongAsset>) (List<?>) fullList),
                        (CTVMusicSongAsset) item,
                        true,
                        false));
            }
            else if (item instanceof CTVAbsMusicAsset)
            {
                // Kept so that onItemSelected can scroll back to this asset after the parent
                // switches screens.
                mPreviousAsset = (CTVAbsMusicAsset) item;
                mShouldRequestFocus = true;
                Fragment parent = getParentFragment();
                if (parent instanceof VolumeMainFragment) {
                    ((VolumeMainFragment) parent).startMusicAssetsFragment(mPreviousAsset, false);
                }
            }
        }
    }

    /**
     * The row-presenter callbacks below have no effect in this fragment.
     */
    @Override public void onRowItemSelected(RowPresenter.ViewHolder itemViewHolder, boolean isCategory) {

    }

    @Override public void getJumboViewHolder(ListRowPresenter.ViewHolder viewHolder, boolean isInitial) {

    }

    /**
     * A retry only does anything when there is no connection and the host is a
     * VolumePlayerActivity.
     */
    @Override public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED)
        {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof VolumePlayerActivity)
            {
                ((VolumePlayerActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    /**
     * Canceling the dialog is ignored.
     */
    @Override public void onErrorDialogCanceled(ErrorType errorType) {

    }

    /**
     * Returning false leaves an unhandled up key press to the caller.
     */
    @Override public boolean onUnhandledUp() {
        return false;
    }

    /**
     * Drops any pending focus restore and returns false.
     */
    @Override public boolean onMainFocusReceived() {
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    /**
     * A null list means the load failed: on the main thread, an AbsBaseActivity host shows the
     * connectivity error and the parent hides its progress bar.
     */
    @Override public void onRecommendedLoaded(ArrayList<CTVMusicCategory> moodCategories, int maxCategories) {
        if (moodCategories == null)
        {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override public void run() {
                    if (getActivity() instanceof AbsBaseActivity) {
                        ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
                        Fragment parent = getParentFragment();
                        if (parent instanceof VolumeMainFragment)
                            ((VolumeMainFragment) parent).toggleProgressBar(false);
                    }
                }
            });
            return;
        }
        // Only a non-null list is stored and marks the load as done.
        mCategories = moodCategories;
        mAssetsLoaded = true;
        loadRows();
    }

    /**
     * The jumbo and recently played results are ignored; this fragment uses only the category
     * list.
     */
    @Override public void onJumboLoaded(CTVMusicCategoryWithAssets jumboCategory) {

    }

    /**
     * Ignored like the jumbo result above.
     */
    @Override public void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets recentlyPlayedCategory) {

    }
}
