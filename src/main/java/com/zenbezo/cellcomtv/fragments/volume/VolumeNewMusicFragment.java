/*
 * Shows the new-music page as Leanback rows: a jumbo row of featured assets on top, then one paged
 * row per category. On resume it registers with CTVMusicManager and, until rows exist, requests
 * the categories; onJumboLoaded and onRecommendedLoaded each set a flag and call loadRows, which
 * builds the rows only once both flags are set. The jumbo row advances by itself through
 * mJumboRunnable on mJumboHandler; toggleJumboMovement starts or stops it from the selected row
 * and page focus. Clicks open the player, start a song search whose response opens the player, or
 * open an assets fragment in the parent and remember the asset for scrolling back.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;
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
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeJumboCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicSearchResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class VolumeNewMusicFragment extends RowsFragment implements CustomListRowPresenter.RowItemCallbacks, BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener, CTVAbsErrorDialogFragment.ErrorDialogCallbacks, IMainFocusReceivedListener, CTVMusicManager.OnMusicHomePageCallback, CTVMusicManager.SearchCallback {

    public static final String TAG = "VolumeNewMusicFragment";
    /**
     * Delay in milliseconds before the first jumbo advance and between later advances.
     */
    private static final long JUMBO_AUTO_SCROLL_INTERVAL = 8000;

    private ArrayObjectAdapter mRowsAdapter;
    private CTVMusicCategoryWithAssets<CTVAbsMusicAsset> mJumboAssets;
    private ArrayList<CTVMusicCategory> mCategories;
    /**
     * The two load flags are set by their callbacks, and loadRows waits for both; mAssetsLoaded is
     * set once rows are built, so later resumes do not request the categories again.
     */
    private boolean mJumboAssetsLoaded = false;
    private boolean mRecommendedAssetsLoaded = false;
    private boolean mAssetsLoaded = false;
    /**
     * Asset last opened from a non-song click; onItemSelected scrolls back to it and clears it,
     * and onMainFocusReceived clears it as well.
     */
    private CTVAbsMusicAsset mPreviousAsset;

    /**
     * Set when the presenter binds the jumbo row and cleared on unbind or destroy; the runnable
     * stops reposting while it is null.
     */
    private ListRowPresenter.ViewHolder mJumboViewHolder;

    /**
     * Index of the selected jumbo card, updated both by the auto-scroll runnable and by the grid's
     * child selection listener, so auto-scroll continues from where the user left off.
     */
    private int currentJumboPosition = 0;

    private Handler mJumboHandler;
    private boolean mWasLoggedIn = false;
    /**
     * Set by a click on a non-song asset and cleared by onMainFocusReceived; while set, selections
     * restore focus and scroll position.
     */
    private boolean mShouldRequestFocus = false;
    boolean mFirstRowSelected = false;
    /**
     * Set only in onMainFocusReceived; together with the selected row position it decides whether
     * the jumbo auto-scroll should pause.
     */
    private boolean mPageHasFocus = false;
    /**
     * Mirrors whether mJumboRunnable is currently posted, so toggleJumboMovement never posts it
     * twice, which would make the row advance twice per interval.
     */
    private boolean mJumboMovementActivated = false;

    private Runnable mJumboRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && mJumboViewHolder != null) {
                // Wraps around at the end: with 5 jumbo cards, position 4 goes back to 0, any
                // other position moves up by one.
                if (currentJumboPosition == mJumboViewHolder.getBridgeAdapter().getItemCount() - 1) {
                    currentJumboPosition = 0;
                } else {
                    currentJumboPosition++;
                }
                mJumboViewHolder.getGridView().setSelectedPositionSmooth(currentJumboPosition);
                // Reposts itself, so a single post keeps the loop going until removeCallbacks is
                // called or the check above fails, in which case no further post happens.
                mJumboHandler.postDelayed(this, JUMBO_AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public static VolumeNewMusicFragment newInstance() {
        VolumeNewMusicFragment fragment = new VolumeNewMusicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment handles its own item clicks and selections; the handler is created here so
        // it exists before onResume posts to it.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        mJumboHandler = new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).toggleProgressMain(false);
        if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }

        // The listener is registered before the request below so the jumbo and recommended
        // callbacks reach this fragment.
        CTVMusicManager.getInstance().addMusicHomePageListener(this);
        if (!mAssetsLoaded) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof VolumeMainFragment) {
                ((VolumeMainFragment) fragment).toggleProgressBar(true);
            }
            CTVMusicManager.getInstance().getNewMusicCategories();
        }

        // Same condition as onRowItemSelected: auto-scroll runs unless the jumbo row is selected
        // while the page holds focus.
        if (getSelectedPosition() != 0 || !mPageHasFocus) {
            mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            mJumboMovementActivated = true;
        }

        CTVTabBar.setShouldTopBarActOnFocus(true);

        CTVMusicManager.getInstance().addSearchCallbacks(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVMusicManager.getInstance().removeMusicHomePageListener(this);
        // Removing the runnable and resetting the flag lets the next onResume or toggle post it
        // again without doubling it.
        mJumboHandler.removeCallbacks(mJumboRunnable);
        mJumboMovementActivated = false;
        CTVTabBar.setShouldTopBarActOnFocus(false);
        CTVMusicManager.getInstance().removeSearchCallbacks(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaches every listener this fragment installed and drops the jumbo holder so no
        // callback reaches the fragment after destruction.
        this.setOnItemViewClickedListener(null);
        this.setOnItemViewSelectedListener(null);
        mJumboHandler = null;
        if (mJumboViewHolder != null) {
            mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
            mJumboViewHolder.setOnItemViewSelectedListener(null);
        }
        mJumboViewHolder = null;
        super.onDestroy();
    }

    private void loadRows() {
        // Whichever of the two load callbacks arrives second builds the rows; the first one
        // returns here without doing anything.
        if (mRecommendedAssetsLoaded && mJumboAssetsLoaded) {
            mAssetsLoaded = true;
            CustomListRowPresenter customListRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
            mRowsAdapter = new ArrayObjectAdapter(customListRowPresenter);
            HeaderItem jumboHeaderItem = new HeaderItem(getResources().getString(R.string.channels));
            VolumeJumboCardPresenter volumeJumboCardPresenter = new VolumeJumboCardPresenter();
            RowArrayObjectAdapter rowArrayObjectAdapter = new RowArrayObjectAdapter(volumeJumboCardPresenter, CustomListRow.ROW_TYPE_JUMBO);
            rowArrayObjectAdapter.setRightFocus(false);
            if (mJumboAssets != null) {
                for (CTVAbsMusicAsset asset : mJumboAssets.getAssets()) {
                    rowArrayObjectAdapter.add(asset);
                }
            }
            // ROW_TYPE_JUMBO marks the jumbo row. onItemSelected checks getmRowType() for it to decide
            // mFirstRowSelected, so keep the type and the presenter pairing in step.
            CustomListRow jumboListRow = new CustomListRow(jumboHeaderItem, rowArrayObjectAdapter, CustomListRow.ROW_TYPE_JUMBO, null);
            // The jumbo row is added first, so it is row position 0, which the
            // getSelectedPosition() == 0 checks rely on.
            mRowsAdapter.add(jumboListRow);

            if (mCategories != null) {
                // Each category gets its own presenter and paging adapter, so rows do not share
                // card state.
                for (CTVMusicCategory category : mCategories) {
                    VolumeCardPresenter volumeCardPresenter = new VolumeCardPresenter();
                    VolumePaginableArrayObjectAdapter volumePaginableArrayObjectAdapter = new VolumePaginableArrayObjectAdapter(category, 25, volumeCardPresenter, VolumePaginableArrayObjectAdapter.DataMode.GENERAL, 8, 2);
                    HeaderItem lineupHeaderItem = new HeaderItem(category.getName());
                    CustomListRow lineupListRow = new CustomListRow(lineupHeaderItem, volumePaginableArrayObjectAdapter, CustomListRow.ROW_TYPE_VOLUME_PAGES_CARD, null);
                    mRowsAdapter.add(lineupListRow);
                }
            }

            // Posted to the main handler so setAdapter and focus run on the UI thread; isAdded is
            // checked again because the fragment may be detached by the time the post runs.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        setAdapter(mRowsAdapter);
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof VolumeMainFragment) {
                            ((VolumeMainFragment) fragment).toggleProgressBar(false);
                        }
                        getVerticalGridView().requestFocus();
                    }
                }
            });
        }
    }

    public static String getTAG () {
        return TAG;
    }

    //START ROW ITEM SELECTED LISTENER
    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean isSelected) {
        // Called on every row selection change; selecting the jumbo row while the page has focus
        // pauses auto-scroll, any other row resumes it.
        if (getSelectedPosition() == 0 && mPageHasFocus) {
            toggleJumboMovement(false);
        } else {
            toggleJumboMovement(true);
        }
    }

    private void toggleJumboMovement(boolean shouldStart) {
        // Does nothing if the fragment is detached or the movement is already in the requested
        // state, so repeated selection events do not stack posts.
        if (isAdded() && mJumboMovementActivated != shouldStart) {
            if (shouldStart) {
                mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
                mJumboMovementActivated = true;
            } else {
                mJumboHandler.removeCallbacks(mJumboRunnable);
                mJumboMovementActivated = false;
            }
        }
    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder viewHolder, boolean bind) {
        // The row presenter reports binding and unbinding of the jumbo row here, keeping
        // mJumboViewHolder in step with the visible row.
        if (bind) {
            onBindJumboViewHolder(viewHolder);
        } else {
            onUnBindJumboViewHolder();
        }
    }

    //END ROW ITEM SELECTED LISTENER


    private void onBindJumboViewHolder(ListRowPresenter.ViewHolder viewHolder) {
        // The fragment also listens for item selections inside the jumbo row.
        mJumboViewHolder = viewHolder;
        mJumboViewHolder.setOnItemViewSelectedListener(this);
        // Records the card the user moves to, so the next automatic advance starts from the user's
        // position and not from a stale one.
        mJumboViewHolder.getGridView().setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                currentJumboPosition = position;
            }
        });
    }

    private void onUnBindJumboViewHolder() {
        // Expects a bound holder; it only runs after the presenter reports an unbind, following an
        // earlier bind.
        mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
        mJumboViewHolder.setOnItemViewSelectedListener(null);
        mJumboViewHolder = null;
    }

    //START ITEM SELECTED LISTENER
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }

        CustomListRow rowItem = (CustomListRow) row;
        // Every row built by loadRows is a CustomListRow backed by an ArrayObjectAdapter subclass,
        // which these casts depend on.
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) rowItem.getAdapter();
        // Paged category rows are told the index of the selected item within their adapter.
        if (adapter instanceof VolumePaginableArrayObjectAdapter) {
            ((VolumePaginableArrayObjectAdapter) adapter).notifyItemSelected(adapter.indexOf(item));
        }
        // mFirstRowSelected is read by onUnhandledUp to decide whether an up press leaves the
        // jumbo row.
        if (rowItem.getmRowType() == CustomListRow.ROW_TYPE_JUMBO) {
            mFirstRowSelected = true;
        } else {
            mFirstRowSelected = false;
        }
        // Only after returning from an asset opened by a click: focus goes back to the selected
        // card, then the row scrolls to the opened asset.
        if (mShouldRequestFocus) {
            if (itemViewHolder != null) {
                itemViewHolder.view.requestFocus();
            }
            // scroll back to the asset that was opened before
            if (mPreviousAsset != null) {
                ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) rowItem.getAdapter();
                final int index = listRowAdapter.indexOf(mPreviousAsset);
                // indexOf gives -1 when the asset is not in this row; the asset is cleared only
                // once found, so the scroll happens once, in the row that holds it.
                if (index > -1 && index < listRowAdapter.size()) {
                    mPreviousAsset = null;
                    ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().scrollToPosition(index);
                }
            }
        }
    }
    //END ITEM SELECTED LISTENER


    //START ITEM CLICKED LISTENER
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }
        // Without a connection the activity shows its connectivity error and the click is dropped.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }
        if (item != null) {
            ArrayObjectAdapter rowItemAdapter = ((ArrayObjectAdapter) ((CustomListRow) row).getAdapter());
            List<Object> lineup_items = rowItemAdapter.unmodifiableList();
            // A song on a jumbo card is looked up by its id through a search, and
            // onGetSearchResponse opens the player; Integer.parseInt throws NumberFormatException
            // if the id is not numeric.
            if (item instanceof CTVMusicSongAsset) {
                if (itemViewHolder instanceof VolumeJumboCardPresenter.ViewHolder) {
                    CTVMusicManager.getInstance().searchMusic("", Integer.parseInt(((CTVMusicSongAsset) item).getItemID()), CTVMusicManager.MusicSearchTypes.songs, CTVMusicManager.MusicParamSearchParametersTypes.id);
                } else {
                    // A song in a regular row opens the player with the whole row as the playlist
                    // and the clicked song as the start; the raw cast assumes every item in the
                    // row is a song.
                    Intent intent = VolumePlayerActivity.newIntent(App.getAppContext(), new ArrayList<>((List<CTVMusicSongAsset>) (List) lineup_items), (CTVMusicSongAsset) item, true, false);
                    startActivity(intent);
                }

            } else if (item instanceof CTVAbsMusicAsset) {
                // Any other music asset opens in the parent's assets fragment and is remembered so
                // that focus and scroll can return to it afterwards.
                mPreviousAsset = (CTVAbsMusicAsset)item;
                mShouldRequestFocus = true;
                Fragment fragment = getParentFragment();
                if (fragment instanceof VolumeMainFragment) {
                    ((VolumeMainFragment) fragment).startMusicAssetsFragment(mPreviousAsset, false);
                }
            }
        }
    }
    //END ITEM CLICKED LISTENER

    //START ERROR DIALOG CALLBACKS
    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Only a retry press without a connection is handled, and only when the host is the player
        // activity.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof VolumePlayerActivity) {
                ((VolumePlayerActivity) getActivity()).checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }
    //END ERROR DIALOG CALLBACKS

    @Override
    public boolean onMainFocusReceived() {
        // Called when the page takes main focus: auto-scroll pauses if the jumbo row is selected,
        // and any pending scroll-back is cancelled; returning false leaves the event unconsumed.
        mPageHasFocus = true;
        if (getSelectedPosition() == 0) {
            toggleJumboMovement(false);
        }
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        // An up press that is not handled elsewhere leaves the page from the jumbo row, so
        // auto-scroll resumes and the return value reports the press as handled only in that case.
        if (mFirstRowSelected) {
            toggleJumboMovement(true);
        }
        return mFirstRowSelected;

    }

    @Override
    public void onJumboLoaded(CTVMusicCategoryWithAssets jumboAssets) {
        // Stores the raw-typed jumbo category; loadRows iterates its assets as CTVAbsMusicAsset.
        mJumboAssets = jumboAssets;
        mJumboAssetsLoaded = true;
        loadRows();
    }

    @Override
    public void onRecommendedLoaded(ArrayList<CTVMusicCategory> assets, int totalSize) {
        // The categories become one paged row each once loadRows runs.
        mCategories = assets;
        mRecommendedAssetsLoaded = true;
        loadRows();
    }

    @Override
    public void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets recentlyPlayedAssets) {

    }

    //Start Search Callbacks
    @Override
    public void onGetSearchResponse(CTVMusicSearchResponse searchResponse) {
        if (!isAdded()) {
            return;
        }
        // The first song of the response starts the player, with all returned songs as the
        // playlist; a null or empty song list, or a null first entry, opens nothing.
        if (searchResponse.getSongs() != null && !searchResponse.getSongs().isEmpty() && searchResponse.getSongs().get(0) != null) {
            ArrayList<CTVMusicSongAsset> songs = searchResponse.getSongs();
            CTVMusicSongAsset song = searchResponse.getSongs().get(0);
            Intent intent = VolumePlayerActivity.newIntent(App.getAppContext(), songs, song, true, false);
            startActivity(intent);
        }
    }

    @Override
    public void onGetRecentlySearchedResponse(ArrayList<CTVRecentlySearchedResponse> recentlySearchedResponses) {

    }

    //End Search Callbacks


}
