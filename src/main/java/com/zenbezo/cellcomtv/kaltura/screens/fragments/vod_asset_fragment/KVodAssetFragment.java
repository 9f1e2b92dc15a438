/*
 * Shows the detail page for one video-on-demand asset on a focus-driven TV screen. A movie or
 * episode gets a poster, a description and a button list, while a series or season first loads its
 * seasons into season buttons and, when one is opened, fetches and lists that season's episodes.
 * Results arrive asynchronously through EventsBus events, the episode-details callback and a
 * product-price thread, and each handler updates the views and the shared fields currentSeason,
 * mType, mKalturaVodAsset and allSeriesSeasons. Arguments are read in onCreate, views are bound in
 * onViewCreated, and initContent either fetches the full asset first or dispatches on its media
 * type. Clicks from the button adapter, the episodes view and the subscription layout all go
 * through onButtonClicked, and D-pad moves between screen areas are routed by the focus callbacks.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.AssetButtonsAdapter;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.interfaces.IAssetButtonClickedListener;
import com.zenbezo.cellcomtv.interfaces.IAssetFragmentManageableLayout;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IOnFocusChangedBetweenViewsCallback;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchaseDailyPackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetDescriptionView;
import com.zenbezo.cellcomtv.kaltura.views.KVODAssetEpisodesView;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.SVODManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaFile;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KVodAssetFragment extends LLBaseFragment<KVodAssetViewModel> implements
        IAssetButtonClickedListener,
        IFragmentBackPressed,
        IOnFocusChangedBetweenViewsCallback,
        IMainFocusReceivedListener,
        EventObserver,
        KalturaSeasonAssetWithEpisodesAssets.FetchingEpisodesDetailsCallback,
        KFetchProductPriceThread.FetchProductPriceCallback,
        KPurchaseDailyPackageDialogFragment.PurchasePackageDialogInterface {

    /**
     * Episode passed under EXTRA_EPISODE_ASSET_BUNDLE, or the asset itself when a season is opened
     * directly. While it is non-null, the seasons handler auto-opens the season with the same
     * season number, and loadCurrentSeason uses it to pick the episode to open. It is cleared when
     * a finished last episode moves on to the next season.
     */
    private KalturaMediaAsset mSeasonVodAsset;
    /**
     * Season wrappers keyed by season asset id, filled by the SEASONS_DETAILS handler. loadSeason
     * and performButtonSeasonClick take currentSeason from here, so an id missing from this map
     * leaves currentSeason unchanged.
     */
    private HashMap<String, KalturaSeasonAssetWithEpisodesAssets> allSeriesSeasons = new HashMap<>();

    private View currentView;
    private FrameLayout mSvodContentLeaf;
    private ImageView mAssetMainImage;
    private CTVTextView mBtnWatch;
    private CTVTextView mBtbFav;
    private CTVTextView mSvodTextDesc;
    private CTVTextView svodTextBtn;
    private CTVTextView svodTextPrice;
    private CTVTextView svodFavBtn;
    private View svodDivider;
    private ConstraintLayout svodButtonLayout;
    private LinearLayout mSvodDesc;


    /**
     * The asset being shown. It can be replaced by the full asset after a single-asset fetch, by
     * the series when a season page receives its series in the seasons response, and by the first
     * asset of a product-price response.
     */
    private KalturaMediaAsset mKalturaVodAsset;
    /**
     * MOVIE for movies and episodes, SERIES at first for series and seasons, and SEASON once a
     * season's episodes are being loaded or shown. It picks the focus target and the branch taken
     * by onPreferencesComplete and onResume.
     */
    private CTVAssetType mType;
    private KVODAssetDescriptionView mDescriptionView;
    private KVODAssetEpisodesView mEpisodesView;
    private ProgressBar mEpisodeProgress;
    private CTVTextView mEpisodesViewWarning;
    /**
     * This is the root view itself, cast in onViewCreated, so the layout's root must implement
     * IAssetFragmentManageableLayout or the cast throws.
     */
    private IAssetFragmentManageableLayout mFocusManageableAssetPageLinearLayout;

    public static final String TAG = "KVodAssetFragment";

    private boolean isAfterCreate = false;
    /**
     * Guards setImage so the poster is requested at most once. loadSeason and onDestroyView reset
     * it so a season poster or a recreated view gets a fresh load.
     */
    private boolean imageLoaded = false;
    /**
     * While true, initViewsContent creates the button adapter and asks the view model for buttons,
     * then clears it. initViews sets it back to true after initContent has run.
     */
    private boolean shouldUpdateButtons = true;
    /**
     * Login state captured in onCreate. onResume compares it with the current state to decide
     * whether prices must be fetched again.
     */
    private boolean mIsLoggin;
    private RecyclerView mBtnRecyclerView;
    private AssetButtonsAdapter mAssetButtonsAdapter;
    /**
     * Set and consumed within onResume. It triggers a single refetch of prices when the login
     * state differs from the one captured at creation.
     */
    private boolean mDataChanged;

    private static final String EXTRA_VOD_ASSET_BUNDLE = "extra_vod_asset_bundle";
    private static final String EXTRA_EPISODE_ASSET_BUNDLE = "extra_episode_asset_bundle";
    private static final String EXTRA_HODOR_MODE = "extra_full_screen";
    private static final String EXTRA_LOAD_VOD_DETAILS = "extra_load_vod_details";
    private static final String EXTRA_LOAD_SERIES_DETAILS = "extra_load_series_details";
    private static final String EXTRA_LOAD_SEASON_DETAILS = "extra_load_season_details";
    private static final String EXTRA_LOAD_SEASONS_FOR_SERIES_DETAILS = "extra_load_seasons_for_series_details";
    private static final String EXTRA_LOAD_EPISODES_FOR_SEASON_DETAILS = "extra_load_episodes_for_season_details";
    private static final String EXTRA_LAST_WATCHED_EPISODE = "extra_last_watched_episode";
    private static final String EXTRA_VOD_CATEGORY_BUNDLE = "extra_vod_category_bundle";
    private static final String EXTRA_VOD_IS_SEASON_FROM_FAV = "extra_vod_is_season_from_fav";
    private static final String EXTRA_VOD_IS_FROM_SEARCH = "extra_vod_is_from_search";
    private static final String EXTRA_SOURCE = "extra_source";
    private int mVodImageWidth;
    private int mVodImageHeight;
    /**
     * Set when favoriting or unfavoriting an episode with no loaded season. The next
     * SEASONS_DETAILS response then toggles the favorite state of that episode's season instead of
     * building the season list.
     */
    private boolean mFetchedSeasonForFavorites;

    /**
     * Read only by onBackPressed, where true pops the back stack instead of returning focus to the
     * season buttons.
     */
    private boolean isSeasonFromFavorite = false;
    private boolean isDescendingSortOrder = false;
    private boolean isFromSearch = false;
    /**
     * Seasons in arrival order with no repeated season number (see seasonAlreadyAdded). The list
     * is handed to the view model and to playback, and its size is compared with a season number
     * when the last episode is finished.
     */
    private ArrayList<KalturaMediaAsset> mSeriesSeasonsList = new ArrayList<>();

    /**
     * Season whose episodes are shown or being fetched. toggleFav, sortEpisodesAndStartPlaying and
     * the episode callbacks dereference it, so these paths need it set by loadSeason,
     * performButtonSeasonClick or the seasons handler beforehand.
     */
    private KalturaSeasonAssetWithEpisodesAssets currentSeason;
    /**
     * Pushes each non-null button list from the view model into the adapter, which
     * initViewsContent creates before it requests buttons. A null emission is ignored and the
     * current buttons stay.
     */
    private Observer<? super ArrayList<AssetButtonItem>> getButtonsObserver = new Observer<ArrayList<AssetButtonItem>>() {
        @Override
        public void onChanged(ArrayList<AssetButtonItem> assetPageButtonItems) {
            if (assetPageButtonItems != null) {
                mAssetButtonsAdapter.setData(assetPageButtonItems);
            }
        }
    };

    /**
     * Packs the asset and flags into the fragment arguments. The source goes in only when
     * non-null; otherwise playback later reads no EXTRA_SOURCE and gets a null source.
     */
    public static KVodAssetFragment newInstance(final KalturaMediaAsset asset, final boolean isSeasonFromFav, final boolean isFromSearch, String mSource) {

        KVodAssetFragment res = new KVodAssetFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(EXTRA_VOD_ASSET_BUNDLE, asset);
        bdl.putBoolean(EXTRA_VOD_IS_SEASON_FROM_FAV, isSeasonFromFav);
        bdl.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);
        if (mSource != null) {
            bdl.putString(EXTRA_SOURCE, mSource);
        }
        res.setArguments(bdl);

        return res;
    }

    /**
     * Variant with no episode and no source, so playback from this page gets a null source.
     */
    public static KVodAssetFragment newInstance(final KalturaMediaAsset asset, final boolean isFromSearch) {

        KVodAssetFragment res = new KVodAssetFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(EXTRA_VOD_ASSET_BUNDLE, asset);
        bdl.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);

        res.setArguments(bdl);

        return res;
    }

    /**
     * The source is stored even when null. getString then returns null and the page behaves as if
     * no source was given.
     */
    public static KVodAssetFragment newInstance(final KalturaMediaAsset asset, final boolean isFromSearch, String mSource) {

        KVodAssetFragment res = new KVodAssetFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(EXTRA_VOD_ASSET_BUNDLE, asset);
        bdl.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);
        bdl.putString(EXTRA_SOURCE, mSource);

        res.setArguments(bdl);

        return res;
    }

    /**
     * Giving an episode as the second asset makes a series or season page open that episode's
     * season, and then that episode, once the seasons arrive.
     */
    public static KVodAssetFragment newInstance(final KalturaMediaAsset asset, final KalturaMediaAsset mBundleEpisodeAsset, final boolean isFromSearch) {

        KVodAssetFragment res = new KVodAssetFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(EXTRA_VOD_ASSET_BUNDLE, asset);
        bdl.putParcelable(EXTRA_EPISODE_ASSET_BUNDLE, mBundleEpisodeAsset);

        bdl.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);
        res.setArguments(bdl);

        return res;
    }

    /**
     * Same as the episode variant, plus a source that is passed on to playback.
     */
    public static KVodAssetFragment newInstance(final KalturaMediaAsset asset, final KalturaMediaAsset mBundleEpisodeAsset, final boolean isFromSearch, String mSource) {

        KVodAssetFragment res = new KVodAssetFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable(EXTRA_VOD_ASSET_BUNDLE, asset);
        bdl.putParcelable(EXTRA_EPISODE_ASSET_BUNDLE, mBundleEpisodeAsset);
        bdl.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);
        bdl.putString(EXTRA_SOURCE, mSource);

        res.setArguments(bdl);

        return res;
    }

    /**
     * Empty public constructor used by the fragment framework to recreate the fragment; all state
     * comes back from the arguments bundle.
     */
    public KVodAssetFragment() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.base_asset_page_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mKalturaVodAsset = getArguments().getParcelable(EXTRA_VOD_ASSET_BUNDLE);
        mSeasonVodAsset = getArguments().getParcelable(EXTRA_EPISODE_ASSET_BUNDLE);
        isFromSearch = getArguments().getBoolean(EXTRA_VOD_IS_FROM_SEARCH);
        mIsLoggin = KalturaSessionManager.getInstance().isLoggedIn();

        mVodImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.asset_page_image_width);
        mVodImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.asset_page_image_height);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.SEASON_UPDATE, this);
        initObservers();
        getViewModel().setAsset(mKalturaVodAsset);

        mFocusManageableAssetPageLinearLayout = (IAssetFragmentManageableLayout) v;
        mFocusManageableAssetPageLinearLayout.setOnFocusChangedBetweenViews(this);

        initViews(v);

        // Posted so the focus request runs after the current pass, once initContent has had the
        // chance to set mType.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                getFocusToWatchNowBtn();
            }
        });

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).blockBackgroundPlayer(true);
        }
    }

    /**
     * Binds every view the other methods use, then loads content. shouldUpdateButtons is set to
     * true after initContent, so a later initViewsContent call, such as the one in the seasons
     * handler, creates the button list again.
     */
    private void initViews(View v) {
        currentView = v;
        mAssetMainImage = v.findViewById(R.id.iv_movie_page_movie_image);
        mSvodContentLeaf = v.findViewById(R.id.svod_content_view);

        mDescriptionView = v.findViewById(R.id.asset_description_view);
        mSvodDesc = v.findViewById(R.id.svod_episode_desc);
        mSvodTextDesc = v.findViewById(R.id.tv_asset_description_svod);
        svodTextBtn = v.findViewById(R.id.btn_watch);
        svodTextPrice = v.findViewById(R.id.desc_svod_free);
        svodDivider = v.findViewById(R.id.divider_free);
        svodButtonLayout = v.findViewById(R.id.btn_watch_episode);
        svodFavBtn = v.findViewById(R.id.btn_fav);

        mBtnRecyclerView = v.findViewById(R.id.list_asset_page_buttons);

        mEpisodesView = v.findViewById(R.id.kaltura_episodes_view);
        mEpisodeProgress = v.findViewById(R.id.progress_episode);
        mEpisodesViewWarning = v.findViewById(R.id.info_not_available);

        mBtbFav = v.findViewById(R.id.btn_add_to_fav_season);
        int lightPinkColor = ContextCompat.getColor(App.getAppContext(), R.color.light_pink);
        // SRC_IN replaces the spinner's own colour with light pink while keeping its shape.
        mEpisodeProgress.getIndeterminateDrawable().setColorFilter(lightPinkColor, PorterDuff.Mode.SRC_IN);

        initContent();
        shouldUpdateButtons = true;
    }

    /**
     * An asset with no metas but an id is only partial. The full asset is fetched, and the
     * KALTURA_FETCH_SINGLE_ASSET_COMPLETE handler stores it and calls this method again. An asset
     * with no metas and no id takes the dispatch branch.
     */
    private void initContent() {

        if (mKalturaVodAsset.getMetas() == null && mKalturaVodAsset.getId() != null) {
            String mKalturaVodAssetId = mKalturaVodAsset.getId();
            EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, this);
            KDataManager.getInstance().fetchVODAssetData(mKalturaVodAssetId, "media");
        } else {
            switch (mKalturaVodAsset.getMediaType()) {
                // No break here: a season records itself as the season to open when no episode was
                // passed, then is loaded through its series like a series page.
                case SEASON:
                    if (mSeasonVodAsset == null) {
                        mSeasonVodAsset = mKalturaVodAsset;
                    }
                case SERIES:
                    mType = CTVAssetType.SERIES;
                    loadSeries();
                    break;
                // Movies and episodes need no seasons fetch and render at once.
                case MOVIE:
                case EPISODE:
                    mType = CTVAssetType.MOVIE;
                    initViewsContent();
                    break;
            }

            // For subscription assets the subscription area is shown. An episode also hides the
            // regular button list and starts a price fetch, whose callback builds the subscription
            // view through initSvodView.
            if (mKalturaVodAsset.isSvod()) {
                mSvodContentLeaf.setVisibility(View.VISIBLE);

                if (mKalturaVodAsset.getMediaType() == KMediaType.EPISODE) {
                    mBtnRecyclerView.setVisibility(View.GONE);
                    isAfterCreate = true;
                    fetchProductPriceForAsset();
                }
                // The subscription favorite button picks add or remove from the episode's current
                // favorite state and sends it through onButtonClicked with index 0.
                svodFavBtn.setOnClickListener((view) -> {
                    if (KFavoriteManager.getInstance().isEpisodeFavorite(mKalturaVodAsset)) {
                        onButtonClicked(new AssetButtonItem(AssetBtnType.REMOVE_FROM_FAVORITE, mKalturaVodAsset), 0);
                    } else {
                        onButtonClicked(new AssetButtonItem(AssetBtnType.ADD_TO_FAVORITE, mKalturaVodAsset), 0);
                    }

                });

            }
        }
    }

    /**
     * Shows the poster and description, then, once per shouldUpdateButtons, creates the button
     * adapter and asks the view model for buttons. Media types other than the four listed leave
     * the description view as it is.
     */
    private void initViewsContent() {

        setImage();

        switch (mKalturaVodAsset.getMediaType()) {
            case SEASON:
            case SERIES:
            case MOVIE:
            case EPISODE:
                mDescriptionView.setVisibility(View.VISIBLE);
                mDescriptionView.setVodAsset(mKalturaVodAsset);
                break;
        }
        if (shouldUpdateButtons) {
            mAssetButtonsAdapter = new AssetButtonsAdapter();
            mBtnRecyclerView.setAdapter(mAssetButtonsAdapter);
            mBtnRecyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
            mAssetButtonsAdapter.setAssetButtonClickedListener(KVodAssetFragment.this);

            getViewModel().getButtons();

            // The 50 ms delay gives the observer time to fill the adapter. A subscription episode
            // focuses its watch layout; otherwise focus goes to the last selected button only when
            // no season is waiting to be opened and the list has items.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mKalturaVodAsset.getMediaType() == KMediaType.EPISODE && mKalturaVodAsset.isSvod()) {
                        svodButtonLayout.requestFocus();
                    } else if (mSeasonVodAsset == null && mAssetButtonsAdapter != null && mAssetButtonsAdapter.getItemCount() > 0) {
                        mBtnRecyclerView.requestFocus();
                        int lastPosition = mAssetButtonsAdapter.getPreviousSelectedButtonIndex(false);
                        mBtnRecyclerView.scrollToPosition(lastPosition);

                    }
                }
            }, 50);

            shouldUpdateButtons = false;
        }
    }

    /**
     * Fades the season favorite button in or out over 500 ms. On hide, GONE is set by a delayed
     * task after the fade, and only if the fragment is still added, so a detached fragment's view
     * is not touched.
     */
    private void toggleFav(boolean isFav) {
        if (isFav) {
            mBtbFav.setAlpha(0F);
            mBtbFav.setVisibility(View.VISIBLE);
            mBtbFav.animate()
                    .alpha(1F)
                    .setDuration(500)
                    .start();
        } else {
            mBtbFav.setAlpha(1F);
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        mBtbFav.setVisibility(View.GONE);
                    }
                }
            }, 500);

            mBtbFav.animate()
                    .alpha(0F)
                    .setDuration(500)
                    .start();
        }
        // The label follows the favorite state of the current season, not of the shown asset, so
        // currentSeason must be set before this runs.
        if (KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
            mBtbFav.setText(KDataUtils.getStringByKey("asset_page_remove_from_fav"));
        } else {
            mBtbFav.setText(KDataUtils.getStringByKey("asset_page_add_to_fav"));
        }
        // The listener re-reads the season's favorite state at click time, so a state changed
        // elsewhere still gives the right action.
        mBtbFav.setOnClickListener((view) -> {
            if (KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
                onButtonClicked(new AssetButtonItem(AssetBtnType.REMOVE_FROM_FAVORITE, mKalturaVodAsset), 0);
            } else {
                onButtonClicked(new AssetButtonItem(AssetBtnType.ADD_TO_FAVORITE, mKalturaVodAsset), 0);

            }
        });

    }

    /**
     * A season poster wins over the asset's own poster. Both are scaled to the page image size,
     * with a centre-cropped placeholder as thumbnail. imageLoaded is set only when a URL exists,
     * so an asset without a poster is retried on a later call.
     */
    private void setImage() {

        if (!imageLoaded) {
            String imageUrl = null;
            if (currentSeason != null && currentSeason.getSeason() != null && currentSeason.getSeason().getPosterUrl() != null) {
                imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(currentSeason.getSeason().getPosterUrl(), mVodImageWidth, mVodImageHeight);
            } else if (mKalturaVodAsset.getPosterUrl() != null) {
                imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mKalturaVodAsset.getPosterUrl(), mVodImageWidth, mVodImageHeight);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                RequestBuilder<Drawable> thumbnailRequest = Glide
                        .with(App.getAppContext())
                        .load(R.drawable.series_cell_placeholder)
                        .centerCrop();

                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .thumbnail(thumbnailRequest)
                        .into(mAssetMainImage);

                imageLoaded = true;
            }
        }
    }

    /**
     * Smoothly scrolls the button list so the previously selected button snaps to the top edge;
     * other layout managers are left alone.
     */
    private void smoothScrollAfterSeasonSelect() {

        RecyclerView.LayoutManager layoutManager = mBtnRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int scrollIndex = mAssetButtonsAdapter.getPreviousSelectedButtonPosition();
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(App.getAppContext()) {

                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(scrollIndex);
            layoutManager.startSmoothScroll(smoothScroller);

        }
    }

    /**
     * Handles every page action. When offline, only a KAbsBaseActivity host stops the action and
     * shows the connectivity error; any other host continues into the switch.
     */
    @Override
    public void onButtonClicked(final AssetButtonItem item, int playIndex) {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof KAbsBaseActivity) {
                mEpisodeProgress.setVisibility(View.GONE);
                ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
                return;
            }
        }
        switch (item.getType()) {
            case WATCH_TRAILER:
                ((KMainActivity) getActivity()).startPlay(mKalturaVodAsset, true);
                break;
            case WATCH_MOVIE:
                // Fully blocked users get the in-debt message instead of playback.
                if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).showUserInDebt();
                } else {
                    if (getActivity() instanceof KMainActivity) {
                        String mSource = null;
                        // The stored source is passed on to playback, or null when none was given.
                        if (getArguments() != null && getArguments().getString(EXTRA_SOURCE) != null) {
                            mSource = getArguments().getString(EXTRA_SOURCE);
                        }
                        ((KMainActivity) getActivity()).startPlay(mKalturaVodAsset, false, mSource);
                    }
                }
                break;
            case ADD_TO_FAVORITE:
                // Guests are sent to OTP login instead. With a loaded season the season is added,
                // unless it already is a favorite. An episode without a season sets
                // mFetchedSeasonForFavorites and loads the series so the seasons handler can
                // favorite its season. Anything else adds the asset id of the media file at
                // playIndex; the subscription and season buttons pass index 0.
                if (KalturaSessionManager.getInstance().isLoggedIn()) {

                    FireBaseAnalyticsManager.getInstance().setFavoritesAction(KalturaConstants.FireBaseKeyAction.KEY_ACTION_ADD_FAV);

                    if (currentSeason != null && currentSeason.getSeason() != null) {
                        if (!KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
                            KFavoriteManager.getInstance().addToFavorites(currentSeason.getSeason().getId());
                        }
                    } else {
                        if (mKalturaVodAsset.getTypeDescription().equals("Episode")) {
                            mFetchedSeasonForFavorites = true;
                            item.setmKalturaAsset(mKalturaVodAsset);
                            loadSeries();
                        } else {
                            KFavoriteManager.getInstance().addToFavorites(Integer.toString(this.mKalturaVodAsset.getMediaFiles().get(playIndex).getAssetId()));
                        }
                    }
                    // Registered on each favorite action so that onPreferencesComplete refreshes
                    // the labels when the favorites fetch completes.
                    EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
                } else {
                    OTPActivity.Companion.startActivity(getActivity());
                }
                break;
            case REMOVE_FROM_FAVORITE:
                // Mirrors the add case. An episode first removes its own id, logging any failure,
                // then loads the series. The seasons handler toggles the matching season: it
                // removes it when it is a favorite and adds it otherwise.
                if (KalturaSessionManager.getInstance().isLoggedIn()) {
                    FireBaseAnalyticsManager.getInstance().setFavoritesAction(KalturaConstants.FireBaseKeyAction.KEY_ACTION_REMOVE_FAV);
                    if (currentSeason != null && currentSeason.getSeason() != null) {
                        KFavoriteManager.getInstance().removeFavoriteAsset(currentSeason.getSeason().getId());
                    } else {
                        if (mKalturaVodAsset.getTypeDescription().equals("Episode")) {
                            try {
                                KFavoriteManager.getInstance().removeFavoriteAsset(mKalturaVodAsset.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mFetchedSeasonForFavorites = true;
                            item.setmKalturaAsset(mKalturaVodAsset);
                            loadSeries();
                        } else {
                            KFavoriteManager.getInstance().removeFavoriteAsset(Integer.toString(this.mKalturaVodAsset.getMediaFiles().get(playIndex).getAssetId()));
                        }
                    }
                    EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
                } else {
                    OTPActivity.Companion.startActivity(getActivity());
                }
                break;
            case WATCH_EPISODE:
            case WATCH_ALL_EPISODES: {
                // Both actions play through the season list. WATCH_ALL_EPISODES also sets
                // goToLastEpisode, and each action logs its own series analytics event.
                boolean goToLastEpisode = false;
                if (item.getType() == AssetBtnType.WATCH_EPISODE) {
                    FireBaseAnalyticsManager.getInstance().setSeriesEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SERIES_WATCH_SINGLE);
                } else if (item.getType() == AssetBtnType.WATCH_ALL_EPISODES) {
                    FireBaseAnalyticsManager.getInstance().setSeriesEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SERIES_WATCH_RAW);
                    goToLastEpisode = true;
                }
                if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).showUserInDebt();
                } else {
                    sortEpisodesAndStartPlaying(playIndex, goToLastEpisode);
                }
            }
            break;
            case OPEN_SEASON_PAGE:
                // The episodes list stays hidden behind the progress bar until loadCurrentSeason
                // reveals it. loadSeason may switch currentSeason from the cache right away, so
                // the title below uses the newly opened season when it is cached.
                mEpisodesView.setVisibility(View.GONE);
                mEpisodeProgress.setVisibility(View.VISIBLE);

                mType = CTVAssetType.SEASON;
                StringBuilder stringBuilder = new StringBuilder();

                loadSeason(item.getmKalturaAsset());

                if (currentSeason != null && currentSeason.getSeason() != null) {

                    stringBuilder.append(Utils.parseAndSetTitleText(currentSeason.getSeason().getName(), mKalturaVodAsset));

                    if (KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
                        stringBuilder.append(Utils.convertUnicodeToIcon("heart"));
                    }
                } else {
                    stringBuilder.append(KVODAssetInfoUtils.getTitleString(mKalturaVodAsset, true));
                }

                mDescriptionView.hideAllDetails(stringBuilder.toString());
                toggleFav(true);

                break;
            case PURCHASE_PACKAGE:
                // Purchasing needs a logged-in user. The dialog gets the package info plus the
                // long and short subscription info, and reports back through needRefreshChannel on
                // this fragment.
                if (!KalturaSessionManager.getInstance().isLoggedIn()) {
                    OTPActivity.Companion.startActivity(getActivity());
                    break;
                }
                KPurchaseDailyPackageDialogFragment purchaseDailyPackageDialogFragment = KPurchaseDailyPackageDialogFragment.newInstance(
                        SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo(), SVODManager.Companion.getInstance().getMKalturaMediaLongSubccriptionInfo(),
                        SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo(), false);
                purchaseDailyPackageDialogFragment.setListener(this);
                purchaseDailyPackageDialogFragment.show(getChildFragmentManager(), KPurchaseDailyPackageDialogFragment.TAG);
                break;
        }
    }

    /**
     * Stores playIndex as the current season's index, then starts playback with every known
     * season, the current season, the source from the arguments and the go-to-last-episode flag.
     * It does nothing only when the episodes view reference is null.
     */
    private void sortEpisodesAndStartPlaying(int playIndex, boolean goToLastEpisode) {
        if (mEpisodesView != null) {
            currentSeason.setIndex(playIndex);
            String mSource = null;
            if (getArguments() != null && getArguments().getString(EXTRA_SOURCE) != null) {
                mSource = getArguments().getString(EXTRA_SOURCE);
            }

            ((KMainActivity) getActivity()).startPlay(mSeriesSeasonsList, currentSeason, true, mSource, goToLastEpisode);
        }
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageLoaded = false;
        if (mEpisodeProgress != null) {
            mEpisodeProgress.setVisibility(View.GONE);
        }

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).blockBackgroundPlayer(false);
        }
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_WATCHED_ASSETS_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED, this);
        EventsBus.getInstance().unregisterEvent(EventType.SEASON_UPDATE, this);
    }

    @Override
    public boolean onBackPressed() {
        if (mEpisodesView.getVisibility() == View.VISIBLE) {
            if (mEpisodesView.wasCellExpanded(true)) {
                return true;
            } else if (isSeasonFromFavorite) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                int lastPosition = ((AssetButtonsAdapter) mBtnRecyclerView.getAdapter()).getPreviousSelectedButtonIndex(true);
                // The range check skips an index of -1 or one past the list. In that case control
                // falls through to the search handling below and returns false.
                if (lastPosition >= 0 && lastPosition < mBtnRecyclerView.getAdapter().getItemCount()) {
                    mBtnRecyclerView.scrollToPosition(lastPosition);
                    //wait for scroll to end from recycler view to find requested viewHolder.
                    CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                RecyclerView.ViewHolder holder = mBtnRecyclerView.findViewHolderForAdapterPosition(lastPosition);
                                if (holder != null) {
                                    CTVTextView clickBtn = holder.itemView.findViewById(R.id.btn_recycler);
                                    clickBtn.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
                                    holder.itemView.requestFocus();

                                }
                                mEpisodesView.setVisibility(View.INVISIBLE);
                                mEpisodesView.removeAssetButtonClickedListener();
                                mDescriptionView.setVisibility(View.VISIBLE);
                                mDescriptionView.showAllDetails();
                                toggleFav(false);
                                mDescriptionView.updateTitleForFavorite();
                            }
                        }
                    }, 50);
                    return true;
                }
            }
        }
        // Leaving a page opened from search restores the FULL main layout and hides the top bar.
        // Returning false lets the host carry out the normal back navigation.
        if (isFromSearch) {
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.FULL);
            toggleTopBar(false);
        }

        return false;
    }

    @Override
    public void onDestroy() {
        if (mAssetButtonsAdapter != null) {
            mAssetButtonsAdapter.removeAssetButtonClickedListener();
            mAssetButtonsAdapter = null;
        }
        if (mEpisodesView != null) {
            mEpisodesView.removeAssetButtonClickedListener();
            mEpisodesView = null;
        }
        if (isFromSearch && (EventsBus.getInstance().hasListeners(EventType.SEARCH_BACK_FROM_ASSET))) {
            EventsBus.getInstance().notifyEvent(EventType.SEARCH_BACK_FROM_ASSET);
        }
        super.onDestroy();
    }

    /**
     * Runs only when the asset has a series id. Seasons are always fetched in ascending order,
     * while other assets use their own sort flag. The type filter joins the season and series type
     * ids as "season,series", so for example ids 10 and 20 give "10,20". It stays "0" if reading
     * them throws NumberFormatException. The SEASONS_DETAILS handler unregisters itself on
     * arrival.
     */
    private void loadSeries() {
        if ((mKalturaVodAsset != null) && (mKalturaVodAsset.getSeriesId() != null)) {
            boolean isSortASC = mKalturaVodAsset.isSortOrderASC();
            if (mKalturaVodAsset.getMediaType() == KMediaType.SEASON) {
                isSortASC = true;
            }

            String mVodId = mKalturaVodAsset.getSeriesId();
            String mMediaTypeId = "0";

            try {
                mMediaTypeId = String.format("%s,%s", KalturaSessionManager.getInstance().getMediaTypes().getSeason(),
                        KalturaSessionManager.getInstance().getMediaTypes().getSeries());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            String ksql = KalturaSQLFactory.getInstance().getSeasonKsql(mVodId);
            KDataManager.getInstance().fetchSeasonsFromSeries(ksql, mMediaTypeId, false, isSortASC);
            EventsBus.getInstance().registerEvent(EventType.SEASONS_DETAILS, this);
        }
    }

    /**
     * Resets the poster flag so the season poster can replace the series one. Cached episodes are
     * shown at once. Otherwise episodes are fetched only when the season metas contain "SeriesID",
     * and the result arrives in OnEpisodeDetailsFetched. An id missing from allSeriesSeasons keeps
     * the previous currentSeason.
     */
    private void loadSeason(KalturaMediaAsset mKSeasonAssetAsset) {

        imageLoaded = false;
        isDescendingSortOrder = false;

        if (allSeriesSeasons.get(mKSeasonAssetAsset.getId()) != null) {
            currentSeason = allSeriesSeasons.get(mKSeasonAssetAsset.getId());
        }
        if (currentSeason != null) {
            if ((currentSeason.getEpisodes() != null) && (!currentSeason.getEpisodes().isEmpty())) {
                loadCurrentSeason();
            } else {
                if ((currentSeason.getSeason().getMetas() != null) && (currentSeason.getSeason().getMetas().containsKey("SeriesID"))) {
                    currentSeason.fetchEpisodesForSeason(KVodAssetFragment.this);
                }
            }
        }
    }


    /**
     * Runs after favorites finish loading and returns at once when the fragment is detached. Movie
     * pages update the subscription or regular favorite label. Season pages rebuild the title,
     * adding a heart icon when the season is a favorite, and sync the episodes view's favorite
     * button.
     */
    private void onPreferencesComplete() {
        if (!isAdded()) {
            return;
        }
        if (mType == CTVAssetType.MOVIE) {
            if (mKalturaVodAsset.getMediaType() == KMediaType.EPISODE && mKalturaVodAsset.isSvod()) {
                toggleFavForSvod(false);
            } else {
                mAssetButtonsAdapter.toggleKalturaFavoriteButton();
            }
            mDescriptionView.updateTitleForFavorite();
        } else {
            KalturaMediaAsset season = null;
            if (currentSeason != null && currentSeason.getSeason() != null) {
                season = currentSeason.getSeason();
            }

            if (mDescriptionView != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (currentSeason != null && currentSeason.getSeason() != null) {
                    stringBuilder.append(Utils.parseAndSetTitleText(currentSeason.getSeason().getName(), mKalturaVodAsset, true));

                    if (KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
                        stringBuilder.append(Utils.convertUnicodeToIcon("heart"));
                    }
                } else {
                    stringBuilder.append(KVODAssetInfoUtils.getTitleString(mKalturaVodAsset, true));
                }

                mDescriptionView.hideAllDetails(stringBuilder.toString());
                toggleFav(true);
            }


            if (mEpisodesView != null) {
                if (currentSeason != null && currentSeason.getSeason() != null) {
                    mEpisodesView.toggleFavoriteButton(KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason()));
                }
            }
        }

    }

    /**
     * Sets the subscription favorite label from the episode's own favorite state, using dictionary
     * strings.
     */
    private void toggleFavForSvod(boolean fetchFromServer) {
        if (KFavoriteManager.getInstance().isEpisodeFavorite(mKalturaVodAsset)) {
            svodFavBtn.setText(KDataManager.getInstance().getDictionary("asset_page_remove_from_fav"));
        } else {
            svodFavBtn.setText(KDataManager.getInstance().getDictionary("asset_page_add_to_fav"));
        }
    }


    @Override
    public void onFocusChangedFromSeason(int nextDirection) {
        if (nextDirection == View.FOCUS_LEFT) {
            mEpisodesView.requestFocusToItem();
        } else if (nextDirection == View.FOCUS_UP) {
            if (mBtbFav.getVisibility() == View.VISIBLE) {
                mBtbFav.requestFocus();
            } else {
                ((KMainActivity) getActivity()).goToTopBar();
            }
        }
    }

    @Override
    public void onFocusChangedFromEpisode(int nextDirection) {
        if (nextDirection == View.FOCUS_RIGHT) {
            changeFocusToSeasonsButtons();
        } else if (nextDirection == View.FOCUS_UP) {
            ((KMainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onFocusChangedFromExpandedEpisode(int nextDirection) {
        if (nextDirection == View.FOCUS_RIGHT) {
            changeFocusToSeasonsButtons();
        } else if (nextDirection == View.FOCUS_UP) {
            ((KMainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onFocusChangedFromFavorite(int nextDirection) {
        if (nextDirection == View.FOCUS_LEFT) {
            mEpisodesView.requestFocusToItem();
        } else if (nextDirection == View.FOCUS_UP) {
            ((KMainActivity) getActivity()).goToTopBar();
        } else if (nextDirection == View.FOCUS_DOWN) {
            changeFocusToSeasonsButtons();
        }
    }

    @Override
    public void onFocusChangedFromSVODFavorite(int nextDirection) {
        if (nextDirection == View.FOCUS_UP) {
            svodButtonLayout.requestFocus();
        }
    }

    @Override
    public void onFocusChangedFromSVODButton(int nextDirection) {
        if (nextDirection == View.FOCUS_UP) {
            ((KMainActivity) getActivity()).goToTopBar();
        } else if (nextDirection == View.FOCUS_DOWN) {
            svodFavBtn.requestFocus();
        }
    }


    /**
     * Scrolls to the last selected button, then focuses its holder after 50 ms so the scroll has
     * laid it out. If the holder is still not bound, nothing is focused. An out-of-range index
     * such as -1 focuses the list as a whole.
     */
    private void changeFocusToSeasonsButtons() {
        int lastPosition = ((AssetButtonsAdapter) mBtnRecyclerView.getAdapter()).getPreviousSelectedButtonIndex(false);
        if (lastPosition >= 0 && lastPosition < mBtnRecyclerView.getAdapter().getItemCount()) {
            mBtnRecyclerView.scrollToPosition(lastPosition);
            //wait for scroll to end from recycler view to find requested viewHolder.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder holder = mBtnRecyclerView.findViewHolderForAdapterPosition(lastPosition);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    }
                }
            }, 50);
        } else {
            mBtnRecyclerView.requestFocus();
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        if (mEpisodesView.isShown()) {
            mEpisodesView.focusToFirstVisibleEpisode();
        } else {
            if (mKalturaVodAsset != null && mKalturaVodAsset.getMediaType() == KMediaType.EPISODE && mKalturaVodAsset.isSvod()) {
                svodButtonLayout.requestFocus();
                return true;
            } else if (mBtnRecyclerView != null && mAssetButtonsAdapter != null && mAssetButtonsAdapter.getItemCount() > 0) {
                mBtnRecyclerView.scrollToPosition(0);
                mBtnRecyclerView.getLayoutManager().getChildAt(0).requestFocus();
            }
        }
        return true;
    }

    private void toggleTopBar(boolean toShowTopBar) {
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(toShowTopBar);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mKalturaVodAsset != null) {
            FireBaseAnalyticsManager.getInstance().setVodAssetScreen(mKalturaVodAsset.getTitle(), mKalturaVodAsset.getId());
        }

        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleTopBar(true);
            }
        });

        if (mEpisodesView != null) {
            mEpisodesView.updateEpisodeTitles();
        }

        if (mDescriptionView != null && mType == CTVAssetType.MOVIE) {
            KDataManager.getInstance().getBookmarks(mKalturaVodAsset.getId(), "media");
            mDescriptionView.updateTitleForFavorite();
        }
        if (mAssetButtonsAdapter != null) {
            mAssetButtonsAdapter.toggleKalturaFavoriteButton();
        }
        if (mKalturaVodAsset.isSvod() && (mKalturaVodAsset.getMediaType() == KMediaType.EPISODE)) {
            toggleFavForSvod(false);
        }

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
        }

        if (mIsLoggin != KalturaSessionManager.getInstance().isLoggedIn()) {
            mDataChanged = true;
        }

        if (mDataChanged) {
            // A season with episodes refetches product data for all of its rows. A single episode
            // refetches its price and hides the subscription description until initSvodView shows
            // it again.
            if (currentSeason != null && !currentSeason.getEpisodes().isEmpty()) {
                currentSeason.fetchProductListForRow(new ArrayList<>(currentSeason.getEpisodes()));
            } else if (mKalturaVodAsset.isEpisode()) {
                fetchProductPriceForAsset();
                EventsBus.getInstance().registerEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED, this);
                mSvodDesc.setVisibility(View.GONE);
            }
            mDataChanged = false;
        }
    }

    /**
     * Starts a new price thread on each call; its result comes back in
     * onFetchProductPriceComplete. A completed subscription also rebuilds the subscription view
     * through the SVOD_SUBSCRIPTION_COMPLETED event.
     */
    public void fetchProductPriceForAsset() {
        KFetchProductPriceThread fetchProductPriceThread;
        fetchProductPriceThread = new KFetchProductPriceThread(mKalturaVodAsset);
        fetchProductPriceThread.setListener(this);
        fetchProductPriceThread.start();
        EventsBus.getInstance().registerEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED, this);
    }

    /**
     * Opens the episode last played by a watch-all session, matched by id within the shown season.
     * It does nothing when no such episode is stored, the season has no current episode, or the id
     * is not in this season.
     */
    public void goToLastEpisodeIfExists() {
        KalturaMediaAsset lastWatchAllEpisode = KDataManager.getInstance().getLastWatchAllEpisode();

        if (mEpisodesView.getSeasonWithEpisodes() != null && mEpisodesView.getSeasonWithEpisodes().getCurrentEpisode() != null) {
            if (lastWatchAllEpisode != null) {
                List<KalturaMediaAsset> assets = mEpisodesView.getSeasonWithEpisodes().getEpisodes();

                for (KalturaMediaAsset asset : assets) {
                    if (asset != null) {
                        if (TextUtils.equals(asset.getId(), lastWatchAllEpisode.getId())) {
                            mEpisodesView.openEpisode(mEpisodesView.findPositionOfEpisode(asset));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped once the view is gone. Movie pages focus the button list; series and season pages
     * focus the episodes view.
     */
    private void getFocusToWatchNowBtn() {
        if (getView() != null) {
            if (mType == CTVAssetType.MOVIE) {
                mBtnRecyclerView.requestFocus();
            } else if (mEpisodesView != null) {
                mEpisodesView.requestFocusToItem();
            }
        }
    }

    private void initObservers() {
        // Bound to the view lifecycle, so the observer is dropped with the view.
        // getViewLifecycleOwner is only valid from onViewCreated until onDestroyView.
        getViewModel().buttonsArray.observe(getViewLifecycleOwner(), getButtonsObserver);
    }

    @Override
    public void onEvent(EventType eventType, Object data) {

        // Any event carrying a Throwable closes the top back stack entry, when one exists, and
        // shows the connectivity error.
        if (data instanceof Throwable) {
            if (getActivity() instanceof KMainActivity) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                ((KMainActivity) getActivity()).handleInternetConnectivityError();
            }
        } else {
            switch (eventType) {
                case SEASONS_DETAILS: {
                    // Unregistered first, since each loadSeries registers again before its own
                    // request.
                    EventsBus.getInstance().unregisterEvent(EventType.SEASONS_DETAILS, this);
                    ArrayList<KalturaMediaAsset> mSeriesData = (ArrayList<KalturaMediaAsset>) data;
                    // No seasons: the page falls back to plain content and moves focus to the top
                    // bar.
                    if (mSeriesData == null) {
                        if (getActivity() instanceof KMainActivity) {
                            mEpisodeProgress.setVisibility(View.GONE);
                            initViewsContent();
                            ((KMainActivity) getActivity()).goToTopBar();
                        }
                        break;
                    }

                    //toggle favorite for the season of the current episode:
                    if (mFetchedSeasonForFavorites && mKalturaVodAsset != null) {
                        mFetchedSeasonForFavorites = false;
                        for (KalturaMediaAsset singleKalturatSeasonForFavorite : mSeriesData) {
                            if (singleKalturatSeasonForFavorite.getSeasonNumber().equals(mKalturaVodAsset.getSeasonNumber())) {
                                currentSeason = new KalturaSeasonAssetWithEpisodesAssets(singleKalturatSeasonForFavorite);

                                if (KFavoriteManager.getInstance().isAssetFavorite(singleKalturatSeasonForFavorite)) {
                                    KFavoriteManager.getInstance().removeFavoriteAsset(singleKalturatSeasonForFavorite.getId());
                                } else {
                                    KFavoriteManager.getInstance().addToFavorites(singleKalturatSeasonForFavorite.getId());
                                }
                                return;
                            }
                        }
                    }

                    // Adds each season with a new season number to the list and the map. If a
                    // season page sees its series in the response, the two swap. Example: with
                    // season 2 opened and a response of series, season 1 and season 2,
                    // mKalturaVodAsset becomes the series and foundSeason becomes season 2.
                    KalturaMediaAsset foundSeason = null;
                    for (KalturaMediaAsset mAsset : mSeriesData) {
                        if (mAsset.isSeason() && !seasonAlreadyAdded(mAsset)) {
                            mSeriesSeasonsList.add(mAsset);
                            KalturaSeasonAssetWithEpisodesAssets singleSeasonWithEpisodes = new KalturaSeasonAssetWithEpisodesAssets(mAsset);
                            singleSeasonWithEpisodes.setSeriesName(mKalturaVodAsset.getName());
                            allSeriesSeasons.put(mAsset.getId(), singleSeasonWithEpisodes);
                        }
                        if (mAsset.isSeries() && mKalturaVodAsset.isSeason()) {
                            foundSeason = mKalturaVodAsset;
                            mKalturaVodAsset = mAsset;
                        }
                    }
                    getViewModel().setSeriesSeasonList(mSeriesSeasonsList);

                    // The opened season becomes currentSeason and the view model's asset, and the
                    // page switches to SEASON mode behind the progress bar. Any failure while
                    // changing the views is logged.
                    if (foundSeason != null) {
                        if (foundSeason.isSeason()) {
                            for (KalturaSeasonAssetWithEpisodesAssets singleSeriesSeason : allSeriesSeasons.values()) {
                                if (foundSeason.getId().equals(singleSeriesSeason.getSeason().getId())) {
                                    currentSeason = singleSeriesSeason;
                                    getViewModel().setAsset(currentSeason);
                                    break;
                                }
                            }
                            try {
                                mDescriptionView.setVisibility(View.GONE);
                                mEpisodesView.setVisibility(View.GONE);
                                mEpisodeProgress.setVisibility(View.VISIBLE);

                                mType = CTVAssetType.SEASON;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    initViewsContent();


                    // Opens the season button whose season number matches the given episode. A
                    // missing button does nothing, and any exception is logged.
                    if (mSeasonVodAsset != null) {
                        //open the season of the given episode
                        try {
                            AssetButtonItem mAssetPageButtonItem = mAssetButtonsAdapter.getButtonByAssetSeason(mSeasonVodAsset.getSeasonNumber());
                            if (mAssetPageButtonItem != null) {

                                performButtonSeasonClick(mAssetPageButtonItem);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

                // Opens the season button that matches the updated season, as if it had been
                // clicked.
                case SEASON_UPDATE:
                    if (data instanceof KalturaSeasonAssetWithEpisodesAssets) {
                        KalturaSeasonAssetWithEpisodesAssets season = (KalturaSeasonAssetWithEpisodesAssets) data;

                        AssetButtonItem mAssetPageButtonItem = mAssetButtonsAdapter.getButtonByAssetSeason(season.getSeason());
                        if (mAssetPageButtonItem != null) {

                            performButtonSeasonClick(mAssetPageButtonItem);
                        }
                    }
                    break;

                case KALTURA_FETCH_FAVORITES_COMPLETE:
                    onPreferencesComplete();
                    break;

                case KALTURA_FETCH_WATCHED_ASSETS_COMPLETE:

                    if ((mEpisodesView != null)) {
                        mEpisodesView.updateEpisodeTitles();
                    }

                    if ((mDescriptionView != null) && (mType == CTVAssetType.MOVIE)) {
                        mDescriptionView.updateTitleForFavorite();
                    }
                    break;

                case SVOD_SUBSCRIPTION_COMPLETED: {
                    initSvodView();
                }
                break;

                // A full asset replaces the partial one and initContent runs again. Any other
                // payload closes this page. The one-shot registration is dropped in both cases.
                case KALTURA_FETCH_SINGLE_ASSET_COMPLETE:
                    if (data instanceof KalturaMediaAsset) {
                        mKalturaVodAsset = (KalturaMediaAsset) data;
                        getViewModel().setAsset(mKalturaVodAsset);
                        initContent();
                    } else {
                        if (getActivity() instanceof KBaseMainActivity) {
                            ((KBaseMainActivity) getActivity()).removeOpenFragment();
                        }
                    }
                    EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, this);

            }
        }

    }

    /**
     * Builds the subscription area only for subscription assets. The description is the bold
     * purchased text or the plain offer text, then a new line and the package name. Unpurchased
     * assets show the price with a purchase label; purchased ones hide the price and divider and
     * show a watch label.
     */
    private void initSvodView() {
        if (mKalturaVodAsset.isSvod()) {
            mSvodDesc.setVisibility(View.VISIBLE);

            if (SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo() != null) {
                mSvodDesc.setVisibility(View.VISIBLE);

                SpannableStringBuilder mSpannable = new SpannableStringBuilder();
                if (mKalturaVodAsset.isPurchased()) {
                    mSpannable.append(KDataManager.getInstance().getDictionary("svod_series_desc_purchased"));
                    mSpannable.setSpan(new StyleSpan(Consts.TypeFaces.CTV_BOLD.getStyle()), 0, mSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    mSpannable.append(KDataManager.getInstance().getDictionary("svod_series_desc"));
                }
                mSpannable.append("\n");

                mSpannable.append(SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo().getName());

                mSvodTextDesc.setText(mSpannable);
            }

            if (!mKalturaVodAsset.isPurchased()) {
                svodTextBtn.setText(KDataManager.getInstance().getDictionary("svod_series_purchase_button"));
                if (SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo() != null) {
                    // The price and its new line get a 1.1 size span, and the month label from
                    // index first gets a 0.7 size span. Example: a 5-character price spans 0 to 6,
                    // and the month label starts at 6.
                    String startPayPrice = Utils.getPackagePrice(SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo(), true);

                    SpannableStringBuilder mSvodText = new SpannableStringBuilder();
                    mSvodText.append(startPayPrice);
                    mSvodText.append("\n");
                    mSvodText.setSpan(new RelativeSizeSpan(1.1f), 0, mSvodText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    int first = mSvodText.length();
                    mSvodText.append(KDataUtils.getStringByKey("svod_series_purchase_month"));
                    mSvodText.setSpan(new RelativeSizeSpan(0.7f), first, mSvodText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    svodTextPrice.setText(mSvodText);
                    svodTextPrice.setBackground(null);

                }
                svodTextPrice.setVisibility(View.VISIBLE);
                svodButtonLayout.requestFocus();
                svodDivider.setVisibility(View.VISIBLE);

            } else {
                svodTextPrice.setVisibility(View.GONE);
                svodDivider.setVisibility(View.GONE);
                svodTextBtn.setText(KDataUtils.getStringByKey("svod_watch"));
                svodTextBtn.requestFocus();

                // Clearing the left constraint of btn_watch leaves it placed by its other
                // constraints once the price and divider are hidden.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(svodButtonLayout);
                constraintSet.clear(R.id.btn_watch, ConstraintSet.LEFT);
                constraintSet.applyTo(svodButtonLayout);
                svodButtonLayout.requestFocus();
            }

            // Re-reads the purchased state at click time, so the same layout purchases first and
            // plays once the package is bought.
            svodButtonLayout.setOnClickListener((view) -> {
                if (!mKalturaVodAsset.isPurchased() && mKalturaVodAsset.isSvod()) {
                    onButtonClicked(new AssetButtonItem(AssetBtnType.PURCHASE_PACKAGE, mKalturaVodAsset), 0);
                } else {
                    onButtonClicked(new AssetButtonItem(AssetBtnType.WATCH_MOVIE, mKalturaVodAsset), 0);
                }
            });
        }
    }

    /**
     * Treats two seasons as the same when their season-number strings are equal. This is a linear
     * scan over the seasons added so far.
     */
    private boolean seasonAlreadyAdded(KalturaMediaAsset season) {
        boolean isSeasonAlreadyAdded = false;
        for (KalturaMediaAsset seasonAsset : mSeriesSeasonsList) {
            if (seasonAsset.getSeasonNumber().equals(season.getSeasonNumber())) {
                isSeasonAlreadyAdded = true;
                break;
            }
        }
        return isSeasonAlreadyAdded;
    }

    /**
     * Shows the current season's episodes and picks the one to open: position 0 by default, or the
     * given episode when it belongs to this season, or the one after it when it was finished. Any
     * exception is logged and the remaining steps are skipped.
     */
    private void loadCurrentSeason() {
        try {

            if (mEpisodesView == null) {
                mEpisodesView = currentView.findViewById(R.id.kaltura_episodes_view);
            }
            mEpisodesViewWarning.setVisibility(View.GONE);


            // The flag is a string meta compared with "true"; any other value keeps episode
            // numbers in the titles.
            boolean shouldRemoveEpisodeNumberInTitle = currentSeason.getSeason().getShouldRemoveEpisodeNumber().equals("true");

            if (currentSeason != null && currentSeason.getSeason() != null) {
                mEpisodesView.setData(currentSeason.getEpisodes(), currentSeason, shouldRemoveEpisodeNumberInTitle,
                        KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason()));
            }
            int currentEpisodeIndex = 0;
            mEpisodeProgress.setVisibility(View.GONE);
            mEpisodesView.setVisibility(View.VISIBLE);
            mEpisodesView.setAssetButtonClickedListener(this);

            if ((mSeasonVodAsset != null) && (mSeasonVodAsset.getEpisodeNumber() != null) && currentSeason.getSeason().getSeasonNumber().equals(mSeasonVodAsset.getSeasonNumber())) {

                if (mEpisodesView.findPositionOfEpisode(mSeasonVodAsset) > -1) {
                    currentEpisodeIndex = mEpisodesView.findPositionOfEpisode(mSeasonVodAsset);
                }

                if (mSeasonVodAsset.isFinishedWatching()) {
                    if (mEpisodesView.getEpisodesListSize() > (currentEpisodeIndex + 1)) {
                        currentEpisodeIndex += 1;
                    } else {
                        //this is the last episode, move on to the next season if there is one
                        int mNextSeason = -1;

                        try {
                            mNextSeason = Integer.parseInt(mSeasonVodAsset.getSeasonNumber());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Season numbers serve as 1-based positions here. With 3 seasons and
                        // season 2 finished on its last episode, 3 > 2 opens season 3. For season
                        // 3, 3 > 3 fails and the last episode stays open.
                        if ((mNextSeason != -1) && (mSeriesSeasonsList.size() > (mNextSeason))) {
                            // Cleared so that loading the next season does not repeat this
                            // redirect.
                            mSeasonVodAsset = null;
                            mNextSeason += 1;
                            AssetButtonItem sameSeason = mAssetButtonsAdapter.getButtonByAssetSeason(String.valueOf(mNextSeason));
                            performButtonSeasonClick(sameSeason);
                            return;
                        }
                    }
                }
            }

            if (currentEpisodeIndex > -1) {
                int finalCurrentEpisodeIndex = currentEpisodeIndex;
                // The 150 ms delay lets the new list lay out before an episode is expanded and
                // focused.
                CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEpisodesView.openEpisode(finalCurrentEpisodeIndex);
                        mEpisodesView.requestFocusToItem();
                    }
                }, 150);
            }
            setImage();
            goToLastEpisodeIfExists();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void needCheckParental() {

    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    /**
     * Same flow as OPEN_SEASON_PAGE, except currentSeason is looked up from the clicked button
     * before the title is built. The button is then marked selected and the adapter redrawn so the
     * highlight moves. A null button passes the title step but fails at loadSeason.
     */
    public void performButtonSeasonClick(final AssetButtonItem mAssetButtonItem) {
        mEpisodesView.setVisibility(View.GONE);
        mEpisodeProgress.setVisibility(View.VISIBLE);
        mType = CTVAssetType.SEASON;

        StringBuilder stringBuilder = new StringBuilder();
        if (mAssetButtonItem != null && mAssetButtonItem.getmKalturaAsset() != null && allSeriesSeasons.get(mAssetButtonItem.getmKalturaAsset().getId()) != null) {
            currentSeason = allSeriesSeasons.get(mAssetButtonItem.getmKalturaAsset().getId());
        }

        if (currentSeason != null && currentSeason.getSeason() != null) {
            stringBuilder.append(Utils.parseAndSetTitleText(currentSeason.getSeason().getName(), mKalturaVodAsset));

            if (KFavoriteManager.getInstance().isAssetFavorite(currentSeason.getSeason())) {
                stringBuilder.append(Utils.convertUnicodeToIcon("heart"));
            }
        } else {
            stringBuilder.append(KVODAssetInfoUtils.getTitleString(mKalturaVodAsset, true));
        }
        mDescriptionView.hideAllDetails(stringBuilder.toString());
        toggleFav(true);

        loadSeason(mAssetButtonItem.getmKalturaAsset());
        mAssetButtonsAdapter.getPreviousSelectedButtonIndex(true);
        mAssetButtonItem.setSelected(true);
        mAssetButtonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnEpisodeDetailsFetched(List<KalturaMediaAsset> assets, Throwable error) {
        if (!isAdded()) {
            return;
        }
        KDataManager.getInstance().getBookmarks(assets, "media");
        mEpisodeProgress.setVisibility(View.VISIBLE);
        mEpisodesViewWarning.setVisibility(View.GONE);

        if ((currentSeason.getEpisodes() != null) && (!currentSeason.getEpisodes().isEmpty())) {
            loadCurrentSeason();
        } else {
            mEpisodeProgress.setVisibility(View.GONE);
            mEpisodesViewWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> mKalturaMediaAssets, Throwable error) {

        if (mKalturaVodAsset != null) {
            KalturaMediaFile mediaFile = mKalturaVodAsset.getMediaFile();
            if (mediaFile != null) {
                String productCode = String.valueOf(mediaFile.getId());
                SVODManager.Companion.getInstance().loadSubscriptionInfo(productCode);
            } else {
                if (mKalturaVodAsset.getMediaFiles() != null && mKalturaVodAsset.getMediaFiles().size() > 0) {
                    String productCode = String.valueOf(mKalturaVodAsset.getMediaFiles().get(0).getId());
                    SVODManager.Companion.getInstance().loadSubscriptionInfo(productCode);
                }
            }
        }

        if (mKalturaMediaAssets != null && !mKalturaMediaAssets.isEmpty()) {
            mKalturaVodAsset = mKalturaMediaAssets.get(0);
        }
        initSvodView();
    }


    @Override
    public void needRefreshChannel(boolean isRefreshed) {
        if (isRefreshed) {
            KDataManager.getInstance().getAssetListPackage();
            KChannelsManager.getInstance().refreshChannel();
            KPurchaseDailyPackageDialogFragment fragmentByTag = (KPurchaseDailyPackageDialogFragment) getFragmentManager().findFragmentByTag(KPurchaseDailyPackageDialogFragment.TAG);
            if (fragmentByTag != null) {
                fragmentByTag.dismissLoadingDialog();
                fragmentByTag.dismiss();
            }

            if (currentSeason != null && !currentSeason.getEpisodes().isEmpty()) {
                currentSeason.fetchProductListForRow(new ArrayList<>(currentSeason.getEpisodes()));
                mEpisodesView.setVisibility(View.GONE);
                mEpisodeProgress.setVisibility(View.VISIBLE);
            } else {
                fetchProductPriceForAsset();
                mSvodDesc.setVisibility(View.GONE);
            }


        }
    }


}
