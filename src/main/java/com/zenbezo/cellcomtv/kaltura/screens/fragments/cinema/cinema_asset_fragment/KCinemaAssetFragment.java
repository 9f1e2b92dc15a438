/*
 * Shows the detail page for one cinema video-on-demand asset and handles its rent, package
 * purchase, trailer, continue-watching and favorite actions. The asset comes in through the
 * argument bundle built by newInstance. onViewCreated binds views, click listeners and view-model
 * observers, and requests the full asset over the EventsBus when metadata is missing or the asset
 * is a banner. onResume starts a price fetch whose callback replaces mVodAsset and calls
 * initViewsContent, which draws either the SVOD package layout or the rent/continue layout chosen
 * by isPurchased. Rent clicks pass through login, blocking, purchase-PIN and parental-rating
 * checks before the view model or the main activity's startPlay takes over, and onDestroyView
 * undoes registrations and restores the previous main-layout state.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.fragments.KParentalControlDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.KCinemaFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KBlockingServiceDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchaseDailyPackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODCinemaAssetDescriptionView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaAssetConstraintLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KFavoriteManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.SVODManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.kaltura.threads.KFetchProductPriceThread;
import com.zenbezo.cellcomtvsdk.kaltura.utils.KParentalControlUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

/**
 * The fragment is itself the listener for clicks, focus moves from the custom layout,
 * blurred-image results, dialog keys, bus events, price fetches and the package-purchase dialog,
 * so every registration below passes this.
 */
public class KCinemaAssetFragment extends LLBaseFragment<KCinemaAssetViewModel> implements View.OnClickListener, FocusManageableCinemaAssetConstraintLayout.CinemaFocusableCallback, CTVBlurImageThread.BlurImageFetcherCallback, DialogInterface.OnKeyListener, EventObserver, KFetchProductPriceThread.FetchProductPriceCallback, KPurchaseDailyPackageDialogFragment.PurchasePackageDialogInterface {

    public static final String TAG = "KCinemaAssetFragment";

    private static final String EXTRA_VOD_ASSET_BUNDLE = "extra_vod_asset_bundle";
    private static final String EXTRA_LAST_TOGGLE_STATE = "extra_last_toggle_state";
    /**
     * Written only by the four-argument newInstance; getBoolean returns false when the key is
     * absent, so the three-argument factory yields false.
     */
    private static final String EXTRA_FIRST_ROW_ASSET = "extra_first_row_asset";
    private static final String EXTRA_SOURCE = "source";
    /**
     * Set to true after a successful PIN in showPinDialog; popUpButtonObserver passes it to
     * handleRent and then resets it so a later confirmation does not skip the parental check.
     */
    private boolean mSkipParentalControl;
    /**
     * Re-enables the rent button 2000 ms after a click; created in initViews and removed from the
     * main handler in onDestroyView so it cannot fire after the view is gone.
     */
    private Runnable mRentButtonRunnable;

    /**
     * Set to true when the rent confirmation popup is requested in onRentButtonClick and back to
     * false in onKey when back is pressed.
     */
    public void setCinemaRentConfirmationPopupDialogIsOn(boolean cinemaRentConfirmationPopupDialogIsOn) {
        mCinemaRentConfirmationPopupDialogIsOn = cinemaRentConfirmationPopupDialogIsOn;
    }

    public boolean isCinemaRentConfirmationPopupDialogIsOn() {
        return mCinemaRentConfirmationPopupDialogIsOn;
    }

    private boolean mCinemaRentConfirmationPopupDialogIsOn;

    public static final int DISMISS_TIMER_MS = 10000;

    /**
     * Replaced by the single-asset fetch in onEvent and by each price fetch result, so later reads
     * see the most recently fetched copy.
     */
    private KalturaMediaAsset mVodAsset;
    /**
     * Layout state restored in onDestroyView through setLayoutState; when null no restore is done.
     */
    private KBaseMainActivity.MainLayoutState mLastToggleState;
    private boolean mOpenedFromCinemaFragAndFirstRowSelected;

    private String mSource;
    /**
     * Stays 0 unless setBackgroundColor is called; onViewCreated applies it only when it is
     * negative.
     */
    private int mBackgroundColor;

    private FocusManageableCinemaAssetConstraintLayout mFocusManageableCinemaAssetConstraintLayout;
    /**
     * Set when the trailer button is clicked so that focus returns to the trailer rather than the
     * rent button; toggleRentedState clears it after using it.
     */
    private boolean mReturnToTrailerButton;
    /**
     * Set by handleRent so isPurchased reports true for this screen even before the server
     * purchase status is refreshed.
     */
    private boolean mAssetRentedRefreshViews;
    /**
     * Set to true by initViewsContent for SVOD movies and reported to the focus layout through
     * isSvod().
     */
    public boolean isSvod = false;
    private ImageView mBottomSeparator;
    private ImageView mMiddleSeperator;

    /**
     * Optional placeholder given through setDrawables and shown in the full poster while
     * setFragmentImage loads the real image.
     */
    private Drawable mBluryImage;

    private View mContinueWatchButton;
    private View mWatchTrailerButton;
    private View mRentButton;

