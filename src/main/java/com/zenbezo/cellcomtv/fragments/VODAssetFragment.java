/*
 * Shows the detail page for a single VOD asset (a movie, a series, or a season opened through its
 * series) on a D-pad driven screen. newInstance packs the arguments and onCreate reads them back.
 * initViews then picks loadVOD, loadSeries or loadSeason from the asset type. Each loader either
 * requests missing details through CTVAssetsManager, whose results return to
 * onFetchDetailsForAssetComplete tagged with an EXTRA_LOAD_* string, or it fetches child assets
 * through FetchAssetsForCategoryThread or CTVFetchAssetsController. initViewsContent draws
 * whatever state those callbacks leave in mType, mVodAsset and mSeasonAssetWithEpisodesAssets.
 * Button clicks, favorite-preference results and focus moves between the episode list, the season
 * buttons and the top bar go back through the listener methods.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.LoginActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.adapters.AssetButtonsAdapter;
import com.zenbezo.cellcomtv.enums.AssetBtnType;
import com.zenbezo.cellcomtv.interfaces.IAssetButtonClickedListener;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.models.AssetButtonItem;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableAssetPageLinearLayout;
import com.zenbezo.cellcomtv.views.VODAssetDescriptionView;
import com.zenbezo.cellcomtv.views.VODAssetEpisodesView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItemWithAssets;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.threads.FetchAssetsForCategoryThread;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is the listener for every asynchronous load it starts, so results can arrive after
 * it has been detached. For that reason most result callbacks check isAdded before touching views.
 */
