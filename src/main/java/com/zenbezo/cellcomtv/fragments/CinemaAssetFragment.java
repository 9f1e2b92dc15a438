/*
 * Shows one rentable cinema VOD asset: the asset comes from the fragment arguments, the title,
 * awards and price are filled from it, a background thread blurs its poster, and the buttons
 * switch between a rent-and-trailer set and a single continue-watching button depending on whether
 * the asset is currently rented. Rental state is recomputed on each resume from CTVCinemaManager;
 * if no rentals are cached yet, the fragment registers for the rentals callback, requests the
 * list, and decides again in onRentalsComplete. Playback for renting, trailers and continuing goes
 * through MainActivity.startPlay, and a purchase PIN dialog comes first when that preference is
 * on. The rent callback is registered only between onResume and onPause, while the rentals
 * callback is removed when the list arrives or when the view is destroyed.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.CinemaProtectionDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.VODCinemaAssetDescriptionView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaAssetConstraintLayout;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;

/**
 * The fragment is its own listener for button clicks, focus-layout queries, the protection dialog,
 * the blur thread and both cinema manager callbacks, so every registration below passes this.
 */
public class CinemaAssetFragment extends Fragment implements CTVCinemaManager.IRentalsCallback, View.OnClickListener,
        FocusManageableCinemaAssetConstraintLayout.CinemaFocusableCallback,
        CinemaProtectionDialog.ProtectionDialogCallbacks,
        CTVBlurImageThread.BlurImageFetcherCallback,
        CTVCinemaManager.IRentVodCallback {

    public static final String TAG = "CinemaAssetFragment";

    /**
     * Argument key for the parcelable asset; newInstance writes it and onCreate reads it back.
     */
    private static final String EXTRA_VOD_ASSET_BUNDLE = "extra_vod_asset_bundle";

    private FocusManageableCinemaAssetConstraintLayout mFocusManageableCinemaAssetConstraintLayout;
    private VODCinemaAssetDescriptionView mDescriptionView;
    private CTVTextView mAwards;
    private CTVTextView mTitle;
    private ImageView mFullPoster;
    private ImageView mCenterPoster;
    private CTVTextView mPriceLabel;
    private View mRentButton;
    private View mWatchTrailerButton;
    private View mContinueWatchButton;
    private ImageView mMiddleSeperator;
    private ImageView mBottomSeparator;

    /**
     * Set once in onCreate and dereferenced without null checks by setPrice, toggleRentedState and
     * the click handlers, so the fragment must be built through newInstance with a non-null asset.
     */
    private CTVVodAsset mVodAsset;
    /**
     * Last computed rental state; when the user is logged out, initRentedState reuses this value
     * instead of recomputing it.
     */
    private boolean mRented = false;
    /**
     * Set when a trailer starts and consumed by the next onResume, which moves focus back to the
     * trailer button.
     */
    private boolean mReturnToTrailerButton;

    /**
     * Storing the asset in the arguments bundle, not a field, lets the framework restore it when
     * it recreates the fragment.
     */
    public static CinemaAssetFragment newInstance(CTVVodAsset vodAsset) {
        CinemaAssetFragment fragment = new CinemaAssetFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_VOD_ASSET_BUNDLE, vodAsset);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments exist, which holds only for instances created by newInstance.
        mVodAsset = getArguments().getParcelable(EXTRA_VOD_ASSET_BUNDLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cinema_asset_fragment, container, false);

        // Order matters: initListeners and initViewContent write to the view fields that initViews
        // assigns.
        initViews(root);
        initListeners();
        initViewContent();

        return root;
    }

    private void initListeners() {
        mRentButton.setOnClickListener(this);
        mWatchTrailerButton.setOnClickListener(this);
        mContinueWatchButton.setOnClickListener(this);

        // The focus layout calls back into getRentButton, getWatchTrailerButton and isSvod to
        // route D-pad moves.
        mFocusManageableCinemaAssetConstraintLayout.setListener(this);
    }

    private void initViews(View root) {
        mFocusManageableCinemaAssetConstraintLayout = root.findViewById(R.id.cinema_asset_container);
        mDescriptionView = root.findViewById(R.id.cinema_asset_description_view_id);
        mAwards = root.findViewById(R.id.cinema_asset_awards_text_view_id);
        mTitle = root.findViewById(R.id.cinema_asset_title_text_view_id);
        mFullPoster = root.findViewById(R.id.cinema_asset_full_poster_id);
        mCenterPoster = root.findViewById(R.id.cinema_asset_center_poster_id);
        mPriceLabel = root.findViewById(R.id.cinema_asset_price_label);
        mRentButton = root.findViewById(R.id.cinema_asset_btn_rent);
        mWatchTrailerButton = root.findViewById(R.id.cinema_asset_btn_watch_trailer);
        mContinueWatchButton = root.findViewById(R.id.cinema_asset_btn_continue_watch);
        mBottomSeparator = root.findViewById(R.id.cinema_asset_buttons_bottom_separator);
        mMiddleSeperator = root.findViewById(R.id.cinema_asset_buttons_middle_separator);

        // Explicit links make D-pad down from rent land on the trailer button and up return to
        // rent.
        mRentButton.setNextFocusDownId(R.id.cinema_asset_btn_watch_trailer);
        mWatchTrailerButton.setNextFocusUpId(R.id.cinema_asset_btn_rent);
    }

    private void initViewContent() {
        setAwards(VODAssetInfoUtils.getAwardString(mVodAsset));
        setTitle(VODAssetInfoUtils.getTitleString(mVodAsset, true));
        setPrice();
        setFragmentBackground(mVodAsset);

        // The protection dialog appears each time the view is created while the user is logged in
        // and the cinema protection flag is set; this is a framework Fragment, so the activity is
        // cast to FragmentActivity to reach the support fragment manager the dialogs use.
        if(CTVSessionManager.getInstance().isLoggedIn() && CTVSharedPrefsManager.getInstance().getCinemaProtection()){
            CinemaProtectionDialog cinemaProtectionDialog = CinemaProtectionDialog.newInstance();
            cinemaProtectionDialog.setCallback(this);
            cinemaProtectionDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
        }
    }

    private void setFragmentBackground(CTVVodAsset vodAsset) {
        // getResources below needs an attached fragment.
        if(!isAdded())
            return;

        boolean isJumboAsset = vodAsset.isJumboBig();
        // Jumbo assets are blurred at a fixed 1280x720; other assets use the dimension resources.
        int blurSizeWidth = isJumboAsset ? 1280 : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_width);
        int blurSizeHeight = isJumboAsset ? 720 : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_height);

        // The asset's own poster is tried first, then the details poster; if both are null the URL
        // stays empty, no blur starts and the posters keep their layout content.
        String posterUrl = "";
        if (vodAsset.getPosterUrl() != null)
            posterUrl = CTVUrlFactory.getImageScaleUrl(vodAsset.getPosterUrl(), blurSizeWidth, blurSizeHeight);
        else if (vodAsset.getVodDetails() != null && vodAsset.getVodDetails().getPosterUrl() != null)
            posterUrl = CTVUrlFactory.getImageScaleUrl(vodAsset.getVodDetails().getPosterUrl(), blurSizeWidth, blurSizeHeight);

        if (!TextUtils.isEmpty(posterUrl)) {
            // The asset travels as the extra so onBlurImageComplete can choose the jumbo or normal
            // layout for the result, and the thread is asked to return on the UI thread because
            // that callback sets image views.
            CTVBlurImageThread ctvBlurImageThread = new CTVBlurImageThread(App.getAppContext(), posterUrl);
            ctvBlurImageThread.setWidth(blurSizeWidth);
            ctvBlurImageThread.setHeight(blurSizeHeight);
            ctvBlurImageThread.setCallback(this);
            ctvBlurImageThread.setExtra(vodAsset);
            ctvBlurImageThread.setReturnToUIThread(true);
            ctvBlurImageThread.start();

            // For jumbo assets the centre poster is cleared right away, because the blurred result
            // will only fill the full poster.
            if(isJumboAsset)
                mCenterPoster.setImageDrawable(null);
        }
    }

    @Override
    public void onBlurImageComplete(Drawable result, Drawable fullScreenDrawable, Object extra) {
        // The thread may finish after the fragment is detached; its views must not be touched
        // then.
        if (!isAdded()) {
            return;
        }

        if(extra instanceof CTVVodAsset) {
            CTVVodAsset vodAsset = (CTVVodAsset)extra;
            // Jumbo: the blurred image fills the full poster and the centre stays empty.
            // Otherwise, result goes to the centre poster and fullScreenDrawable fills the
            // backdrop.
            if(vodAsset.isJumboBig()){
                mCenterPoster.setImageDrawable(null);
                mFullPoster.setImageDrawable(result);
            }else {
                mCenterPoster.setImageDrawable(result);
                mFullPoster.setImageDrawable(fullScreenDrawable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so onRentComplete cannot arrive while the fragment is
        // paused.
        CTVCinemaManager.getInstance().addRentVodAssetCallBack(this);

        // Rental state is recomputed on each resume because a rental may have been bought or may
        // have expired during playback; the description view receives the flag as it stands at
        // this point.
        initRentedState();
        mDescriptionView.setVodAsset(mVodAsset, mRented);

        // Runs after initRentedState has focused rent or continue, so the trailer button takes the
        // focus back.
        if (mReturnToTrailerButton) {
            mWatchTrailerButton.requestFocus();
            mReturnToTrailerButton = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        CTVCinemaManager.getInstance().removeRentVodAssetCallBack(this);
    }

    private void initRentedState() {
        // Logged in with cached rentals: decide now. Logged in without: fetch, and
        // onRentalsComplete finishes the job. Logged out: show the state held in mRented.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            if (CTVCinemaManager.getInstance().hasAssets()) {
                mRented = isRented();
                toggleRentedState(mRented);
            } else {
                CTVCinemaManager.getInstance().addRentalsCallBack(this);
                CTVCinemaManager.getInstance().getRentalsList();
            }

        } else {
            toggleRentedState(mRented);
        }
    }

    private void setPrice() {
        if (mVodAsset.getVodDetails() == null) {
            return;
        }

        // The price is truncated to an int and used as an index into the price strings, not shown
        // as an amount; a negative index or a null string leaves the label as laid out.
        int price = (int) mVodAsset.getVodDetails().getPrice();

        if (price >= 0) {
            String priceString = CTVDataUtils.getRealPriceStringByPriceIndex(price);
            if (priceString != null) {
                mPriceLabel.setText(priceString);
            }
        }
    }

    /**
     * Public and null-checked, so a call made before onCreateView does nothing instead of failing.
     */
    public void setAwards(String award) {
        if (mAwards != null) {
            mAwards.setText(award);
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
        // Hides the MainActivity top bar when this page's view goes away.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleTopBar(false);
        }

        // Removes the rentals callback in case a fetch started by initRentedState is still
        // pending, and detaches the click listeners.
        CTVCinemaManager.getInstance().removeRentalsCallBack(this);
        mRentButton.setOnClickListener(null);
        mWatchTrailerButton.setOnClickListener(null);
        mContinueWatchButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cinema_asset_btn_rent:
                onRentButtonClick();
                break;
            case R.id.cinema_asset_btn_watch_trailer:
                // Set before playback starts so that the resume after the trailer can find it.
                mReturnToTrailerButton = true;
                onWatchTrailerClick();
                break;
            case R.id.cinema_asset_btn_continue_watch:
                onContinueWatchClick();
                break;
            default:
                break;
        }
    }

    private void onRentButtonClick() {

        // Not logged in: login starts and nothing is rented. PIN enabled: the PIN dialog decides.
        // Otherwise rent directly with the PIN flag false.
        if(!CTVSessionManager.getInstance().isLoggedIn()) {
            ((MainActivity) getActivity()).startLogin(null);
            return;
        }

        if(CTVPreferencesManager.getInstance().isPurchasePinEnabled()) {
            purchasePinDialog();
            return;
        }

        handleRent(false);
    }

    private void purchasePinDialog(){
        if(!isAdded())
            return;

        ParentalControlDialogFragment dialog = ParentalControlDialogFragment.newInstance(true);
        dialog.setListener(new ParentalControlDialogFragment.ParentalControlCallback() {
            @Override
            public void onParentalControlFinished(boolean isSuccess) {
                // Success rents with the PIN flag true; failure closes any purchase progress
                // dialog that is showing.
                if(isSuccess){
                    handleRent(true);
                }else{
                    dismissLoadingDialog();
                }
            }
        });
        dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), ParentalControlDialogFragment.TAG);
    }

    public void dismissLoadingDialog(){
        // Found by tag; if none is showing, nothing happens.
        ChannelsPurchaseProgressDialog channelPurchaseDialog = (ChannelsPurchaseProgressDialog) ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(ChannelsPurchaseProgressDialog.TAG);
        if(channelPurchaseDialog != null)
            channelPurchaseDialog.dismiss();
    }

    private void handleRent(boolean isPurchasesPinFinished) {

        // Same call as the other playback paths; in this fragment only the trailer call passes
        // true as the second argument, and only this path passes the PIN result.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startPlay(mVodAsset, false, true, isPurchasesPinFinished);
        }
    }

    private void navigateToSettings() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).deepLinkToSettings();
        }
    }

    private void onWatchTrailerClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startPlay(mVodAsset, true, true);
        }
    }

    private void onContinueWatchClick() {
        // rental asset could have been cleared:
        if (isRented()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startPlay(mVodAsset, false, true);
            }
        } else {
            // The rental expired after the page was drawn: drop it from the cached list, redraw
            // the rent buttons and report error 614.
            removeAssetFromRentalsList();
            initRentedState();

            sendTimeExpiredErrorReport();
        }
    }

    private void sendTimeExpiredErrorReport(){
        // No popup is shown; the report is tagged with the asset id and stream type TVOD, queued,
        // and every queued report is sent at once.
        CTVErrorReport ctvErrorReport =
                new ErrorReportFactory.Builder()
                        .setErrorNumber(CTVErrorNumber.ERROR_614.getString())
                        .setHasPopUp(false)
                        .build();

        ctvErrorReport.setVodId(mVodAsset.getId());
        ctvErrorReport.setStreamType("TVOD");
        CTVEPAManager.getInstance().addErrorReport(ctvErrorReport);
        CTVEPAManager.getInstance().sendAllErrorsReports();
    }

    private void removeAssetFromRentalsList() {
        // Any removal affects whatever list getRentals returns.
        ArrayList<CTVVodAsset> rentals = CTVCinemaManager.getInstance().getRentals();

        if (rentals == null || rentals.isEmpty()) {
            return;
        }

        String vodId = mVodAsset.getId();
        // Matches this asset's getId against each rental's getVodId; breaking right after remove
        // keeps the for-each iterator from running on and throwing
        // ConcurrentModificationException.
        for (CTVVodAsset vodAsset : rentals) {
            if (TextUtils.equals(vodId, vodAsset.getVodId())) {
                rentals.remove(vodAsset);
                break;
            }
        }
    }

    @Override
    public void onRentalsComplete(ArrayList<CTVVodAsset> rentalsList) {
        // One-shot: unregistering first stops later rental loads from reaching this fragment.
        CTVCinemaManager.getInstance().removeRentalsCallBack(this);

        mRented = isRented();
        toggleRentedState(mRented);
    }

    @Override
    public void onRentalsError(Throwable e) {
    }

    @Override
    public void onRentalsRefreshComplete(ArrayList<CTVVodAsset> arrayList) {

    }

    private boolean isRented() {
        // True only if the manager marks the asset rented, the rented entry has an expiry, and
        // getDiffFromNow returns non-null for it; a null expiry or a null diff counts as not
        // rented.
        boolean isRented = CTVCinemaManager.isVodAssetRented(mVodAsset);
        if(isRented){
            Long expirationTime = CTVCinemaManager.getRentedAsset(mVodAsset).getExpires();
            if(expirationTime == null){
                return false;
            }

            if(CTVTimeUtils.getDiffFromNow(expirationTime) == null){
                isRented = false;
            }
        }

        return isRented;
    }

    private void toggleRentedState(boolean isRented) {
        // Rented: only the continue button shows, and it takes focus. Not rented: rent always
        // shows and takes focus, while the trailer button and bottom separator appear only when
        // details exist and hasPreview is TRUE; Boolean.TRUE.equals treats a null flag as no
        // preview.
        if (isRented) {
            mContinueWatchButton.setVisibility(View.VISIBLE);
            mRentButton.setVisibility(View.GONE);
            mWatchTrailerButton.setVisibility(View.GONE);
            mMiddleSeperator.setVisibility(View.GONE);
            mContinueWatchButton.requestFocus();
        } else {
            mContinueWatchButton.setVisibility(View.GONE);

            if(mVodAsset.getVodDetails() != null && Boolean.TRUE.equals(mVodAsset.getVodDetails().getHasPreview())) {
                mWatchTrailerButton.setVisibility(View.VISIBLE);
                mBottomSeparator.setVisibility(View.VISIBLE);
            }else{
                mWatchTrailerButton.setVisibility(View.GONE);
                mBottomSeparator.setVisibility(View.GONE);
            }

            mRentButton.setVisibility(View.VISIBLE);
            mMiddleSeperator.setVisibility(View.VISIBLE);
            mRentButton.requestFocus();
        }
    }

    @Override
    public void onProceedWithOutProtectionClicked() {

    }

    @Override
    public void onConfigureClicked() {
        // Configure leaves the page through the MainActivity settings deep link.
        navigateToSettings();
    }

    @Override
    public View getWatchTrailerButton() {
        // Queried by the focus layout when it routes focus between buttons.
        return mWatchTrailerButton;
    }

    @Override
    public View getRentButton() {
        return mRentButton;
    }

    /**
     * This page rents single assets; it has no SVOD package or favourites buttons, so the layout
     * never reports moves from them.
     */
    @Override
    public Boolean isSvod() {
        return false;
    }

    @Override
    public void onFocusChangedFromSvodBtn(int direction) {
    }

    @Override
    public void onFocusChangedFromFavorites(int direction) {
    }

    @Override
    public void onRentComplete(String result) {
        // The rent may complete after the fragment leaves; the result string is not used, and the
        // state is recomputed from the manager.
        if (!isAdded())
            return;

        mRented = isRented();
        toggleRentedState(mRented);
    }

    @Override
    public void onRentError(Throwable error) {

    }
}