    private ConstraintLayout purchaseSVODPackageButton;
    private ImageView svodSeparator;
    private CTVTextView svodPrice;
    private CTVTextView svodTitle;
    private ImageView svodDivider;
    private CTVTextView svodAddToFavorites;
    private CTVTextView svodPerMonth;
    private CTVTextView svodPackageText;
    private CTVTextView svodPackageName;

    private ImageView mFullPoster;
    private VODCinemaAssetDescriptionView mDescriptionView;
    private CTVTextView mTitle;
    private CTVTextView mAwards;
    private ImageView mCenterPoster;
    private CTVTextView mPriceLabel;

    /**
     * Appended to the SVOD watch title in loadSvodViews when the asset is the last one watched.
     */
    private final String eyeIcon = Utils.convertUnicodeToIcon("eye");

    /**
     * Cached by updateFavoriteButtonState and read by toggleAssetFavorite to decide between add
     * and remove.
     */
    private boolean isFavorite = false;


    /**
     * Leaves the first-row flag out of the bundle, so onCreate reads it as false.
     */
    public static KCinemaAssetFragment newInstance(KalturaMediaAsset vodAsset, KBaseMainActivity.MainLayoutState lastToggleState, String source) {
        final KCinemaAssetFragment fragment = new KCinemaAssetFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VOD_ASSET_BUNDLE, vodAsset);
        bundle.putSerializable(EXTRA_LAST_TOGGLE_STATE, lastToggleState);
        bundle.putString(EXTRA_SOURCE, source);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the three-argument factory, but also stores the first-row flag that setLayoutState
     * later passes to the activity.
     */
    public static KCinemaAssetFragment newInstance(KalturaMediaAsset vodAsset, KBaseMainActivity.MainLayoutState lastToggleState, boolean openedFromCinemaFragAndFirstRowSelected, String source) {
        final KCinemaAssetFragment fragment = new KCinemaAssetFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VOD_ASSET_BUNDLE, vodAsset);
        bundle.putSerializable(EXTRA_LAST_TOGGLE_STATE, lastToggleState);
        bundle.putBoolean(EXTRA_FIRST_ROW_ASSET, openedFromCinemaFragAndFirstRowSelected);
        bundle.putString(EXTRA_SOURCE, source);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.cinema_asset_fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The asset, toggle state and flag are read into fields here, before any view exists, so
        // onViewCreated can use them at once.
        this.mVodAsset = getArguments().getParcelable(EXTRA_VOD_ASSET_BUNDLE);
        this.mLastToggleState = (KBaseMainActivity.MainLayoutState) getArguments().getSerializable(EXTRA_LAST_TOGGLE_STATE);
        this.mOpenedFromCinemaFragAndFirstRowSelected = getArguments().getBoolean(EXTRA_FIRST_ROW_ASSET);

