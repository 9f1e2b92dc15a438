/*
 * Shows the user's music as leanback rows, one row per category with that category's assets in
 * reverse order, filled from CTVMusicManager callbacks. onResume registers the callbacks and
 * requests the packages until a non-null response arrives; onMyMusicLoaded stores that response
 * and loadRows builds the rows and sets the adapter on the main handler. Clicking a non-song asset
 * records its row and item position and asks the parent VolumeMainFragment to open it. When the
 * fragment resumes after setAssetRemovedFromFavorites(true), that recorded item is removed from
 * its row. Removing a favorite refetches the favorites list, and that result reloads the whole
 * screen.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VolumeMyMusicFragment extends RowsFragment implements CustomListRowPresenter.RowItemCallbacks, BaseOnItemViewSelectedListener,
        BaseOnItemViewClickedListener, CTVAbsErrorDialogFragment.ErrorDialogCallbacks, IMainFocusReceivedListener, CTVMusicManager.OnMyMusicCallback, CTVMusicManager.FavoritesCallback {

    public static final String TAG = "VolumeMyMusicFragment";

    /**
     * Row and item position of the last clicked non-song asset, read by RemoveLastItem; a -1 from
     * indexOf in either one makes RemoveLastItem skip the removal.
     */
    private int mLastRowIndex;
    private int mLastItemIndex;

    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Set only after a non-null my-music response, so while it is false every onResume requests
     * the packages again.
     */
    private boolean mAssetsLoaded = false;
    /**
     * Records whether a session was logged in at activity creation or at any later resume.
     */
    private boolean mWasLoggedIn = false;

    /**
     * Categories from the last successful response; loadRows turns each one into one row.
     */
    private ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> mRecommendedAssets;

    /**
     * Asset opened from this screen; onItemSelected scrolls its row back to it once and then
     * clears it.
     */
    private CTVAbsMusicAsset mPreviousAsset;

    /**
     * Set when an asset is opened and cleared by onMainFocusReceived, so focus and scroll
     * restoration apply only while returning from the opened asset.
     */
    private boolean mShouldRequestFocus = false;

    /**
     * Set by setAssetRemovedFromFavorites and consumed once by the next onResume.
     */
    private boolean mRemoveLastItem = false;

    /**
     * Empty ctor to conform to Fragment instantiation rules
     */
    public VolumeMyMusicFragment() {
    }

    /**
     * Attaches an empty arguments bundle, so getArguments never returns null for this fragment.
     */
    public static VolumeMyMusicFragment newInstance() {
        VolumeMyMusicFragment fragment = new VolumeMyMusicFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The removal itself is deferred to the next onResume, which removes the item at the recorded
     * position.
     */
    public void setAssetRemovedFromFavorites(boolean assetRemoved){
        mRemoveLastItem = assetRemoved;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(CTVSessionManager.getInstance().isLoggedIn()){
            mWasLoggedIn = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own click and selection listener; onDestroy clears both.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).toggleProgressMain(false);

        if(!mWasLoggedIn && CTVSessionManager.getInstance().isLoggedIn()){
            mWasLoggedIn = true;
        }

        // Callbacks are removed in onDestroy rather than onPause, so responses that arrive while
        // paused still reach this fragment; onMyMusicLoaded guards them with isAdded.
        CTVMusicManager.getInstance().addMyMusicCallback(this);
        if (!mAssetsLoaded) {
            Fragment parent = getParentFragment();
            if (parent instanceof VolumeMainFragment) {
                VolumeMainFragment volumeMainFragment = (VolumeMainFragment) parent;
                // The spinner stays visible until loadRows or the failure path in onMyMusicLoaded
                // hides it.
                volumeMainFragment.toggleProgressBar(true);
            }
            CTVMusicManager.getInstance().getMyMusicPromotionPackages();
        }

        CTVTabBar.setShouldTopBarActOnFocus(true);
        CTVMusicManager.getInstance().addFavoritesCallback(this);

        // The flag is cleared before the removal so that it runs only once.
        if(mRemoveLastItem){
            mRemoveLastItem = false;
            RemoveLastItem();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment parent = getParentFragment();
        // Hides the empty-favorites message so it does not linger while another tab is shown.
        if(parent instanceof VolumeMainFragment){
            ((VolumeMainFragment) parent).toggleFavoriteNoContentAddedMessage(false);
        }
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    @Override
    public void onDestroy() {
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        CTVMusicManager.getInstance().removeMyMusicCallback(this);
        super.onDestroy();
    }

    /**
     * Removes one item at the recorded position, for example index 2 of row 1 for the third card
     * in the second row; if no row then holds any item, all rows are cleared, focus moves to the
     * top bar and the parent shows the no-content message.
     */
    private void RemoveLastItem(){
        if(mLastRowIndex!=-1 && mLastItemIndex!=-1){
            Object item = mRowsAdapter.get(mLastRowIndex);
            if(item instanceof CustomListRow) {
                ObjectAdapter adapter = ((CustomListRow) item).getAdapter();
                if (adapter instanceof ArrayObjectAdapter) {
                    ((ArrayObjectAdapter) adapter).removeItems(mLastItemIndex,1);
                    Log.d(TAG,"RemoveLastItem: item: " + mLastItemIndex + " in row " + mLastRowIndex);
                }
            }
        }
        if(!hasContent()){
            mRowsAdapter.clear();
            ((MainActivity)getActivity()).goToTopBar();
            ((VolumeMainFragment) getParentFragment()).toggleFavoriteNoContentAddedMessage(true);
        }
    }

    /**
     * Returns true as soon as any CustomListRow has at least one item; rows of other types and
     * empty rows count as no content.
     */
    private boolean hasContent() {
        if (mRowsAdapter.size() > 0){
            for (int i = 0; i < mRowsAdapter.size(); i++) {
                Object item = mRowsAdapter.get(i);
                if(item instanceof CustomListRow) {
                    if(((CustomListRow)item).getAdapter().size() > 0){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void loadRows() {
        CustomListRowPresenter rowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, this, new CustomRowHeaderPresenter(R.color.text_pink, 14));
        // A new adapter is built on each load, so every response replaces all earlier rows.
        mRowsAdapter = new ArrayObjectAdapter(rowPresenter);

        if (mRecommendedAssets != null) {

            VolumeCardPresenter cardPresenter = new VolumeCardPresenter();

            for (CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets : mRecommendedAssets) {

                RowArrayObjectAdapter arrayObjectAdapter = new RowArrayObjectAdapter(cardPresenter, 7, 2);

                // The asset list is copied before being reversed, so the response's own list keeps
                // its order; assets A, B, C are shown as C, B, A.
                ArrayList<CTVAbsMusicAsset> assetsList = new ArrayList<>(assets.getAssets());
                Collections.reverse(assetsList);

                for (CTVAbsMusicAsset musicAsset : assetsList) {
                    arrayObjectAdapter.add(musicAsset);
                }

                HeaderItem headerItem = new HeaderItem(assets.getCategory().getName());
                CustomListRow customListRow = new CustomListRow(headerItem, arrayObjectAdapter, 8, null);

                mRowsAdapter.add(customListRow);
            }
        }

        // Posted to the main handler so the adapter and views are touched on the main thread
        // whatever thread delivered the response; isAdded is checked again because the fragment
        // can detach before the runnable runs.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    setAdapter(mRowsAdapter);

                    Fragment parent = VolumeMyMusicFragment.this.getParentFragment();
                    if (parent instanceof VolumeMainFragment) {
                        VolumeMainFragment volumeMainFragment = (VolumeMainFragment) parent;
                        volumeMainFragment.toggleProgressBar(false);

                        // The message appears only when there are no categories at all; a category
                        // with no assets still adds an empty row, so it does not trigger the
                        // message.
                        if(mRowsAdapter.size() == 0){
                            volumeMainFragment.toggleFavoriteNoContentAddedMessage(true);
                        }
                    }

                    // Moves focus into the rows once they are shown.
                    getVerticalGridView().requestFocus();
                }
            }
        });
    }

    //region Abstract Overrides
    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder jumboHolder, boolean focused) {

    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowHolder, boolean selected) {

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!isAdded()) {
            return;
        }

        // Runs only while returning from an opened asset: the selected card takes focus, and if
        // the previous asset is in the selected row, that row scrolls to it, for example to
        // position 5 for the sixth card.
        if (mShouldRequestFocus) {
            if (itemViewHolder != null) {
                itemViewHolder.view.requestFocus();
            }

            if (mPreviousAsset != null) {
                ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
                int assetPosition = adapter.indexOf(mPreviousAsset);
                if (assetPosition > -1 && assetPosition < adapter.size()) {
                    mPreviousAsset = null;
                    ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) rowViewHolder;
                    HorizontalGridView gridView = holder.getGridView();
                    gridView.scrollToPosition(assetPosition);
                }
            }
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if(!isAdded()){
            return;
        }

        // When offline the click does nothing more; only a VolumePlayerActivity host is told about
        // the connectivity error.
        if(!CTVConnectivityManager.getInstance().isConnectionAvailable()){
            if(getActivity() instanceof VolumePlayerActivity){
                ((VolumePlayerActivity)getActivity()).handleInternetConnectivityError();
            }

            return;
        }

        if (item != null) {
            ObjectAdapter objectAdapter = ((CustomListRow) row).getAdapter();

            List<Object> objectList = ((ArrayObjectAdapter) objectAdapter).unmodifiableList();

            // A song starts the player with every item of its row as the play list, starting at
            // the clicked song.
            if (item instanceof CTVMusicSongAsset) {
                Intent intent = VolumePlayerActivity.newIntent(App.getAppContext(), new ArrayList<CTVMusicSongAsset>((List)(objectList)), (CTVMusicSongAsset) item,  true, true);
                startActivity(intent);
            } else if (item instanceof CTVAbsMusicAsset) {
                int indexOfItem = mRowsAdapter.indexOf(row);
                mLastRowIndex = indexOfItem;

                Object lastRow = mRowsAdapter.get(mLastRowIndex);
                if(lastRow instanceof CustomListRow) {
                    ObjectAdapter adapter = ((CustomListRow) lastRow).getAdapter();
                    if (adapter instanceof ArrayObjectAdapter) {
                        mLastItemIndex = ((ArrayObjectAdapter) adapter).indexOf(item);
                    }
                }

                mPreviousAsset = (CTVAbsMusicAsset) item;
                mShouldRequestFocus = true;

                Fragment parent = getParentFragment();
                if (parent instanceof VolumeMainFragment) {
                    VolumeMainFragment volumeMainFragment = (VolumeMainFragment) parent;
                    volumeMainFragment.startMusicAssetsFragment(mPreviousAsset, true);
                }
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Retry only re-checks connectivity and reports the error again when still offline; when
        // online nothing more happens here.
        if(buttonType == ErrorButtonType.RETRY_PRESSED){
            if(!CTVConnectivityManager.getInstance().isConnectionAvailable()){
                if(getActivity() instanceof AbsBaseActivity){
                    ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();
                }
            }
        }
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    /**
     * Focus returning to the main area drops any pending focus restoration and item removal;
     * returning false leaves the event for other handlers.
     */
    @Override
    public boolean onMainFocusReceived() {
        mShouldRequestFocus = false;
        mRemoveLastItem = false;
        return false;
    }

    @Override
    public void onMyMusicLoaded(ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> mRespondedAssets, Throwable error) {
        if (!isAdded()) {
            return;
        }

        // A null response is treated as a connectivity failure; mAssetsLoaded stays false, so the
        // next onResume requests the packages again.
        if (mRespondedAssets == null) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The progress bar is hidden only when the host activity is an
                    // AbsBaseActivity.
                    if(getActivity() instanceof AbsBaseActivity) {
                        ((AbsBaseActivity)getActivity()).handleInternetConnectivityError();

                        Fragment parent = VolumeMyMusicFragment.this.getParentFragment();
                        if(parent instanceof VolumeMainFragment){
                            VolumeMainFragment volumeMainFragment = (VolumeMainFragment)parent;
                            volumeMainFragment.toggleProgressBar(false);
                        }
                    }
                }
            });

            return;
        }

        mRecommendedAssets = mRespondedAssets;

        mAssetsLoaded = true;

        loadRows();
    }
    //endregion

    @Override
    public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> assets) {

    }

    /**
     * Removing a favorite refetches the favorites list, and onGetAllFavoritesAssets then triggers
     * the package reload.
     */
    @Override
    public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> assets) {
        CTVMusicManager.getInstance().getFavoritesList();
    }

    /**
     * Reloads the packages, which leads to onMyMusicLoaded and a full rebuild of the rows by
     * loadRows.
     */
    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> contentTypes) {
        CTVMusicManager.getInstance().getMyMusicPromotionPackages();
    }
}
