/*
 * Shows the live channel packages as Leanback rows of channel cards, with a most-watched row at
 * the top, inside the main activity. onViewCreated saves the main activity's darken, progress,
 * layout and top-bar state before overriding it, and onDestroyView puts those values back. Each
 * onResume, and each EPG-complete event received while resumed, runs loadRows. loadRows rebuilds
 * or refills the rows of packages not yet marked completed and requests single-channel EPG updates
 * for channels whose current program is empty. A click plays the channel in the background and
 * returns home, and the clicked asset is reselected the next time its row is selected.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.channels;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.presenters.KalturaLiveCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KMostWatchedChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KRepresentativePackageWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KChannelsProgramsUtils;
import com.zenbezo.cellcomtvsdk.models.CTVMostWatchedChannelInfo;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class KChannelsFragment extends BaseRowsFragment implements BaseOnItemViewClickedListener, BaseOnItemViewSelectedListener,
        IMainFocusReceivedListener, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, CustomListRowPresenter.RowItemCallbacks, EventObserver {

    /**
     * True while the selected row position is 0; onUnhandledUp returns it and onRowItemSelected
     * passes it to toggleTopBar.
     */
    boolean mFirstRowSelected = false;
    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Snapshot of the main activity's state taken in onViewCreated, before this fragment changes
     * it, so onDestroyView can restore it.
     */
    private boolean mWasDarkenBackgrounPlayer;
    private boolean mWasProgressMain;
    private KBaseMainActivity.MainLayoutState mWasLayoutState;
    private boolean mWasTopBar;
    private boolean mWasLoggedIn = false;
    private boolean mShouldRequestFocus = true;
    /**
     * Last clicked channel. onItemSelected smooth-scrolls to it in the first selected row that
     * contains it and then clears it. onMainFocusReceived also clears it when there is no view.
     */
    private KalturaMediaAsset mPreviousAsset;
    public static final String TAG = "KChannelsFragment";
    //rows of channels whose current program came back empty, keyed by the channel's external id
    private HashMap<String, CustomListRow> mChannelEgpFakeHashMap = new HashMap<>();
    /**
     * Packages that loadRows has finished with. Later runs skip them, so their rows are no longer
     * refilled. Lookup goes through the list's contains, which depends on the package class's
     * equals.
     */
    private ArrayList<KRepresentativePackageWithAssets> completedPackages = new ArrayList<>();

    /**
     * Content description that marks the most-watched row; mostChannelRowExist searches for it so
     * that row is added once. indexOfRow matches package rows on this same field against package
     * ids.
     */
    private String DESCRIPTION_FOR_MOST_CHANNEL_FAKE = "123";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listeners are set here and cleared again in onDestroy.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof KBaseMainActivity) {
            // Read before the toggles below so the original values are not lost.
            mWasDarkenBackgrounPlayer = ((KMainActivity) getActivity()).getDarkenPlayerShown();
            mWasProgressMain = ((KMainActivity) getActivity()).getProgressMainShow();
            mWasLayoutState = ((KMainActivity) getActivity()).getCurrentLayoutState();
            mWasTopBar = ((KMainActivity) getActivity()).getToggleTopBar();
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleProgressMain(true);
            ((KMainActivity) getActivity()).toggleTopBar(true);
            // The rows start 64dp down, below the tab bar over the top of the main container.
            getVerticalGridView().setPaddingRelative(getVerticalGridView().getPaddingStart(), (int) (64 * getResources().getDisplayMetrics().density), getVerticalGridView().getPaddingEnd(), getVerticalGridView().getPaddingBottom());
        }

        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            mWasLoggedIn = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics screen view and event are sent on every resume, not only the first.
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_CHANNELA_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_CHANNELA_CAT);
        // Paired with the unregister in onPause, so EPG events reload rows only while the fragment
        // is resumed.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
        loadRows();
        focusFirstRowFragmentItem();
    }

    void focusFirstRowFragmentItem() {
        // Posted to the main handler so focus is requested after work already queued, such as the
        // setAdapter posted by loadRows. The null check covers a view destroyed before the
        // runnable runs.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().requestFocus();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
    }

    /**
     * Marks every row as changed so the presenters rebind their cards; with 4 rows the range is
     * (0, 4). An adapter that is null or empty is left alone.
     */
    public void refreshChannels()   {
        if (mRowsAdapter != null && mRowsAdapter.size() > 0)   {
            mRowsAdapter.notifyItemRangeChanged(0, mRowsAdapter.size());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the four values captured in onViewCreated.
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleProgressMain(mWasProgressMain);
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(mWasDarkenBackgrounPlayer);
            ((KMainActivity) getActivity()).toggleLayoutState(mWasLayoutState);
            ((KMainActivity) getActivity()).toggleTopBar(mWasTopBar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Checks run in order: fragment attached, network available, user logged in, then the item
        // must be a channel asset.
        if (!isAdded()) {
            return;
        }

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            if (getActivity() instanceof KMainActivity) {
                ((KBaseMainActivity) getActivity()).startLogin(null);
                return;
            }
        }

        if (item instanceof KalturaMediaAsset) {
            KalturaMediaAsset mediaAsset = (KalturaMediaAsset) item;

            // Remembered so that when the list is shown again, onItemSelected can scroll the row
            // back to this channel.
            mPreviousAsset = mediaAsset;
            FireBaseAnalyticsManager.getInstance().setWatchChannel(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_MENU_CHANNEL, mediaAsset.getId());

            // Playback starts in the background player, then the activity returns to the home
            // screen.
            if (getActivity() instanceof KMainActivity) {
                ((KMainActivity) getActivity()).startPlayChannelBackgroundKMediaAsset(mediaAsset, false);
                ((KMainActivity) getActivity()).goToHome(true);
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // A selection without a row, as while the rows are reloaded, is ignored: the code below
        // and the base class read the row's adapter.
        if (!isAdded() || row == null) {
            return;
        }
        // Position 0 is the top row, which is the most-watched row once
        // buildMostWatchedChannelsRow has inserted it.
        mFirstRowSelected = getSelectedPosition() == 0;

        // The selected row is cast to CustomListRow with an ArrayObjectAdapter. When the asset is
        // not in this row, indexOf gives -1, and the asset stays pending for a later selection.
        if (mPreviousAsset != null) {
            CustomListRow selectedRow = (CustomListRow) row;
            ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) selectedRow.getAdapter();
            int selectedItemIndex = rowAdapter.indexOf(mPreviousAsset);
            if (selectedItemIndex > -1 && selectedItemIndex < rowAdapter.unmodifiableList().size()) {
                mPreviousAsset = null;
                ListRowPresenter.ViewHolder listRowPresenterViewHolder = (ListRowPresenter.ViewHolder) rowViewHolder;
                listRowPresenterViewHolder.getGridView().setSelectedPositionSmooth(selectedItemIndex);
            }
        }

        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
    }


    /**
     * Builds or refreshes one row per package that is non-null, non-empty and not completed, then
     * adds the most-watched row if missing. The adapter is set on the main handler. With a null or
     * empty package list nothing happens: the adapter is not set and the main progress stays
     * shown.
     */
    private void loadRows() {

        List<KRepresentativePackageWithAssets> packagesList = KChannelsManager.getInstance().getPackagesList();
        ArrayList<KalturaMediaAsset> emptyEpgAssetList = new ArrayList<>();
        if (packagesList != null && !packagesList.isEmpty()) {

            HeaderItem header;
            ArrayObjectAdapter listRowAdapter;
            CustomListRow listRow;

            // Created once and reused by later runs, so rows found by indexOfRow are refilled in
            // place instead of duplicated.
            if (mRowsAdapter == null) {
                CustomListRowPresenter customListRowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, null, new CustomRowHeaderPresenter(R.color.text_white, 20));
                mRowsAdapter = new ArrayObjectAdapter(customListRowPresenter);
            }

            for (KRepresentativePackageWithAssets kRepresentativePackageWithAssets : packagesList) {
                if (kRepresentativePackageWithAssets != null && kRepresentativePackageWithAssets.getItems() != null && kRepresentativePackageWithAssets.getItems().size() > 0 && !completedPackages.contains(kRepresentativePackageWithAssets)) {
                    // The package name is the visible header. The package id goes into the content
                    // description, which indexOfRow uses to find this package's existing row.
                    header = new HeaderItem(kRepresentativePackageWithAssets.getRepresentativePackage().getName());
                    header.setContentDescription(kRepresentativePackageWithAssets.getRepresentativePackage().getId());

                    KalturaLiveCardPresenter cardPresenter = new KalturaLiveCardPresenter(false);
                    cardPresenter.setPresenterType(KalturaLiveCardPresenter.LiveCardPresenterType.REGULAR);

                    // A fresh card adapter each pass. It reaches the screen only when the package
                    // has no row yet.
                    listRowAdapter = new RowArrayObjectAdapter(cardPresenter, 0);

                    for (Object kMediaAssetObj : kRepresentativePackageWithAssets.getItems()) {
                        listRowAdapter.add(kMediaAssetObj);
                        if (kMediaAssetObj instanceof KalturaMediaAsset) {
                            KalturaMediaAsset kMediaAsset = (KalturaMediaAsset) kMediaAssetObj;
                            // The current program is looked up by the channel's external ids.
                            KalturaMediaAsset programsAsset = KChannelsProgramsUtils.getCurrentProgramByChannelId(kMediaAsset.getExternalIds());
                            // A channel counts as missing EPG when its program is fake with a null
                            // title, or has an empty title. A fake program titled null, or a real
                            // one titled "", counts as missing. A program titled "News" does not,
                            // and neither does a null program.
                            if (((programsAsset != null && programsAsset.isFake() && programsAsset.getTitle() == null))
                                    || (programsAsset != null && programsAsset.getTitle() != null && programsAsset.getTitle().isEmpty())) {
                                // Force-update is turned off before requesting an EPG update for
                                // this channel alone. The channel is then recorded as missing
                                // data.
                                KDataManager.getInstance().setForceUpdate(false);
                                KDataManager.getInstance().forceUpdateSingleChannelEPG(kMediaAsset, true);
                                emptyEpgAssetList.add(kMediaAsset);
                            } else {
                                // The channel now has a program, so its entry in the missing-EPG
                                // map is dropped.
                                if (mChannelEgpFakeHashMap.get(kMediaAsset.getExternalId()) != null) {
                                    mChannelEgpFakeHashMap.remove(kMediaAsset.getExternalId());
                                }
                            }
                        }
                    }


                    listRow = new CustomListRow(header, listRowAdapter, 0);

                    // -1 means no existing row has this package id.
                    final int index = indexOfRow(header);

                    // A new package is appended at the end. For an existing package, its row's
                    // adapter is cleared and refilled with the current items, so the row keeps its
                    // position. The listRow built above is then not added.
                    if (index < 0) {
                        mRowsAdapter.add(listRow);
                    } else {
                        if (mRowsAdapter.get(index) instanceof CustomListRow) {
                            CustomListRow row = (CustomListRow) mRowsAdapter.get(index);
                            if (row.getAdapter() instanceof RowArrayObjectAdapter && row.getAdapter() != null) {

                                ((RowArrayObjectAdapter) row.getAdapter()).clear();
                                if (!kRepresentativePackageWithAssets.getItems().isEmpty()) {
                                    ((RowArrayObjectAdapter) row.getAdapter()).addAll(0, kRepresentativePackageWithAssets.getItems());
                                }

                                ((RowArrayObjectAdapter) row.getAdapter()).notifyArrayItemRangeChanged(0, ((RowArrayObjectAdapter) row.getAdapter()).unmodifiableList().size());
                            }
                        }
                    }

                    //keep the row of channels still missing EPG data; the package is completed only when none are missing
                    if (!emptyEpgAssetList.isEmpty()) {
                        for (KalturaMediaAsset kalturaMediaAssetEmptyAsset : emptyEpgAssetList) {
                            mChannelEgpFakeHashMap.put(kalturaMediaAssetEmptyAsset.getExternalId(), listRow);
                        }
                    } else {
                        // From now on loadRows skips this package, and its row keeps its current
                        // contents.
                        completedPackages.add(kRepresentativePackageWithAssets);
                    }
                }
            }

            // Built only once. Later runs find the marked row and leave it as it is.
            if (!mostChannelRowExist()) {
                buildMostWatchedChannelsRow();
            }

            // setAdapter and hiding the main progress are posted to the main handler, after the
            // rows are ready.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    setAdapter(mRowsAdapter);
                    if (getActivity() instanceof KBaseMainActivity) {
                        ((KBaseMainActivity) getActivity()).toggleProgressMain(false);
                    }
                }
            });
        }
    }

    /**
     * Scans the rows for the most-watched marker. A row that fails the CustomListRow cast is
     * skipped. A row with a missing header or description throws, and the scan returns false at
     * once. Any other exception, including on a null adapter, also yields false.
     */
    private boolean mostChannelRowExist() {
        try {
            if (mRowsAdapter.size() <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            for (int i = 0; i < mRowsAdapter.size(); i++) {
                CustomListRow row;

                try {
                    row = (CustomListRow) mRowsAdapter.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                try {
                    //check if the same row
                    if (row.getHeaderItem().getContentDescription().equals(DESCRIPTION_FOR_MOST_CHANNEL_FAKE)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same scan as mostChannelRowExist, but matched on the given header's content description;
     * returns the row position, or -1 when not found or when a header lookup throws.
     */
    private int indexOfRow(HeaderItem header) {

        try {
            if (mRowsAdapter.size() <= 0) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        try {
            for (int i = 0; i < mRowsAdapter.size(); i++) {
                CustomListRow row;

                try {
                    row = (CustomListRow) mRowsAdapter.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                try {
                    //check if the same row
                    if (row.getHeaderItem().getContentDescription().equals(header.getContentDescription())) {
                        return i;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Empty most-watched list: no row is added. Each channel is looked up among the filtered
     * channels by its channel id. Its sort order is its position in the list, found with indexOf,
     * so duplicates share the first index.
     */
    public void buildMostWatchedChannelsRow() {
        List<CTVMostWatchedChannelInfo> mostWatchedChannelsList = KMostWatchedChannelsManager.getInstance().getMostWatchedChannelsList();
        if (mostWatchedChannelsList.size() == 0)   {
            return;
        }

        HeaderItem header = new HeaderItem(KDataUtils.getStringByKey("most_watched_channnels_header"));
        header.setContentDescription(DESCRIPTION_FOR_MOST_CHANNEL_FAKE);

        KalturaLiveCardPresenter cardPresenter = new KalturaLiveCardPresenter(true);
        ArrayObjectAdapter listRowAdapter = new RowArrayObjectAdapter(cardPresenter, 0);

        //fill up the row
        List<KalturaMediaAsset> mostChannelsList = new ArrayList<>();
        for (CTVMostWatchedChannelInfo channel : mostWatchedChannelsList) {
            KalturaMediaAsset asset = KChannelsManager.getInstance().getFilteredChannelByExternalId(channel.getChannelId());
            asset.setMostWatchedSortOrder(mostWatchedChannelsList.indexOf(channel));
            mostChannelsList.add(asset);
        }

        //sort the list by sortOrder field descending
        Collections.sort(mostChannelsList, new Comparator<KalturaMediaAsset>() {
            @Override
            public int compare(KalturaMediaAsset o1, KalturaMediaAsset o2) {
                // The orders are small non-negative list indexes, so the subtraction cannot
                // overflow.
                return o2.getMostWatchedSortOrder() -  o1.getMostWatchedSortOrder();
            }
        });

        listRowAdapter.addAll(0,mostChannelsList);

        CustomListRow listRow = new CustomListRow(header, listRowAdapter, 0);
        // Inserted at position 0, which shifts every package row down by one.
        mRowsAdapter.add(0, listRow);
    }

    /**
     * The arguments bundle is empty; the fragment reads its data from the channel managers.
     */
    public static KChannelsFragment newInstance() {
        Bundle args = new Bundle();

        KChannelsFragment fragment = new KChannelsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean onMainFocusReceived() {
        if (getView() != null) {
            getView().requestFocus();
            return true;
        }

        mPreviousAsset = null;

        return false;
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Retry only reports the connectivity error again when still offline; once back online
        // nothing happens, and rows reload on the next resume or EPG event.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
                }
            }
        }
    }

    @Override
    public boolean onUnhandledUp() {
        return mFirstRowSelected;
    }

    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder vh, boolean isSelected) {

    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {

    }

    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowHolder, boolean isSelected) {
        // -1 means no row is selected, so the top bar is left as it is.
        if (getSelectedPosition() == -1) {
            return;
        }
        // The top bar is shown or hidden by whether the first row is selected.
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(mFirstRowSelected);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object extraData) {
        // An EPG-complete event reruns loadRows, which reaches only packages not yet completed.
        switch(eventType) {
            case KALTURA_EPG_UPDATE_COMPLETE:
                CTVLogUtils.d(TAG, "KALTURA_EPG_UPDATE_COMPLETE");
                loadRows();
                break;
            default:
                break;
        }
    }
}