        // The source is copied only when present, so mSource stays null for bundles without it and
        // is passed as null to startPlay.
        if (getArguments() != null && getArguments().get(EXTRA_SOURCE) != null) {
            mSource = getArguments().getString(EXTRA_SOURCE);
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initListeners and the observers dereference the button
        // fields it assigns.
        initViews(getView());
        initListeners();
        // The view model receives the child fragment manager before the observers are attached, so
        // popups it shows belong to this fragment.
        getViewModel().setChildFragmentManager(getChildFragmentManager());
        initObservers();

        // An ARGB int is negative when the alpha's top bit is set, e.g. 0xFF202020, so an opaque
        // color passes this test while the default 0 is skipped.
        if (this.mBackgroundColor < 0) {
            view.setBackgroundColor(this.mBackgroundColor);
        }
        // Incomplete or banner assets are refetched; the result comes back in onEvent, which
        // unregisters this one-shot listener after the first event.
        if (this.mVodAsset.getMetas() == null || this.mVodAsset.isBanner()) {
            EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, this);
            KDataManager.getInstance().fetchVODAssetData(this.mVodAsset.getId(), "media", true);
        }
        // These two listeners stay registered until onDestroyView removes them.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED, this);

    }

    /**
     * Every button routes to onClick, which dispatches on the view id; the focus layout calls back
     * into the onFocusChanged handlers.
     */
    private void initListeners() {
        mRentButton.setOnClickListener(this);
        mWatchTrailerButton.setOnClickListener(this);
        mContinueWatchButton.setOnClickListener(this);
        purchaseSVODPackageButton.setOnClickListener(this);
        svodAddToFavorites.setOnClickListener(this);
        this.mFocusManageableCinemaAssetConstraintLayout.setListener(this);
    }

    /**
     * Returns without binding when the view is null, leaving every view field null.
     */
    private void initViews(View view) {
        if (view == null) {
            return;
        }
        mFocusManageableCinemaAssetConstraintLayout = (FocusManageableCinemaAssetConstraintLayout) view.findViewById(R.id.cinema_asset_container);

        mDescriptionView = (VODCinemaAssetDescriptionView) view.findViewById(R.id.cinema_asset_description_view_id);
        mCenterPoster = view.findViewById(R.id.cinema_asset_poster_id);
        mPriceLabel = view.findViewById(R.id.cinema_asset_price_label);
        mRentButton = view.findViewById(R.id.cinema_asset_btn_rent);
        mWatchTrailerButton = view.findViewById(R.id.cinema_asset_btn_watch_trailer);
        mContinueWatchButton = view.findViewById(R.id.cinema_asset_btn_continue_watch);
        mBottomSeparator = (ImageView) view.findViewById(R.id.cinema_asset_buttons_bottom_separator);
        mMiddleSeperator = (ImageView) view.findViewById(R.id.cinema_asset_buttons_middle_separator);
        mTitle = (CTVTextView) view.findViewById(R.id.cinema_asset_title_text_view_id);
        mAwards = (CTVTextView) view.findViewById(R.id.cinema_asset_awards_text_view_id);
        mFullPoster = (ImageView) view.findViewById(R.id.cinema_asset_full_poster_id);

        purchaseSVODPackageButton = view.findViewById(R.id.purchaseSvodPackage);
        svodSeparator = view.findViewById(R.id.trailer_bottom_separator);
        svodPrice = view.findViewById(R.id.svodPrice);
        svodTitle = view.findViewById(R.id.svodTitle);
        svodDivider = view.findViewById(R.id.divider);
        svodAddToFavorites = view.findViewById(R.id.svod_asset_button_add_favorite);
        svodPerMonth = view.findViewById(R.id.perMonth);
        svodPackageText = view.findViewById(R.id.svodPackageText);
        svodPackageName = view.findViewById(R.id.svodPackageName);

        // Explicit D-pad links so moving down from rent lands on the trailer and moving up from
        // the trailer lands on rent.
        this.mRentButton.setNextFocusDownId(R.id.cinema_asset_btn_watch_trailer);
        this.mWatchTrailerButton.setNextFocusUpId(R.id.cinema_asset_btn_rent);

        mRentButtonRunnable = new Runnable() {
            @Override
            public void run() {
                // The isAdded check stops a delayed run from touching the button after the
                // fragment has been detached.
                if (isAdded()) {
                    mRentButton.setClickable(true);
                    CTVLogUtils.d(TAG, "run: mRentButton clickable - true");
                }
            }
        };

        // The top bar is hidden both here and on every resume so it stays hidden while this page
        // is shown.
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(false);
        }
    }

    /**
     * Each observer checks isAdded before touching views, since a value can arrive while the
     * fragment is detaching.
     */
    private Observer<? super String> setAwardsObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (isAdded()) {
                setAwards(s);
            }
        }
    };

    private Observer<? super String> setTitleObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (isAdded()) {
                setTitle(s);
            }
        }
    };

    private Observer<? super String> setPriceObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (isAdded()) {
                setPrice(s);
            }
        }
    };

    private Observer<? super KalturaMediaAsset> setFragmentImageObserver = new Observer<KalturaMediaAsset>() {
        @Override
        public void onChanged(KalturaMediaAsset kalturaMediaAsset) {
            if (isAdded()) {
                setFragmentImage(kalturaMediaAsset);
            }
        }
    };

    private Observer<? super Boolean> goToSettingsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean boo) {
            // Reacts only to true; false values leave the screen as it is.
            if (isAdded() && boo) {
                navigateToSettings();
            }
        }
    };

    private Observer<? super Boolean> popUpButtonObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean boo) {
            // true means the user confirmed the rent popup, so playback starts with the current
            // skip flag; false sends the user to the parental-control settings.
            if (isAdded()) {
                if (boo) {
                    handleRent(mSkipParentalControl);
                    mSkipParentalControl = false;
                } else {
                    navigateToSettings();
                }
            }
        }
    };

    /**
     * Bound to the view lifecycle owner, so observers stop at onDestroyView and are added again
     * when the view is recreated.
     */
    private void initObservers() {
        getViewModel().setAwards().observe(getViewLifecycleOwner(), setAwardsObserver);
        getViewModel().setTitle().observe(getViewLifecycleOwner(), setTitleObserver);
        getViewModel().setPrice().observe(getViewLifecycleOwner(), setPriceObserver);
        getViewModel().setFragmentImage().observe(getViewLifecycleOwner(), setFragmentImageObserver);
        getViewModel().goToSettings().observe(getViewLifecycleOwner(), goToSettingsObserver);
        getViewModel().popUpButton().observe(getViewLifecycleOwner(), popUpButtonObserver);
    }

    /**
     * Passes the first-row flag along so the activity can rebuild the arrangement that existed
     * before this page opened.
     */
    private void setLayoutState(KBaseMainActivity.MainLayoutState toggleState) {
        FragmentActivity activity = getActivity();
        if (activity instanceof KBaseMainActivity) {
            ((KBaseMainActivity) activity).toggleLayoutState(toggleState, this.mOpenedFromCinemaFragAndFirstRowSelected);
        }
    }

    /**
     * Promoted assets use the big poster scaled to 1280x720 and loaded by Glide straight into the
     * full poster with the center poster cleared; other assets use the regular poster scaled to
     * the dimen sizes and go through CTVBlurImageThread, which reports to onBlurImageComplete.
     */
    private void setFragmentImage(KalturaMediaAsset vodAsset) {
        if (!isAdded()) {
            return;
        }

        final String url;
        final boolean isPromotedAsset = vodAsset.isPromotedAsset();

        int destImageWidth = isPromotedAsset ? 1280 : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_width);
        int destImageHeight = isPromotedAsset ? 720 : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_height);

        if (isPromotedAsset) {
            url = vodAsset.getBigPosterUrl();
        } else {
            url = vodAsset.getPosterUrl();
        }

        String kalturaImageScaleUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(url, destImageWidth, destImageHeight);

        // The placeholder is shown first so the background is not empty while loading.
        if (mBluryImage != null) {
            mFullPoster.setImageDrawable(mBluryImage);
        }

        if (isPromotedAsset) {
            mCenterPoster.setImageDrawable(null);
            Glide.with(App.getAppContext()).load(kalturaImageScaleUrl).dontAnimate().into(mFullPoster);
            return;
        }

        // The thread is started only for a non-empty URL; any exception is printed and swallowed,
        // leaving the placeholder in place.
        try {
            if (!TextUtils.isEmpty(kalturaImageScaleUrl)) {
                final CTVBlurImageThread blurImageFetcher = new CTVBlurImageThread(App.getAppContext(), kalturaImageScaleUrl);
                blurImageFetcher.setWidth(destImageWidth);
                blurImageFetcher.setHeight(destImageHeight);
                blurImageFetcher.setCallback(this);
                // The asset is passed as the extra so onBlurImageComplete can ignore results that
                // do not carry an asset.
                blurImageFetcher.setExtra(vodAsset);
                // Asks the thread to deliver its callback on the UI thread, which the view updates
                // in onBlurImageComplete need.
                blurImageFetcher.setReturnToUIThread(true);
                blurImageFetcher.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    /**
     * Puts the blurred image in the center poster and the full image in the background; results
     * arriving after detach, or without an asset extra, are dropped.
     */
    public void onBlurImageComplete(Drawable blurredImage, Drawable fullImage, Object extra) {

        if (!isAdded() || !(extra instanceof KalturaMediaAsset)) {
            return;
        }
        mCenterPoster.setImageDrawable(blurredImage);
        mFullPoster.setImageDrawable(fullImage);

    }

    @Override
    public void onResume() {
        // Each resume forces the FULL layout, hides the top bar and fetches the price again, so
        // returning from playback or a purchase redraws the page with fresh status.
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity instanceof KMainActivity) {
            ((KMainActivity) activity).toggleLayoutState(KBaseMainActivity.MainLayoutState.FULL);
        }

        // Puts focus back on the trailer when the trailer was the last action; this flag is
        // cleared only in toggleRentedState.
        if (mReturnToTrailerButton) {
            mWatchTrailerButton.requestFocus();
            mReturnToTrailerButton = true;
        }

        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(false);
        }
        fetchProductPriceForAsset();
    }

    /**
     * Starts a new thread on each call; the result arrives in onFetchProductPriceComplete with
     * this fragment as listener.
     */
    public void fetchProductPriceForAsset() {
        KFetchProductPriceThread fetchProductThread = new KFetchProductPriceThread(mVodAsset);
        fetchProductThread.setListener(this);
        fetchProductThread.start();
    }

    public void initViewsContent() {
        // SVOD movies get the package layout; every other asset, including SVOD non-movies, gets
        // the rent layout.
        if (mVodAsset != null && mVodAsset.isSvod() && mVodAsset.isMovie()) {
            isSvod = true;
            loadSvodViews();
            // The focus request is posted so it runs after the current main-thread message, once
            // the visibility changes in loadSvodViews are in place.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    purchaseSVODPackageButton.requestFocus();
                }
            });
        } else {
            initRentedState();
            // The view model fills title, awards, price and image through the LiveData observers
            // bound in initObservers.
            getViewModel().initViewContent(this.mVodAsset);
            mDescriptionView.setVodAsset(this.mVodAsset, isPurchased());
        }
    }

    /**
     * Hides rent and shows the package button and favorites; the trailer button and its separator
     * are shown only when the trailer file has a non-empty URL.
     */
    private void loadSvodViews() {
        mRentButton.setVisibility(View.GONE);
        purchaseSVODPackageButton.setVisibility(View.VISIBLE);
        svodSeparator.setVisibility(View.VISIBLE);
        if (mVodAsset.getTrailerMediaFile() == null || mVodAsset.getTrailerMediaFile().getUrl().isEmpty()) {
            mWatchTrailerButton.setVisibility(View.GONE);
            svodSeparator.setVisibility(View.GONE);
        } else {
            mWatchTrailerButton.setVisibility(View.VISIBLE);
            svodSeparator.setVisibility(View.VISIBLE);
        }
        svodAddToFavorites.setVisibility(View.VISIBLE);
        svodPerMonth.setText(KDataManager.getInstance().getDictionary("for_month"));

        mTitle.setText(mVodAsset.getDisplayTitle());
        mAwards.setText(KVODAssetInfoUtils.getAwardString(mVodAsset));

        // A purchased asset shows the watch title, plus the eye icon when it was last watched, and
        // hides the price; otherwise the purchase title and the per-month price are shown.
        if (mVodAsset.isPurchased()) {
            String eyePart = KContinueWatchManager.getInstance().isLastWatchedUnfilter(mVodAsset.getId()) ? eyeIcon : "";
            svodTitle.setText(KDataManager.getInstance().getDictionary("svod_watch") + " " + eyePart);
            svodDivider.setVisibility(View.GONE);
            svodPrice.setVisibility(View.GONE);
            svodPerMonth.setVisibility(View.GONE);
        } else {
            svodTitle.setText(KDataManager.getInstance().getDictionary("svod_purchase_package"));
            svodDivider.setVisibility(View.VISIBLE);
            svodPrice.setVisibility(View.VISIBLE);
            svodPerMonth.setVisibility(View.VISIBLE);
        }

        updateFavoriteButtonState();

        // The poster here is loaded directly by Glide at the dimen sizes, without the blur step
        // used in setFragmentImage.
        int destImageWidth = getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_width);
        int destImageHeight = getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_height);
        String kalturaImageScaleUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(mVodAsset.getPosterUrl(), destImageWidth, destImageHeight);
        Glide.with(App.getAppContext()).load(kalturaImageScaleUrl).dontAnimate().into(mFullPoster);
        // The description is always given purchased=false in the SVOD layout.
        mDescriptionView.setVodAsset(mVodAsset, false);

        if (mVodAsset.isPurchased()) {
            svodPackageText.setText(KDataManager.getInstance().getDictionary("svod_purchased"));
            svodPackageText.setTypeface(svodPackageText.getTypeface(), Typeface.BOLD);
        } else {
            svodPackageText.setText(KDataManager.getInstance().getDictionary("svod_not_purchased"));
        }
        svodPackageText.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the favorite state from KFavoriteManager, caches it in isFavorite and sets the
     * matching dictionary label.
     */
    private void updateFavoriteButtonState() {
        isFavorite = KFavoriteManager.getInstance().isAssetFavorite(mVodAsset);
        svodAddToFavorites.setText(
                isFavorite ? KDataManager.getInstance().getDictionary("asset_page_remove_from_fav")
                        : KDataManager.getInstance().getDictionary("asset_page_add_to_fav"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //Rented State
    private void initRentedState() {
        // When logged in, toggleRentedState is posted and isPurchased is evaluated when the post
        // runs; a logged-out user is drawn as not rented at once.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    toggleRentedState(isPurchased());
                }
            });
        } else {
            this.toggleRentedState(false);
        }
    }

    //Rented Functions
    private void updateSearchView(boolean rented) {
        // Notifies KALTURA_DID_PURCHASE with the asset only when the asset is rented and some
        // listener exists.
        if (EventsBus.getInstance().hasListeners(EventType.KALTURA_DID_PURCHASE)) {
            if (rented) {
                EventsBus.getInstance().notifyEvent(EventType.KALTURA_DID_PURCHASE, this.mVodAsset);
            }
        }
    }

    private void setPrice(String priceValue) {
        // The raw price string is formatted by Utils before display.
        mPriceLabel.setText(Utils.getFormatedPrice(priceValue));
    }

    //Observers
    //Metadata
    public void setAwards(String awards) {
        // Null checks cover calls that arrive before initViews has bound the text views.
        if (mAwards != null) {
            mAwards.setText(awards);
        }
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Calls onResume on the first KCinemaFragment in the parent manager so that screen
        // refreshes when this page closes; any exception here is printed and ignored so cleanup
        // continues.
        try {
            if (getParentFragmentManager() != null && !getParentFragmentManager().getFragments().isEmpty()) {
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof KCinemaFragment) {
                        fragment.onResume();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The single-asset listener is not removed here; onEvent removes it when its result
        // arrives.
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_FAVORITES_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED, this);

        purchaseSVODPackageButton.setOnClickListener(null);
        mRentButton.setOnClickListener(null);
        mWatchTrailerButton.setOnClickListener(null);
        mContinueWatchButton.setOnClickListener(null);

        // Restores the main layout to the state captured when this page was opened.
        if (mLastToggleState != null) {
            setLayoutState(mLastToggleState);
        }

        // Tells a listening search screen that the user is leaving the asset page.
        if (EventsBus.getInstance().hasListeners(EventType.SEARCH_BACK_FROM_ASSET)) {
            EventsBus.getInstance().notifyEvent(EventType.SEARCH_BACK_FROM_ASSET);
        }

        // Drops a pending re-enable so the runnable does not fire against a destroyed view.
        CellcomTvSDK.getMainHandler().removeCallbacks(mRentButtonRunnable);
    }

    /**
     * Chooses add or remove from the cached isFavorite; the label is refreshed in onEvent when
     * KALTURA_FETCH_FAVORITES_COMPLETE arrives, not here.
     */
    private void toggleAssetFavorite() {
        if (isFavorite) {
            KFavoriteManager.getInstance().removeFavoriteAsset(mVodAsset.getId());
        } else {
            KFavoriteManager.getInstance().addToFavorites(mVodAsset.getId());
        }
    }

    /**
     * Builds the package dialog from the three package and subscription infos held by SVODManager;
     * its results come back through needRefreshChannel.
     */
    private void openPackagePurchaseFragment() {
        KPurchaseDailyPackageDialogFragment purchaseDailyPackageDialogFragment = KPurchaseDailyPackageDialogFragment.newInstance(SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo(),
                SVODManager.Companion.getInstance().getMKalturaMediaLongSubccriptionInfo(),
                SVODManager.Companion.getInstance().getMKalturaMediaShortSubccriptionInfo(), false);
        purchaseDailyPackageDialogFragment.setListener(this);
        purchaseDailyPackageDialogFragment.show(getChildFragmentManager(), KPurchaseDailyPackageDialogFragment.TAG);
    }

    @Override
    public void onClick(View view) {
        final int viewID = view.getId();
        switch (viewID) {
            case R.id.purchaseSvodPackage:
                // Package button: logged-out users go to OTP login, purchased assets play at once,
                // and others open the package dialog.
                if (KalturaSessionManager.getInstance().isLoggedIn()) {
                    if (mVodAsset != null && mVodAsset.isPurchased()) {
                        if (getActivity() instanceof KMainActivity) {
                            ((KMainActivity) getActivity()).startPlay((mVodAsset), false, mSource);
                        }
                    } else {
                        openPackagePurchaseFragment();
                    }
                } else {
                    goToLoginActivity();
                }
                break;
            case R.id.svod_asset_button_add_favorite:
                if (KalturaSessionManager.getInstance().isLoggedIn()) {
                    toggleAssetFavorite();
                } else {
                    goToLoginActivity();
                }
                break;
            case R.id.cinema_asset_btn_rent:
                // Fully blocked users get the debt notice, and the early return also skips the
                // rent-button debounce.
                if (KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock() && getActivity() != null && getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).showUserInDebt();
                    return;
                }
                onRentButtonClick();
                break;
            case R.id.cinema_asset_btn_continue_watch:
                onContinueWatchClick();
                break;
            case R.id.cinema_asset_btn_watch_trailer:
                // Set before starting the trailer so focus comes back to it when this page is
                // shown again.
                mReturnToTrailerButton = true;
                onWatchTrailerClick();
                break;
        }
    }

    private void goToLoginActivity() {
        OTPActivity.Companion.startActivity(getActivity());
    }

    /**
     * Required by the purchase-dialog interface; nothing to do here.
     */
    @Override
    public void needCheckParental() {

    }

    @Override
    public void needRefreshChannel(boolean isPurchaseSuccess) {
        // On success the package list and channels are refreshed, the dialog and its loading
        // indicator are closed, and the price is fetched again so the page redraws as purchased.
        if (isPurchaseSuccess) {
            KDataManager.getInstance().getAssetListPackage();
            KChannelsManager.getInstance().refreshChannel();
            KPurchaseDailyPackageDialogFragment purchaseDailyPackageDialogFragment = (KPurchaseDailyPackageDialogFragment) getFragmentManager().findFragmentByTag(KPurchaseDailyPackageDialogFragment.TAG);
            if (purchaseDailyPackageDialogFragment != null) {
                purchaseDailyPackageDialogFragment.dismissLoadingDialog();
                purchaseDailyPackageDialogFragment.dismiss();
            }
            fetchProductPriceForAsset();
        }
    }

    private void onRentButtonClick() {
        // Block repeated clicks; the runnable makes the button clickable again
        mRentButton.setClickable(false);
        // Removing first keeps at most one pending re-enable when clicks come quickly.
        CellcomTvSDK.getMainHandler().removeCallbacks(mRentButtonRunnable);
        CellcomTvSDK.getMainHandler().postDelayed(mRentButtonRunnable, 2000);
        if (!KalturaSessionManager.getInstance().isLoggedIn()) {
            ((KMainActivity) getActivity()).startLogin(null);
            return;
        } else {
            // Checks run in order: TVOD blocking, purchase PIN, parental threshold, then the plain
            // confirmation; e.g. a set threshold and a rating that fails the check opens the
            // parental PIN dialog.
            if (KalturaSessionManager.getInstance().isTvodBlocked()) {
                showPopupBlockingService();
            } else if (KalturaSessionManager.getInstance().isPurchasePinEnabled()) {
                showPinDialog(true);
            } else if ((KalturaSessionManager.getInstance().getParentalRatingThreshold() != KAgeLevels.AGE_NONE &&
                    !(KParentalControlUtils.checkParentalControlRating(String.valueOf(mVodAsset.getParentalRating()))))) {
                showPinDialog(false);
            } else {
                // The confirmation result comes back through popUpButtonObserver; the flag and
                // darkened player are undone in onKey on back.
                getViewModel().cinemaRentConfirmationPopupDialog();
                setCinemaRentConfirmationPopupDialogIsOn(true);
                if (getActivity() instanceof KMainActivity) {
                    ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
                }

            }
        }
    }

    private void showPopupBlockingService() {
        // Shown only while attached, since the dialog needs this fragment's manager.
        if (isAdded()) {
            final KBlockingServiceDialogFragment kBlockingServiceDialogFragment = KBlockingServiceDialogFragment.newInstance();
            kBlockingServiceDialogFragment.show(getFragmentManager(), "KBlockingServiceDialogFragment");
        }
    }

    /**
     * isPurchasePin picks the purchase PIN or the parental PIN dialog; on success a purchased
     * asset plays and an unpurchased one is rented with parental checks skipped, and on failure
     * any purchase progress dialog is dismissed.
     */
    private void showPinDialog(boolean isPurchasePin) {
        if (isAdded()) {
            final KParentalControlDialogFragment fragment = KParentalControlDialogFragment.newInstance(isPurchasePin);
            fragment.setListener(new KParentalControlDialogFragment.ParentalControlCallback() {
                @Override
                public void onParentalControlFinished(boolean success) {
                    if (success) {
                        if (mVodAsset != null && mVodAsset.isPurchased()) {
                            if (getActivity() instanceof KMainActivity) {
                                ((KMainActivity) getActivity()).startPlay((mVodAsset), false, true, true, false, false, mSource);
                            }
                        } else {
                            mSkipParentalControl = true;
                            handleRent(mSkipParentalControl);
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                }
            });
            fragment.show(getFragmentManager(), KParentalControlDialogFragment.TAG);
        }
    }

    public void dismissLoadingDialog() {
        // Looks the progress dialog up by its tag and dismisses it only if it is showing.
        ChannelsPurchaseProgressDialog progressDialog = (ChannelsPurchaseProgressDialog) getFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Marks the asset rented before playback starts, so isPurchased returns true once the user
     * comes back to this page.
     */
    private void handleRent(boolean isSkipParentalControl) {
        mAssetRentedRefreshViews = true;
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).startPlay(mVodAsset, false, true, isSkipParentalControl, false, false, mSource);
        }
    }

    private void navigateToSettings() {
        // The FOCUS_PARENTAL_CONTROL key asks the settings screen to open on its parental-control
        // section.
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).deepLinkToSettings("FOCUS_PARENTAL_CONTROL");
        }
    }

    private void onWatchTrailerClick() {
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).startPlay(mVodAsset, true, true);
        }
    }

    private void onContinueWatchClick() {
        // Purchased assets play after a parental check, or a PIN when the rating fails; if the
        // asset is no longer purchased the page is redrawn and a 614 error report is sent.
        if (isPurchased()) {
            if (mVodAsset != null && !(KParentalControlUtils.checkParentalControlRating(mVodAsset.getParentalRating()))) {
                showPinDialog(false);
            } else {
                if (getActivity() instanceof KMainActivity) {
                    ((KMainActivity) getActivity()).startPlay(mVodAsset, false, true, true, false, false, mSource);
                }
            }
        } else {
            initViewsContent();
            sendTimeExpiredErrorReport();
        }
    }

    private void sendTimeExpiredErrorReport() {
        // Builds an ERROR_614 report tagged with the VOD id and stream type TVOD, queues it and
        // sends every queued report.
        KErrorReport errorReport = new ErrorReportFactory.Builder()
                .setErrorNumber(CTVErrorNumber.ERROR_614.getString())
                .kbuild();
        errorReport.setVodId(mVodAsset.getId());
        errorReport.setStreamType("TVOD");
        KEPAManager.getInstance().addErrorReport(errorReport);
        KEPAManager.getInstance().sendAllErrorsReports();
    }

    private boolean isPurchased() {
        // True when KCinemaManager reads the server purchase status as purchased, or after
        // handleRent set the local flag.
        return KCinemaManager.getInstance().isAssetPurchased(mVodAsset.getPurchaseStatus()) || mAssetRentedRefreshViews;
    }

    /**
     * Rented shows only the continue button and focuses it; not rented shows rent with its middle
     * separator, adds the trailer and bottom separator when a trailer URL exists, and focuses the
     * trailer or rent.
     */
    private void toggleRentedState(boolean isRented) {
        // Runs before the view changes so listening search views learn of a purchase whatever
        // state is drawn.
        updateSearchView(isRented);

        if (isRented) {
            mContinueWatchButton.setVisibility(View.VISIBLE);
            mRentButton.setVisibility(View.GONE);
            mWatchTrailerButton.setVisibility(View.GONE);
            mMiddleSeperator.setVisibility(View.GONE);
            mContinueWatchButton.requestFocus();

        } else {
            mContinueWatchButton.setVisibility(View.GONE);

            if (mVodAsset.getTrailerMediaFile() == null || mVodAsset.getTrailerMediaFile().getUrl().isEmpty()) {
                mWatchTrailerButton.setVisibility(View.GONE);
                mBottomSeparator.setVisibility(View.GONE);
            } else {
                mWatchTrailerButton.setVisibility(View.VISIBLE);
                mBottomSeparator.setVisibility(View.VISIBLE);
            }
            mRentButton.setVisibility(View.VISIBLE);
            mMiddleSeperator.setVisibility(View.VISIBLE);

            if (mReturnToTrailerButton) {
                mWatchTrailerButton.requestFocus();
                mReturnToTrailerButton = false;
            } else {
                mRentButton.requestFocus();
            }
        }
    }

    /**
     * Collects the visible SVOD-layout buttons in top-to-bottom order (package, trailer,
     * favorites) and returns the neighbour of the focused one in the given direction. With all
     * three visible and the trailer focused (index 1), FOCUS_DOWN returns favorites and FOCUS_UP
     * returns the package button; at either end, or when none has focus, null is returned.
     */
    private View getViewsToFocus(int direction) {
        View viewToSetFocus = null;
        ArrayList<View> views = new ArrayList<>();

        if (purchaseSVODPackageButton.getVisibility() == View.VISIBLE) {
            views.add(purchaseSVODPackageButton);
        }

        if (mWatchTrailerButton.getVisibility() == View.VISIBLE) {
            views.add(mWatchTrailerButton);
        }

        if (svodAddToFavorites.getVisibility() == View.VISIBLE) {
            views.add(svodAddToFavorites);
        }

        int currIndex = -1;
        // hasFocus is also true when a child of the view is focused; if several match, the last
        // index wins.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).hasFocus()) {
                currIndex = i;
            }
        }

        if (currIndex > -1) {
            if (direction == View.FOCUS_UP && currIndex > 0) {
                viewToSetFocus = views.get(currIndex - 1);
            } else if (direction == View.FOCUS_DOWN && currIndex < views.size() - 1) {
                viewToSetFocus = views.get(currIndex + 1);
            }
        }

        return viewToSetFocus;
    }

    @Override
    public View getWatchTrailerButton() {
        return this.mWatchTrailerButton;
    }

    @Override
    public View getRentButton() {
        return this.mRentButton;
    }

    @Override
    public Boolean isSvod() {
        return isSvod;
    }

    @Override
    public void onFocusChangedFromSvodBtn(int direction) {
        // Only up and down are handled; other directions leave focus where it is.
        if (direction == View.FOCUS_UP) {
            View viewToSetFocus = getViewsToFocus(View.FOCUS_UP);
            if (viewToSetFocus != null) {
                viewToSetFocus.requestFocus();
            }
        } else {
            if (direction == View.FOCUS_DOWN) {
                View viewToSetFocus = getViewsToFocus(View.FOCUS_DOWN);
                if (viewToSetFocus != null) {
                    if (viewToSetFocus.equals(mWatchTrailerButton)) {
                        // A trailer chosen as the next view is checked again against its URL, and
                        // focus skips to favorites when the trailer is missing.
                        if (mVodAsset.getTrailerMediaFile() == null || mVodAsset.getTrailerMediaFile().getUrl().isEmpty()) {
                            svodAddToFavorites.requestFocus();
                        } else {
                            mWatchTrailerButton.requestFocus();
                        }
                    } else {
                        viewToSetFocus.requestFocus();
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChangedFromFavorites(int direction) {
        // Moving up from favorites goes to the trailer when one exists, otherwise to the package
        // button; other directions are ignored.
        if (direction == View.FOCUS_UP) {
            if (mVodAsset.getTrailerMediaFile() == null || mVodAsset.getTrailerMediaFile().getUrl().isEmpty()) {
                purchaseSVODPackageButton.requestFocus();

            } else mWatchTrailerButton.requestFocus();

        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back while the rent confirmation is up undoes the darkened player and clears the flag;
        // returning false lets the dialog still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCinemaRentConfirmationPopupDialogIsOn()) {
                if (getActivity() instanceof KMainActivity) {
                    ((KMainActivity) getActivity()).darkenBackgroundPlayer(false);
                }
                setCinemaRentConfirmationPopupDialogIsOn(false);
            }
        }
        return false;
    }

    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case KALTURA_FETCH_SINGLE_ASSET_COMPLETE:
                // A fetched asset replaces the current one and redraws; any other payload closes
                // this page through the activity; in both cases the listener is removed after this
                // single event.
                if (data instanceof KalturaMediaAsset) {
                    mVodAsset = (KalturaMediaAsset) data;
                    initViewsContent();
                } else if (getActivity() instanceof KBaseMainActivity) {
                    ((KBaseMainActivity) getActivity()).removeOpenFragment();
                }
                EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_SINGLE_ASSET_COMPLETE, this);
                break;
            case KALTURA_FETCH_FAVORITES_COMPLETE:
                // Refreshes the favorite label after favorites are reloaded, including after
                // toggleAssetFavorite.
                updateFavoriteButtonState();
                break;

            case SVOD_SUBSCRIPTION_COMPLETED:
                KalturaMediaAsset packageAsset = SVODManager.Companion.getInstance().getMKalturaMediaPackageInfo();
                // Shows the package name and its formatted price followed by the sheqel_sign
                // dictionary entry, but only for SVOD assets and when package info is loaded.
                if (packageAsset != null && mVodAsset.isSvod()) {
                    svodPackageName.setText(packageAsset.getDisplayTitle());
                    svodPackageName.setVisibility(View.VISIBLE);
                    svodPrice.setText(Utils.getFormatedPrice(String.valueOf(packageAsset.getPrice())) + " " + KDataManager.getInstance().getDictionary("sheqel_sign"));
                }
                break;
        }

    }

    @Override
    public void onFetchProductPriceComplete(ArrayList<KalturaMediaAsset> listOfVods, Throwable exception) {
        // The first result replaces the current asset and its first media file id loads
        // subscription info; an empty list keeps the current asset, and the exception argument is
        // not read.
        if (!listOfVods.isEmpty()) {
            CTVLogUtils.d(TAG, "onFetchProductPriceComplete successfully");
            mVodAsset = listOfVods.get(0);
            if (mVodAsset != null && !mVodAsset.getMediaFiles().isEmpty() && mVodAsset.getMediaFiles().get(0) != null)
                SVODManager.Companion.getInstance().loadSubscriptionInfo(String.valueOf(mVodAsset.getMediaFiles().get(0).getId()));
        }

        // Redraws only when the asset has metadata, so an incomplete asset waits for the
        // single-asset fetch in onEvent.
        if (mVodAsset.getMetas() != null)
            initViewsContent();
    }

    /**
     * Must be called before setFragmentImage for the placeholder to be shown there.
     */
    public void setDrawables(Drawable blurryImage) {
        mBluryImage = blurryImage;
    }
}
