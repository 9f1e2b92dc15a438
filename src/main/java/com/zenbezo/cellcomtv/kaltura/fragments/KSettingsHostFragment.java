/*
 * Hosts the settings screens in a full-screen dialog. It reads the "settingType" argument, places
 * one child screen in a single frame container through the child fragment manager, and handles the
 * child screens' callbacks. It reacts to those callbacks by swapping child fragments, popping the
 * child back stack, rewriting the second title line, or asking the activity to go back. Back
 * presses on the dialog go to the activity, and onBackPressed lets the current child handle them
 * first. Several paths share the container's top margin and the title bar's visibility, and
 * baseMargin holds the saved margin while the ITG conditions screen hides the title bar.
 */
package com.zenbezo.cellcomtv.kaltura.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KPurchaseDailyPackageDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices.KRemoveDevicesFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.secondery_login.KLoginSeconderyFragment;
import com.zenbezo.cellcomtv.kaltura.screens.settings.SettingsTOCFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * Implements the callback interface of each hosted screen, so that child screens report results
 * here instead of changing the container themselves.
 */
public class KSettingsHostFragment extends FullScreenDialogFragment implements KParentalControlFragment.ParentalControlCallback, KInnerParentalControlFragment.InnerParentalControlCallback, KAgeParentalControlFragment.AgeParentalControlCallback, CTVConnectivityManager.OnConnectivityChanged, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, KPurchaseProtectionApprovementFragment.IApproveCallback, IFragmentBackPressed, DialogInterface.OnKeyListener, KRemoveDevicesFragment.KRemoveDevicesCallback, KHearingSelectFragment.KHearingChangedCallback, KPremiumPackagesFragment.PremiumPackagesClickCallback, KPurchaseDailyPackageDialogFragment.PurchasePackageDialogInterface, KPremiumChannelsFragment.CloseFragmentCallback, KInfoBarLanguageSelectFragment.kInfoBarLanguageSelector, KParentalResetCodeFragment.KParentalResetCodeCallback, KLowLateSelectFragment.KHearingChangedCallback, KITGSelectFragment.KHearingChangedCallback, KITGSelectFragment.OpenFragmentListener,KPakaarSelectFragment.KPakaarChangedCallback {

    public static final String TAG = "KSettingsHostFragment";
    /**
     * Notified at most once, from onDismiss, and then cleared, so a later dismiss does not notify
     * it again unless setCallback is called again.
     */
    private SettingsHostCallback mCallback;
    private FrameLayout mLayoutContainer;
    /**
     * Shared, mutable params object of the container. A margin change on it reaches the view only
     * when the object is passed back to setLayoutParams.
     */
    private RelativeLayout.LayoutParams mLayoutContainerParams;
    private View mSettingsTitleBar;
    private CTVTextView mTitleSeparator;
    private CTVTextView mTitleSecond;
    /**
     * Holds the container's top margin from before needOpenConditionItg set it to zero.
     * onBackPressed restores it when leaving ITGConditionsFragment. It starts at 0.
     */
    private int baseMargin = 0;

    /**
     * Holds the parental control fragment created most recently. onParentalControlClicked,
     * goToChangeCode and onCodeChangeClicked each overwrite it with a new instance.
     */
    private KParentalControlFragment parentalControlFragment = null;

    public KSettingsHostFragment() {
        setBlackBackground();
    }

    public void setParentalControlFragment(KParentalControlFragment parentalControlFragment) {
        this.parentalControlFragment = parentalControlFragment;
    }

    /**
     * Stores one int under the given key. initViewContent reads only "settingType", defaulting to
     * 1. For example, newInstance("settingType", 21) opens the table of contents, while any other
     * key still gives parental control.
     */
    public static KSettingsHostFragment newInstance(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);

        KSettingsHostFragment mSharedFragment = new KSettingsHostFragment();
        mSharedFragment.setArguments(bundle);

