/*
 * Builds the music home screen as a Leanback rows list: a jumbo carousel row, a recently played
 * row, and one paginated row per recommended category. On resume it registers with CTVMusicManager
 * and requests the home data. Three callbacks (jumbo, recently played, recommended) each store
 * their data, set a loaded flag and call loadRows, which builds the adapter only when all three
 * flags are set. A Handler-driven runnable advances the jumbo row every three seconds; lifecycle,
 * row selection and focus events start and stop it, and mJumboMovementActivated keeps it from
 * being posted twice. Clicks open the player, search a jumbo song by its id, or ask the parent
 * VolumeMainFragment to open an asset, remembering that asset so focus can be restored on return.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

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

public class VolumeHomeFragment extends RowsFragment implements CustomListRowPresenter.RowItemCallbacks, BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener, CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
        IMainFocusReceivedListener, CTVMusicManager.OnMusicHomePageCallback, CTVMusicManager.SearchCallback {

    public static final String TAG = VolumeHomeFragment.class.getSimpleName();

    private CTVMusicCategoryWithAssets<CTVAbsMusicAsset> mJumboAssets;
    private CTVMusicCategoryWithAssets<CTVAbsMusicAsset> mRecentlyPlayedAssets;
    private ArrayList<CTVMusicCategory> mCategories;
    private boolean mJumboAssetsLoaded = false;
    private boolean mRecentlyPlayedAssetsLoaded = false;
    private boolean mRecommendedAssetsLoaded = false;
    /**
     * Set by loadRows once all three sections have arrived, so later onResume calls do not fetch
     * the home page again.
     */
    private boolean mAssetsLoaded = false;
    /**
     * Handed over by the row presenter through getJumboViewHolder on bind, and cleared on unbind
     * or destroy; the carousel runnable does nothing while it is null.
     */
    private ListRowPresenter.ViewHolder mJumboViewHolder;
    /**
     * Index the carousel scrolls to next; the runnable advances it, and the grid's child selection
     * listener overwrites it when the user moves within the jumbo row.
     */
    private int currentJumboPosition = 0;
    private Handler mJumboHandler;
    private ArrayObjectAdapter mRowsAdapter;
    private boolean mWasLoggedIn = false;
    /**
     * Set together with mPreviousAsset when a non-song asset is opened; the next onItemSelected
     * consumes both to put focus back on that asset.
     */
    private boolean mShouldRequestFocus = false;
    private CTVAbsMusicAsset mPreviousAsset;
    /**
     * True while the selected row is the jumbo row; onUnhandledUp reads it.
     */
    boolean mFirstRowSelected = false;
    private boolean mPageHasFocus = false;
    /**
     * Tracks whether a carousel post is pending, so toggleJumboMovement never posts a second copy
     * of the runnable, which would make the carousel advance twice as often.
     */
    private boolean mJumboMovementActivated = false;
    private static final long JUMBO_AUTO_SCROLL_INTERVAL = 3*1000; //in mils
    /**
     * Set when the view is created so that the first jumbo bind takes focus; it is consumed there
     * and reset when the view is destroyed.
     */
    private boolean mRequestFocusForFirstItemInJumbo = false;

    private Runnable mJumboRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once the fragment is detached, which ends the loop.
            if (isAdded()) {
                if (mJumboViewHolder == null)
                    return;
                // Wraps around at the last card: with 5 cards, position 4 goes to 0, and any other
                // position moves up by one.
                if (currentJumboPosition == mJumboViewHolder.getBridgeAdapter().getItemCount() - 1)
                    currentJumboPosition = 0;
                else
                    currentJumboPosition++;


                mJumboViewHolder.getGridView().setSelectedPositionSmooth(currentJumboPosition);
                // Reposts itself, so the carousel keeps running until the callbacks are removed
                // from the handler.
                mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            }
        }

    };

    public static VolumeHomeFragment newInstance() {
        VolumeHomeFragment f = new VolumeHomeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own click and selection listener; onDestroy clears both.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        // Created without a looper argument, so it posts to the thread that runs onCreate.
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

        // The cast assumes the parent lays this view out with FrameLayout params. The width is the
        // screen minus the side menu: a 1920px screen with a 300px menu gives 1620px.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
        lp.width = App.getScreenWidth() - App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_side_menu_width);
        view.setLayoutParams(lp);
        mRequestFocusForFirstItemInJumbo = true;

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).toggleProgressMain(false);
        if (!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }
        // Registers before asking for data, so the loaded callbacks reach this fragment.
        CTVMusicManager.getInstance().addMusicHomePageListener(this);

        // Fetches only while rows have not been built, and shows the parent's progress bar until
        // loadRows or an error callback hides it.
        if (!mAssetsLoaded) {
            toggleProgressBar(true);
            CTVMusicManager.getInstance().getMusicHomePageCategories();
        }
        // Starts the carousel unless the page has focus with the jumbo row (position 0) selected,
        // so it does not move under the user.
        if (getSelectedPosition() != 0 || !mPageHasFocus) {
            mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            mJumboMovementActivated = true;
        }
        CTVTabBar.setShouldTopBarActOnFocus(true);
        CTVMusicManager.getInstance().addSearchCallbacks(this);
    }

    /**
     * Does nothing unless the parent fragment is a VolumeMainFragment.
     */
    private void toggleProgressBar(boolean visibility) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof VolumeMainFragment) {
            VolumeMainFragment fragment = (VolumeMainFragment) parentFragment;
            fragment.toggleProgressBar(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the music manager so data callbacks stop while paused; onResume
        // registers again.
        CTVMusicManager.getInstance().removeMusicHomePageListener(this);
        // Stops the carousel while paused; onResume reposts it. The flag is cleared with it, so
        // toggleJumboMovement can start the carousel again.
        mJumboHandler.removeCallbacks(mJumboRunnable);
        mJumboMovementActivated = false;
        CTVTabBar.setShouldTopBarActOnFocus(false);
        CTVMusicManager.getInstance().removeSearchCallbacks(this);
    }

    @Override
    public void onDestroyView() {
        mRequestFocusForFirstItemInJumbo = false;
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Detaches every listener that points back to this fragment before it goes away.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        mJumboHandler = null;
        if (mJumboViewHolder != null) {
            mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
            mJumboViewHolder.setOnItemViewSelectedListener(null);
        }
        mJumboViewHolder = null;
        super.onDestroy();
    }

    private void loadRows() {
        //build the rows only once the fragment is attached and all sections have been loaded
        if (!isAdded())
            return;

        // Each data callback calls this method, but only the call that completes the set of three
        // builds rows. A null recently played or recommended result never sets its flag, so rows
        // are not built in that case.
        if (!(mRecommendedAssetsLoaded && mJumboAssetsLoaded && mRecentlyPlayedAssetsLoaded))
            return;

        // Set before the adapter is posted, so a resume in between does not start a second fetch.
        mAssetsLoaded = true;
        // This fragment is passed as the RowItemCallbacks, which is how getJumboViewHolder and
        // onRowItemSelected reach it.
        CustomListRowPresenter selector = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        mRowsAdapter = new ArrayObjectAdapter(selector);
        HeaderItem jumboHeaderItem = new HeaderItem(getResources().getString(R.string.channels));
        //add jumbo row
        if (mJumboAssets != null && mJumboAssets.getAssets() != null && mJumboAssets.getAssets().size() > 0) {
            VolumeJumboCardPresenter jumboCardPresenter = new VolumeJumboCardPresenter();
            RowArrayObjectAdapter jumboAdapter = new RowArrayObjectAdapter(jumboCardPresenter, CustomListRow.ROW_TYPE_JUMBO);
            jumboAdapter.setRightFocus(false);
            for (CTVAbsMusicAsset asset : mJumboAssets.getAssets()) {
                jumboAdapter.add(asset);
            }
            CustomListRow jumboRow = new CustomListRow(jumboHeaderItem, jumboAdapter, CustomListRow.ROW_TYPE_JUMBO, null);
            mRowsAdapter.add(jumboRow);
        }

        //add recently played row
        if (mRecentlyPlayedAssets != null && mRecentlyPlayedAssets.getAssets() != null && mRecentlyPlayedAssets.getAssets().size() > 0) {
            VolumeCardPresenter rowCardPresentor = new VolumeCardPresenter();
            RowArrayObjectAdapter rowAdapter = new RowArrayObjectAdapter(rowCardPresentor, CustomListRow.ROW_TYPE_VOLUME_CARD);
            rowAdapter.setEmptyViewWidth(4);
            for (CTVAbsMusicAsset asset : mRecentlyPlayedAssets.getAssets()) {
                rowAdapter.add(asset);
            }
            HeaderItem rowHeaderItem = new HeaderItem(getResources().getString(R.string.volume_music_recently_played));
            CustomListRow row = new CustomListRow(rowHeaderItem, rowAdapter, CustomListRow.ROW_TYPE_VOLUME_CARD, null);
            (mRowsAdapter).add(row);
        }

        if (mCategories != null) {
            // Page size passed to each category's paginable adapter.
            int numOfItems = 25;
            //add recommended rows
            for (CTVMusicCategory category : mCategories) {
                VolumeCardPresenter cardPresenter = new VolumeCardPresenter();
                VolumePaginableArrayObjectAdapter rowAdapter = new VolumePaginableArrayObjectAdapter(category, numOfItems, cardPresenter, VolumePaginableArrayObjectAdapter.DataMode.GENERAL, 7, 4);
                HeaderItem rowHeaderItem = new HeaderItem(category.getName());
                CustomListRow row = new CustomListRow(rowHeaderItem, rowAdapter, CustomListRow.ROW_TYPE_VOLUME_CARD, null);
                (mRowsAdapter).add(row);
            }
        }
        // Runs on the main handler; isAdded is checked again because the fragment may detach
        // between the post and its run.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    setAdapter(mRowsAdapter);
                    toggleProgressBar(false);
                }
            }
        });


    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean firstItemSelected) {
        // Position 0 holds the jumbo row when present. The carousel runs while another row is
        // selected and stops while the jumbo row is selected.
        if (getSelectedPosition() != 0)
            toggleJumboMovement(true);
        else
            toggleJumboMovement(false);
    }

    public void toggleJumboMovement(boolean shouldActivate) {
        if (!this.isAdded())
            return;
        // Returns early when already in the requested state; this is what prevents duplicate
        // posts.
        if (mJumboMovementActivated == shouldActivate)
            return;
        if (shouldActivate) {
            mJumboHandler.postDelayed(mJumboRunnable, JUMBO_AUTO_SCROLL_INTERVAL);
            mJumboMovementActivated = true;
        } else {
            mJumboHandler.removeCallbacks(mJumboRunnable);
            mJumboMovementActivated = false;
        }
    }

    /**
     * The presenter calls this with true when the jumbo row binds and false when it unbinds.
     */
    @Override
    public void getJumboViewHolder(final ListRowPresenter.ViewHolder viewHolder, boolean shouldSetHolder) {
        if (shouldSetHolder) {
            onBindJumboViewHolder(viewHolder);
        } else {
            onUnBindJumboViewHolder();
        }
    }

    private void onBindJumboViewHolder(ListRowPresenter.ViewHolder viewHolder) {
        mJumboViewHolder = viewHolder;
        // Only the first bind after view creation takes focus; the carousel is stopped because the
        // user is now on that row.
        if (mRequestFocusForFirstItemInJumbo) {
            mRequestFocusForFirstItemInJumbo = false;
            mJumboViewHolder.view.requestFocus();
            toggleJumboMovement(false);
        }
        mJumboViewHolder.setOnItemViewSelectedListener(this);
        // Keeps currentJumboPosition in step with manual navigation, so auto-scroll continues from
        // the card the user left selected.
        mJumboViewHolder.getGridView().setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                currentJumboPosition = position;
            }
        });

    }

    private void onUnBindJumboViewHolder() {
        if (mJumboViewHolder != null) {
            mJumboViewHolder.getGridView().setOnChildSelectedListener(null);
            mJumboViewHolder.setOnItemViewSelectedListener(null);
            mJumboViewHolder = null;
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded())
            return;
        CustomListRow rowObj = (CustomListRow) row;
        ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) rowObj.getAdapter();
        // Only paginable category rows get the selected index, from which their adapter can load
        // more items.
        if (rowAdapter instanceof VolumePaginableArrayObjectAdapter) {
            ((VolumePaginableArrayObjectAdapter) rowAdapter).notifyItemSelected(rowAdapter.indexOf(item));
        }
        if (rowObj.getmRowType() == CustomListRow.ROW_TYPE_JUMBO)
            mFirstRowSelected = true;
        else
            mFirstRowSelected = false;
        // Runs only on the first selection after returning from an opened asset. That asset's
        // index in this row is looked up and the grid scrolls one past it: index 3 scrolls to 4.
        // mPreviousAsset is cleared only if found in this row, but the request flag is cleared
        // either way.
        if (mShouldRequestFocus) {
            if (itemViewHolder != null)
                itemViewHolder.view.requestFocus();

            if (mPreviousAsset != null) {
                ArrayObjectAdapter adapter = (ArrayObjectAdapter) rowObj.getAdapter();
                int positionOfLastAsset = adapter.indexOf(mPreviousAsset);
                if (positionOfLastAsset > -1 && positionOfLastAsset < adapter.size()) {
                    mPreviousAsset = null;
                    HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                    gridView.scrollToPosition(positionOfLastAsset + 1);
                }
            }
            mShouldRequestFocus = false;
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded())
            return;
        // With no connection the click is dropped and the activity, if it is an AbsBaseActivity,
        // shows its connectivity error.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity)
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        if (item != null) {
            ArrayObjectAdapter songAdapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
            List<Object> allItems = songAdapter.unmodifiableList();
            // Keeps only the row's song assets, in row order, as the play queue; other asset types
            // in the row are left out.
            List<CTVMusicSongAsset> songList = new ArrayList<CTVMusicSongAsset>();

            for (Object asset : allItems) {
                if (asset instanceof CTVMusicSongAsset) {
                    songList.add((CTVMusicSongAsset) asset);
                }
            }

            if (item instanceof CTVMusicSongAsset) {
                // A jumbo song card plays through a search by its numeric ID (Integer.parseInt
                // throws if the ID is not decimal); onGetSearchResponse opens the player with the
                // result.
                if (itemViewHolder instanceof VolumeJumboCardPresenter.ViewHolder) {
                    int id = Integer.parseInt(((CTVMusicSongAsset) item).getItemID());
                    CTVMusicManager.getInstance().searchMusic("", id, CTVMusicManager.MusicSearchTypes.songs, CTVMusicManager.MusicParamSearchParametersTypes.id);
                } else {
                    startActivity(VolumePlayerActivity.newIntent(App.getAppContext(), new ArrayList<CTVMusicSongAsset>(songList), (CTVMusicSongAsset) item, true, false));
                }
            } else if (item instanceof CTVAbsMusicAsset) {
                // Remembered for the focus restore in onItemSelected when the user comes back from
                // the asset screen.
                mPreviousAsset = (CTVAbsMusicAsset) item;
                mShouldRequestFocus = true;
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof VolumeMainFragment) {
                    VolumeMainFragment fragment = (VolumeMainFragment) parentFragment;
                    fragment.startMusicAssetsFragment(mPreviousAsset, false);
                }
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Acts only on retry while still offline, and only when hosted by a VolumePlayerActivity.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof VolumePlayerActivity) {
                    ((VolumePlayerActivity)getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // On gaining main focus the carousel stops if the jumbo row is selected, and any pending
        // focus restore is dropped. Returns false.
        mPageHasFocus = true;
        if (getSelectedPosition() == 0)
            toggleJumboMovement(false);
        mPreviousAsset = null;
        mShouldRequestFocus = false;
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        // Restarts the carousel when up is pressed on the jumbo row, and returns true only in that
        // case.
        if (mFirstRowSelected)
            toggleJumboMovement(true);
        return mFirstRowSelected;
    }

    @Override
    public void onJumboLoaded(CTVMusicCategoryWithAssets jumbo) {
        // A null or empty jumbo result still counts as loaded; loadRows then leaves out the jumbo
        // row.
        mJumboAssets = jumbo;
        mJumboAssetsLoaded = true;
        loadRows();
    }

    @Override
    public void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets recentlyPlayed) {
        // A null result hides the progress bar and reports a connectivity error on the main
        // handler; the flag stays false, so loadRows does not build rows.
        if (recentlyPlayed == null) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    toggleProgressBar(false);
                    if (getActivity() instanceof AbsBaseActivity)
                        ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
                }
            });
            return;
        }
        mRecentlyPlayedAssets = recentlyPlayed;
        mRecentlyPlayedAssetsLoaded = true;
        loadRows();
    }

    @Override
    public void onRecommendedLoaded(ArrayList<CTVMusicCategory> categories, int status) {
        // Same handling as a null recently played result: error shown, flag left unset.
        if (categories == null) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    toggleProgressBar(false);
                    if (getActivity() instanceof AbsBaseActivity)
                        ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
                }
            });
            return;
        }
        mCategories = categories;
        mRecommendedAssetsLoaded = true;
        loadRows();
    }

    @Override
    public void onGetSearchResponse(CTVMusicSearchResponse musicSearchResponse) {
        if (!isAdded())
            return;
        // Only a non-empty list with a non-null first song opens the player, queued with all
        // results and starting at the first; any other response is ignored.
        if (musicSearchResponse.getSongs() != null && !musicSearchResponse.getSongs().isEmpty() && musicSearchResponse.getSongs().get(0) != null) {
            final ArrayList<CTVMusicSongAsset> arrayList = musicSearchResponse.getSongs();
            CTVMusicSongAsset mLastSelectedSong = musicSearchResponse.getSongs().get(0);
            startActivity(VolumePlayerActivity.newIntent(App.getAppContext(), arrayList, mLastSelectedSong, true, false));
        }
    }

    @Override
    public void onGetRecentlySearchedResponse(ArrayList<CTVRecentlySearchedResponse> recentlySearchedResponse) {

    }

    public boolean isPageEmpty() {
        // True before loadRows has built the adapter, and also when every section came back empty.
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }
}