public class VODAssetFragment extends Fragment implements IAssetButtonClickedListener, FetchAssetsForCategoryThread.FetchAssetsForCategoryThreadCallback,
        CTVAssetsManager.CTVFetchDetailsForAssetsCallback, IFragmentBackPressed, CTVPreferencesManager.OnSetPreferencesComplete,
        FocusManageableAssetPageLinearLayout.OnFocusChangedBetweenViewsCallback, IMainFocusReceivedListener, ICTVResponse<List<CTVVodAsset>> {

    public static final String TAG = "VODAssetFragment";

    /**
     * Bundle keys used only by newInstance and onCreate.
     */
    private static final String EXTRA_VOD_ASSET_BUNDLE = "extra_vod_asset_bundle";
    private static final String EXTRA_VOD_CATEGORY_BUNDLE = "extra_vod_category_bundle";
    /**
     * The five EXTRA_LOAD_* strings are not bundle keys. They are tags handed to
     * CTVAssetsManager.setExtra and compared in onFetchDetailsForAssetComplete to decide which
     * step of the load chain a details result belongs to.
     */
    private static final String EXTRA_LOAD_VOD_DETAILS = "extra_load_vod_details";
    private static final String EXTRA_LOAD_SERIES_DETAILS = "extra_load_series_details";
    private static final String EXTRA_LOAD_SEASONS_FOR_SERIES_DETAILS = "extra_load_seasons_for_series_details";
    private static final String EXTRA_LOAD_SEASON_DETAILS = "extra_load_season_details";
    private static final String EXTRA_LOAD_EPISODES_FOR_SEASON_DETAILS = "extra_load_episodes_for_season_details";
    private static final String EXTRA_VOD_IS_SEASON_FROM_FAV = "extra_vod_is_season_from_fav";
    private static final String EXTRA_LAST_WATCHED_EPISODE = "extra_last_watched_episode";
    private static final String EXTRA_VOD_IS_FROM_SEARCH = "extra_vod_is_from_search";

    private ImageView mAssetMainImage;
    private VODAssetDescriptionView mDescriptionView;
    private VODAssetEpisodesView mEpisodesView;
    private RecyclerView mBtnRecyclerView;
    private AssetButtonsAdapter mAssetButtonsAdapter;
    private CTVVodAsset mVodAsset;
    private CTVCategoryItem mCTVCategoryItem;
    /**
     * The mode the page is currently drawn in. It can differ from mVodAsset.getAssetType(): a
     * favorite season switches it to SERIES in initViews, and OPEN_SEASON_PAGE sets it to SEASON.
     */
    private CTVAssetType mType;
    private CTVTextView mSecondaryTitle;
    private int mVodImageWidth;
    private int mVodImageHeight;
    /**
     * Stops initViewsContent from reloading the poster on every call. loadSeason and onDestroyView
     * clear it so that a new season or a recreated view loads the poster again.
     */
    private boolean imageLoaded = false;
    /**
     * The buttons list is built only on the first initViewsContent call. Later calls, such as
     * after switching seasons, keep the existing adapter and its selection.
     */
    private boolean shouldUpdateButtons = true;
    private ProgressBar mEpisodeProgress;
    /**
     * When true, a season is shown inside its parent series page and opened automatically. Back
     * then pops the back stack instead of returning to the season buttons.
     */
    private boolean isSeasonFromFavorite = false;
    /**
     * Set by loadSeason from the season's sort order. sortEpisodesAndStartPlaying uses it to turn
     * the displayed order back into ascending order before playback.
     */
    private boolean isDescendingSortOrder = false;
    private FocusManageableAssetPageLinearLayout mFocusManageableAssetPageLinearLayout;
    /**
     * Holds the page's main asset plus its children. For a series page the children are seasons;
     * after a season is opened they are that season's episodes.
     */
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    /**
     * Kept in a field only so that onPause can cancel a fetch that is still in flight.
     */
    private CTVFetchAssetsController mFetchAssetsController;
    /**
     * Episode to open automatically once a season's episodes arrive. It is set to null as soon as
     * it has been opened, so it is opened at most once.
     */
    private CTVVodAsset mLastWatchedEpisode;
    private boolean isFromSearch = false;

    public VODAssetFragment() {

    }

    /**
     * lastWatchedEpisode may be null; the other assets are read back in onCreate and initViews
     * without null checks.
     */
    public static VODAssetFragment newInstance(CTVVodAsset vodAsset, CTVCategoryItem ctvCategoryItem,
                                               boolean isSeasonFromFavorite, @Nullable CTVVodAsset lastWatchedEpisode, boolean isFromSearch) {
        VODAssetFragment fragment = new VODAssetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VOD_ASSET_BUNDLE, vodAsset);
        bundle.putParcelable(EXTRA_VOD_CATEGORY_BUNDLE, ctvCategoryItem);
        bundle.putBoolean(EXTRA_VOD_IS_SEASON_FROM_FAV, isSeasonFromFavorite);
        bundle.putParcelable(EXTRA_LAST_WATCHED_EPISODE, lastWatchedEpisode);
        bundle.putBoolean(EXTRA_VOD_IS_FROM_SEARCH, isFromSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        mVodAsset = getArguments().getParcelable(EXTRA_VOD_ASSET_BUNDLE);
        mCTVCategoryItem = getArguments().getParcelable(EXTRA_VOD_CATEGORY_BUNDLE);
        isSeasonFromFavorite = getArguments().getBoolean(EXTRA_VOD_IS_SEASON_FROM_FAV);
        mLastWatchedEpisode = getArguments().getParcelable(EXTRA_LAST_WATCHED_EPISODE);
        isFromSearch = getArguments().getBoolean(EXTRA_VOD_IS_FROM_SEARCH);


        // A season asset is always shown through its parent series page
        if (mVodAsset.getAssetType() == CTVAssetType.SEASON && isSeasonFromFavorite == false) {
            isSeasonFromFavorite = true;
        }

        // These sizes are passed as the requested width and height to
        // CTVUrlFactory.getImageScaleUrl when the poster URL is built.
        mVodImageWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.asset_page_image_width);
        mVodImageHeight = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.asset_page_image_hieght);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_asset_page_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root view must be a FocusManageableAssetPageLinearLayout, because its focus
        // callbacks drive the onFocusChangedFrom* methods.
        mFocusManageableAssetPageLinearLayout = (FocusManageableAssetPageLinearLayout) view;
        mFocusManageableAssetPageLinearLayout.setOnFocusChangedBetweenViews(this);
        initViews(view);
    }

    private void initViews(View v) {
        mAssetMainImage = (ImageView) v.findViewById(R.id.iv_movie_page_movie_image);
        mDescriptionView = (VODAssetDescriptionView) v.findViewById(R.id.asset_description_view);
        mBtnRecyclerView = (RecyclerView) v.findViewById(R.id.list_asset_page_buttons);
        mEpisodesView = (VODAssetEpisodesView) v.findViewById(R.id.episodes_view);
        mSecondaryTitle = (CTVTextView) v.findViewById(R.id.episode_secondary_title);
        mEpisodeProgress = (ProgressBar) v.findViewById(R.id.progress_episode);
        int color = ContextCompat.getColor(App.getAppContext(), R.color.light_pink);
        mEpisodeProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // mType starts as the asset's own type; the SEASON branch below can overwrite it.
        mType = mVodAsset.getAssetType();

        switch (mType) {
            case MOVIE:
                loadVOD();
                break;
            case SEASON:
                if (isSeasonFromFavorite == true) {
                    String parentParendVoDTreeID = CTVDataUtils.getParentParentVodTreeID(mVodAsset);
                    CTVVodAsset series = new CTVVodAsset();
                    series.setVodTreeId(parentParendVoDTreeID);
                    mCTVCategoryItem = CTVDataUtils.getCatagoryItemFromAsset(series);
                    mType = CTVAssetType.SERIES;
                    loadSeries();
                } else {
                    loadSeason(mVodAsset);
                }

                break;
            case SERIES:
                loadSeries();
                break;
            default:
                break;
        }
    }

    private void initViewsContent() {

        // Prefers the poster of a loaded season that has details. Otherwise it falls back to the
        // main asset's poster, whose getVodDetails must be non-null by the time this runs.
        if (!imageLoaded) {
            // Create the background image
            String IMAGE_URL = null;
            if (mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getSeason() != null && mSeasonAssetWithEpisodesAssets.getSeason().getVodDetails() != null &&
                    mSeasonAssetWithEpisodesAssets.getSeason().getPosterUrl() != null) {
                IMAGE_URL = CTVUrlFactory.getImageScaleUrl(mSeasonAssetWithEpisodesAssets.getSeason().getVodDetails().getPosterUrl(), mVodImageWidth, mVodImageHeight);
            } else if (mVodAsset.getVodDetails().getPosterUrl() != null) {
                IMAGE_URL = CTVUrlFactory.getImageScaleUrl(mVodAsset.getVodDetails().getPosterUrl(), mVodImageWidth, mVodImageHeight);
            }

            // imageLoaded is set only when a URL was built, so a missing poster is tried again on
            // the next call.
            if (!TextUtils.isEmpty(IMAGE_URL)) {
                // The placeholder drawable is loaded as the thumbnail request, so it appears until
                // the scaled poster has arrived.
                Glide.with(App.getAppContext())
                        .load(IMAGE_URL)
                        .thumbnail(Glide.with(App.getAppContext())
                                .load(R.drawable.series_cell_placeholder)
                                .centerCrop())
                        .into(mAssetMainImage);

                imageLoaded = true;
            }
        }

        switch (mType) {
            case MOVIE:
                // Update the description view
                mDescriptionView.setVisibility(View.VISIBLE);
                mDescriptionView.setVodAsset(mVodAsset);
                break;
            case SEASON:

                // With a loaded season the title text comes from the season's details through
                // Utils.parseAndSetTitleText; otherwise it is built from mVodAsset alone.
                String secondaryTitleText = mSeasonAssetWithEpisodesAssets != null ? Utils.parseAndSetTitleText(mSeasonAssetWithEpisodesAssets.getSeason().getVodDetails().getTitle(), mVodAsset) :
                        VODAssetInfoUtils.getTitleString(mVodAsset, true);
                mSecondaryTitle.setText(secondaryTitleText);
                mSecondaryTitle.setVisibility(View.VISIBLE);

                // The episodes view needs a category. Without one the page closes itself through
                // the activity's back handling and nothing else is drawn.
                if (mCTVCategoryItem == null) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    return;
                }

                // Update the episodes view
                mEpisodesView.setData(mSeasonAssetWithEpisodesAssets.getEpisodes(), mCTVCategoryItem);

                mEpisodeProgress.setVisibility(View.GONE);
                mEpisodesView.setVisibility(View.VISIBLE);
                mEpisodesView.setAssetButtonClickedListener(this);

                break;
            case SERIES:
                mDescriptionView.setVisibility(View.VISIBLE);
                mDescriptionView.setVodAsset(mVodAsset);
                break;
            default:
                break;
        }

        // Creates the adapter and layout manager once, then fills the list from getButtons.
        if (shouldUpdateButtons) {
            mAssetButtonsAdapter = new AssetButtonsAdapter();

            // Update the button recycler view
            mBtnRecyclerView.setAdapter(mAssetButtonsAdapter);
            mBtnRecyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
            mAssetButtonsAdapter.setAssetButtonClickedListener(this);
            // Set data for the adapter
            ArrayList<AssetButtonItem> list = getButtons();
            mAssetButtonsAdapter.setData(list);
            shouldUpdateButtons = false;


            // For any non-movie page flagged isSeasonFromFavorite, this simulates an
            // OPEN_SEASON_PAGE click on mVodAsset at position 0. That hides the description, shows
            // the spinner and loads the season's episodes right after the season buttons are
            // built.
            if (mType != CTVAssetType.MOVIE && isSeasonFromFavorite == true) {
                if (mBtnRecyclerView != null) {
                    AssetButtonItem assetButtonItem = new AssetButtonItem();
                    assetButtonItem.setCTVVodAsset(mVodAsset);
                    assetButtonItem.setType(AssetBtnType.OPEN_SEASON_PAGE);
                    onButtonClicked(assetButtonItem, 0);
                }
            }
        }
    }

    /**
     * Builds the buttons from mVodAsset's own type, not from mType. A movie gets watch, an
     * optional trailer and one favorite toggle; for example, a favorited movie with a preview
     * yields WATCH_MOVIE, WATCH_TRAILER, REMOVE_FROM_FAVORITE. A season or series gets an optional
     * trailer plus one OPEN_SEASON_PAGE per child. A null asset yields an empty list.
     */
    private ArrayList<AssetButtonItem> getButtons() {
        ArrayList<AssetButtonItem> btnList = new ArrayList<AssetButtonItem>();

        if (mVodAsset == null) {
            return btnList;
        }

        switch (mVodAsset.getAssetType()) {
            case MOVIE:

                btnList.add(new AssetButtonItem(AssetBtnType.WATCH_MOVIE, mVodAsset));

                // Boolean.TRUE.equals treats a null getHasPreview as false.
                if (Boolean.TRUE.equals(mVodAsset.getVodDetails().getHasPreview())) {
                    btnList.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, mVodAsset));
                }

                if (CTVPreferencesManager.getInstance().isFavoriteAssetExists(mVodAsset)) {
                    btnList.add(new AssetButtonItem(AssetBtnType.REMOVE_FROM_FAVORITE, mVodAsset));
                } else {
                    btnList.add(new AssetButtonItem(AssetBtnType.ADD_TO_FAVORITE, mVodAsset));
                }

                break;
            case SEASON:


                if (Boolean.TRUE.equals(mVodAsset.getVodDetails().getHasPreview())) {
                    btnList.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, mVodAsset));
                }

                if (mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getEpisodes() != null) {
                    AssetButtonItem assetButtonItem;
                    for (CTVVodAsset asset : mSeasonAssetWithEpisodesAssets.getEpisodes()) {
                        assetButtonItem = new AssetButtonItem(AssetBtnType.OPEN_SEASON_PAGE, asset);
                        btnList.add(assetButtonItem);

                        // A child is marked selected when either its tree ID or its ID matches the
                        // page asset, so a season known only by one of the two still gets
                        // highlighted.
                        if (TextUtils.equals(asset.getVodTreeId(), mVodAsset.getVodTreeId()) || TextUtils.equals(asset.getId(), mVodAsset.getId())) {
                            assetButtonItem.setSelected(true);
                        }
                    }
                }

                break;
            case SERIES:
                if (Boolean.TRUE.equals(mVodAsset.getVodDetails().getHasPreview())) {
                    btnList.add(new AssetButtonItem(AssetBtnType.WATCH_TRAILER, mVodAsset));
                }

                if (mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getEpisodes() != null) {

                    for (CTVVodAsset asset : mSeasonAssetWithEpisodesAssets.getEpisodes()) {
                        btnList.add(new AssetButtonItem(AssetBtnType.OPEN_SEASON_PAGE, asset));
                    }
                }
                break;
        }

        return btnList;
    }

    @Override
    public void onButtonClicked(AssetButtonItem assetButtonItem, final int position) {
        // Offline clicks under an AbsBaseActivity only hide the spinner and report the error.
        // Under any other activity type the click still goes through the switch.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            mEpisodeProgress.setVisibility(View.GONE);
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
        } else {
            switch (assetButtonItem.getType()) {
                // The playback cases cast to MainActivity, so they need that host activity.
                case WATCH_MOVIE:
                    ((MainActivity) getActivity()).startPlay(assetButtonItem.getCTVVodAsset(), false);
                    break;
                case WATCH_TRAILER:
                    ((MainActivity) getActivity()).startPlay(assetButtonItem.getCTVVodAsset(), true);
                    break;
                // A logged-in user's change goes to CTVPreferencesManager, which reports back
                // through onSetPreferencesComplete*; the button is toggled there, not here. A
                // guest is sent to LoginActivity instead.
                case ADD_TO_FAVORITE:
                    if (CTVSessionManager.getInstance().isLoggedIn()) {
                        CTVPreferencesManager.getInstance().addAssetToFavorite(assetButtonItem.getCTVVodAsset());
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                case REMOVE_FROM_FAVORITE:
                    if (CTVSessionManager.getInstance().isLoggedIn()) {
                        CTVPreferencesManager.getInstance().removeAssestFromFavorite(assetButtonItem.getCTVVodAsset());
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                // Setting mType to SEASON before loading makes
                // onFetchAssetsForCategoryThreadComplete treat the returned children as episodes.
                case OPEN_SEASON_PAGE:
                    mDescriptionView.setVisibility(View.GONE);
                    mEpisodesView.setVisibility(View.GONE);
                    mEpisodeProgress.setVisibility(View.VISIBLE);
                    mType = CTVAssetType.SEASON;
                    loadSeason(assetButtonItem.getCTVVodAsset());
                    break;
                // position is the index of the clicked episode in the episodes view's current
                // display order.
                case WATCH_EPISODE:
                    sortEpisodesAndStartPlaying(position, false);
                    break;
                case WATCH_ALL_EPISODES:
                    sortEpisodesAndStartPlaying(position, true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * In descending order the episode list is copied, reversed to ascending and the position
     * mapped as size - position - 1. For example, 10 episodes with position 2 gives index 7. The
     * copy keeps mSeasonAssetWithEpisodesAssets in display order; in ascending order the shared
     * object's index is set directly.
     */
    private void sortEpisodesAndStartPlaying(int position, boolean isWatchAll) {
        if (mEpisodesView != null) {
            if (isDescendingSortOrder == true) {
                SeasonAssetWithEpisodesAssets sorted = new SeasonAssetWithEpisodesAssets(mSeasonAssetWithEpisodesAssets.getSeason(),
                        new ArrayList(mSeasonAssetWithEpisodesAssets.getEpisodes()), mSeasonAssetWithEpisodesAssets.getIndex());
                Collections.reverse(sorted.getEpisodes());
                sorted.setIndex(sorted.getEpisodes().size() - position - 1);
                ((MainActivity) getActivity()).startPlay(sorted, isWatchAll);
            } else {
                mSeasonAssetWithEpisodesAssets.setIndex(position);
                ((MainActivity) getActivity()).startPlay(mSeasonAssetWithEpisodesAssets, isWatchAll);
            }
        }
    }

    @Override
    public void onFetchDetailsForAssetComplete(List<CTVVodAsset> assets, Object extra) {

        // Results can arrive after the fragment has been detached, and then there are no views to
        // update.
        if (!isAdded()) {
            return;
        }


        // An empty or null result is reported as a connectivity error, and only when the host is a
        // MainActivity.
        if (assets == null || assets.size() == 0) {
            if (getActivity() instanceof MainActivity) {
                mEpisodeProgress.setVisibility(View.GONE);
                ((MainActivity) getActivity()).handleInternetConnectivityError();
            }

            return;
        }

        // Chain of steps: VOD details are drawn. Series details are wrapped and loadSeries runs
        // again to fetch seasons. Season-list details are drawn. Season details make loadSeason
        // run again to fetch episodes. Episode details are drawn and may open the last-watched
        // episode.
        if (extra != null) {

            if (extra.equals(EXTRA_LOAD_VOD_DETAILS)) {
                mVodAsset = assets.get(0);
                initViewsContent();
            } else if (extra.equals(EXTRA_LOAD_SERIES_DETAILS)) {
                // Only the first asset is used, because each load that sets these tags requests
                // details for a single asset.
                mVodAsset = assets.get(0);
                mSeasonAssetWithEpisodesAssets = new SeasonAssetWithEpisodesAssets(mVodAsset);
                // Now that mVodAsset carries details, loadSeries takes its branch that fetches the
                // seasons.
                loadSeries();
            } else if (extra.equals(EXTRA_LOAD_SEASONS_FOR_SERIES_DETAILS)) {

                mSeasonAssetWithEpisodesAssets.setEpisodes(assets);
                initViewsContent();
            } else if (extra.equals(EXTRA_LOAD_SEASON_DETAILS)) {
                mVodAsset = assets.get(0);
                loadSeason(mVodAsset);
            } else if(extra.equals(EXTRA_LOAD_EPISODES_FOR_SEASON_DETAILS)) {

                mSeasonAssetWithEpisodesAssets.setEpisodes(assets);
                initViewsContent();

                // Posting to the main handler runs the search on a later message, after
                // initViewsContent has handed the episodes to mEpisodesView. Matching is by ID
                // against the view's own list, and mLastWatchedEpisode is cleared before the
                // episode is opened.
                if (mLastWatchedEpisode != null) {
                    CellcomTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && mLastWatchedEpisode != null && mEpisodesView != null && mSeasonAssetWithEpisodesAssets != null &&
                                    mSeasonAssetWithEpisodesAssets.getEpisodes() != null) {

                                for (CTVVodAsset vodAsset : mEpisodesView.getSeasonWithEpisodes().getAssets()) {
                                    if (vodAsset != null && TextUtils.equals(vodAsset.getId(), mLastWatchedEpisode.getId())) {
                                        mLastWatchedEpisode = null;
                                        mEpisodesView.openEpisode(mEpisodesView.findPositionOfEpisode(vodAsset));
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onFetchAssetsForCategoryThreadComplete(CTVCategoryItemWithAssets seasonAssetWithEpisodes) {
        if (!isAdded()) {
            return;
        }

        if (seasonAssetWithEpisodes == null || seasonAssetWithEpisodes.getAssets() == null || seasonAssetWithEpisodes.getAssets().isEmpty()) {
            if (getActivity() instanceof AbsBaseActivity) {
                mEpisodeProgress.setVisibility(View.GONE);
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }

            return;
        }


        // Only the first child is checked for details. If it has none, details are requested for
        // the whole list, and the tag decides whether the result is treated as seasons or as
        // episodes.
        if (mType == CTVAssetType.SERIES) {
            if (seasonAssetWithEpisodes.getAssets().size() > 0) {
                if (seasonAssetWithEpisodes.getAssets().get(0).getVodDetails() == null) {
                    CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
                    ctvAssetsManager.setExtra(EXTRA_LOAD_SEASONS_FOR_SERIES_DETAILS);
                    ctvAssetsManager.fetchDetailsForAssets(seasonAssetWithEpisodes.getAssets(), VODAssetFragment.this, true);
                } else {
                    mSeasonAssetWithEpisodesAssets.setEpisodes(seasonAssetWithEpisodes.getAssets());
                    initViewsContent();
                }
            }

        } else if (mType == CTVAssetType.SEASON) {
            if (seasonAssetWithEpisodes.getAssets().size() > 0) {
                if (seasonAssetWithEpisodes.getAssets().get(0).getVodDetails() == null) {
                    CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
                    ctvAssetsManager.setExtra(EXTRA_LOAD_EPISODES_FOR_SEASON_DETAILS);
                    ctvAssetsManager.fetchDetailsForAssets(seasonAssetWithEpisodes.getAssets(), VODAssetFragment.this, true);
                } else {
                    mSeasonAssetWithEpisodesAssets.setEpisodes(seasonAssetWithEpisodes.getAssets());
                    initViewsContent();
                }
            }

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
            mEpisodeProgress = null;
        }
    }

    @Override
    public boolean onBackPressed() {

        if (mEpisodesView.getVisibility() == View.VISIBLE) {
            if (mEpisodesView.wasCellExpanded()) {
                return true;
            } else if (isSeasonFromFavorite == true) {
                CTVTabBar.setShouldTopBarActOnFocus(false);
                getFragmentManager().popBackStack();
                return true;
            } else {

                // The index is checked against the adapter's item count before use, since an
                // out-of-range value means there is no button to return to.
                final int lastPosition = ((AssetButtonsAdapter) mBtnRecyclerView.getAdapter()).getPreviousSelectedButtonIndex(true);

                if (lastPosition >= 0 && lastPosition < mBtnRecyclerView.getAdapter().getItemCount()) {
                    mBtnRecyclerView.scrollToPosition(lastPosition);
                    // The 50 ms delay gives the RecyclerView time to lay out the scrolled-to item,
                    // because findViewHolderForAdapterPosition finds only laid-out rows; a null
                    // holder is still tolerated. isAdded is checked again because the page may
                    // have closed during the delay.
                    CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isAdded()) {
                                RecyclerView.ViewHolder holder = mBtnRecyclerView.findViewHolderForAdapterPosition(lastPosition);
                                if (holder != null) {
                                    CTVTextView text = (CTVTextView) holder.itemView.findViewById(R.id.btn_recycler);
                                    text.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));

                                    holder.itemView.requestFocus();
                                }

                                mEpisodesView.setVisibility(View.INVISIBLE);
                                mEpisodesView.removeAssetButtonClickedListener();
                                mDescriptionView.setVisibility(View.VISIBLE);
                                mSecondaryTitle.setVisibility(View.GONE);
                            }
                        }
                    }, 50);


                    return true;
                }
            }
        }

        // Reached only when back was not consumed here, just before the activity handles it.
        if (isFromSearch) {
            hideTopBar();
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
        super.onDestroy();
    }


    /**
     * A movie missing details is fetched first and drawn from onFetchDetailsForAssetComplete;
     * otherwise it is drawn immediately.
     */
    private void loadVOD() {
        if (mVodAsset.getVodDetails() == null) {
            ArrayList<CTVVodAsset> assetList = new ArrayList<>();
            assetList.add(mVodAsset);

            CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
            ctvAssetsManager.setExtra(EXTRA_LOAD_VOD_DETAILS);
            ctvAssetsManager.fetchDetailsForAssets(assetList, VODAssetFragment.this, true);
        } else {
            initViewsContent();
        }
    }

    /**
     * Has three paths. No details but an ID: request details tagged EXTRA_LOAD_SERIES_DETAILS. No
     * details and no ID: fetch by the ENH ID taken from the tree ID, sorted by expiration date
     * descending, with results in onSuccess. Details present: fetch the seasons of
     * mCTVCategoryItem sorted by title.
     */
    private void loadSeries() {
        if (mVodAsset.getVodDetails() == null) {

            if (mVodAsset.getId() != null) {
                ArrayList<CTVVodAsset> assetList = new ArrayList<>();
                assetList.add(mVodAsset);

                CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
                ctvAssetsManager.setExtra(EXTRA_LOAD_SERIES_DETAILS);
                ctvAssetsManager.fetchDetailsForAssets(assetList, VODAssetFragment.this, true);
            } else {
                String ENHId = CTVDataUtils.getENHIdFromVodTreeID(mVodAsset);

                mFetchAssetsController = new CTVFetchAssetsController(ENHId, "EXPIRATION_DATE", "DESCENDING");
                mFetchAssetsController.setListener(VODAssetFragment.this);
                mFetchAssetsController.start();
            }
        } else {
            mSeasonAssetWithEpisodesAssets = new SeasonAssetWithEpisodesAssets(mVodAsset);

            // The seasons are fetched by category, so without one the page backs out.
            if (mCTVCategoryItem == null) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return;
            }

            // Get the VODAsset sort order
            String sortOrder = VODAssetInfoUtils.getEpisodeSortOrder(mCTVCategoryItem);

            //Fetch the seasons for the series:
            FetchAssetsForCategoryThread fetchSeasonsForSeriesThread =
                    new FetchAssetsForCategoryThread(mCTVCategoryItem, "TITLE", sortOrder,
                            VODAssetFragment.this);
            fetchSeasonsForSeriesThread.setReturnToUIThread(true);
            fetchSeasonsForSeriesThread.start();
        }
    }

    /**
     * Clears imageLoaded and the sort flag first, so each newly opened season reloads its poster
     * and recomputes its order. The details-present branch derives the category from the season
     * itself, not from mCTVCategoryItem.
     */
    private void loadSeason(CTVVodAsset vodAsset) {
        imageLoaded = false;
        isDescendingSortOrder = false;

        if (vodAsset.getVodDetails() == null) {

            // The ID and list here use the vodAsset argument; the tree ID fallback uses mVodAsset.
            if (vodAsset.getId() != null) {
                ArrayList<CTVVodAsset> assetList = new ArrayList<>();
                assetList.add(vodAsset);

                CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
                ctvAssetsManager.setExtra(EXTRA_LOAD_SEASON_DETAILS);
                ctvAssetsManager.fetchDetailsForAssets(assetList, VODAssetFragment.this, true);
            } else {
                String ENHId = CTVDataUtils.getENHIdFromVodTreeID(mVodAsset);

                mFetchAssetsController = new CTVFetchAssetsController(ENHId, "EXPIRATION_DATE", "DESCENDING");
                mFetchAssetsController.setListener(VODAssetFragment.this);
                mFetchAssetsController.start();
            }
        } else {
            mSeasonAssetWithEpisodesAssets = new SeasonAssetWithEpisodesAssets(vodAsset);

            CTVCategoryItem seasonCatagoryItem = CTVDataUtils.getCatagoryItemFromAsset(vodAsset);

            // Get the VODAsset sort order
            String sortOrder = VODAssetInfoUtils.getEpisodeSortOrder(seasonCatagoryItem);

            // Only the exact string "DESCENDING" sets the flag; any other order counts as
            // ascending.
            isDescendingSortOrder = sortOrder.equals("DESCENDING");

            //Fetch the episodes for season:
            FetchAssetsForCategoryThread fetchSeasonsForSeriesThread =
                    new FetchAssetsForCategoryThread(seasonCatagoryItem, "TITLE", sortOrder,
                            VODAssetFragment.this);
            fetchSeasonsForSeriesThread.setReturnToUIThread(true);
            fetchSeasonsForSeriesThread.start();
        }
    }

    /**
     * Success and failure both run the same refresh.
     */
    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    /**
     * Movies toggle the favorite button in the adapter and refresh the title. Seasons and series
     * refresh the secondary title from the loaded season, or from mVodAsset when none is loaded,
     * and toggle the episodes view's favorite button.
     */
    private void onPreferencesComplete() {
        if (!isAdded()) {
            return;
        }

        if (mType == CTVAssetType.MOVIE) {
            mAssetButtonsAdapter.toggleFavoriteButton();
            //Update the title:
            mDescriptionView.updateTitleForFavorite();
        } else {
            CTVVodAsset assetToUse = mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getSeason() != null ?
                    mSeasonAssetWithEpisodesAssets.getSeason() : mVodAsset;

            if (mSecondaryTitle != null) {
                mSecondaryTitle.setText(VODAssetInfoUtils.getTitleString(assetToUse, true));
            }

            if (mEpisodesView != null) {
                mEpisodesView.toggleFavoriteButton();
            }
        }
    }

    @Override
    public void onFocusChangedFromSeason(int direction) {
        if (direction == View.FOCUS_LEFT) {
            mEpisodesView.requestFocusToItem();
        } else if (direction == View.FOCUS_UP) {
            ((MainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onFocusChangedFromEpisode(int direction) {
        if (direction == View.FOCUS_RIGHT) {
            changeFocusToSeasonsButtons();
        } else if (direction == View.FOCUS_UP) {
            ((MainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onFocusChangedFromExpandedEpisode(int direction) {
        if (direction == View.FOCUS_RIGHT) {
            changeFocusToSeasonsButtons();
        } else if (direction == View.FOCUS_UP) {
            ((MainActivity) getActivity()).goToTopBar();
        }
    }

    /**
     * Returns focus to the previously selected season button after scrolling to it, using the same
     * 50 ms layout delay as onBackPressed. When the index is out of range, the list as a whole
     * takes focus.
     */
    private void changeFocusToSeasonsButtons() {
        final int lastPosition = ((AssetButtonsAdapter) mBtnRecyclerView.getAdapter()).getPreviousSelectedButtonIndex(false);

        if (lastPosition >= 0 && lastPosition < mBtnRecyclerView.getAdapter().getItemCount()) {
            mBtnRecyclerView.scrollToPosition(lastPosition);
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
            mBtnRecyclerView.scrollToPosition(0);
            mBtnRecyclerView.getLayoutManager().getChildAt(0).requestFocus();
        }

        return true;
    }


    /**
     * hideTopBar is used when leaving a page opened from search; showTopBar runs on each resume.
     */
    private void hideTopBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleTopBar(true);
        }
    }

    private void showTopBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleTopBar(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVTabBar.setShouldTopBarActOnFocus(false);
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(VODAssetFragment.this);

        if (mFetchAssetsController != null) {
            mFetchAssetsController.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showTopBar();
        CTVTabBar.setShouldTopBarActOnFocus(true);
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(VODAssetFragment.this);

        if (mVodAsset != null && mVodAsset.getVodDetails() != null &&
                mDescriptionView != null) {
            //Update the title:
            mDescriptionView.updateTitleForFavorite();
        }

        if (mEpisodesView != null) {
            mEpisodesView.updateEpisodeTitles();
        }
    }

    @Override
    public void onSuccess(CTVResponse<List<CTVVodAsset>> response) {
        if (response.getResponse() != null && isAdded()) {

            ArrayList<CTVVodAsset> assetList = new ArrayList<>();
            assetList.addAll(response.getResponse());

            if (assetList.isEmpty()) {
                onError(null, null);
                return;
            }

            CTVAssetsManager ctvAssetsManager = new CTVAssetsManager();
            ctvAssetsManager.setExtra(EXTRA_LOAD_SERIES_DETAILS);
            assetList.get(0).setAssetType(mVodAsset.getAssetType());
            assetList.get(0).setVodTreeId(mVodAsset.getVodTreeId());
            ctvAssetsManager.fetchDetailsForAssets(assetList, VODAssetFragment.this, true);
        }
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable error) {
        if (getActivity() instanceof MainActivity) {
            mEpisodeProgress.setVisibility(View.GONE);
            ((MainActivity) getActivity()).handleInternetConnectivityError();
        }
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }
}
