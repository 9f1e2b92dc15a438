/*
 * Builds the music home screen as Leanback rows: a cyclic radio-station row first, when stations
 * exist, then one paged row per music category. When the view is created it shows the parent's
 * progress bar, registers for callbacks and fetches the "VolumePT" category. The first row of that
 * result supplies the radio stations; depending on a config flag, it either requests the music
 * home-page categories, whose callback also ends in loadRows, or builds the rows straight away.
 * Clicks play radio stations or playlists through the parent KMusicFragment, and selections keep
 * the parent's and main activity's layout in step.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.music;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.volume.VolumePaginableArrayObjectAdapter;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.KRadioStationCardPresenter;
import com.zenbezo.cellcomtv.presenters.volume.VolumeCardPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KProgramsForChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KMusicRowsFragment extends BaseRowsFragment implements CTVMusicManager.OnMusicHomePageCallback, BaseOnItemViewClickedListener,
        IMainFocusReceivedListener, CustomListRowPresenter.RowItemCallbacks, IFetchCategoryCallback {

    public static final String TAG = "KMusicRowsFragment";

    /**
     * Rebuilt from scratch on every loadRows call, so rows are never appended to an old adapter.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Set only by onRecommendedLoaded with a non-null list; while null, no category rows are
     * built.
     */
    private ArrayList<CTVMusicCategory> mCategories;
    /**
     * Holds the radio row's items; smoothScrollToRadioStation looks up positions in it.
     */
    private RowArrayObjectAdapter mRadioAdapter;
    /**
     * Updated only when a row is selected at its left edge, so it keeps the last such result until
     * the next one.
     */
    private boolean mFirstRowSelected;
    /**
     * Null means the radio row is left out; it is set on the main thread in onCategoriesComplete.
     */
    private List<KalturaMediaAsset> mRadioStationsList;

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static KMusicRowsFragment newInstance() {
        KMusicRowsFragment fragment = new KMusicRowsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment handles its own clicks and selections; onDestroy clears both listeners
        // again.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
    }

    public void loadRows() {
        // Rows are built on the main handler so the adapter is created and set on the UI thread,
        // whichever thread the triggering callback ran on.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CustomRowHeaderPresenter headerPresenter = new CustomRowHeaderPresenter(R.color.text_white, 18);
                CustomListRowPresenter customRowPresenter = new CustomListRowPresenter(3, KMusicRowsFragment.this, headerPresenter);
                mRowsAdapter = new ArrayObjectAdapter(customRowPresenter);

                // The radio row is added before any category, which puts it at row position 0
                // whenever stations exist.
                if (mRadioStationsList != null) {
                    int numRows = 7;
                    KRadioStationCardPresenter radioPresenter = new KRadioStationCardPresenter();
                    mRadioAdapter = new RowArrayObjectAdapter(radioPresenter);
                    mRadioAdapter.setCyclic(true);
                    for (KalturaMediaAsset radioStation : mRadioStationsList) {
                        mRadioAdapter.add(radioStation);
                    }
                    // The header text comes from a localized string lookup by key, not from the
                    // category data.
                    String headerTitle = KDataUtils.getStringByKey("volume_side_menu_radio_category_title");
                    HeaderItem header = new HeaderItem(headerTitle);
                    CustomListRow radioRow = new CustomListRow(header, mRadioAdapter, numRows);
                    mRowsAdapter.add(radioRow);
                }

                if (mCategories != null) {
                    for (CTVMusicCategory category : mCategories) {

                        VolumeCardPresenter cardPresenter = new VolumeCardPresenter();
                        // Each category gets its own card presenter and paging adapter built from
                        // the category object itself, not from a preloaded asset list.
                        VolumePaginableArrayObjectAdapter volumePaginableArrayObjectAdapter = new VolumePaginableArrayObjectAdapter(category, 25, cardPresenter, VolumePaginableArrayObjectAdapter.DataMode.GENERAL, 7);
                        String headerTitle = category.getName();
                        HeaderItem header = new HeaderItem(headerTitle);
                        CustomListRow volumeRow = new CustomListRow(header, volumePaginableArrayObjectAdapter, 7);
                        mRowsAdapter.add(volumeRow);
                    }
                }

                // The progress bar shown in onViewCreated is hidden here once the rows are ready.
                toggleProgressBar(false);
                setAdapter(mRowsAdapter);
                // A radio station held by the parent is started only after the adapter is set, so
                // playback begins once the rows exist.
                if (getParentFragment() instanceof KMusicFragment) {
                    KalturaMediaAsset radioStation = ((KMusicFragment) getParentFragment()).getRadioStation();
                    if (radioStation != null) {
                        KMusicRowsFragment.this.playRadioStation(radioStation);
                    }
                }
            }
        });

    }

    /**
     * Does nothing when the parent is not a KMusicFragment.
     */
    private void toggleProgressBar(boolean show) {
        if (getParentFragment() instanceof KMusicFragment) {
            ((KMusicFragment) getParentFragment()).toggleProgressBar(show);
        }
    }

    @Override
    public void onRecommendedLoaded(ArrayList<CTVMusicCategory> assets, int genreId) {
        // A null list with radio stations available still builds the screen with the radio row
        // alone; with neither, the progress bar is hidden and the activity's connectivity error
        // handling runs.
        if (assets == null) {
            if(mRadioStationsList != null) {
                loadRows();
            } else {
                CellcomTvSDK.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgressBar(false);
                        if (getActivity() instanceof KAbsBaseActivity) {
                            ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
                        }
                    }
                });
            }
            return;
        }
        mCategories = assets;
        loadRows();
    }


    @Override
    public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> adapters, final int categoryID) {
        // The fetch callback is shared with other categories, so only results whose id matches
        // "VolumePT" are handled; the rest are ignored.
        if (categoryID == KDataManager.getInstance().getCategoryIdByName("VolumePT")) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Posting keeps the write to mRadioStationsList on the main thread, where
                    // loadRows reads it.
                    onCategoriesComplete(adapters);
                }
            });
        }
    }

    @Override
    public void onCategoryError(Throwable t) {
        // The progress bar is hidden and the connection checked only when the activity is a
        // KMainActivity; otherwise the bar stays shown.
        if (getActivity() instanceof KMainActivity) {
            toggleProgressBar(false);
            ((KMainActivity) getActivity()).checkConnectionWhileNavigate();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The selected row's cards line up one row header (50dp) below the top of the rows, so its
        // header shows whole under the shelf and the rows above it scroll out of sight.
        setAlignment((int) (50 * getResources().getDisplayMetrics().density));
        // Stays visible until loadRows or an error path hides it.
        toggleProgressBar(true);
        // Listeners are added on view creation and removed when the view is destroyed.
        CTVMusicManager.getInstance().addMusicHomePageListener(this);
        // The callback is added before fetchCategory is called, so a result delivered right away
        // still reaches this fragment.
        KDataManager.getInstance().addFetchCategoryCallback(this);
        KDataManager.getInstance().fetchCategory("VolumePT", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing both listeners here matches their registration in onViewCreated, so no callback
        // reaches the fragment after its view is gone.
        CTVMusicManager.getInstance().removeMusicHomePageListener(this);
        KDataManager.getInstance().removeFetchCategoryCallback(this);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Clicks after the fragment is detached are ignored, since the activity and parent lookups
        // below need it attached.
        if (!isAdded()) return;

        // Without a connection the click is dropped only if the activity can report the error;
        // otherwise the click goes on as usual.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        // Radio stations are KalturaMediaAsset cards and playlists are CTVMusicPlaylistAsset
        // cards; other item types get no action.
        if (item instanceof KalturaMediaAsset) {
            FireBaseAnalyticsManager.getInstance().setMusicEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MUSIC_RADIO);
            playRadioStation((KalturaMediaAsset) item);
        } else if (item instanceof CTVMusicPlaylistAsset) {
            FireBaseAnalyticsManager.getInstance().setMusicEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_MUSIC_PLAYLIST);
            // Show user in debt popup
            if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock()) {
                // The return is reached only when the activity can show the debt popup; otherwise
                // the playlist is still played.
                if (getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).showUserInDebt();
                    return;
                }

            }

            playPlaylist((CTVMusicPlaylistAsset) item);
        }
    }

    @Override
    public void onItemSelected(final Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, final Object row) {

        if (!isAdded()) return;
        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);


        // Moving focus into the selected row's grid view keeps key navigation inside that row's
        // cards.
        if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
            HorizontalGridView listGridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
            if (listGridView != null) {
                listGridView.requestFocus();
            }
        }

        // synchronized layout in fragment
        if (getParentFragment() instanceof KMusicFragment) {
            ((KMusicFragment) getParentFragment()).onAssetSelected(item);
        }
    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowHolder, boolean isLeftEdge) {
        // A negative position means no row is selected yet, so the layout is left unchanged.
        if (getSelectedPosition() < 0) {
            return;
        }
        if (isLeftEdge) {
            // For example, with three rows, selecting at the left edge of row 2 gives first =
            // false and last = true, so the main layout goes FULL and the parent gets (true,
            // true).
            mFirstRowSelected = getSelectedPosition() == 0;
            boolean lastSelectedRow = getSelectedPosition() == mRowsAdapter.size() - 1;
            if (getParentFragment() instanceof KMusicFragment) {
                Object asset = rowHolder.getSelectedItem();
                // synchronized layout in fragment
                KMusicFragment musicFragment = (KMusicFragment) getParentFragment();

                musicFragment.onAssetSelected(asset);
                // The first row keeps the main layout in its START state; any other row switches
                // it to FULL.
                if (getActivity() instanceof KMainActivity) {
                    if (mFirstRowSelected) {
                        ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
                    } else {
                        ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.FULL);
                    }
                }
                musicFragment.setOverlayAndLayouts(!mFirstRowSelected, lastSelectedRow);
            }
        }
    }

    /**
     * Playback is delegated to the parent; without a KMusicFragment parent nothing plays.
     */
    private void playRadioStation(KalturaMediaAsset radioStation) {

        if (getParentFragment() instanceof KMusicFragment) {
            ((KMusicFragment) getParentFragment()).playRadioStation(radioStation);
        }
    }

    private void playPlaylist(CTVMusicPlaylistAsset playlist) {
        if (getParentFragment() instanceof KMusicFragment) {
            ((KMusicFragment) getParentFragment()).playMusicAsset(playlist);
        }
    }

    @Override
    public boolean onUnhandledUp() {
        // True only when the last left-edge selection was on row 0.
        return mFirstRowSelected;
    }

    /**
     * Jumbo and recently played results add no rows to this screen.
     */
    @Override
    public void onJumboLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets) {

    }

    @Override
    public void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets) {

    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder listViewHolder, boolean jumboFocused) {

    }

    @Override
    public boolean onMainFocusReceived() {
        return false;
    }


    public void smoothScrollToRadioStation(final KalturaMediaAsset assetForPlay) {
        try{
        // Assumes the radio row sits at position 0; any exception from the lookup or the cast is
        // caught and printed, leaving the scroll position unchanged.
        int position = mRadioAdapter.indexOf(assetForPlay);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) (getMainFragmentRowsAdapter().findRowViewHolderByPosition(0));
        vh.getGridView().scrollToPosition(position);}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes radio stations from the first category row only; an empty list or a null item list
     * leaves the radio row out.
     */
    private void onCategoriesComplete(ArrayList<KCategoryRowItemWithAssets> adapters) {
        // For example, two category rows give the stations of the first row; an empty list gives
        // null and no radio row.
        mRadioStationsList = adapters.isEmpty() ? null : adapters.get(0).getItems();

        // When the flag is on, rows are built later from onRecommendedLoaded; when it is off and
        // there are no stations, loadRows is not called and no rows are built here.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVMusicManager.getInstance().getMusicHomePageCategories();
        } else {
            if (mRadioStationsList != null) {
                loadRows();
            }
        }


        // Called on every completion, with the station list or with null.
        KProgramsForChannelsManager.getInstance().fetchCategoryRows(mRadioStationsList);
    }
}