        return mSharedFragment;
    }

    public void setCallback(SettingsHostCallback callback){
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_host, container, false);
        // Routes the dialog's key events to onKey. onDestroyView removes the listener again. This
        // line assumes the dialog already exists when the view is created.
        getDialog().setOnKeyListener(this);
        return view;
    }

    @Override
    public void initViews(View view) {
        mLayoutContainer = (FrameLayout) view.findViewById(R.id.settings_frame_layout_container);
        // The cast assumes the container sits directly in a RelativeLayout. The params are kept so
        // later margin changes can reuse the same object.
        mLayoutContainerParams = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();

        mSettingsTitleBar = view.findViewById(R.id.settings_title_bar);
        // These two title views are looked up with ids from a different R class than the layout,
        // so both ids must exist in the inflated layout.
        mTitleSeparator = (CTVTextView) view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title_separator);
        mTitleSecond = (CTVTextView) view.findViewById(com.cellcom.cellcom_tv.R.id.login_bar_title);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViewContent() {
        Bundle args = getArguments();
        // With no arguments, no child screen is added and the container stays empty.
        if (args != null) {
            // Setting type codes: 1 parental control (default), 2 remove devices, 3 forgot password,
            // 6 hearing impairment, 7 low late, 8 info bar language, 12 premium channels,
            // 18 pakaar, 21 table of contents, 22 premium packages, 23 ITG
            switch (args.getInt("settingType", 1)) {
                case 21:
                    // Zeroes the margin on the shared params object only. setLayoutParams is not
                    // called in this case, so the value reaches the view when the object is next
                    // applied.
                    mLayoutContainerParams.topMargin = 0;
                    addFragment(SettingsTOCFragment.Companion.newInstance(), SettingsTOCFragment.Companion.getTAG());
                    mTitleSecond.setText(KDataManager.getInstance().getDictionary("settings_toc"));

                    break;
                case 2:
                    KRemoveDevicesFragment mRemoveDevicesFragment = KRemoveDevicesFragment.newInstance(false);
                    mRemoveDevicesFragment.setCallback(this);
                    addFragment(mRemoveDevicesFragment, KRemoveDevicesFragment.TAG);
                    mTitleSecond.setText(KDataUtils.getStringByKey("num_of_devices"));
                    break;
                case 1:
                    onParentalControlClicked();
                    break;
                case 6:
                    KHearingSelectFragment mHearingFragment = new KHearingSelectFragment();
                    mHearingFragment.setContext(getActivity());
                    mHearingFragment.setCallback(this);
                    // The hearing, low late, info bar language and pakaar screens all use the
                    // SettingsMainScreenFragment tag, so a lookup by that tag finds whichever of
                    // them was added.
                    addFragment(mHearingFragment, SettingsMainScreenFragment.Companion.getTAG());
                    mTitleSecond.setText(KDataUtils.getStringByKey("hearing_impairment"));
                    break;
                case 7:
                    KLowLateSelectFragment mLowLateFragment = new KLowLateSelectFragment();
                    mLowLateFragment.setContext(getActivity());
                    mLowLateFragment.setCallback(this);
                    addFragment(mLowLateFragment, SettingsMainScreenFragment.Companion.getTAG());
                    mTitleSecond.setText(KDataUtils.getStringByKey("subtitles_for_the_low_late"));
                    break;
                case 8:
                    KInfoBarLanguageSelectFragment infoBarLangFragment = new KInfoBarLanguageSelectFragment();
                    infoBarLangFragment.setContext(getActivity());
                    infoBarLangFragment.setCallback(this);
                    addFragment(infoBarLangFragment, SettingsMainScreenFragment.Companion.getTAG());
                    mTitleSecond.setText(KDataUtils.getStringByKey("info_bar_language"));
                    break;
                case 3:
                    // The forgot-password screen gets this host's container id and no tag. The
                    // host zeroes the margin and hides the title bar, so that screen takes the
                    // full height.
                    addFragment(KLoginSeconderyFragment.newInstance(SeconderyLoginType.ForgotPassword,
                            R.id.settings_frame_layout_container), null);
                    mLayoutContainerParams.topMargin = 0;
                    mLayoutContainer.setLayoutParams(mLayoutContainerParams);
                    mSettingsTitleBar.setVisibility(View.GONE);
                    break;
                case 12:
                    addFragment(KPremiumChannelsFragment.newInstance(this), KPremiumChannelsFragment.TAG);

                    mTitleSecond.setText(KDataUtils.getStringByKey("premium_channel"));
                    break;
                case 22:
                    // Margins in LayoutParams are in pixels, so the packages screen sits 50 pixels
                    // below the top.
                    mLayoutContainerParams.topMargin = 50;
                    mLayoutContainer.setLayoutParams(mLayoutContainerParams);
                    KPremiumPackagesFragment mPackagesFragment = KPremiumPackagesFragment.newInstance();
                    mPackagesFragment.setListener(this);
                    addFragment(mPackagesFragment, KPremiumPackagesFragment.TAG);
                    mTitleSecond.setText(KDataUtils.getStringByKey("premium_channel"));
                    break;
                case 23:
                    KITGSelectFragment mITGFragment = new KITGSelectFragment();
                    mITGFragment.setContext(getActivity());
                    mITGFragment.setCallback(this);
                    mITGFragment.setOpenFCallback(this);

                    // Unlike the other cases, this one adds a back-stack entry, so a popBackStack
                    // removes the ITG screen and leaves the container empty.
                    addFragmentAndAddToBackStack(mITGFragment, KITGSelectFragment.TAG);
                    mTitleSecond.setText(KDataUtils.getStringByKey("itg_settings_title"));
                    break;
                case 18:
                    KPakaarSelectFragment mPakaarFragment = new KPakaarSelectFragment();
                    mPakaarFragment.setContext(getActivity());
                    mPakaarFragment.setCallback(this);
                    addFragment(mPakaarFragment, SettingsMainScreenFragment.Companion.getTAG());
                    mTitleSecond.setText(KDataUtils.getStringByKey("subtitles_for_the_pakaar"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses replace without a back-stack entry, which makes the main parental screen the base of
     * the container. onBackPressed also calls this to return from the reset-code screen.
     */
    private void onParentalControlClicked() {
        FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_PARENTAL_CONTROL);

        parentalControlFragment = KParentalControlFragment.newInstance();
        parentalControlFragment.setCallback(this);

        replaceFragment(parentalControlFragment, "main");
        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control"));
    }

    @Override
    public void onParentalControlSendSuccess() {
        // Replaces the PIN screen with the inner parental menu without recording a back-stack
        // entry, so back cannot return to the PIN entry.
        KInnerParentalControlFragment innerParentalControlFragment = KInnerParentalControlFragment.newInstance();
        innerParentalControlFragment.setCallback(this);
        replaceFragment(innerParentalControlFragment, KInnerParentalControlFragment.TAG);
    }

    @Override
    public void onParentalControlChangePinSuccess() {
        // Goes back only when the current child is a KParentalControlFragment. Otherwise the
        // success report is ignored.
        if (getChildFragmentManager().findFragmentById(R.id.settings_frame_layout_container) instanceof KParentalControlFragment) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onParentalControlResetCodeNeed(String code) {
        KParentalResetCodeFragment parentalResetCodeFragment = KParentalResetCodeFragment.newInstance(code);
        parentalResetCodeFragment.setCallback(this);
        replaceFragment(parentalResetCodeFragment, KParentalResetCodeFragment.TAG);
        // The " | " separator marks a parental sub-screen title. onBackPressed looks for it to
        // restore the plain parental control title.
        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control") + " | " + KDataUtils.getStringByKey("reset_code"));
    }

    @Override
    public void needCheckParental() {
    }

    @Override
    public void goToChangeCode(String code) {
        parentalControlFragment = KParentalControlFragment.newInstance(code);
        parentalControlFragment.setCallback(this);
        // Unlike onParentalControlClicked, this pushes a back-stack entry named "main", so popping
        // it returns to the screen that was showing before.
        replaceFragmentAndAddToBackStack(parentalControlFragment, "main");
        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control"));
    }

    /**
     * Calls this host's own onBackPressed twice. Each pass lets the current child handle back and
     * may reset the title, but neither pass removes a fragment unless the child does so. The
     * hearing and info bar language callbacks use it too.
     */
    public void closeRemoveDeviceFragment() {
        onBackPressed();
        onBackPressed();
    }

    @Override
    public void onAgeProtectionClicked() {
        KAgeParentalControlFragment ageParentalControlFragment = KAgeParentalControlFragment.newInstance();
        ageParentalControlFragment.setCallback(this);
        // The back-stack entry is named after the tag, so the popBackStack in onAgeChanged or
        // exitAgeParentalFragment removes this screen and shows the previous one.
        replaceFragmentAndAddToBackStack(ageParentalControlFragment, KAgeParentalControlFragment.TAG);
        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control") + " | " + KDataUtils.getStringByKey("parental_inner_age_txt"));
    }

    @Override
    public void onPurchaseProtectionClicked() {
        KPurchaseProtectionApprovementFragment purchaseProtectionApprovementFragment = KPurchaseProtectionApprovementFragment.newInstance();
        purchaseProtectionApprovementFragment.setCallback(this);
        replaceFragmentAndAddToBackStack(purchaseProtectionApprovementFragment, KPurchaseProtectionApprovementFragment.TAG);

        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control") + " | " + KDataUtils.getStringByKey("parental_inner_purchase_txt"));
    }

    @Override
    public void onCodeChangeClicked() {
        FireBaseAnalyticsManager.getInstance().setSettingParentalCEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_CHANGE_CODE_PC);

        parentalControlFragment = KParentalControlFragment.newInstance();
        parentalControlFragment.setCallback(this);
        // Uses the tag "changeCode" rather than "main", so a tag lookup can tell this screen from
        // the base parental screen.
        replaceFragmentAndAddToBackStack(parentalControlFragment, "changeCode");
        mTitleSecond.setText(KDataUtils.getStringByKey("parental_control") + " | " + KDataUtils.getStringByKey("parental_inner_code_txt"));
    }

    @Override
    public void onAgeChanged() {
        // popBackStack is asynchronous and removes the latest entry. The title is not changed
        // here, so it keeps the sub-screen text until onBackPressed resets it.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void exitAgeParentalFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void exitPurchaseProtectionFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void exitParentalControlFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when back was handled here or by the child. Returning false leaves the
        // press to the caller's own handling.
        Fragment settingsChildFragment = getChildFragmentManager().findFragmentById(R.id.settings_frame_layout_container);

        if (settingsChildFragment instanceof IFragmentBackPressed) {

            // Leaving the ITG conditions screen restores the title bar and the margin saved in
            // baseMargin, then pops that screen's back-stack entry.
            if(settingsChildFragment instanceof ITGConditionsFragment) {
                mSettingsTitleBar.setVisibility(View.VISIBLE);
                mLayoutContainerParams.topMargin = baseMargin;
                mLayoutContainer.setLayoutParams(mLayoutContainerParams);
                getChildFragmentManager().popBackStack();
                return true;
            }else if(settingsChildFragment instanceof KParentalResetCodeFragment){
                onParentalControlClicked();
                return true;
            }
            // Any other child that implements IFragmentBackPressed decides first. If it reports
            // the press as handled, nothing else runs.
            boolean alreadyHandled = ((IFragmentBackPressed) settingsChildFragment).onBackPressed();
            if (alreadyHandled) {
                return true;
            }
        }

        // Reached when no child handled back. A title such as "X | Y", where X is the parental
        // control text, becomes just "X", so the title follows the return to the parental menu.
        if (mTitleSecond.getText().toString().contains("|") && mTitleSecond.getText().toString().contains(KDataUtils.getStringByKey("parental_control"))) {
            mTitleSecond.setText(KDataUtils.getStringByKey("parental_control"));
        }
        return false;
    }

    /**
     * The four helpers differ in two ways: add stacks on top while replace removes the current
     * child, and only the ...AndAddToBackStack forms record an entry that popBackStack can undo.
     * All four commit asynchronously.
     */
    private void addFragment(Fragment fragment, String screen) {
        getChildFragmentManager().beginTransaction().add(R.id.settings_frame_layout_container, fragment, screen).commit();
    }

    private void addFragmentAndAddToBackStack(Fragment fragment, String screen) {
        // The entry is unnamed, unlike replaceFragmentAndAddToBackStack, which names its entry
        // after the tag.
        getChildFragmentManager().beginTransaction().add(R.id.settings_frame_layout_container, fragment, screen).addToBackStack(null).commit();
    }

    private void replaceFragment(Fragment fragment, String screen) {
        getChildFragmentManager().beginTransaction().replace(R.id.settings_frame_layout_container, fragment, screen).commit();
    }

    private void replaceFragmentAndAddToBackStack(Fragment fragment, String screen) {
        getChildFragmentManager().beginTransaction().replace(R.id.settings_frame_layout_container, fragment, screen).addToBackStack(screen).commit();
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Acts only on a retry while no connection is available, and only if the activity is a
        // KAbsBaseActivity. Every other button and case is ignored.
        if (errorButtonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                if (getActivity() instanceof KAbsBaseActivity) {
                    ((KAbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
                }
            }
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {

    }

    /**
     * Closes by going back through the activity. This does not pop the child back stack directly.
     */
    public void closeHostedFragment() {
        getActivity().onBackPressed();
    }

    @Override
    public void onAnswer(boolean answer) {
        // The approval flag and cinema protection are stored as opposites. Answering true stores
        // approval true and cinema protection false, and both are saved before the activity goes
        // back.
        KDataManager.getInstance().setPurchaseProtectionApprovementValue(answer);
        CTVSharedPrefsManager.getInstance().setCinemaProtection(!answer);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the key listener set in onCreateView. The null check covers the case where the
        // dialog is already gone.
        if(getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Notifies the callback once and then clears it, so repeated dismiss calls do not notify
        // twice.
        if(mCallback != null){
            mCallback.onSettingsHostFragmentDismissed();
            mCallback = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // D-pad up, down and center are passed to the table-of-contents screen on key release when
        // it is present. Otherwise they fall through and return false, so the dialog's default
        // handling still runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Fragment tocFragment = getChildFragmentManager().findFragmentByTag(SettingsTOCFragment.Companion.getTAG());
                    if(tocFragment instanceof SettingsTOCFragment){
                        ((SettingsTOCFragment) tocFragment).onKey(event);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:{
                // The key-down is consumed and only the release triggers back, so one press goes
                // back exactly once.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
            }
            default:
                // Every other key, on both press and release, is passed to the remove-devices
                // screen when it is present. The method then returns false. The cast relies on
                // case 2 being the only place that uses this tag.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(KRemoveDevicesFragment.TAG);
                if (fragment != null) {
                    ((KRemoveDevicesFragment) fragment).dispatchKeyEvent(event, null);
                }
                break;
        }
        return false;
    }

    @Override
    public void onDeleteKalturaDeviceComplete() {
        // After a device is deleted, the host closes through the activity's back.
        closeHostedFragment();
    }

    @Override
    public void onHearingStatusChanged() {
        // A change in hearing status walks back twice through the host's own back handling rather
        // than closing through the activity.
        closeRemoveDeviceFragment();
    }

    @Override
    public void onPakaarStatusChanged() {
        // A pakaar change closes through the activity, unlike the hearing and info bar language
        // changes.
        closeHostedFragment();
    }


    @Override
    public void purchasedPackagesViewClicked() {
        // Swaps the packages list for the purchased channels screen with no back-stack entry,
        // tagged with this host's TAG. onCloseButtonClicked swaps back in the other direction.
        replaceFragment(KPremiumChannelsFragment.newInstance(this), TAG);
    }

    @Override
    public void unPurchasedPackageClicked(KalturaMediaAsset mediaAsset) {
        // Either subscription lookup may return null if no subscription matches. The purchase
        // dialog is shown on the parent fragment manager, so it sits outside this host's
        // container.
        KPurchaseDailyPackageDialogFragment mPurchasePackageFragment = KPurchaseDailyPackageDialogFragment.newInstance(mediaAsset, getLongSubscription(mediaAsset), getShortSubscription(mediaAsset), false);
        mPurchasePackageFragment.setListener(this);
        mPurchasePackageFragment.show(getFragmentManager(), KPurchaseDailyPackageDialogFragment.TAG);

    }

    /**
     * Scans the cached subscription list and returns the first subscription whose id matches, or
     * null. TextUtils.equals treats two nulls as equal, so a null id matches a subscription that
     * also has a null id.
     */
    private KalturaSubscriptionObject getShortSubscription(KalturaMediaAsset mediaAsset) {
        for (KalturaSubscriptionObject subscription : KDataManager.getInstance().getSubscriptionList()) {
            if (TextUtils.equals(mediaAsset.getShortSubscriptionId(), subscription.getId())) {
                return subscription;
            }
        }

        return null;
    }

    /**
     * Works like getShortSubscription, but matches on the asset's long subscription id.
     */
    private KalturaSubscriptionObject getLongSubscription(KalturaMediaAsset mediaAsset) {
        for (KalturaSubscriptionObject subscription : KDataManager.getInstance().getSubscriptionList()) {
            if (TextUtils.equals(mediaAsset.getLongSubscriptionId(), subscription.getId())) {
                return subscription;
            }
        }
        return null;
    }

    @Override
    public void needRefreshChannel(boolean shouldRefresh) {
        // The purchase event is logged whether or not a refresh follows.
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_PURCHASE_CHANNEL,
                null, KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_SETTINGS);
        if (shouldRefresh) {
            // Reloads the package asset list and refreshes the channels, but only when the
            // purchase flow asks for it.
            KDataManager.getInstance().getAssetListPackage();
            KChannelsManager.getInstance().refreshChannel();
        }
    }

    @Override
    public void onCloseButtonClicked() {
        // Builds a new packages screen each time and replaces the channels screen without a
        // back-stack entry.
        KPremiumPackagesFragment mTablesFragment = KPremiumPackagesFragment.newInstance();
        mTablesFragment.setListener(this);
        replaceFragment(mTablesFragment, KPremiumPackagesFragment.TAG);
    }

    @Override
    public void onInfoBarLanguageChanged() {
        // Closes the same way as a hearing change, with two passes through the host's back
        // handling.
        closeRemoveDeviceFragment();
    }

    @Override
    public void needOpenConditionItg() {
        // Saves the current margin before zeroing it. For example, after the packages screen set
        // it to 50, baseMargin becomes 50, the margin becomes 0 with the title bar hidden, and
        // back from the conditions screen restores 50.
        addFragmentAndAddToBackStack(ITGConditionsFragment.newInstance(), ITGConditionsFragment.TAG);
        baseMargin = mLayoutContainerParams.topMargin;
        mLayoutContainerParams.topMargin = 0;
        mLayoutContainer.setLayoutParams(mLayoutContainerParams);
        mSettingsTitleBar.setVisibility(View.GONE);
    }

    /**
     * Lets the owner learn when the settings dialog has been dismissed.
     */
    public interface SettingsHostCallback {
        void onSettingsHostFragmentDismissed();
    }
}
