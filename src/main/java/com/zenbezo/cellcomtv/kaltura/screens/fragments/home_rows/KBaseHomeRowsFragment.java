/*
 * Builds and keeps up to date the leanback home-page rows from the "mainPT" category tree fetched
 * through KDataManager: live channels, a jumbo promotion row, regular asset rows, installed apps,
 * favorites and continue watching. onCreate registers this fragment as the category callback and
 * starts the fetch. onFetchCategoryComplete then either builds every row through loadKalturaRows
 * or, while the fragment is not added, parks the page in mPendingCategories for onResume. After
 * that, event-bus results, package broadcasts and focus changes update single row adapters in
 * place rather than rebuilding the whole page. Clicks are routed by row type and media type to the
 * parent home fragment or the main activity. mPreviousAsset carries the last clicked asset across
 * calls, both to restore focus on return and to drive the episode chain getSeriesDetails →
 * SEASONS_DETAILS → OnEpisodeDetailsFetched.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.home_rows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.MoveableArrayObjectAdapter;
import com.zenbezo.cellcomtv.data.NetflixManager;
import com.zenbezo.cellcomtv.fragments.BaseRowsFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KHomeRowsFragment;
import com.zenbezo.cellcomtv.kaltura.presenters.KalturaCardPresenter;
import com.zenbezo.cellcomtv.kaltura.presenters.KalturaLiveCardPresenter;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.home.KBaseHomeFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.presenters.AppCardPresenter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.applications.CTVApplicationsData;
import com.zenbezo.cellcomtvsdk.enums.CTVAmazonType;
import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.IFetchCategoryCallback;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KMostWatchedChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KCategoryRowItemWithAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParameterForBrand;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaGroupMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.models.CTVMostWatchedChannelInfo;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is its own row click and selection listener, the category fetch callback, an
 * event-bus observer and the callback for app cards and season episodes, so all of these arrive
 * here on the same instance and share its fields.
 */
