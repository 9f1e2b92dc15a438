/*
 * Holds the display state for a cinema rental asset screen and exposes it as LiveData that the
 * view observes. The view must call setChildFragmentManager before initViewContent or
 * onViewResumed, because every dialog shown here is attached to that manager. initViewContent
 * stores the asset and pushes its awards, title, image and raw price into the LiveData. If the
 * user is logged in, cinema protection is on and the asset is not purchased, it also opens a
 * protection dialog. Callbacks from the protection and alert dialogs come back to this object and
 * become boolean values in goToSettings and popUpButton. onViewResumed consumes one-shot flags
 * from KCinemaManager and shows the rent-blocked alert for each flag that is set.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.factory.AlertDialogFactoryPopup;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAlertDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CinemaProtectionDialog;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCinemaManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KCinemaAssetViewModel
        extends LLBaseViewModel<KCinemaAssetModel>
        implements CinemaProtectionDialog.ProtectionDialogCallbacks, CTVAlertDialogFragment.IButtonsListener {
    /**
     * Placeholder returned by getPriceDisplay when there is no asset or its price is zero or
     * negative.
     */
    public static final String DEFAULT_PRICE_MARK = "--";

    private MutableLiveData<String> setAwardsMLD = new MutableLiveData<>();
    private MutableLiveData<String> setTitleMLD = new MutableLiveData<>();
    private MutableLiveData<KalturaMediaAsset> setFragmentImageMLD = new MutableLiveData<>();
    private MutableLiveData<String> setPriceMLD = new MutableLiveData<>();
    private MutableLiveData<Boolean> goToSettingsMLD = new MutableLiveData<>();
    private MutableLiveData<Boolean> popUpButtonMLD = new MutableLiveData<>();

    /**
     * Set by initViewContent and null until then; getPriceDisplay checks for that null,
     * initViewContent does not.
     */
    private KalturaMediaAsset mVodAsset;

    /**
     * Every dialog in this class is shown on this manager, so it must be set before
     * initViewContent or onViewResumed runs.
     */
    private FragmentManager mChildFragmentManager;

    public KCinemaAssetViewModel(@NonNull Application application) {
        super(application);
    }

    MutableLiveData<String> setAwards() { // set awards thumb
        return setAwardsMLD;
    }

    MutableLiveData<String> setTitle() { // set title
        return setTitleMLD;
    }

    MutableLiveData<KalturaMediaAsset> setFragmentImage() { // set fragment image
        return setFragmentImageMLD;
    }

    MutableLiveData<String> setPrice() { // set price
        return setPriceMLD;
    }

    MutableLiveData<Boolean> goToSettings() { // set when protection dialog asks for settings
        return goToSettingsMLD;
    }

    MutableLiveData<Boolean> popUpButton() { // set when pop up button is clicked
        return popUpButtonMLD;
    }

    void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.mChildFragmentManager = childFragmentManager;
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // The flag is cleared before the dialog is shown, so the popup appears once per raised
        // flag rather than on every resume.
        if (KCinemaManager.getInstance().isNeedToShowCinemaServiceBlocked()){
            KCinemaManager.getInstance().setNeedToShowCinemaServiceBlocked(false);
            cinemaRentServiceBlockedPopupDialog();

        }
        // The trailer flag opens the same rent-blocked dialog; because both checks are plain ifs,
        // two dialogs are shown when both flags are set.
        if (KCinemaManager.getInstance().isNeedToShowCinemaTrailerServiceBlocked()){
            KCinemaManager.getInstance().setNeedToShowCinemaTrailerServiceBlocked(false);
            cinemaRentServiceBlockedPopupDialog();
        }
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
    }

    /**
     * vodAsset must not be null, since its getters are called without a check; the price LiveData
     * gets the raw float as text, for example 0 becomes "0.0" rather than "--".
     */
    void initViewContent(KalturaMediaAsset vodAsset) {

        // Get asset
        mVodAsset = vodAsset;

        // Set awards thumb
        setAwardsMLD.setValue(KVODAssetInfoUtils.getAwardString(mVodAsset));

        // Set title
        setTitleMLD.setValue(KVODAssetInfoUtils.getTitleString(mVodAsset, false));

        // Set fragment image
        setFragmentImageMLD.setValue(mVodAsset);

        // Set price
        setPriceMLD.setValue(String.valueOf(mVodAsset.getPrice()));

        // Check cinema protection
        if (KalturaSessionManager.getInstance().isLoggedIn() && CTVSharedPrefsManager.getInstance().getCinemaProtection()) {
            // Any exception from building or showing the dialog is printed and then ignored, so
            // the content already set above stays in place.
            try {
                // Purchased assets skip the protection prompt.
                if (!mVodAsset.isPurchased()) {
                    CinemaProtectionDialog cinemaProtectionDialog = CinemaProtectionDialog.newInstance();
                    cinemaProtectionDialog.setCallback(this);
                    // Because the dialog cannot be cancelled, the user must choose an option,
                    // which arrives at onConfigureClicked or onProceedWithOutProtectionClicked.
                    cinemaProtectionDialog.setCancelable(false);
                    cinemaProtectionDialog.show(mChildFragmentManager, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Alert with only a back button; this object is its buttons listener, so presses are reported
     * through the IButtonsListener methods below.
     */
    public void cinemaRentServiceBlockedPopupDialog() {
        Resources resources = App.getAppContext().getResources();

        CTVAlertDialogFragment serviceBlockedDialogFragment = new AlertDialogFactoryPopup.Builder()
                .setTitle(KDataUtils.getStringByKey("error_message_cinema_rent_blocked_heder"))
                .setDescription(KDataUtils.getStringByKey("error_message_cinema_rent_blocked_body"))
                .setBackButton(KDataUtils.getStringByKey("premium_channels_back"))
                .build();

        serviceBlockedDialogFragment.setButtonsListener(this);
        serviceBlockedDialogFragment.show(mChildFragmentManager, AbsUpdatedErrorDialogFragment.TAG);

    }
    /**
     * The description is built from getPriceDisplay passed through Utils.getFormatedPrice; with no
     * asset or a price of 0, "--" is what gets formatted. Presses set popUpButton to true or
     * false.
     */
    public void cinemaRentConfirmationPopupDialog() {
        String price = getPriceDisplay();
        Resources resources = App.getAppContext().getResources();

        CTVAlertDialogFragment serviceBlockedDialogFragment = new AlertDialogFactoryPopup.Builder()
                .setTitle(KDataUtils.getStringByKey("cinema_rent_confirmation_title"))
                .setDescription(String.format(KDataUtils.getStringByKey("cinema_rent_confirmation_description"), Utils.getFormatedPrice(getPriceDisplay())))
                .setPositiveButton(KDataUtils.getStringByKey("npvr_delete_all_recordings_accept"))
                .setNegativeButton(KDataUtils.getStringByKey("cinema_rent_confirmation_button_text"))
                .build();

        serviceBlockedDialogFragment.setButtonsListener(this);
        // This dialog uses CTVAlertDialogFragment.TAG, while the blocked dialog uses
        // AbsUpdatedErrorDialogFragment.TAG.
        serviceBlockedDialogFragment.show(mChildFragmentManager, CTVAlertDialogFragment.TAG);
    }


    /**
     * Example: a price of 29.9 gives "29.9", while a price of 0, a negative price or no asset
     * gives "--".
     */
    private String getPriceDisplay() {
        String formattedPrice = DEFAULT_PRICE_MARK; // default is "--" if no vod asset or price <= 0

        if (mVodAsset != null) {
            float price = mVodAsset.getPrice();
            if (price > 0.0f) {
                formattedPrice = String.valueOf(price);
            }
        }

        return formattedPrice;
    }

    @Override
    public void onConfigureClicked() {
        goToSettingsMLD.setValue(true); // true means going to settings
    }

    @Override
    public void onProceedWithOutProtectionClicked() {
        goToSettingsMLD.setValue(false); // false means not going to setting
    }

    /**
     * Both alerts share this listener, so an observer of popUpButton cannot tell which dialog a
     * true or false came from.
     */
    @Override
    public void onPositiveButtonClicked() {
        popUpButtonMLD.setValue(true);
    }

    @Override
    public void onNegativeButtonClicked() {
        popUpButtonMLD.setValue(false);
    }
}
