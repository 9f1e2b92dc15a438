/*
 * Builds and maintains a single horizontal row of category cards used as a top navigation bar, and
 * reports card clicks to a registered TopBarNavigationCallback. loadRows assembles the initial
 * list in a fixed order: an optional channels tab, non-TVOD top-level VOD categories and the NPVR
 * tab, then configured-index insertion of volume, past week and cinema tabs, then an optional
 * applications tab and the settings tab. Favorites and last-watched tabs are inserted or removed
 * later from asynchronous preference and last-watched callbacks, always through posts to the SDK
 * main handler. Each card stores its own position, which every insertion and removal keeps equal
 * to its adapter index. mPreviousTLPosition and mPreviousSelectedCategoryItem track the selected
 * tab for scrolling, focus and highlight.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.TopBarCategoryItem;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtv.presenters.TopBarCardPresenter;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVCategoryType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseTopBarFragment extends RowsFragment implements OnItemViewClickedListener, CTVPreferencesManager.onPreferencesComplete, CTVPreferencesManager.OnFavoriteAddedOrRemoved, CTVLastWatchedManager.ILastWatchedCallback {

    private static final String TAG = "BaseTopBarFragment";
    /**
     * Outer adapter holding exactly one CustomListRow (the top bar); setSelectedItem and
     * notifyDataSetChanged refresh through it.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Card adapter backing the top bar row; it is null until loadRows runs, so
     * getCategoryTopBarItemPosition and the insert/remove helpers assume loadRows has already been
     * called.
     */
    private ArrayObjectAdapter mTopBarRowAdapter;
    /**
     * Set by loadFavorites and cleared by onGetFavoriteComplete, so favorites replies from the
     * shared preferences manager are acted on only while a request from here is pending.
     */
    private boolean mIsWaitingForFavoritesResponse = false;
    private boolean mIsWaitingForLastWatchedResponse = false;
    private BaseTopBarFragment.TopBarNavigationCallback mListener;
    /**
     * Card currently drawn as selected; setSelectedItem clears its flag before replacing it, so at
     * most one card built here carries the selected state.
     */
    private TopBarCategoryItem mPreviousSelectedCategoryItem;
    /**
     * Adapter index of the last chosen tab, or -1 when none; the favorites and last-watched
     * insertions increment it when the selected tab is shifted right.
     */
    private int mPreviousTLPosition = -1; //topLevelItemClickedPosition

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        android.util.Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Rows are built here, after the host activity exists, because loadRows reads string
        // resources and SDK data managers.
        loadRows();
    }

    public static BaseTopBarFragment newInstance() {
        return new BaseTopBarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own click listener, so every card click is routed to onItemClicked.
        setOnItemViewClickedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration with the singleton preferences manager lasts only while resumed, so
        // favorites replies and add/remove events arriving while paused are not delivered here.
        CTVPreferencesManager.getInstance().addPreferencesCallbacks(this);
        CTVPreferencesManager.getInstance().addFavoriteAddedOrRemovedCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVPreferencesManager.getInstance().removePreferencesCallbacks(this);
        CTVPreferencesManager.getInstance().removeFavoriteAddedOrRemovedCallback(this);
    }

    /**
     * Rebuilds both adapters from scratch and installs them, discarding any previously inserted
     * favorites or last-watched tabs; favorites are re-requested via loadFavorites. Worked
     * example, logged in with channels, two non-TVOD categories A and B, volume index 1, past week
     * index 3, cinema index 9: [CHANNELS, A, B, NPVR], volume at 1 gives [CHANNELS, VOLUME, A, B,
     * NPVR], past week at 3 gives [CHANNELS, VOLUME, A, PAST_WEEK, B, NPVR], and cinema 9 is
     * clamped to 5, landing just before NPVR; applications (set-top box only) and settings are
     * then appended.
     */
    public void loadRows() {
        Log.d(TAG, "loadRows: ");
        int position = 0;
        CustomListRowPresenter rowPresenter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, null, new CustomRowHeaderPresenter(R.color.text_white, 0));
        mRowsAdapter = new ArrayObjectAdapter(
                rowPresenter);
        TopBarCardPresenter cardPresenter = new TopBarCardPresenter();
        mTopBarRowAdapter = new ArrayObjectAdapter(cardPresenter);
        List<TopBarCategoryItem> topBarCategoryItems = new ArrayList<>();
        // Which channel list is checked depends on the login state; the channels tab appears only
        // when the list matching the current state is non-null.
        boolean shouldAddChannels = CTVSessionManager.getInstance().isLoggedIn() ? CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null : CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList() != null;
        if (shouldAddChannels) {
            TopBarCategoryItem topBarCategoryItem = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.CHANNELS.name(), getResources().getString(R.string.channels), 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.CHANNELS, false);
            topBarCategoryItems.add(topBarCategoryItem);
        }
        ArrayList<CTVCategoryItem> cinemaList = new ArrayList<>();

        if (CTVDataManager.getInstance().getVodCategoryTree() != null) {
            if (CTVDataManager.getInstance().getVodCategoryTree().getCategories() != null) {

                for (int index = 0; index < CTVDataManager.getInstance().getVodCategoryTree().getCategories().size(); index++) {
                    CTVCategoryItem categoryItem = CTVDataManager.getInstance().getVodCategoryTree().getCategories().get(index);
                    // TVOD categories never become ordinary tabs: they are collected for the
                    // cinema tab when cinema is enabled and otherwise dropped.
                    if (CTVDataUtils.isTvod(categoryItem)) {
                        if (CTVCustomConfigsManager.getInstance().isCinemaOn()) {
                            cinemaList.add(categoryItem);
                        }
                    } else {
                        TopBarCategoryItem topBarCategoryItem = new TopBarCategoryItem(categoryItem, TopBarSelectedType.TOP_LEVEL_CATEGORY, false);
                        topBarCategoryItems.add(topBarCategoryItem);
                    }
                }
            }
        }
        // The NPVR title gets an extra icon suffix when the preferences manager asks for it; the
        // same pattern is used for the volume and past week titles.
        String npvrName = CTVPreferencesManager.getInstance().shouldAddNewIconToNPVR() ? getResources().getString(R.string.npvr_topbar_title) + " " + Utils.convertUnicodeToIcon("cnf") : getResources().getString(R.string.npvr_topbar_title);
        TopBarCategoryItem opvrCategory = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.NPVR.name(), npvrName, 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.NPVR, true);
        // NPVR is added before addCinemaVolumeAndPastWeek runs, so the list holds at least one
        // item there and the size-1 clamping in the insert helpers never yields -1.
        topBarCategoryItems.add(opvrCategory);
        addCinemaVolumeAndPastWeek(topBarCategoryItems, cinemaList);
        // Only starts an asynchronous request; the favorites tab is inserted later by
        // onGetFavoriteComplete once the card adapter is populated.
        loadFavorites();

        if (CellcomTvSDK.isStb()) {
            TopBarCategoryItem topBarCategoryItemApp = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.APPLICATIONS.name(), getResources().getString(R.string.applications_top_bar), 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.APPLICATIONS, false);
            topBarCategoryItems.add(topBarCategoryItemApp);
        }

        TopBarCategoryItem topBarCategoryItemSettings = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.SETTINGS.name(), getResources().getString(R.string.settings_top_bar), 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.SETTINGS, true);
        topBarCategoryItems.add(topBarCategoryItemSettings);

        // Each card's stored position is set equal to its adapter index; later insertions and
        // removals shift these values to keep that equality.
        for (TopBarCategoryItem categoryItem : topBarCategoryItems) {
            categoryItem.setPosition(position);
            mTopBarRowAdapter.add(categoryItem);
            position++;
        }

        CustomListRow row = new CustomListRow(null, mTopBarRowAdapter, 3, null);
        mRowsAdapter.add(row);
        setAdapter(mRowsAdapter);
    }

    /**
     * Inserting the lower configured index first keeps both final positions matching the
     * configuration: with volume 2 and past week 4, volume goes to 2 and past week then to 4 in
     * the longer list, whereas the reverse order would push past week to 5.
     */
    private void addCinemaVolumeAndPastWeek(List<TopBarCategoryItem> topBarCategoryItems, ArrayList<CTVCategoryItem> cinemaList) {

        int volumeIndex = CTVCustomConfigsManager.getInstance().getVolumeTabIndex();
        int pastWeekIndex = CTVCustomConfigsManager.getInstance().getPastWeekTabIndex();
        int cinemaIndex = CTVCustomConfigsManager.getInstance().getCinemaTabIndex();

        if (volumeIndex < pastWeekIndex) {
            addVolumeCategory(topBarCategoryItems, volumeIndex);
            addPastWeekCategory(topBarCategoryItems, pastWeekIndex);
        } else {
            addPastWeekCategory(topBarCategoryItems, pastWeekIndex);
            addVolumeCategory(topBarCategoryItems, volumeIndex);
        }

        // Cinema is inserted last, so its configured index counts the volume and past week tabs
        // already placed.
        addCinemaCategory(topBarCategoryItems, cinemaList, cinemaIndex);
    }

    /**
     * An index at or beyond the current size is clamped to size-1, placing the tabs just before
     * the current last item. Every cinema item is inserted at the same index, so they appear in
     * reverse of cinemaList order; null entries are skipped.
     */
    private void addCinemaCategory(List<TopBarCategoryItem> topBarCategoryItems, ArrayList<CTVCategoryItem> cinemaList, int cinemaIndex) {

        if (cinemaList != null && !cinemaList.isEmpty()) {
            if (cinemaIndex >= topBarCategoryItems.size())
                cinemaIndex = topBarCategoryItems.size() - 1;
            for (CTVCategoryItem cinemaItem : cinemaList) {
                if (cinemaItem != null) {
                    TopBarCategoryItem topBarCategoryItem = new TopBarCategoryItem(cinemaItem, TopBarSelectedType.CINEMA, false);
                    topBarCategoryItems.add(cinemaIndex, topBarCategoryItem);
                }
            }
        }
    }

    /**
     * Same clamping as the cinema insert; unlike past week, the volume tab is always added.
     */
    private void addVolumeCategory(List<TopBarCategoryItem> topBarCategoryItems, int volumeIndex) {
        if (volumeIndex >= topBarCategoryItems.size())
            volumeIndex = topBarCategoryItems.size() - 1;
        String volumeName = CTVCustomConfigsManager.getInstance().shouldAddNewIconToVolume() ? getResources().getString(R.string.volume_topbar_title) + " " + Utils.convertUnicodeToIcon("cnf") : getResources().getString(R.string.volume_topbar_title);
        TopBarCategoryItem volumeItem = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.VOLUME.name(), volumeName, 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.VOLUME, true);
        topBarCategoryItems.add(volumeIndex, volumeItem);
    }

    private void addPastWeekCategory(List<TopBarCategoryItem> topBarCategoryItems, int pastWeekIndex) {
        // Mirrors the channels rule in loadRows: the past week tab is shown only when the channel
        // list for the current login state is non-null.
        boolean shouldAddPastWeekTab = (CTVSessionManager.getInstance().isLoggedIn() && CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) || (!CTVSessionManager.getInstance().isLoggedIn() && CTVDataManager.getInstance().getUnSubscribeChannelsWithProgramsList() != null);
        if (shouldAddPastWeekTab) {
            if (pastWeekIndex >= topBarCategoryItems.size())
                pastWeekIndex = topBarCategoryItems.size() - 1;

            String lastWeekTitle = getResources().getString(R.string.last_week_topbar_title);
            String pastWeekName = CTVCustomConfigsManager.getInstance().shouldAddNewIconToPastWeek() ? lastWeekTitle + " " + Utils.convertUnicodeToIcon("cnf") : lastWeekTitle;
            TopBarCategoryItem pastWeekItem = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.PAST_WEEK.name(), pastWeekName, 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.PAST_WEEK, true);
            topBarCategoryItems.add(pastWeekIndex, pastWeekItem);
        }
    }

    /**
     * Does nothing when logged out, so no favorites tab is ever added for a guest.
     */
    public void loadFavorites() {
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mIsWaitingForFavoritesResponse = true;
            CTVPreferencesManager.getInstance().getFavorites();
        }
    }

    /**
     * Re-requests favorites only when no favorites tab exists, then asks the outer adapter to
     * rebind its single row.
     */
    public void notifyDataSetChanged() {
        if (getCategoryTopBarItemPosition(TopBarSelectedType.FAVORITES) == -1) loadFavorites();
        mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
    }

    public static String getTAG() {
        return TAG;
    }

    public void setListener(TopBarNavigationCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * Ignores clicks when detached. Without connectivity it hands control to the activity's error
     * handling and does not change the selection or notify the listener.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (!isAdded()) return;

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        if (item != null) {
            if (item instanceof TopBarCategoryItem) {
                TopBarCategoryItem categoryItem = (TopBarCategoryItem) item;
                boolean isLoginRequired = categoryItem.isLoginRequired();

                // Login-required tabs are not highlighted here; the listener receives
                // isLoginRequired and decides what to do.
                if (!isLoginRequired) {
                    setSelectedItem(categoryItem);
                }

                // True when the clicked card's index equals the last stored tab index, letting the
                // listener tell a repeated click from a new one.
                boolean mIsClickOnLastPosition = categoryItem.getPosition() == getPreviousTLPosition();

                if (mListener != null) {
                    mListener.onTopBarNavigationItemClicked(categoryItem, categoryItem.getPosition(), isLoginRequired, mIsClickOnLastPosition);
                }
            }
        }
    }

    /**
     * Returns true as soon as the row view exists and the delayed click is scheduled; the focus
     * and click themselves run 10 ms later, after the scroll. If the card's view holder is not
     * laid out by then, the resulting exception sends a MainActivity host back to home instead.
     */
    public boolean clickOnLastSelectedCategory(final int position) {
        try {
            if (findRowViewHolderByPosition(0) != null) {
                ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().scrollToPosition(position);
                CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().findViewHolderForLayoutPosition(position).itemView.requestFocus();
                            ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().findViewHolderForLayoutPosition(position).itemView.performClick();
                        } catch (Exception ex) {
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).goToHome();
                            }
                        }
                    }
                }, 10);
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Marks the given index as the current tab, smooth-selects it, highlights its card and
     * refreshes the row; an index outside the card adapter makes the get call throw.
     */
    public void clickOnSettingsCategory(final int position) {
        RowPresenter.ViewHolder firstRowViewHolder = findRowViewHolderByPosition(0);
        if (firstRowViewHolder != null) {
            setPreviousTLPosition(position);
            ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().setSelectedPositionSmooth(position);
            TopBarCategoryItem item = (TopBarCategoryItem) mTopBarRowAdapter.get(position);
            if (item != null) setSelectedItem(item);
            notifyDataSetChanged();

        }
    }

    @Override
    public void onGetFavoriteComplete(List<CTVVodAsset> vodAssetList) {
        if (mIsWaitingForFavoritesResponse) {
            mIsWaitingForFavoritesResponse = false;
            CTVLogUtils.d(TAG, "onGetFavoriteComplete: favorite size = " + vodAssetList.size());
            if (vodAssetList.size() > 0) {
                if (getCategoryTopBarItemPosition(TopBarSelectedType.FAVORITES) == -1)
                    addFavoritesCategory();
            } else if (vodAssetList.size() == 0) {
                if (getCategoryTopBarItemPosition(TopBarSelectedType.FAVORITES) != -1)
                    removeCategoryIfShown(TopBarSelectedType.FAVORITES);
            }
        }
    }

    /**
     * Shows focus on the last selected item
     */
    public void requestFocusForCurrentItem() {
        // When detached it returns without requesting focus; when no tab is stored or its view
        // holder is not laid out, focus falls back to the vertical grid.
        if (isAdded()) {
            if (mPreviousTLPosition != -1) {
                RecyclerView.ViewHolder holder = ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().findViewHolderForLayoutPosition(mPreviousTLPosition);
                if (holder != null && holder.itemView != null) {
                    holder.itemView.requestFocus();
                    return;
                }
            }
        } else {
            return;
        }
        getVerticalGridView().requestFocus();
    }

    public boolean isCurrentPosition(int position) {
        // Compares against the highlighted card's stored position, so it is false whenever nothing
        // is selected.
        if (getPreviousSelectedCategoryItem() == null) return false;
        return (getPreviousSelectedCategoryItem().getPosition() == position);
    }

    //region Last Watched

    @Override
    public void onGetLastWatched(List<CTVVodAsset> vodAssetList) {

    }

    @Override
    public void onLastWatchedComplete(List<CTVVodAsset> vodAssetList) {
        // The callback is removed first, making it one-shot, and favorites are refreshed even when
        // the result is null or the fragment is detached.
        CTVLastWatchedManager.getInstance().removeCallBack(this);
        loadFavorites();
        if (!isAdded()) return;
        if (vodAssetList == null) return;
        if (mIsWaitingForLastWatchedResponse) {
            mIsWaitingForLastWatchedResponse = false;
            CTVLogUtils.d(TAG, "onGetLastWatchedComplete: last watched size = " + vodAssetList.size());
            if (vodAssetList.size() > 0) {
                if (getCategoryTopBarItemPosition(TopBarSelectedType.LAST_WATCHED) == -1)
                    addLastWatchedCategory();
            } else if (vodAssetList.size() == 0) {
                if (getCategoryTopBarItemPosition(TopBarSelectedType.LAST_WATCHED) != -1)
                    removeCategoryIfShown(TopBarSelectedType.LAST_WATCHED);
            }
        }
    }

    @Override
    public void onPreferencesFailed() {
        // Clears the last-watched flag so a later completion is not treated as an answer to a
        // pending request.
        mIsWaitingForLastWatchedResponse = false;
    }
    //endregion

    @Override
    public void onGetPreferencesComplete() {
    }

    @Override
    public void onGetPreferencesFailed(Throwable throwable) {
    }

    /**
     * Scrolls to the last selected item
     *
     * @return whether a last selected position exists.
     */
    public boolean scrollToLastPosition() {
        // Skips the scroll when the highlighted card already sits at the stored index but still
        // reports true.
        if (mPreviousTLPosition != -1) {
            if (!isCurrentPosition(mPreviousTLPosition)) {
                scrollToPosition(mPreviousTLPosition);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scrolls to a given position
     *
     * @param position the position in the top bar row to select
     */
    public void scrollToPosition(final int position) {
        // Runs 50 ms later on the main handler so the row view can exist; a failure is logged
        // locally and reported to Crashlytics as a non-fatal exception rather than thrown.
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAdded())
                        ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().setSelectedPositionSmooth(position);
                } catch (Exception ex) {
                    String message = "Failed to scroll to Tab Bar Position " + mPreviousTLPosition + ": " + ex.getMessage();
                    CTVLogUtils.e(TAG, message);
                    Crashlytics.log(message);
                    Crashlytics.logException(new Exception(message));
                }
            }
        }, 50);
    }

    /**
     * Same steps as clickOnSettingsCategory: store the index, smooth-select it, highlight the card
     * and refresh, all only when the row view exists.
     */
    public void setCategorySelectedByIndex(int i) {
        RowPresenter.ViewHolder firstRowViewHolder = findRowViewHolderByPosition(0);
        if (firstRowViewHolder != null) {
            setPreviousTLPosition(i);
            ((ListRowView) findRowViewHolderByPosition(0).view).getGridView().setSelectedPositionSmooth(i);
            TopBarCategoryItem item = (TopBarCategoryItem) mTopBarRowAdapter.get(i);
            if (item != null) setSelectedItem(item);
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(TopBarCategoryItem categoryItem) {

        // Detached calls change nothing; a null argument clears the highlight without selecting
        // another card.
        if (!isAdded()) return;

        // unselect last selected category
        if (mPreviousSelectedCategoryItem != null)
            mPreviousSelectedCategoryItem.setSelected(false);

        // set the selected category
        mPreviousSelectedCategoryItem = categoryItem;
        if (categoryItem != null)
            categoryItem.setSelected(true);

        // update the row
        if (mRowsAdapter != null && mRowsAdapter.size() > 0) {
            // Rebinding the whole card range redraws both the old and the new selected card.
            Object row = mRowsAdapter.get(0);
            if (row instanceof CustomListRow) {
                CustomListRow listRow = (CustomListRow) row;
                if (listRow.getAdapter() != null && listRow.getAdapter().size() > 0)
                    listRow.getAdapter().notifyItemRangeChanged(0, listRow.getAdapter().size());
            }
        }
    }

    public TopBarCategoryItem getPreviousSelectedCategoryItem() {
        return this.mPreviousSelectedCategoryItem;
    }

    public ArrayObjectAdapter getTopBarRowAdapter() {
        return mTopBarRowAdapter;
    }

    @Override
    public void onFavoriteAdded() {
        // Adds the favorites tab only if absent, so repeated add events do not create duplicates.
        if (getCategoryTopBarItemPosition(TopBarSelectedType.FAVORITES) == -1) {
            addFavoritesCategory();
        }
    }

    @Override
    public void onFavoriteRemoved() {
        // Instead of removing the tab directly, favorites are re-fetched; the tab is removed only
        // if the reply is empty.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                loadFavorites();
            }
        });
    }

    public int getPreviousTLPosition() {
        return mPreviousTLPosition;
    }

    public void setPreviousTLPosition(int topLevelItemClickedPosition) {
        this.mPreviousTLPosition = topLevelItemClickedPosition;
    }

    private void addFavoritesCategory() {
        // The favorites tab goes before last watched, else before applications, else before
        // settings; if none exists, nothing is inserted. Positions of every later card are
        // incremented, so with settings at 7 favorites takes 7 and settings becomes 8.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                int favoriteIndex = getCategoryTopBarItemPosition(TopBarSelectedType.LAST_WATCHED);
                if (favoriteIndex < 0)
                    favoriteIndex = getCategoryTopBarItemPosition(TopBarSelectedType.APPLICATIONS);
                if (favoriteIndex < 0)
                    favoriteIndex = getCategoryTopBarItemPosition(TopBarSelectedType.SETTINGS);

                if (favoriteIndex >= 0) {
                    TopBarCategoryItem topBarCategoryItem = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.FAVORITES.name(), getResources().getString(R.string.favorites), 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.FAVORITES, true);
                    topBarCategoryItem.setPosition(favoriteIndex);
                    mTopBarRowAdapter.add(favoriteIndex, topBarCategoryItem);

                    for (int i = favoriteIndex + 1; i < mTopBarRowAdapter.size(); i++) {
                        TopBarCategoryItem categoryItem = (TopBarCategoryItem) mTopBarRowAdapter.get(i);
                        categoryItem.setPosition(categoryItem.getPosition() + 1);
                    }

                    // The stored index follows the selected tab when it was shifted right: with
                    // last watched or settings selected at 7, it becomes 8.
                    if (mPreviousSelectedCategoryItem != null && ((mPreviousSelectedCategoryItem.getTopBarSelectedType() == TopBarSelectedType.LAST_WATCHED || mPreviousSelectedCategoryItem.getTopBarSelectedType() == TopBarSelectedType.SETTINGS)) && mPreviousTLPosition != -1) {
                        mPreviousTLPosition++;
                    }
                    mTopBarRowAdapter.notifyItemRangeChanged(favoriteIndex, mTopBarRowAdapter.size() - favoriteIndex + 1);
                }
            }
        });
    }

    private void addLastWatchedCategory() {
        // Last watched is inserted only directly before settings; without a settings tab it is
        // never added.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                int lastWatchedIndex = getCategoryTopBarItemPosition(TopBarSelectedType.SETTINGS);
                if (lastWatchedIndex >= 0) {

                    TopBarCategoryItem topBarCategoryItem = new TopBarCategoryItem(new CTVCategoryItem(TopBarSelectedType.LAST_WATCHED.name(), getResources().getString(R.string.last_watched), 0, CTVCategoryType.UNKNOWN), TopBarSelectedType.LAST_WATCHED, true);
                    topBarCategoryItem.setPosition(lastWatchedIndex);
                    mTopBarRowAdapter.add(lastWatchedIndex, topBarCategoryItem);

                    for (int i = lastWatchedIndex + 1; i < mTopBarRowAdapter.size(); i++) {
                        TopBarCategoryItem categoryItem = (TopBarCategoryItem) mTopBarRowAdapter.get(i);
                        categoryItem.setPosition(categoryItem.getPosition() + 1);
                    }

                    // Only a selected settings tab is shifted by this insertion, so the stored
                    // index is incremented just in that case.
                    if (mPreviousSelectedCategoryItem != null && (mPreviousSelectedCategoryItem.getTopBarSelectedType() == TopBarSelectedType.SETTINGS) && mPreviousTLPosition != -1) {
                        mPreviousTLPosition++;
                    }
                    mTopBarRowAdapter.notifyItemRangeChanged(lastWatchedIndex, mTopBarRowAdapter.size() - lastWatchedIndex + 1);
                }
            }
        });
    }

    private void removeCategoryIfShown(final TopBarSelectedType selectedType) {
        CTVLogUtils.d(TAG, "removeCategoryIfShown: ");
        // Removal runs on the main handler like the insertions, so it is applied in order with any
        // pending add; every card after the removed one has its position decremented to stay equal
        // to its index.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                int categoryIndex = getCategoryTopBarItemPosition(selectedType);
                if (categoryIndex >= 0) {
                    mTopBarRowAdapter.removeItems(categoryIndex, 1);

                    for (int i = categoryIndex; i < mTopBarRowAdapter.size(); i++) {
                        TopBarCategoryItem categoryItem = (TopBarCategoryItem) mTopBarRowAdapter.get(i);
                        categoryItem.setPosition(categoryItem.getPosition() - 1);
                    }
                    mTopBarRowAdapter.notifyItemRangeChanged(categoryIndex, mTopBarRowAdapter.size() - categoryIndex + 1);

                }
            }
        });
    }

    /**
     * Linear scan returning the index of the first card of the given type, or -1; every adapter
     * item must be a TopBarCategoryItem or the cast throws.
     */
    private int getCategoryTopBarItemPosition(TopBarSelectedType selectedType) {
        for (int i = 0; i < mTopBarRowAdapter.size(); i++) {
            TopBarCategoryItem categoryItem = (TopBarCategoryItem) mTopBarRowAdapter.get(i);
            if (categoryItem.getTopBarSelectedType() == selectedType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Implemented by the host to react to top bar clicks; position is the card's stored index.
     */
    public interface TopBarNavigationCallback {
        void onTopBarNavigationItemClicked(TopBarCategoryItem categoryItem, int position, boolean isLoginRequired, boolean mIsClickOnLastPosition);
    }
}