public class KBaseHomeRowsFragment extends BaseRowsFragment implements
        CustomListRowPresenter.RowItemCallbacks,
        BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener,
        IMainFocusReceivedListener, IFragmentBackPressed, EventObserver,
        AppCardPresenter.AppCardPresenterCallback,
        KalturaSeasonAssetWithEpisodesAssets.FetchingEpisodesDetailsCallback,
        IFetchCategoryCallback {

    /**
     * The three values below are matched against an asset's getDeepLink() for the "youtube"
     * deep-link type to choose which configured URL prefix goes in front of the entry id.
     */
    public static final String CHANNEL = "channel";
    public static final String PLAYLIST = "playlist";
    public static final String VIDEO = "video";

    /**
     * Delay in milliseconds that onPlayerStartedPlaying waits before deciding whether to show the
     * rows container again.
     */
    public static final int ENTRANCE_DELAY_MILLIS = 1000;
    /**
     * Highest jumbo item index that keeps the dynamic jumbo title; from index 6 on,
     * updateJumboHeaderText shows the category title instead.
     */
    public static final int MAX_INDEX_WITH_DYNAMIC_TITLE = 5;
    /**
     * Set once in onResume when the session first reports logged in, which triggers a fresh
     * "mainPT" fetch; nothing in this class clears it again.
     */
    private boolean mWasLoggedIn = false;
    /**
     * True while the row at position 0 is selected; it gates channel-position tracking in
     * onItemSelected and is the answer onUnhandledUp gives.
     */
    protected boolean mFirstRowSelected = true;
    /**
     * When set, the next onItemSelected tries to scroll the live row to the last watched channel
     * and clears the flag once that succeeds.
     */
    boolean mShouldReturnToLastWatchedChannel = false;
    public static final String TAG = "KBaseHomeRowsFragment";

    /**
     * Root adapter holding every CustomListRow; loadKalturaRows replaces it, and later inserts use
     * indexes computed by getIndexOfCategoryInTree.
     */
    protected ArrayObjectAdapter mRowsAdapter;

    /**
     * The per-row adapters and rows below are kept so event updates can refill one row's content
     * without rebuilding the page.
     */
    private RowArrayObjectAdapter mFavoritesRowAdapter;
    private CustomListRow mFavoritesListRow;
    private CustomListRow customListRowLive;
    private MoveableArrayObjectAdapter mAppsCardRowAdapter;
    private RowArrayObjectAdapter mLiveRowAdapter;
    private RowArrayObjectAdapter mJumboRowAdapter;
    private RowArrayObjectAdapter mContinueWatchRowAdapter;
    /**
     * Category list from the last loadKalturaRows, used only to work out where late rows go in the
     * root adapter.
     */
    private ArrayList<KCategoryRowItemWithAssets> mHomePageCategories;
    /**
     * Raw live items from the category result, kept so updateChannelsRow can refilter them when
     * the channels manager has no home list.
     */
    private List mChannelsList;

    private CustomListRow mJumboListRow;
    private CustomRowHeaderPresenter mCustomRowHeaderPresenter;
    private HeaderItem mJumboCardPresenterHeader;
    private AppCardPresenter mAppCardPresenter;

    private CustomListRow mContinueWatchListRow;

    /**
     * Asset from the last click. It stays set until onItemSelected finds it again in a row, so
     * focus returns to it, and it is also the input of the episode/series chain.
     */
    protected KalturaMediaAsset mPreviousAsset;

    /**
     * Handoff between two onItemSelected calls: when the restored asset is missing from the
     * favorites row, the next row is chosen here and mIndexOfPreviousItem holds the index to
     * scroll to.
     */
    private boolean mRowHasChanged = false;
    private CustomListRow mRowSelected;
    private int mIndexOfPreviousItem = -1;


    /**
     * Jumbo swipe tracking: a swipe is counted only when the selected jumbo index rises above
     * mLastPromotedAssetShown.
     */
    private int mCountPromotedSwipe = 0;
    private int mLastPromotedAssetShown = -1;
    /**
     * Set by the APP_RESUMED event and consumed by onPlayerStartedPlaying to show the rows again.
     */
    private boolean mAppHasResumed;
    /**
     * State of the continue-watching episode chain; seasons and currentSeason are filled from
     * SEASONS_DETAILS, and the in-process flag plus mLastEpisodeDetailsFetched block duplicate
     * starts.
     */
    private KalturaSeasonAssetWithEpisodesAssets currentSeason;
    private ArrayList<KalturaMediaAsset> seasons;
    private boolean mFetchSeriesDetailsInProcess;
    /**
     * Index of the selected item in the first row, recorded only while that row is selected and
     * replayed by updateChannelPosition.
     */
    private int mLastSelectedChannelPosition;
    /**
     * Categories that arrived while the fragment was not added; onResume builds them and
     * loadKalturaRows clears the field.
     */
    private ArrayList<KCategoryRowItemWithAssets> mPendingCategories;
    private CustomListRow mAppsListRow;
    private KalturaMediaAsset mLastEpisodeDetailsFetched;

    /**
     * Most-watched channels from the last live-row load; while it is empty, a channel click also
     * sends the home-channel analytics event.
     */
    private ArrayList<KalturaMediaAsset> mMostWatchedChannels = new ArrayList<>();


    /**
     * Returns the KHomeRowsFragment subclass with an empty arguments bundle, so the factory never
     * hands out a bare instance of this class.
     */
    public static KHomeRowsFragment newInstance() {
        KHomeRowsFragment fragment = new KHomeRowsFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * True only during updateChannelPosition's scroll loop.
     */
    private boolean mRowResetInProgress;


    /**
     * Registered in onResume and unregistered in onPause on the application context, so apps added
     * or removed while the page is paused are picked up by reloadAppsRow instead.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry a "package:" URI, so the scheme-specific part below is the
            // package name. Intents without an action or data are ignored, and so are an update's
            // removed and added broadcasts (marked as replacing), so the card keeps its saved place.
            if (intent != null && intent.getAction() != null && intent.getData() != null
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // The action is switched on as a string; broadcasts with any action other than
                // added or removed fall through and do nothing.
                String action = intent.getAction();
                switch (action) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        onAppPackageChanged(intent.getData().getSchemeSpecificPart(), true);
                        break;

                    case Intent.ACTION_PACKAGE_REMOVED:
                        onAppPackageChanged(intent.getData().getSchemeSpecificPart(), false);
                        break;
                }
            }
        }
    };

    public static final String KEY_HIDE_CONTENT_INITIALLY = "KEY_HIDE_CONTENT_INITIALLY";

    /**
     * The fetch callback is registered before the "mainPT" fetch starts so its result cannot be
     * missed. APP_RESUMED stays registered until onDestroy, unlike the other events, which are
     * paired with onResume and onPause.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);

        KDataManager.getInstance().addFetchCategoryCallback(this);
        KDataManager.getInstance().fetchCategory("mainPT", false);

        EventsBus.getInstance().registerEvent(EventType.APP_RESUMED, this);
    }

    /**
     * The cast assumes the parent is a KBaseHomeFragment; the rows container starts hidden
     * whenever that parent asks to prevent showing rows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((KBaseHomeFragment) getParentFragment()).toggleRowsContainer(!shouldPreventShowingRows());
    }

    /**
     * The apps row is refreshed first, then the receiver and event bus are registered, so the
     * updates below can arrive through the newly registered listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadAppsRow();
        registerAppChangedReceiver();
        registerEventBus();
        // A page that arrived while detached is built now; loadKalturaRows clears
        // mPendingCategories, so it is built only once.
        if (mPendingCategories != null) {
            loadKalturaRows(mPendingCategories);
        } else {
            // On the first logged-out → logged-in transition, the restored asset is dropped and
            // the page is fetched again for the new user.
            if (!mWasLoggedIn && KalturaSessionManager.getInstance().isLoggedIn()) {
                CTVLogUtils.d(TAG, "user logged in......");
                mWasLoggedIn = true;
                mPreviousAsset = null;
                KDataManager.getInstance().fetchCategory("mainPT", false);
            }

            // Favorites are fetched again only when the manager flags a change; the reply arrives
            // as KALTURA_FETCH_FAVORITES_COMPLETE, which rebuilds the row.
            if (KalturaSessionManager.getInstance().isLoggedIn()
                    && KFavoriteManager.getInstance().isDataHasChanged()) {
                CTVLogUtils.e(TAG, "refreshing favorites list...");
                KFavoriteManager.getInstance().fetchFavorites();
            }

            // With no continue-watching assets cached, the list is fetched again; otherwise the
            // cached list is pushed into the row only when logged in and the manager flags a
            // change.
            if (KContinueWatchManager.getInstance().getContinueWatchAssets() == null
                    || KContinueWatchManager.getInstance().getContinueWatchAssets().isEmpty()) {
                updateContinueWatch();
            } else if (KalturaSessionManager.getInstance().isLoggedIn() && KContinueWatchManager.getInstance().isDataHasChanged()) {
                notifyContinueWatchRow(KContinueWatchManager.getInstance().getContinueWatchAssets());
            }
        }
    }

    /**
     * Posted to the main handler so it runs after pending layout work; when position 0 has no
     * bound view holder yet, nothing gets focus.
     */
    private void setInitialFocusToChannelsRow(){
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder)getMainFragmentRowsAdapter().findRowViewHolderByPosition(0);
                if(vh!=null){
                    vh.getGridView().requestFocus();
                }
            }
        });
    }


    private void updateContinueWatch() {
        KContinueWatchManager.getInstance().fetchLastWatchedAssets();
    }

    /**
     * Guarded by isAdded because selecting a position needs the fragment's view.
     */
    public void scrollToTop() {
        if (isAdded()) {
            setSelectedPosition(0);
        }
    }

    /**
     * The pending episode fetch is cancelled first so a result cannot start playback after the
     * page is left. The app order is then persisted and both listeners are released, mirroring
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        cancelFetchSeasonAndEpisodesOfLastEpisodeDetailsFetched();

        saveListOrder();
        unregisterEventBus();
        unregisterAppChangedReciver();
    }

    private void registerAppChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        App.getAppContext().registerReceiver(appReceiver, filter);
    }

    private void unregisterAppChangedReciver() {
        App.getAppContext().unregisterReceiver(appReceiver);
    }


    /**
     * The app list is rebuilt only when the helper reports a change; updateAppsRow does nothing
     * until loadAppsRow has created the adapter.
     */
    private void reloadAppsRow() {
        CTVApplicationsData data = ApplicationHelper.refreshAndGetAllAppList(App.getAppContext(),
                "com.cellcom.cellcom_tv");
        if (data.isNeedToRefresh()) {
            updateAppsRow(data.getAllApplication());
        }
    }

    /**
     * The contents are replaced rather than merged, so any move-mode ordering not yet saved is
     * lost.
     */
    private void updateAppsRow(List<CTVApplicationModel> allApplications) {
        if (mAppsCardRowAdapter != null) {
            mAppsCardRowAdapter.clear();
            mAppsCardRowAdapter.addAll(0, allApplications);
        }
    }

    /**
     * The presenter's callback is detached so it no longer references this fragment once its view
     * is gone; the channels list is dropped with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mAppCardPresenter != null) {
            mAppCardPresenter.setCallback(null);
            mAppCardPresenter = null;
        }

        mChannelsList = null;

    }

    /**
     * The listeners set in onCreate are removed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);

        EventsBus.getInstance().unregisterEvent(EventType.APP_RESUMED, this);
        KDataManager.getInstance().removeFetchCategoryCallback(this);

        super.onDestroy();
    }

    /**
     * Builds a fresh root adapter in category order. Non-empty "liveRT" rows become the live row,
     * and other non-empty rows with a component type go through addRegularRow. Empty categories
     * are still used when they name apps, favorites or continue watching, because those rows are
     * filled from local managers rather than from category items. Null input leaves the current
     * page untouched.
     */
    public void loadKalturaRows(ArrayList<KCategoryRowItemWithAssets> categories) {
        if (categories == null) {
            return;
        }
        CTVLogUtils.d(TAG, "loadKalturaRows ......");
        mHomePageCategories = categories;

        // The header presenter is created once and reused, because the jumbo header text is pushed
        // into this same instance by addRegularRow, updateJumboHeaderText and updateJamboRow.
        if (mCustomRowHeaderPresenter == null) {
            mCustomRowHeaderPresenter = new CustomRowHeaderPresenter(R.color.text_white, 18);
        }

        CustomListRowPresenter rowPresenter;


        rowPresenter = new CustomListRowPresenter(2, this, mCustomRowHeaderPresenter);


        rowPresenter.setHomePageRows(true);
        // Every reload starts from an empty root adapter, so rows from a previous load are dropped
        // when it is set.
        mRowsAdapter = new ArrayObjectAdapter(rowPresenter);

        for(KCategoryRowItemWithAssets row : categories) {
            if (row.getItems().size() > 0) {
                switch (row.getCategoryItem().getComponentType()) {
                    case "liveRT": {
                        addLiveChannelRow(row);
                        break;
                    }
                    default: {
                        // A non-empty category with an empty component type gets no row.
                        if (!row.getCategoryItem().getComponentType().equals("")) {
                            addRegularRow(row);
                        }
                        break;
                    }
                }
            } else {
                // These checks use contains, so any component type that includes the marker
                // matches; the first marker found in this order wins.
                if (row.getCategoryItem() != null && row.getCategoryItem().getComponentType().contains("appsRT")) {
                    // This call's result is discarded; the list actually used comes from
                    // refreshAndGetAllAppList on the next line.
                    ApplicationHelper.getLeanbackInstalledApplications(App.getAppContext(),
                            "com.cellcom.cellcom_tv", false);
                    List<CTVApplicationModel> allApps = ApplicationHelper.refreshAndGetAllAppList(App.getAppContext(), "com.cellcom.cellcom_tv").getAllApplication();
                    loadAppsRow(allApps);
                } else if (row.getCategoryItem() != null && row.getCategoryItem().getComponentType().contains("favorites")) {
                    // Provisional adapter; loadFavoriteRow replaces it with a new one through
                    // addFavoritesRowToAdapterDirect when there are favorites to show.
                    mFavoritesRowAdapter = new RowArrayObjectAdapter(rowPresenter, 1);
                    loadFavoriteRow();
                } else if (row.getCategoryItem() != null && row.getCategoryItem().getComponentType().contains("continueRT")) {
                    addRegularRow(row);
                }
            }

        }

        // setAdapter is posted to the main handler, so the new rows appear after this method
        // returns and after any work already queued there.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final KBaseHomeRowsFragment thisFragment = KBaseHomeRowsFragment.this;
                thisFragment.setAdapter(mRowsAdapter);
            }
        });



        mPendingCategories = null;
    }

    /**
     * The apps row goes to index 1, directly under whatever row was added first, or to index 0
     * when the root adapter is still empty. For example, with the live row already added, apps
     * land at index 1 and rows added later in the loop follow after them.
     */
    private void loadAppsRow(List<CTVApplicationModel> allApplications) {
        HeaderItem headerItem = new HeaderItem(KDataUtils.getStringByKey("app_list_category"));
        mAppCardPresenter = new AppCardPresenter();
        mAppCardPresenter.setCallback(this);
        mAppsCardRowAdapter = new MoveableArrayObjectAdapter(mAppCardPresenter);
        mAppsCardRowAdapter.addAll(0, allApplications);
        mAppsListRow = new CustomListRow(headerItem, mAppsCardRowAdapter, 9);
        if (mRowsAdapter != null) {
            if (mRowsAdapter.size() > 0) {
                mRowsAdapter.add(1, mAppsListRow);
            } else {
                mRowsAdapter.add(0, mAppsListRow);
            }
        }
    }

    /**
     * Rebuilds the favorites content from KFavoriteManager. It exits early when the row already
     * shows an equal list and the manager reports no change. When logged out or without favorites,
     * the row is removed instead.
     */
    public void loadFavoriteRow() {
        boolean rowShowing = false;
        if(mFavoritesRowAdapter == null) {
            mFavoritesRowAdapter = new RowArrayObjectAdapter(new KalturaCardPresenter(true), 17);
        }

        if(mFavoritesRowAdapter.unmodifiableList().size()>0) {
            rowShowing = true;
        }

        if (KalturaSessionManager.getInstance().isLoggedIn()
                && KFavoriteManager.getInstance().hasAssets()) {

            // Two copies are taken so the loop can iterate one while removing TVOD assets from the
            // other without a concurrent-modification error; the second copy also serves the
            // equality check.
            List<KalturaMediaAsset> favoriteAssetsListClone = new ArrayList<>(KFavoriteManager.getInstance().getFavoriteMediaAssetsList());
            List<KalturaMediaAsset> favoriteAssetsListCloneBefore = new ArrayList<>(favoriteAssetsListClone);

            if (rowShowing && KDataUtils.isListAreEquals(mFavoritesRowAdapter.unmodifiableList(), favoriteAssetsListCloneBefore) &&
                    !KFavoriteManager.getInstance().isDataHasChanged())
                return;

            try {
                for (Object asset : favoriteAssetsListCloneBefore) {
                    if (asset instanceof KalturaMediaAsset && ((KalturaMediaAsset) asset).isTvod()) {
                        favoriteAssetsListClone.remove(asset);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            // The adapter is refilled in place, so a favorites row already in the root adapter
            // updates without being re-added.
            mFavoritesRowAdapter.clear();
            mFavoritesRowAdapter.addAll(0, favoriteAssetsListClone);


            // A new row is created only when there is something left after the TVOD filter and the
            // row is not already in the root adapter.
            if(favoriteAssetsListClone.size() > 0 && mRowsAdapter.indexOf(mFavoritesListRow) < 0) {

                addFavoritesRowToAdapterDirect(null, favoriteAssetsListClone);
            }

        }else {
            removeFavoritesRowFromAdapter();
        }
    }

    /**
     * Builds a new favorites adapter and row, then inserts it where the "favoritesRT" category
     * sits in the tree. With category null the header comes from the "favorites_category" string
     * key; otherwise the category supplies the image type and header.
     */
    public void addFavoritesRowToAdapterDirect(KCategoryRowItemWithAssets category, List<KalturaMediaAsset> assets) {
        KalturaCardPresenter cardPresenter = new KalturaCardPresenter(true);
        cardPresenter.setRemovable(false);
        HeaderItem headerItem;

        if(category != null) {
            cardPresenter.setImageType(category.getCategoryItem().getImageType());
            headerItem = new HeaderItem(Utils.shouldAddNewIconToCategory(category.getCategoryItem()));
        } else {
            headerItem = new HeaderItem(KDataUtils.getStringByKey("favorites_category"));
        }


        mFavoritesRowAdapter = new RowArrayObjectAdapter(cardPresenter, 17);
        for (KalturaMediaAsset asset : assets){
            mFavoritesRowAdapter.add(asset);
        }

        mFavoritesListRow = new CustomListRow(headerItem, mFavoritesRowAdapter,
                17);

        // Position in the category tree, corrected for rows not yet shown; -1 or a value beyond
        // the end makes the row append. For example, with [liveRT, appsRT, favoritesRT] and no
        // apps row, the index is 2 − 1 = 1.
        int favoritesIndex = getIndexOfCategoryInTree("favoritesRT");
        if (favoritesIndex < 0 || favoritesIndex > mRowsAdapter.size()) {
            favoritesIndex = mRowsAdapter.size();
        }
        if(mRowsAdapter.indexOf(mContinueWatchListRow) < 0) {
            if(mRowsAdapter.indexOf(mLiveRowAdapter) < 0) {
                mRowsAdapter.add(favoritesIndex, mFavoritesListRow);
            }
        } else {
            mRowsAdapter.add(favoritesIndex, mFavoritesListRow);
        }
    }

    /**
     * Removal happens only when the favorites row exists and is currently in the root adapter.
     */
    private void removeFavoritesRowFromAdapter() {
        if(mFavoritesListRow != null && mRowsAdapter.indexOf(mFavoritesListRow) > -1){
            mRowsAdapter.remove(mFavoritesListRow);
            mRowsAdapter.notifyItemRangeChanged(0, mRowsAdapter.size() - 1);
        }
    }

    /**
     * The adapter is cleared as well as unlinked, so a later addContinueWatchRow reuses an empty
     * adapter that changeContinueWatchAssets then refills.
     */
    private void removeContinueWatchRowFromAdapter(){
        if(mRowsAdapter != null && mRowsAdapter.indexOf(mContinueWatchListRow) > -1){
            mContinueWatchRowAdapter.clear();
            mRowsAdapter.remove(mContinueWatchListRow);
        }
    }

    /**
     * Builds one row from a category. Row type 1 is the default, "jamboRT" gives type 2 with a
     * jumbo presenter, and an exact "continueRT" gives type 12 with removable continue-watch
     * cards. Rows containing "netflixRT" or "youtubeRT" are skipped when the brand parameter
     * disallows the feature and names that rail in getRailsToHide.
     */
    private void addRegularRow(KCategoryRowItemWithAssets rowItemWithAssets) {
        if (rowItemWithAssets == null || rowItemWithAssets.getCategoryItem() == null) {
            CTVLogUtils.e(TAG, "category is Null");
            return;
        }
        KalturaCardPresenter cardPresenter = new KalturaCardPresenter(true);
        cardPresenter.setImageType(rowItemWithAssets.getCategoryItem().getImageType());

        // The jumbo, netflix and youtube checks use contains, while continue watching needs an
        // exact match.
        boolean isSpecialRow = rowItemWithAssets.getCategoryItem().getComponentType().contains("jamboRT");
        boolean isNetflixRow = rowItemWithAssets.getCategoryItem().getComponentType().contains("netflixRT");
        boolean isYoutubeRow = rowItemWithAssets.getCategoryItem().getComponentType().contains("youtubeRT");
        boolean isContinueWatch = rowItemWithAssets.getCategoryItem().getComponentType().equals("continueRT");

        int rowType = 1;
        if (isSpecialRow) {
            cardPresenter.setJumbo(isSpecialRow);
            rowType = 2;
        }

        if(isContinueWatch){
            rowType = 12;
            cardPresenter.setRemovable(true);
            cardPresenter.setContinueWatch(true);
        }

        if(isNetflixRow){
            KParameterForBrand param = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get("netflix_promotions");
            if(param != null && !param.isBrandTypeAllowed() && param.getRailsToHide().equals("netflixRT")){
                    return;
            }
        }

        if(isYoutubeRow){
            KParameterForBrand param = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get("youtube_promotions");
            if(param != null && !param.isBrandTypeAllowed() && param.getRailsToHide().equals("youtubeRT")){
                return;
            }
        }

        //create adapter, add assets to it and at HeaderItem to the row.
        RowArrayObjectAdapter mRowAdapter = new RowArrayObjectAdapter(cardPresenter, rowType);

        // Continue-watching rows ignore the category's own items and take a copy of the manager's
        // current list; jumbo items are filtered by brand feature.
        if(!isContinueWatch) {
            for (Object item : rowItemWithAssets.getItems()) {
                if(isSpecialRow && !shouldAddJumboBannerByFeaturesParams(item)) {
                    continue;
                }
                mRowAdapter.add(item);
            }
        }else {
            mRowAdapter.addAll(0, new ArrayList<>(KContinueWatchManager.getInstance().getContinueWatchAssets()));
        }

        HeaderItem headerItem = null;
        CustomListRow customListRow = null;

        // The jumbo row keeps its header item and category so updateJumboHeaderText and
        // updateJamboRow can change its title later, and it is added to the root adapter here,
        // before the shared add at the end.
        if (isSpecialRow) {
            //if it is special row (Jumbo row) we use it as a header for the Custom view.
            mJumboRowAdapter = mRowAdapter;
            String dynamicTitleForJumbo = KDataManager.getInstance().getJumboDynamicTitle();
            long jumboID = 112;

            mJumboCardPresenterHeader = new HeaderItem(jumboID, dynamicTitleForJumbo);
            mJumboCardPresenterHeader.setContentDescription(dynamicTitleForJumbo);

            // Needs mCustomRowHeaderPresenter, which loadKalturaRows creates before any row is
            // built.
            mCustomRowHeaderPresenter.updateJumboHeaderText(dynamicTitleForJumbo);

            mJumboListRow = new CustomListRow(mJumboCardPresenterHeader, mJumboRowAdapter,
                    rowType);
            mJumboListRow.setKalturaCategoryItem(rowItemWithAssets.getCategoryItem());
            mRowsAdapter.add(mJumboListRow);
        } else {
            headerItem = new HeaderItem(
                    rowItemWithAssets.getCategoryItem() != null && rowItemWithAssets.getCategoryItem().getTitle() != null ? Utils.shouldAddNewIconToCategory(rowItemWithAssets.getCategoryItem()) : "");

            customListRow = new CustomListRow(headerItem, mRowAdapter, rowType);

        }

        // An empty continue-watching row is never added and its fields stay unset, so a later
        // notifyContinueWatchRow creates it through addContinueWatchRow.
        if(isContinueWatch){
            if (mRowAdapter.size() <= 0){
                return;
            }
            mContinueWatchRowAdapter = mRowAdapter;
            mContinueWatchListRow=customListRow;
        }

        //add the row to the adapter
        if(!isSpecialRow) {
            mRowsAdapter.add(customListRow);
        }
    }

    /**
     * Keeps any item that is not a KalturaMediaAsset, has no deep-link type, or has a type other
     * than "netflix" or "amazon". For those two, it keeps the item unless the matching brand
     * parameter exists and reports the brand type as not allowed.
     */
    private boolean shouldAddJumboBannerByFeaturesParams(Object asset) {
        if(asset instanceof KalturaMediaAsset) {
            String dpl = ((KalturaMediaAsset)asset).getDeepLinkType();
            if(dpl==null) return true;
            String feature = null;
            switch (dpl) {
                case "netflix":
                    feature = "netflix_promotions";
                    break;
                case "amazon":
                    feature = "amazon_promotions";
                    break;
            }

            if(feature==null) return true;

            KParameterForBrand param = KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand().get(feature);
            if(param == null)
                return true;
            else {
                return param.isBrandTypeAllowed();
            }
        }
        return true;
    }

    /**
     * The live row uses row type 0; onItemClicked sends logged-out users to login for that type
     * and skips app-card handling for it.
     */
    private void addLiveChannelRow(KCategoryRowItemWithAssets rowItemWithAssets) {
        mChannelsList = rowItemWithAssets.getItems();
        mChannelsList = KChannelsManager.getInstance().getFilteredChannelsForHomeRow(mChannelsList);
        KalturaLiveCardPresenter cardPresenter = new KalturaLiveCardPresenter(false);
        cardPresenter.setPresenterType(KalturaLiveCardPresenter.LiveCardPresenterType.ROUNDED);
        mLiveRowAdapter = new RowArrayObjectAdapter(cardPresenter, 1);


        loadKalturaLiveChannel(mChannelsList);

        HeaderItem headerItem = new HeaderItem(Utils.shouldAddNewIconToCategory(rowItemWithAssets.getCategoryItem()));
        customListRowLive = new CustomListRow(headerItem, mLiveRowAdapter, 0);

        mRowsAdapter.add(customListRowLive);
    }


    /**
     * Reorders channels: the last watched channel first, then most-watched channels by descending
     * index in the most-watched list, then the rest in input order. For example, with most-watched
     * [A, B, C], input [X, C, A, L] and L last watched, C(2) sorts before A(0), giving [L, C, A,
     * X]. Does nothing before addLiveChannelRow creates the adapter.
     */
    public void loadKalturaLiveChannel(List<KalturaMediaAsset> channels) {
        if (mLiveRowAdapter == null) {
            return;
        }

        CTVLogUtils.d(TAG, "updating live channels row .... ");

        String lastWatchedChannelID = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();

        List<CTVMostWatchedChannelInfo> mostWatchedChannels = KMostWatchedChannelsManager.getInstance().getMostWatchedChannelsList();

        KalturaMediaAsset lastWatchedAsset = null;
        ArrayList<KalturaMediaAsset> otherChannels = new ArrayList<>();
        ArrayList<KalturaMediaAsset> mostWatchedChannelsArray = new ArrayList<>();

        for (Object item : channels) {
            if (item instanceof KalturaMediaAsset) {
                KalturaMediaAsset channel = (KalturaMediaAsset) item;

                // A probe with count 0 is used for contains and indexOf, so the match depends on
                // CTVMostWatchedChannelInfo's equals, not on the count.
                CTVMostWatchedChannelInfo model = new CTVMostWatchedChannelInfo(channel.getExternalId(), 0);

                if (TextUtils.equals(channel.getExternalId(), lastWatchedChannelID)) {
                    if (mostWatchedChannels.contains(model)) {
                        int sortOrder = mostWatchedChannels.indexOf(model);
                        channel.setMostWatchedSortOrder(sortOrder);
                    }
                    lastWatchedAsset = channel;
                } else {
                    if (mostWatchedChannels.contains(model)) {
                        int sortOrder = mostWatchedChannels.indexOf(model);
                        channel.setMostWatchedSortOrder(sortOrder);
                        mostWatchedChannelsArray.add(channel);
                    } else {
                        // −1 marks a channel outside the most-watched list, so any earlier sort
                        // order left on the shared asset object is reset.
                        channel.setMostWatchedSortOrder(-1);
                        otherChannels.add(channel);
                    }
                }
            }
        }

        if(mostWatchedChannelsArray.size() > 0) {
            // Sort orders are list indexes, small and non-negative, so the subtraction cannot
            // overflow; a larger index sorts first.
            Collections.sort(mostWatchedChannelsArray, new Comparator<KalturaMediaAsset>() {
                @Override
                public int compare(KalturaMediaAsset asset1, KalturaMediaAsset asset2) {
                    //descending
                    return asset2.getMostWatchedSortOrder() - asset1.getMostWatchedSortOrder();
                }
            });

            otherChannels.addAll(0, mostWatchedChannelsArray);

            // Replaced only when this batch has most-watched channels; otherwise the previous
            // contents remain.
            mMostWatchedChannels.clear();
            mMostWatchedChannels.addAll(0, mostWatchedChannelsArray);
        }

        if (lastWatchedAsset != null) {
            otherChannels.add(0, lastWatchedAsset);
        } else {
            // When the last watched channel is not among the given channels, it is still put first
            // if the channels manager knows its external id.
            if (KChannelsManager.getInstance().getChannelByExtID(lastWatchedChannelID) != null) {
                otherChannels.add(0, KChannelsManager.getInstance().getChannelByExtID(lastWatchedChannelID));
            }
        }

        // Items are cleared and re-added one by one, then the whole range is rebound so program
        // data on the cards refreshes.
        mLiveRowAdapter.clear();
        for (Object asset : otherChannels) {
            mLiveRowAdapter.add(asset);
        }
        mLiveRowAdapter.notifyItemRangeChanged(0, mLiveRowAdapter.unmodifiableList().size());
    }


    /**
     * Prefers the channels manager's home list and falls back to refiltering the stored raw
     * channel items; afterwards it always asks for focus on the row at position 0.
     */
    public void updateChannelsRow() {
        List<KalturaMediaAsset> filteredChannelsForHome = KChannelsManager.getInstance().getFilteredChannelsForHome();

        if (filteredChannelsForHome == null && mChannelsList != null) {
            filteredChannelsForHome = KChannelsManager.getInstance().getFilteredChannelsForHomeRow(mChannelsList);
        }

        if (filteredChannelsForHome != null) {
            loadKalturaLiveChannel(filteredChannelsForHome);
        }
        setInitialFocusToChannelsRow();
    }



    public static String getTAG() {
        return TAG;
    }

    /**
     * Jumbo view holders are reported here, but this class does nothing with them.
     */
    @Override
    public void getJumboViewHolder(ListRowPresenter.ViewHolder vh, boolean isOpenFromLeftMenu) {

    }

    /**
     * Position −1 means nothing is selected yet. A jumbo row (type 2) counts like the first row
     * for the bottom container height. A row whose holder or row cannot be cast only logs the
     * exception. The parent and activity are told only when this fragment is visible, the window
     * has focus, and the parent's bottom container is showing.
     */
    @Override
    public void onRowItemSelected(RowPresenter.ViewHolder rowViewHolder, boolean hasWindowFocus) {
        if(getSelectedPosition() == -1) return;

        mFirstRowSelected = getSelectedPosition() == 0;
        boolean firstOrJumboRow = mFirstRowSelected;

        try{
            CustomListRow row = (CustomListRow)((ListRowPresenter.ViewHolder)rowViewHolder).getRow();
            if(row.getmRowType() == 2){
                firstOrJumboRow = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        if(isVisible() && hasWindowFocus && getParentFragment() instanceof KHomeFragment){
            KHomeFragment fragment = (KHomeFragment) getParentFragment();

            if(!fragment.isBottomContainerHidden()){
                fragment.toggleBottomContainerHeight(firstOrJumboRow);
                if(getActivity() instanceof KMainActivity){
                    ((KMainActivity)getActivity()).onRowItemSelected(mFirstRowSelected);
                }
            }
        }
    }

    /**
     * Selection handling runs in fixed steps. First, leaving the apps row while a card is in move
     * mode ends move mode and consumes the event. Then a pending row handoff is finished, the
     * first-row channel index is recorded, the jumbo title is updated, the last watched channel is
     * restored, and finally the last clicked asset regains focus.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder cardItemViewHolder, Object item,
                               RowPresenter.ViewHolder rowPresenterViewHolder, Object rowData) {

        if(!isAdded()){
            return;
        }
        if (mAppsCardRowAdapter != null) {
            boolean hasSelectedAppCard = mAppsCardRowAdapter.hasSelectedCard();
            if (hasSelectedAppCard && !(item instanceof CTVApplicationModel)) {
                if (stopMovementModeAndReset()) return;
            }
        }


        // Second half of the favorites handoff: once the row chosen by an earlier call is
        // selected, its grid scrolls to the stored index and takes focus, and the handoff state is
        // reset.
        if (mRowHasChanged && rowData == mRowSelected) {
            mRowSelected = null;
            mRowHasChanged = false;
            if (rowPresenterViewHolder instanceof ListRowPresenter.ViewHolder) {
                if (((ListRowPresenter.ViewHolder) rowPresenterViewHolder).getGridView() != null) {
                    ((ListRowPresenter.ViewHolder) rowPresenterViewHolder).getGridView().
                            scrollToPosition(mIndexOfPreviousItem);
                    ((ListRowPresenter.ViewHolder) rowPresenterViewHolder).getGridView().requestFocus();
                    ((ListRowPresenter.ViewHolder) rowPresenterViewHolder).getGridView().setSelected(true);
                }
            }
            mIndexOfPreviousItem = -1;
        }

        CustomListRow customListRow = (CustomListRow) rowData;
        ArrayObjectAdapter rAdapter = (ArrayObjectAdapter) customListRow.getAdapter();

        if(mFirstRowSelected) {
            mLastSelectedChannelPosition = rAdapter.indexOf(item);
        }

        if (customListRow.getmRowType() == 2) {
            updateJumboHeaderText(item, customListRow);
        }

        // getChannelIndex decides whether this restore runs; the flag stays set until it does.
        if (mShouldReturnToLastWatchedChannel) {
            int selectedChannelPosition = getChannelIndex(CTVSharedPrefsManager.getInstance().getLastWatchedChannelId());
            if (selectedChannelPosition > -1 && selectedChannelPosition < mLiveRowAdapter.size()) {
                CTVLogUtils.d(TAG, "onItemSelected: setSelectedPosition: " + selectedChannelPosition);

                ((ListRowPresenter.ViewHolder) rowPresenterViewHolder).getGridView().
                        scrollToPosition(selectedChannelPosition);

                mShouldReturnToLastWatchedChannel = false;

                if(cardItemViewHolder!=null){
                    cardItemViewHolder.view.requestFocus();
                }
            }

        }

        // Restores focus to the asset clicked before leaving the page, and clears mPreviousAsset
        // once it is found so the restore happens only once.
        if (mPreviousAsset != null) {
            ArrayObjectAdapter row = (ArrayObjectAdapter) customListRow.getAdapter();
            int indexOfAssetInRow = row.indexOf(mPreviousAsset);

            // When the asset is gone from the selected favorites row (for example after it was
            // unfavorited there), the search moves to the row below and the handoff fields are set
            // for the next selection.
            if(indexOfAssetInRow < 0) {
                if(mFavoritesListRow != null && mRowsAdapter.indexOf(mFavoritesListRow) > -1 && rowData == mFavoritesListRow) {
                    for (int i = 0; i < mRowsAdapter.size(); i++) {
                        if (!((CustomListRow) rowData).equals(mRowsAdapter.get(i))) {
                            continue;
                        }

                        int nextRowNumber = i + 1;
                        if (mRowsAdapter.size() > nextRowNumber) {
                            rowData = mRowsAdapter.get(nextRowNumber);
                            mRowSelected = (CustomListRow) rowData;
                        }
                        break;
                    }

                    mRowHasChanged = true;
                }

                ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((CustomListRow) rowData).getAdapter();
                indexOfAssetInRow = adapter.indexOf(mPreviousAsset);
                mIndexOfPreviousItem = indexOfAssetInRow;
            }

            // The bounds check uses the size of the originally selected row even when the index
            // came from the next row.
            if(indexOfAssetInRow > -1 && indexOfAssetInRow < row.unmodifiableList().size()){
                mPreviousAsset = null;

                // During a handoff, focus is left to the second call; otherwise the card view
                // takes focus, or the grid scrolls when no card holder is given.
                if(!mRowHasChanged) {
                    CTVLogUtils.d(TAG, "onItemSelected: scrollToPosition: mPreviousAsset: " + indexOfAssetInRow);
                    if(cardItemViewHolder != null) {
                        cardItemViewHolder.view.requestFocus();
                    } else if(rowPresenterViewHolder instanceof ListRowPresenter.ViewHolder){
                        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder)rowPresenterViewHolder;
                        if(holder.getGridView() != null) {
                            holder.getGridView().scrollToPosition(indexOfAssetInRow);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the dynamic jumbo title for items 0–5 and the category title from item 6 on, or
     * whenever no dynamic title exists. Swipe analytics fire only when the index rises. For
     * example, moving 2→3 logs index 3, moving back 3→2 logs nothing, and the first selection at 0
     * logs because the last index starts at −1.
     */
    private void updateJumboHeaderText(Object item, CustomListRow customListRow) {
        String dynamicTitleForJumbo = KDataManager.getInstance().getJumboDynamicTitle();
        String kalturaTitle = customListRow.getKalturaCategoryItem().getTitle().toString();

        int index = -1;
        if(customListRow.getAdapter() instanceof RowArrayObjectAdapter) {
            index = ((RowArrayObjectAdapter)customListRow.getAdapter()).unmodifiableList().indexOf(item);
        }

        if(index > MAX_INDEX_WITH_DYNAMIC_TITLE || dynamicTitleForJumbo == null){
            dynamicTitleForJumbo = kalturaTitle;
        }

        if (dynamicTitleForJumbo != null) {
            mJumboCardPresenterHeader.setContentDescription(dynamicTitleForJumbo);
            mCustomRowHeaderPresenter.updateJumboHeaderText(dynamicTitleForJumbo);
        }

        if(mLastPromotedAssetShown < index) {
            if (item instanceof KalturaMediaAsset) {
                CTVLogUtils.d(TAG, "swipe " + mCountPromotedSwipe + " times");
                FireBaseAnalyticsManager.getInstance().setPromotedSliderSwipe(index);
                mCountPromotedSwipe++;
            }
        }

        mLastPromotedAssetShown = index;
    }

    /**
     * Returns true only when an app card was in move mode; in that case it clears the long-press
     * index and persists the new order.
     */
    private boolean stopMovementModeAndReset() {

        if (mAppsCardRowAdapter != null && mAppsCardRowAdapter.hasSelectedCard()) {
            mAppsCardRowAdapter.resetLongPressItemIndex();
            saveListOrder();
            return true;
        }
        return false;
    }

    /**
     * The app order is saved from the apps adapter's current list; nothing is saved before the
     * apps row exists.
     */
    private void saveListOrder() {
        if (mAppsCardRowAdapter != null) {
            ApplicationHelper.saveAllApplicationsListToPref(mAppsCardRowAdapter.unmodifiableList());
        }
    }


    private int getChannelIndex(String channelExternalId) {
        return getChannelIndex(channelExternalId, true);
    }

    private int getChannelIndex(String id, boolean isLinear) {
        int selectedChannelPosition = -1;

        if(mLiveRowAdapter == null || KChannelsManager.getInstance().getFilteredChannels() == null) {
            return selectedChannelPosition;
        }

        for(KalturaMediaAsset channel : KChannelsManager.getInstance().getFilteredChannels()) {
            if(TextUtils.equals(channel.getId(), id)) {
                break;
            }
        }

        return selectedChannelPosition;
    }


    /**
     * Click routing in order: the live-row login gate, the attach check, app cards in non-live
     * rows, continue-watch analytics, the connectivity check and the null check. Then a
     * KalturaMediaAsset in a custom row goes through deep links, the debt block, KEPA and the
     * media-type switch, while a group asset plays its first program.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder cardItemViewHolder, Object item,
                              RowPresenter.ViewHolder rowPresenterViewHolder, Object row) {

        // The row is cast here before the CustomListRow check further down, so this gate assumes
        // every row is a CustomListRow.
        if(!KalturaSessionManager.getInstance().isLoggedIn() && ((CustomListRow)row).getmRowType() == 0
                && getActivity() instanceof KMainActivity) {
            ((KBaseMainActivity) getActivity()).startLogin(null);
            return;
        }

        if(!isAdded()){
            return;
        }

        boolean isCustomRow = row instanceof CustomListRow;
        boolean isContinueWatch = false;
        boolean isJumbo = false;

        if(isCustomRow) {
            int type = ((CustomListRow)row).getmRowType();

            // Live rows (type 0) never hold app cards, so app handling is skipped for them;
            // consumeAppClicked returns true for every app model, ending the click.
            if(type != 0) {
                if (consumeAppClicked(item)) return;
            }

            isContinueWatch = type == 12;
            isJumbo = type == 2;

            if(isContinueWatch){
                if(item != null && item instanceof KalturaMediaAsset) {
                    FireBaseAnalyticsManager.getInstance().setKeyCustomEventAssetId(
                            KalturaConstants.FireBaseKeyEvent.KEY_EVENT_CONTINUE_WATCH,
                            ((KalturaMediaAsset)item).getId());
                }
            }
        }


        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        if(item == null) {
            return;
        }


        if(item instanceof KalturaMediaAsset && isCustomRow){

            // The clicked asset is remembered for both focus restore and the episode chain.
            mPreviousAsset = (KalturaMediaAsset)item;
            // A repeat click on the episode whose details are already loading is ignored; a click
            // on any other asset cancels that chain first.
            if(mFetchSeriesDetailsInProcess && mPreviousAsset != null && mLastEpisodeDetailsFetched != null){
                if(mLastEpisodeDetailsFetched == mPreviousAsset){
                    return;
                }else {
                    cancelFetchSeasonAndEpisodesOfLastEpisodeDetailsFetched();
                }
            }

            CustomListRow customListRow = (CustomListRow) row;

            // Assets with a deep-link type in non-live rows leave the app and never reach the
            // media-type switch; the method returns even when the type matches no case.
            if (customListRow.getmRowType() != 0
                    && mPreviousAsset.getDeepLinkType() != null && !mPreviousAsset.getDeepLinkType().isEmpty()) {
                switch (mPreviousAsset.getDeepLinkType()) {
                    case "netflix":
                        String title = mPreviousAsset.getTitle();
                        String url = mPreviousAsset.getDeepLink();
                        // Cleared before opening so no focus restore is attempted for this asset.
                        mPreviousAsset = null;

                        CTVNetflixType type = CTVNetflixType.TYPE_PROMOTION_NETFLIX;
                        if (customListRow.getmRowType() == 2) {
                            FireBaseAnalyticsManager.getInstance().setNetflix(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_PROMOTED);
                        } else {
                            FireBaseAnalyticsManager.getInstance().setNetflix(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_NOW_NETFLIX);
                        }
                        NetflixManager.getInstance().openNetflix(getActivity(), type, title, url);
                        break;
                    case "youtube":
                        // Starts as a "vnd.youtube:" URI, and the data is replaced by a configured
                        // web URL when getDeepLink names a video, channel or playlist.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mPreviousAsset.getEntryId()));

                        switch (mPreviousAsset.getDeepLink()) {
                            case VIDEO: {
                                intent.setData(Uri.parse(KCustomConfigManager.getInstance().getYoutubeURLs().getVideoUrl() + mPreviousAsset.getEntryId()));
                                break;
                            }
                            case CHANNEL: {
                                intent.setData(Uri.parse(KCustomConfigManager.getInstance().getYoutubeURLs().getChannelURL() + mPreviousAsset.getEntryId()));
                                break;
                            }
                            case PLAYLIST: {
                                intent.setData(Uri.parse(KCustomConfigManager.getInstance().getYoutubeURLs().getPlaylistUrl() + mPreviousAsset.getEntryId()));
                                break;
                            }
                        }
                        startActivity(intent);
                        break;
                    case "amazon":
                        openAmazonApp(CTVAmazonType.TYPE_PROMOTION);

                        break;
                }
                return;
            }

            // Parent series for the asset, looked up by series id; only the TVOD episode branch
            // uses it.
            KalturaMediaAsset seriesAsset = KDataManager.getInstance().getSeriesMap().get(mPreviousAsset.getSeriesId());

            // && binds tighter than ||, so the user-in-debt screen shows either for a non-linear
            // asset clicked in the jumbo row while the user is fully blocked (continue-watch radio
            // and TVOD excepted), or for any autoplay asset while fully blocked.
            if(mPreviousAsset.getMediaType() != KMediaType.LINEAR &&
                    (!isContinueWatch || !mPreviousAsset.isRadio()) &&
                    (!isContinueWatch || !mPreviousAsset.isTvod()) &&
                    KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() &&
                    (getActivity() != null && getActivity() instanceof KAbsBaseActivity &&
                            isJumbo)
                    || (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock()
                    && mPreviousAsset.isAutoPlay())) {

                ((KAbsBaseActivity) getActivity()).showUserInDebt();
                return;
            }

            // VOD clicks record the "mainPT" playout area and the row header name with KEPAManager
            // before routing.
            if(mPreviousAsset.isVOD() && row != null && isCustomRow &&
                    ((CustomListRow)row).getHeaderItem() != null) {
                //KEPA
                KEPAManager.getInstance().setPlayoutAreaAndCategory("mainPT", ((CustomListRow) row).getHeaderItem().getName());
            }

            // Each media type picks between direct playback, a detail fragment and the episode
            // chain; getSource turns the row type into the analytics placement.
            switch (mPreviousAsset.getMediaType()) {
                case MOVIE:
                case SERIES: {
                    // TVOD plays at once from continue watching and otherwise opens the cinema
                    // page. Unpurchased SVOD opens the VOD page, autoplay or continue watching
                    // plays, and anything else opens the VOD page.
                    if(mPreviousAsset.isTvod()) {
                        if(isContinueWatch) {
                            //start Video
                            if (getActivity() != null) {
                                KMainActivity mainActivity = (KMainActivity) getActivity();
                                mainActivity.startPlay(mPreviousAsset, false, true, true,
                                        false, false,
                                        KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_CINEMA.getKey());
                            }
                        } else {
                            //open fragment with its children
                            startCinemaAssetFragment(mPreviousAsset, getSource(((CustomListRow)row).getmRowType()));
                        }
                    } else if(mPreviousAsset.isSvod() && !mPreviousAsset.isPurchased()) {
                        startVodAsset(((CustomListRow)row).getmRowType());
                    } else if(mPreviousAsset.isAutoPlay() || isContinueWatch) {
                        if (getActivity() != null) {
                            KMainActivity mainActivity = (KMainActivity) getActivity();
                            mainActivity.startPlay(mPreviousAsset, mPreviousAsset.isTrailer());
                        }
                    }else {
                        startVodAsset(((CustomListRow)row).getmRowType());
                    }

                    break;
                }
                // Radio assets deep-link to volume. Other channels go to the parent, using the
                // channels manager's instance for the same external id when one exists.
                case LINEAR: {
                    if(mPreviousAsset.isRadio() && getActivity() instanceof KBaseMainActivity){
                        ((KBaseMainActivity)getActivity()).deepLinkToVolume(mPreviousAsset);
                    } else {
                        if (getParentFragment() instanceof KBaseHomeFragment) {
                            if(mMostWatchedChannels == null || mMostWatchedChannels.isEmpty()) {
                                FireBaseAnalyticsManager.getInstance().setWatchChannel(KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CHANNEL, ((KalturaMediaAsset)item).getId());
                            }
                            if(KChannelsManager.getInstance().getChannelByExtID(mPreviousAsset.getExternalId()) != null) {
                                mPreviousAsset = KChannelsManager.getInstance().getChannelByExtID(mPreviousAsset.getExternalId());
                            }
                            ((KBaseHomeFragment) getParentFragment()).onLinearKalturaMediaAsset(mPreviousAsset);
                        }
                    }
                    break;
                }
                case SEASON: {
                    if(mPreviousAsset.isAutoPlay() || isContinueWatch) {
                        if (getActivity() != null) {
                            KMainActivity mainActivity = (KMainActivity) getActivity();
                            mainActivity.startPlay(mPreviousAsset, mPreviousAsset.isTrailer());
                        }
                    } else {
                        startVodAsset(((CustomListRow)row).getmRowType());
                    }
                    break;
                }
                // TVOD episodes play from continue watching or open the series' cinema page.
                // Non-autoplay episodes outside continue watching open the VOD page. The rest
                // start the season fetch chain, once, recording which episode started it.
                case EPISODE: {
                    if(mPreviousAsset.isTvod()){
                        if(isContinueWatch) {
                            //start Video
                            if (getActivity() != null) {
                                KMainActivity mainActivity = (KMainActivity) getActivity();
                                mainActivity.startPlay(mPreviousAsset, false, true, true, false, false,
                                        KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_CINEMA.getKey());
                            }
                        } else {
                            //open fragment with its children
                            if(seriesAsset != null) {
                                startCinemaAssetFragment(seriesAsset, getSource(((CustomListRow)row).getmRowType()));
                            }
                        }
                    }
                    else if(!mPreviousAsset.isAutoPlay() && !isContinueWatch) {
                        startVodAsset(((CustomListRow)row).getmRowType());
                    } else {
                        if (getActivity() != null) {
                            // The type description is set before the chain starts, so the same
                            // object later given to startPlay carries it.
                            mPreviousAsset.setTypeDescription(KMediaType.EPISODE.getTypeDescription());
                            if(!mFetchSeriesDetailsInProcess){
                                getSeriesDetails();
                                mLastEpisodeDetailsFetched = mPreviousAsset;
                            }
                        }
                    }
                    break;
                }

            }

            // Program assets also start program playback after the switch, with the placement
            // taken from the row type.
            if(mPreviousAsset.isProgram() && getParentFragment() instanceof KBaseHomeFragment) {
                int rowType = ((CustomListRow)row).getmRowType();
                ((KMainActivity)getActivity()).startPlayProgram(mPreviousAsset, true, getSource(rowType));
            }


        } else if(item instanceof KalturaGroupMediaAsset) {
            // A group asset plays its first program, with the row-based source when the row is a
            // CustomListRow.
            mPreviousAsset = ((KalturaGroupMediaAsset) item).getProgramList().get(0);
            if(getActivity() instanceof KMainActivity) {
                if(row instanceof CustomListRow) {
                    ((KMainActivity)getActivity()).startPlayProgram(mPreviousAsset, true, getSource(((CustomListRow)row).getmRowType()));
                }else {
                    ((KMainActivity)getActivity()).startPlayProgram(mPreviousAsset, true);
                }
            }
        }
    }

    /**
     * Tears down every part of the episode chain: flags, the SEASONS_DETAILS registration, the
     * manager's season fetch and the current season's episode fetch. It runs on pause, on back and
     * when another asset is clicked.
     */
    private void cancelFetchSeasonAndEpisodesOfLastEpisodeDetailsFetched() {
        mFetchSeriesDetailsInProcess = false;
        mLastEpisodeDetailsFetched = null;
        EventsBus.getInstance().unregisterEvent(EventType.SEASONS_DETAILS, this);
        KDataManager.getInstance().cancelFetchSeason();
        seasons = null;
        if(currentSeason!=null)
            currentSeason.cancelFetchEpisode();
        currentSeason = null;
    }

    /**
     * The season media type id is formatted as a string and stays "0" if reading it throws
     * NumberFormatException. The in-process flag and the SEASONS_DETAILS registration are set
     * before the fetch starts so the result event is not missed. Needs mPreviousAsset with a
     * series id.
     */
    private void getSeriesDetails() {
        boolean isAsc = mPreviousAsset.isSortOrderASC();
        String seasonMediaTypeId = "0";
        try {
            seasonMediaTypeId = String.format("%s", KalturaSessionManager.getInstance().getMediaTypes().getSeason());
        } catch (NumberFormatException e) {
            CTVLogUtils.e(TAG, e.getMessage());
        }

        mFetchSeriesDetailsInProcess = true;
        EventsBus.getInstance().registerEvent(EventType.SEASONS_DETAILS, this);

        KDataManager.getInstance().fetchSeasonsFromSeries(KalturaSQLFactory.getInstance().getSeasonKsql(mPreviousAsset.getSeriesId()), seasonMediaTypeId, false, isAsc);

    }

    private void startVodAsset(int rowType) {
        startVodAssetFragment(mPreviousAsset, getSource(rowType));
    }

    /**
     * Row type 12 maps to the continue-watch placement, 2 to promoted, 17 to favorites and every
     * other type to the generic home placement.
     */
    private String getSource(int rowType) {
        String source = "";

        if(rowType == 12) {
            source = KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey();
        } else if(rowType == 2) {
            source =  KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_PROMOTED.getKey();
        } else if(rowType == 17) {
            source =  KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_FAV.getKey();
        } else {
            source =  KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_OTHER.getKey();
        }

        return source;
    }

    /**
     * Returns true for every CTVApplicationModel, so app clicks never reach asset handling. A
     * click during move mode only ends move mode. Two package names get their own launch paths,
     * and any other app sends analytics and then starts its launcher intent.
     */
    private boolean consumeAppClicked(Object item) {
        if (item instanceof CTVApplicationModel) {
            if (stopMovementModeAndReset()) {
                return true;
            } else {
                CTVApplicationModel appModel = (CTVApplicationModel) item;

                if(appModel.getPackageName().equals("com.netflix.ninja")){
                    CTVNetflixType type = CTVNetflixType.TYPE_HOME_PAGE_APP_NETFLIX;
                    NetflixManager.getInstance().openNetflix(getActivity(), type);
                    return true;
                } else if(appModel.getPackageName().equals("com.amazon.amazonvideo.livingroom.debug")){
                    openAmazonApp(CTVAmazonType.TYPE_APP);
                    return true;
                }

                if(appModel != null && appModel.getPackageName() != null) {
                    FireBaseAnalyticsManager.getInstance().setDownloadApp(
                            appModel.getPackageName(), KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_APP_SLIDER);
                }

                startActivity(appModel.getLauncherIntent());

                return true;
            }
        }
        return false;
    }

    public void setIsFirstRowSelected(boolean b) {
        mFirstRowSelected = b;
    }

    public boolean getIsFirstRowSelected() {
        return mFirstRowSelected;
    }

    /**
     * The release package is tried before the debug package. The KEPA report is sent even when
     * neither is installed.
     */
    protected void openAmazonApp(CTVAmazonType appType) {
        Context context = App.getAppContext();
        if (ApplicationHelper.isAppInstalled(context, "com.amazon.amazonvideo.livingroom")) {
            ApplicationHelper.openApp(context, "com.amazon.amazonvideo.livingroom");
        } else if (ApplicationHelper.isAppInstalled(App.getAppContext(), "com.amazon.amazonvideo.livingroom.debug")) {
            ApplicationHelper.openApp(context, "com.amazon.amazonvideo.livingroom.debug");
        }
        KEPAManager.getInstance().sendAmazonReport(appType.getType(), appType.name());
    }

    /**
     * Both VOD overloads act only when the parent is a KHomeFragment; otherwise the click has no
     * visible effect.
     */
    private void startVodAssetFragment(KalturaMediaAsset mediaAsset, String source) {
        if (getParentFragment() instanceof KHomeFragment) {
            ((KBaseHomeFragment) getParentFragment()).startVodAssetFragment(mediaAsset, source);
        }
    }

    private void startVodAssetFragment(KalturaMediaAsset season, KalturaMediaAsset episode, String source) {
        if (getParentFragment() instanceof KHomeFragment) {
            ((KBaseHomeFragment) getParentFragment()).startVodAssetFragment(season, episode, source);
        }
    }

    /**
     * Unlike the VOD helpers, the cinema helper accepts any KBaseHomeFragment parent.
     */
    private void startCinemaAssetFragment(KalturaMediaAsset mediaAsset, String source) {
        if (getParentFragment() instanceof KBaseHomeFragment) {
            ((KBaseHomeFragment) getParentFragment()).startCinemaAssetFragment(mediaAsset, source);
        }
    }

    /**
     * Returns whether a view existed to take focus.
     */
    @Override
    public boolean onMainFocusReceived() {
        //if we returned to MainActivity and we focus the home page rows instead of the header items,
        //we need to null the previous asset
        mPreviousAsset = null;

        if(getView() != null){
            getView().requestFocus();
            return true;
        } else {
            return false;
        }
    }

    public boolean isFirstRowSelected() {
        return mFirstRowSelected;
    }

    /**
     * Reports the up key as unhandled-but-consumed only while the first row is selected.
     */
    @Override
    public boolean onUnhandledUp() {
        return mFirstRowSelected;
    }

    /**
     * Always cancels the episode chain, but consumes back only when it ended app move mode.
     */
    @Override
    public boolean onBackPressed() {
        cancelFetchSeasonAndEpisodesOfLastEpisodeDetailsFetched();
        if(stopMovementModeAndReset()){
            return true;
        }
        return false;
    }

    /**
     * Arrow keys go to the apps adapter first so a card in move mode can be moved; otherwise the
     * base class handles them.
     */
    @Override
    public boolean onLeftClick(KeyEvent keyEvent) {
        if (mAppsCardRowAdapter != null && mAppsCardRowAdapter.onLeftClick(keyEvent)) {
            return true;
        } else {
            return super.onLeftClick(keyEvent);
        }
    }

    @Override
    public boolean onRightClick(KeyEvent keyEvent) {
        if (mAppsCardRowAdapter != null && mAppsCardRowAdapter.onRightClick(keyEvent)) {
            return true;
        } else {
            return super.onRightClick(keyEvent);
        }
    }

    /**
     * Needs a list-row holder at position 0. It scrolls that grid through each index from the
     * saved channel position down to 0, or straight to 0 when no position was saved, and the grid
     * ends at position 0 either way.
     */
    public void updateChannelPosition() {
        if(!(getMainFragmentRowsAdapter().findRowViewHolderByPosition(0) instanceof ListRowPresenter.ViewHolder)) return;

        mRowResetInProgress = false;

        if(mLastSelectedChannelPosition != -1) {
            mRowResetInProgress = true;
            for(int i=mLastSelectedChannelPosition; i>=0; i--){
                ((ListRowPresenter.ViewHolder) getMainFragmentRowsAdapter().findRowViewHolderByPosition(0)).getGridView().
                        scrollToPosition(i);
            }
        }else {
            ((ListRowPresenter.ViewHolder) getMainFragmentRowsAdapter().findRowViewHolderByPosition(0)).getGridView().
                        scrollToPosition(0);
        }

        mRowResetInProgress = false;
    }


    /**
     * Rebinds every channel card so program information shown on them refreshes without changing
     * the order.
     */
    public void updateProgramsForChannelsRow() {
        if(mLiveRowAdapter == null) return;

        mLiveRowAdapter.notifyItemRangeChanged(0, mLiveRowAdapter.unmodifiableList().size());
    }

    /**
     * Registered in onResume and released in onPause, so these results are handled only while the
     * page is in the foreground.
     */
    public void registerEventBus() {
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.CONTINUE_WATCH_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
    }

    public void unregisterEventBus() {
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.CONTINUE_WATCH_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_EPG_UPDATE_COMPLETE, this);
    }

    /**
     * Runs the handler for each registered event type; SEASONS_DETAILS is registered only while
     * the episode chain is running.
     */
    @Override
    public void onEvent(EventType eventType, Object extra) {
        switch (eventType) {
            case APP_RESUMED: {
                mAppHasResumed = true;
                break;
            }

            // The change flag is cleared before reloading, so loadFavoriteRow can skip rebuilding
            // when the list matches what is already shown.
            case KALTURA_FETCH_FAVORITES_COMPLETE: {
                KFavoriteManager.getInstance().setDataHasChanged(false);
                loadFavoriteRow();
                break;
            }

            case KALTURA_FETCH_WATCHED_ASSETS_COMPLETE: {
                notifyContinueWatchRow((List<KalturaMediaAsset>)extra);
                break;
            }

            case KALTURA_EPG_UPDATE_COMPLETE: {
                CTVLogUtils.d(TAG, "KALTURA_EPG_UPDATE_COMPLETE");
                updateChannelsRow();
                break;
            }

            // One-shot step of the episode chain. It unregisters itself and also the four
            // foreground events, which come back on the next onResume. A null result starts
            // playback without season data. A list result starts an episode fetch for each season
            // whose number matches the clicked episode, and a later match replaces currentSeason.
            case SEASONS_DETAILS:
                EventsBus.getInstance().unregisterEvent(EventType.SEASONS_DETAILS, this);
                unregisterEventBus();
                if(extra==null){
                    ((KMainActivity) getActivity()).startPlay(null, null, true,
                            KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey(), true);
                }
                if(extra instanceof ArrayList) {
                    seasons = (ArrayList<KalturaMediaAsset>)extra;
                    if(seasons!=null && !seasons.isEmpty() && mPreviousAsset!=null){
                        for(KalturaMediaAsset season : seasons){
                            if(season.getSeasonNumber().equals(mPreviousAsset.getSeasonNumber())){
                                currentSeason = new KalturaSeasonAssetWithEpisodesAssets(season);
                                currentSeason.fetchEpisodesForSeason(this);
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * After the entrance delay, rows are shown again only when the caller asks for it or the app
     * has resumed since; the resume flag is cleared only when the rows are actually shown.
     */
    public void onPlayerStartedPlaying(final boolean showRows) {

        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    boolean shouldShowRows = false;

                    if(showRows || mAppHasResumed) {
                        shouldShowRows = true;

                    }

                    if (getParentFragment() instanceof KBaseHomeFragment && shouldShowRows) {
                        ((KBaseHomeFragment) getParentFragment()).toggleRowsContainer(true);
                        ((KBaseHomeFragment) getParentFragment()).setShouldPreventRows(false);
                        mAppHasResumed = false;
                    }
                }
            }
        }, ENTRANCE_DELAY_MILLIS);
    }


    /**
     * Without a KBaseHomeFragment parent, rows are never held back.
     */
    protected boolean shouldPreventShowingRows() {
        if (getParentFragment() instanceof KBaseHomeFragment) {
            return ((KBaseHomeFragment) getParentFragment()).shouldPreventShowingRows();
        }

        return false;
    }

    /**
     * A page counts as empty before the first load and after a load that produced no rows.
     */
    public boolean isPageEmpty() {
        return mRowsAdapter == null || mRowsAdapter.size() == 0;
    }

    /**
     * Installs append the new app's model when one can be built for the package. Removals drop
     * cards whose package name matches while ignoring case. Either way the resulting order is
     * saved.
     */
    private void onAppPackageChanged(String packageName, boolean isInstall) {
        if (mAppsCardRowAdapter != null) {
            if (isInstall) {
                CTVApplicationModel appModel = ApplicationHelper.getModelFromPackageName(packageName, App.getAppContext());
                if (appModel != null) {
                    mAppsCardRowAdapter.addItem(appModel);
                }
            } else {
                for (int i = 0; i < mAppsCardRowAdapter.size(); i++) {
                    CTVApplicationModel appModel = (CTVApplicationModel) mAppsCardRowAdapter.get(i);
                    if (appModel.getPackageName() != null &&
                            appModel.getPackageName().equalsIgnoreCase(packageName)) {
                        mAppsCardRowAdapter.remove(appModel);
                    }
                }
            }
            saveListOrder();
        }
    }

    /**
     * Long press enters move mode only for apps not locked in place; returning false leaves the
     * event unhandled.
     */
    @Override
    public boolean onAppModelLongClicked(AppCardPresenter.AppCardPresenterViewHolder viewHolder, CTVApplicationModel model) {
        if (isAdded() && !model.isLockPosition()) {
            mAppsCardRowAdapter.setLongPressItem(viewHolder, model);
            return true;
        }
        return false;
    }

    /**
     * Needs a built root adapter and a change flagged by the manager, and resets that flag before
     * updating. A non-empty list creates the adapter if needed, adds the row if it is absent and
     * fills it. A null or empty list removes the row.
     */
    public void notifyContinueWatchRow(List<KalturaMediaAsset> assets) {

        if(mRowsAdapter == null) {
            return;
        }

        if(!KContinueWatchManager.getInstance().isDataHasChanged()) {
            return;
        }

        KContinueWatchManager.getInstance().setDataChanged(false);
        if (assets != null && assets.size() > 0) {
            CTVLogUtils.d(TAG, "notifyContinueWatchRow: " + assets);
            if(mContinueWatchRowAdapter == null) {
                KalturaCardPresenter cardPresenter = new KalturaCardPresenter(true);
                cardPresenter.setRemovable(true);
                cardPresenter.setContinueWatch(true);
                mContinueWatchRowAdapter = new RowArrayObjectAdapter(
                        cardPresenter, 1);

            }
            ArrayList<Object> allListOfAllContinueWatch = new ArrayList<>(assets);

            if(mRowsAdapter.indexOf(mContinueWatchListRow) < 0) {
                // Content is filled only if the row could be added, which needs the fragment to be
                // attached.
                if(addContinueWatchRow()){
                    changeContinueWatchAssets(allListOfAllContinueWatch);
                }

            }else {
                changeContinueWatchAssets(allListOfAllContinueWatch);
            }
        }else {
            removeContinueWatchRowFromAdapter();
        }
    }

    /**
     * An empty list is ignored, so existing cards stay. The refill is posted to the main handler,
     * so it runs after this call returns.
     */
    public void changeContinueWatchAssets(final ArrayList<Object> allListOfAllContinueWatch) {
        if(allListOfAllContinueWatch.isEmpty()){
            return; // do not update UI!
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                mContinueWatchRowAdapter.clear();

                if(!allListOfAllContinueWatch.isEmpty()){
                    mContinueWatchRowAdapter.addAll(0, allListOfAllContinueWatch);
                }
                mContinueWatchRowAdapter.notifyArrayItemRangeChanged(0, mContinueWatchRowAdapter.unmodifiableList().size());

            }
        });

    }

    /**
     * When the live row is shown, the row takes its header from a string key and its place in the
     * category tree. Otherwise it takes the resource string and goes to the end. Returns false
     * only when the fragment is not added.
     */
    private boolean addContinueWatchRow() {
        if(!isAdded()){
            return false;
        }
        HeaderItem headerItem;

        if(mRowsAdapter.indexOf(customListRowLive) > -1) {
            headerItem = new HeaderItem(KDataUtils.getStringByKey("continue_watch_category"));
            mContinueWatchListRow = new CustomListRow(headerItem,
                    mContinueWatchRowAdapter, 12);
            int index = getIndexOfCategoryInTree("continueRT");
            mRowsAdapter.add(index, mContinueWatchListRow);
        } else {
            headerItem = new HeaderItem(getResources().getString(R.string.continue_watch_category));
            mContinueWatchListRow = new CustomListRow(headerItem,
                    mContinueWatchRowAdapter, 12);
            int index = mRowsAdapter.unmodifiableList().size();
            mRowsAdapter.add(index, mContinueWatchListRow);
        }

        return true;
    }

    /**
     * Returns the category's position in the tree minus the number of earlier apps, jumbo,
     * favorites or continue-watch categories whose rows are missing, or −1 when no category
     * matches. For example, [jamboRT, liveRT, appsRT, continueRT] with no jumbo row gives 3 − 1 =
     * 2 for "continueRT".
     */
    private int getIndexOfCategoryInTree(String mCategoryType){
        int index = -1;
        int indexFixedCauseNotAddedWithNullObject = 0;

        for (int i = 0; i < mHomePageCategories.size(); i++) {
            if(mHomePageCategories.get(i).getCategoryItem().getComponentType().contains(mCategoryType)){
                index = i - indexFixedCauseNotAddedWithNullObject;
                break;
            }

            // count categories whose rows were not added
            if(((mHomePageCategories.get(i).getCategoryItem().getComponentType().contains("continueRT") &&
                    mRowsAdapter.indexOf(mContinueWatchListRow) < 0))
                    || (mHomePageCategories.get(i).getCategoryItem().getComponentType().contains("appsRT") &&
                    mRowsAdapter.indexOf(mAppsListRow) < 0)
                    || (mHomePageCategories.get(i).getCategoryItem().getComponentType().contains("jamboRT") &&
                    mRowsAdapter.indexOf(mJumboListRow) < 0)
                    || (mHomePageCategories.get(i).getCategoryItem().getComponentType().contains("favoritesRT") &&
                    mRowsAdapter.indexOf(mFavoritesListRow) < 0)){

                indexFixedCauseNotAddedWithNullObject++;
            }
        }
        return index;
    }

    /**
     * While detached, live channels and jumbo updates are applied at once and the main page is
     * parked for onResume. Once attached, the main page goes to loadKalturaRows and child
     * categories update only their own row. Results are told apart by comparing the id with the
     * manager's ids for "mainPT" and its children.
     */
    @Override
    public void onFetchCategoryComplete(ArrayList<KCategoryRowItemWithAssets> rows, int id) {
        if (!isAdded()) {
            // not added yet: still update the live channels row, and keep the main page
            // categories pending until the fragment is added.
            if (id == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "liveRT")) {
                CTVLogUtils.d(TAG, "LIVE_RT received not added...");
                if(rows == null || rows.size() == 0) return;
                for(KCategoryRowItemWithAssets row : rows){
                    if(row.getItems() != null && row.getItems().size()>0
                            && ((KalturaMediaAsset) row.getItems().get(0)).getObjectType().equals("KalturaLiveAsset")){
                        mChannelsList = row.getItems();
                        updateChannelsRow();
                    }
                }

            } else if(id == KDataManager.getInstance().getCategoryIdByName("mainPT")) {
                // Parked until onResume, which builds it through loadKalturaRows.
                mPendingCategories = rows;
            } else if (KDataManager.getInstance().
                            isCategoryIsChildOfPage("mainPT", id)) {
                CTVLogUtils.d(TAG, "Child of MAIN_PT received ...child :" + id +
                        KDataManager.getInstance().getCategoryChildName("mainPT", id));
                if(rows == null || rows.size() == 0) return;
                if (id == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "jamboRT")) {
                    for(KCategoryRowItemWithAssets row : rows){
                        if(row.getItems() != null && row.getItems().size()>0
                                && row.getCategoryItem().getComponentType().equals("jamboRT")){
                            updateJamboRow(row);
                        }
                    }
                }
            }
            return;
        }

        if (id == KDataManager.getInstance().getCategoryIdByName("mainPT")) {
            loadKalturaRows(rows);
        } else if (id == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "liveRT")) {
            CTVLogUtils.d(TAG, "LIVE_RT received ...");
            if(rows == null || rows.size() == 0) return;
            for(KCategoryRowItemWithAssets row : rows){
                if(row.getItems() != null && row.getItems().size()>0
                        && ((KalturaMediaAsset) row.getItems().get(0)).getObjectType().equals("KalturaLiveAsset")){
                    mChannelsList = row.getItems();
                    updateChannelsRow();
                }
            }
        } else if (KDataManager.getInstance().
                isCategoryIsChildOfPage("mainPT", id)) {
            CTVLogUtils.d(TAG, "Child of MAIN_PT received ...child :" + id +
                    KDataManager.getInstance().getCategoryChildName("mainPT", id));
            if(rows == null || rows.size() == 0) return;
            if (id == KDataManager.getInstance().getIDCategoryChildByName("mainPT", "jamboRT")) {
                for(KCategoryRowItemWithAssets row : rows){
                    if(row.getItems() != null && row.getItems().size()>0
                            && row.getCategoryItem().getComponentType().equals("jamboRT")){
                        updateJamboRow(row);
                    }
                }
            }
        }
    }

    /**
     * Filters the jumbo items by brand feature and rebuilds the header with the dynamic title. If
     * the jumbo row is already in the root adapter, its header, category and items are replaced in
     * place. Otherwise a new row is inserted at the jumbo category's tree position.
     */
    private void updateJamboRow(KCategoryRowItemWithAssets row) {
        List<Object> list = row.getItems();
        List<Object> finalList = new ArrayList<>();
        int index = getIndexOfCategoryInTree("jamboRT");
        KalturaCardPresenter cardPresenter = new KalturaCardPresenter(true);
        cardPresenter.setJumbo(true);
        RowArrayObjectAdapter rAdapter = new RowArrayObjectAdapter(cardPresenter, 2);


        for (Object item : list) {
            if(!shouldAddJumboBannerByFeaturesParams(item)) continue;
            rAdapter.add(item);
            finalList.add(item);
        }



        String dynamicTitleForJumbo = KDataManager.getInstance().getJumboDynamicTitle();
        long jumboID = 112;

        mJumboCardPresenterHeader = new HeaderItem(jumboID, dynamicTitleForJumbo);
        mJumboCardPresenterHeader.setContentDescription(dynamicTitleForJumbo);

        mCustomRowHeaderPresenter.updateJumboHeaderText(dynamicTitleForJumbo);


        if(mJumboRowAdapter != null && mRowsAdapter.indexOf(mJumboListRow) >= 0) {
            mJumboListRow.setHeaderItem(mJumboCardPresenterHeader);
            mJumboListRow.setKalturaCategoryItem(row.getCategoryItem());
            mJumboRowAdapter.clear();
            mJumboRowAdapter.addAll(0, finalList);
        } else {
            mJumboRowAdapter = rAdapter;
            mJumboListRow = new CustomListRow(mJumboCardPresenterHeader, mJumboRowAdapter,
                    2);
            mJumboListRow.setKalturaCategoryItem(row.getCategoryItem());
            mRowsAdapter.add(index, mJumboListRow);
        }
    }

    /**
     * Category failures only make the main activity check connectivity; the current rows are left
     * as they are.
     */
    @Override
    public void onCategoryError(Throwable throwable) {
        if(getActivity() instanceof KMainActivity) {
            ((KMainActivity)getActivity()).checkConnectionWhileNavigate();
        }
    }


    /**
     * The episode number becomes a zero-based index, so "3" gives 2. For an SVOD season whose
     * matching episode is not purchased, the VOD page opens instead of playback. Otherwise the
     * chain flags clear and playback starts at that index. Any exception on this path, such as a
     * non-numeric episode number, ends in the catch, which starts playback at the season's last
     * episode.
     */
    @Override
    public void OnEpisodeDetailsFetched(List<KalturaMediaAsset> episodes, Throwable throwable) {
        try{
            currentSeason.setIndexByOrder(Integer.parseInt(mPreviousAsset.getEpisodeNumber()) - 1);
            if(currentSeason.getSeason().isSvod()){
                KalturaMediaAsset episode = getEpisodeUpdated(episodes);
                if(episode.isSvod() && !episode.isPurchased()){
                    startVodAssetFragment(KDataManager.getInstance().getSeriesMap()
                                    .get(mPreviousAsset.getSeriesId()),
                            mPreviousAsset, KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey());
                    return;
                }
            }

            mFetchSeriesDetailsInProcess = false;
            mLastEpisodeDetailsFetched = null;
            ((KMainActivity) getActivity()).startPlay(seasons, currentSeason, true,
                    KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey(), true);

        }catch (Exception e){
            mFetchSeriesDetailsInProcess = false;
            mLastEpisodeDetailsFetched = null;
            if(currentSeason!=null)
                currentSeason.setIndexByOrder(currentSeason.getEpisodesCount()-1);
            ((KMainActivity) getActivity()).startPlay(seasons, currentSeason, true,
                    KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_HOME_CONTINUE_WATCH.getKey(), true);
        }
    }

    /**
     * Finds the fetched copy of the clicked episode by external id; returns null for a null or
     * empty list or when there is no match.
     */
    private KalturaMediaAsset getEpisodeUpdated(List<KalturaMediaAsset> episodes) {
        if(episodes!=null && !episodes.isEmpty()){
            for (KalturaMediaAsset episode : episodes){
                if(episode.getExternalId().equals(mPreviousAsset.getExternalId())){
                    return episode;
                }
            }
        }
        return null;
    }

}
