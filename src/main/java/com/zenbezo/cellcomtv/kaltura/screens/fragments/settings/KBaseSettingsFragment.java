/*
 * Drives the settings screen: it finds the row views of a settings layout, fills them from
 * session, shared-preference and view-model data, and opens a full-screen settings host dialog for
 * most clickable rows. onViewCreated reads the optional focus target, then runs initView,
 * initListeners and initViewContent in that order, then attaches LiveData observers and asks the
 * view model for devices and entitlements. When a host dialog closes, handles back, or an activity
 * result arrives, the row indicators are re-read from the session and preference singletons rather
 * than taken from the dialog. It also listens to the music manager for user login and favorites,
 * to the event bus for user-data completion while resumed, and to error dialogs whose buttons
 * close the remove-devices screen.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.adapters.KRemoveDevicesAdapter;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KInnerParentalControlFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KSettingsFragment;
import com.zenbezo.cellcomtv.kaltura.fragments.KSettingsHostFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices.KRemoveDevicesFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableSettingsRelativeLayout;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCategoryListRelativeLayout;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KUser;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KBaseSettingsFragment extends LLBaseFragment<KBaseSettingsViewModel> implements View.OnClickListener,
        IFragmentBackPressed, IMainFocusReceivedListener, CTVMusicManager.OnMusicManagerCallback, CTVMusicManager.FavoritesCallback, KRemoveDevicesAdapter.KRemoveItemCallback, KSettingsHostFragment.SettingsHostCallback, EventObserver, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, FocusManageableCategoryListRelativeLayout.CategoryListFocusListener {
    /**
     * Argument key under which newInstance stores the row to focus; it is read once in
     * onViewCreated and acted on by requestFocusTarget.
     */
    public static final String FOCUS_TARGET_KEY = "focus_target";
    public static final String TAG = KBaseSettingsFragment.class.getSimpleName();
    private LinearLayout mVolumeUserLayout;
    private LinearLayout mHearingView;
    private LinearLayout mLowLateView;
    private LinearLayout mITGView;
    private LinearLayout mPakaarView;
    private RelativeLayout mResetAppButton;
    private CTVTextView mResetAppTitle;
    private CTVTextView mVolumeUserText;
    private CTVTextView mPremiumChannelsText;
    public RelativeLayout mLauncherAppButton;
    private LinearLayout mSubscriptionTypeLayout;
    private CTVTextView mSubscriptionTypeText;
    private CTVTextView mHearingText;
    private CTVTextView mHearingIndicator;
    private CTVTextView mLowLateText;
    private CTVTextView mLowLateIndicator;
    private CTVTextView mITGIndicator;
    private CTVTextView mPakaarText;
    private CTVTextView mPakaarIndicator;
    private View mTopDivider;
    private LinearLayout mInfoBarLanguageView;
    private CTVTextView mInfoBarLanguageText;
    private CTVTextView mInfoBarLanguageIndicator;


    /**
     * Builds a KSettingsFragment rather than this class, with the focus target in its arguments. A
     * null or empty target leaves focus alone because requestFocusTarget skips empty values, and
     * only FOCUS_SUBSCRIPTION_TYPE and FOCUS_PARENTAL_CONTROL have any effect.
     */
    public static KSettingsFragment newInstance(String focusTarget) {

        Bundle args = new Bundle();
        args.putString(FOCUS_TARGET_KEY, focusTarget);
        KSettingsFragment fragment = new KSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null when the fragment has no arguments, and becomes an empty string when the
     * arguments lack the key.
     */
    private String mFocusTarget;

    // initialize observer from view model
    private Observer<? super ArrayList<KalturaSubscriptionObject>> subscriptionsObserver = new Observer<ArrayList<KalturaSubscriptionObject>>() {
        @Override
        public void onChanged(ArrayList<KalturaSubscriptionObject> kalturaSubscriptionObjects) {
            // Counts subscriptions whose external id does not contain "basic" in any letter case;
            // for example ids BASIC_PACK, sport and movies give 2. A null or empty list shows 0.
            // Each item's external id is lower-cased directly, so every item needs a non-null id.
            ArrayList<KalturaSubscriptionObject> entitledChannels = new ArrayList<>();
            if (kalturaSubscriptionObjects != null && !kalturaSubscriptionObjects.isEmpty()) {
                for (KalturaSubscriptionObject kalturaSubscriptionObject : kalturaSubscriptionObjects) {
                    if (!kalturaSubscriptionObject.getExternalId().toLowerCase().contains("basic")) {
                        entitledChannels.add(kalturaSubscriptionObject);
                    }
                }
            }
            mPremiumChannelsText.setText(String.valueOf(entitledChannels.size()));
        }
    };



    /**
     * Writes the count pushed by the view model as is; a null value leaves the previous text. Both
     * this observer and subscriptionsObserver write the premium channels text, so whichever fires
     * last wins.
     */
    private Observer<? super Integer> mKalturaEntitledObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer entitledChannels) {
            if (entitledChannels != null) {
                mPremiumChannelsText.setText(String.valueOf(entitledChannels));
            }
        }
    };

    /**
     * Opens an error dialog through showError for each non-null error number the view model posts.
     */
    private Observer<? super CTVErrorNumber> mTryLaterErrorObserver = new Observer<CTVErrorNumber>() {
        @Override
        public void onChanged(CTVErrorNumber ctvErrorNumber) {
            if (ctvErrorNumber != null) {
                showError(ctvErrorNumber);
            }
        }
    };


    /**
     * Overwrites the cached device count shown in onViewCreated once the getDevices request
     * answers.
     */
    private Observer<? super Integer> devicesNumberObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            mDevicesNumber.setText(String.valueOf(integer));
        }
    };

    /**
     * Forwards to updateUserDetails, which ignores null users.
     */
    private Observer<? super KUser> userDetails = new Observer<KUser>() {
        @Override
        public void onChanged(KUser kUser) {
            updateUserDetails(kUser);
        }
    };



    public LinearLayout mParentalLayout;
    private LinearLayout mDevicesLayout;
    private LinearLayout mUserPassLayout;
    public LinearLayout mPremiumChannelsLayout;
    /**
     * Container of the settings rows; initialFocus asks it which row comes below the subscription
     * layout.
     */
    private FocusManageableSettingsRelativeLayout focusManageableSettingsRelativeLayout;
    private CTVTextView mParentalAge;
    private CTVTextView mDevicesNumber;
    private CTVTextView mUserPassStars;
    private CTVTextView mVersionNumber;
    private CTVTextView mUserNumber;
    public RelativeLayout mNotificationsButtonsLayout;
    public RelativeLayout mAndroidSettingsButtons;
    private CTVTextView mTitleFirst;
    public ConstraintLayout mNotificationLayout;
    public CTVTextView mNotificationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView because requestFocusTarget, reached from
        // initViewContent, needs mFocusTarget already set.
        if (getArguments() != null) {
            mFocusTarget = getArguments().getString(FOCUS_TARGET_KEY, "");
        }
        // Order matters: initListeners and initViewContent dereference the views that initView
        // looks up.
        initView(view);
        initListeners();
        initViewContent();

        // Only the main activity switches its layout to the START state, darkens the background
        // player and shows the top bar; other host activities skip all three steps.
        if (getActivity() instanceof KMainActivity){
            ((KMainActivity) getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.START);
            ((KMainActivity)getActivity()).darkenBackgroundPlayer(true);
            ((KMainActivity) getActivity()).toggleTopBar(true);
        }


        // Shows the cached device count first; devicesNumberObserver replaces it when the view
        // model's getDevices result arrives.
        mDevicesNumber.setText(String.valueOf(KDataManager.getInstance().getAmountOfDevices()));
        // Observers are attached before the two requests below so their results reach this screen.
        initObservers();
        getViewModel().getDevices();
        getViewModel().getEntitlement();
        // The low-latency and ITG rows are hidden when the custom config manager reports the
        // feature off; otherwise they keep the visibility set in the layout.
        if (!KCustomConfigManager.getInstance().shouldEnableLowLateFeature()){
            mLowLateView.setVisibility(View.GONE);
        }
        if (!KCustomConfigManager.getInstance().getItgEnable()){
            mITGView.setVisibility(View.GONE);
        }

        if (getActivity() instanceof KBaseMainActivity) {
            ((KBaseMainActivity) getActivity()).setPositionToPakaar(true);
        }


    }

    /**
     * Every observer is bound to the view lifecycle owner, so it stops receiving once the view is
     * destroyed and never writes into stale view references; a recreated view registers again.
     */
    private void initObservers() {
        getViewModel().mSubscriptionInfoArray.observe(getViewLifecycleOwner(), subscriptionsObserver);
        getViewModel().mDevicesNumber.observe(getViewLifecycleOwner(), devicesNumberObserver);
        getViewModel().mUserDetails.observe(getViewLifecycleOwner(), userDetails);
        getViewModel().mKalturaEntiledAssetList.observe(getViewLifecycleOwner(), mKalturaEntitledObserver);
        getViewModel().mShowTryLaterError.observe(getViewLifecycleOwner(), mTryLaterErrorObserver);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.k_settings_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every row, text and indicator view. The Pakaar row's visibility is decided here
     * from config, while the low-latency and ITG rows are hidden later in onViewCreated.
     */
    public void initView(View view) {
        mParentalLayout = view.findViewById(R.id.settings_parental_control_layout);
        mDevicesLayout = view.findViewById(R.id.settings_number_of_devices_layout);
        mUserPassLayout = view.findViewById(R.id.settings_username_and_password_layout);
        mVolumeUserLayout = view.findViewById(R.id.settings_volume_user_layout);
        mPremiumChannelsLayout = view.findViewById(R.id.settings_premium_channels_layout);
        mHearingView = view.findViewById(R.id.hearing_impaired_view);
        mPakaarView = view.findViewById(R.id.pakaar_view);
        if (KCustomConfigManager.getInstance().isPakaarEnabled()){
            mPakaarView.setVisibility(View.VISIBLE);
        }else {
            mPakaarView.setVisibility(View.GONE);
        }
        mLowLateView = view.findViewById(R.id.low_late_view);
        mITGView = view.findViewById(R.id.itg_view);
        mParentalAge = view.findViewById(R.id.settings_parental_age);
        mDevicesNumber = view.findViewById(R.id.settings_devices_number);
        mUserPassStars = view.findViewById(R.id.settings_user_pass_stars);
        mVersionNumber = view.findViewById(R.id.settings_version_number);
        mUserNumber = view.findViewById(R.id.settings_user_number);
        mVolumeUserText = view.findViewById(R.id.settings_volume_user_text);
        mPremiumChannelsText = view.findViewById(R.id.settings_premium_channels_text);
        mTitleFirst = view.findViewById(R.id.tab_bar_title);
        mHearingText = view.findViewById(R.id.settings_hearing_impaired_text);
        mLowLateText = view.findViewById(R.id.settings_low_late_text);
        mPakaarText = view.findViewById(R.id.settings_pakaar_text);
        mHearingIndicator = view.findViewById(R.id.settings_hearing_impaired_indicator);
        mLowLateIndicator = view.findViewById(R.id.settings_low_late_indicator);
        mITGIndicator = view.findViewById(R.id.settings_itg_indicator);
        mPakaarIndicator = view.findViewById(R.id.settings_pakaar_indicator);
        mLauncherAppButton = view.findViewById(R.id.btn_launcher_app);
        mSubscriptionTypeText = view.findViewById(R.id.settings_subscription_type);
        mSubscriptionTypeLayout = view.findViewById(R.id.settings_subscription_layout);
        focusManageableSettingsRelativeLayout = view.findViewById(R.id.rows_settings);
        mResetAppButton = view.findViewById(R.id.btn_reset_app);
        mNotificationsButtonsLayout = view.findViewById(R.id.settings_notification_layout);
        mAndroidSettingsButtons = view.findViewById(R.id.settings_android_settings_layout);
        mResetAppTitle = view.findViewById(R.id.settings_make_home_title);
        mNotificationText = view.findViewById(R.id.settings_notification_indicator);
        mNotificationLayout = view.findViewById(R.id.settings_notification_circle);
        mTopDivider = view.findViewById(R.id.settings_top_separator);
        mInfoBarLanguageView = view.findViewById(R.id.settings_info_bar_language_layout);
        mInfoBarLanguageText = view.findViewById(R.id.settings_info_bar_language_title);
        mInfoBarLanguageIndicator = view.findViewById(R.id.settings_info_bar_language);


    }

    /**
     * Routes clicks from the rows to onClick and registers for music manager callbacks;
     * removeListeners in onDestroyView unregisters the music listener so the singleton stops
     * calling into a destroyed view.
     */
    private void initListeners() {
        mHearingText.setOnClickListener(this);
        mPakaarText.setOnClickListener((this));
        mPakaarView.setOnClickListener((this));
        mHearingView.setOnClickListener(this);
        mLowLateText.setOnClickListener(this);
        mLowLateView.setOnClickListener(this);
        mITGView.setOnClickListener(this);
        mInfoBarLanguageView.setOnClickListener(this);
        mParentalLayout.setOnClickListener(this);
        mDevicesLayout.setOnClickListener(this);
        mUserPassLayout.setOnClickListener(this);
        mNotificationsButtonsLayout.setOnClickListener(this);
        mAndroidSettingsButtons.setOnClickListener(this);
        mVolumeUserLayout.setOnClickListener(this);
        mPremiumChannelsLayout.setOnClickListener(this);
        mLauncherAppButton.setOnClickListener(this);
        mResetAppButton.setOnClickListener(this);
        mSubscriptionTypeLayout.setOnClickListener(this);
        CTVMusicManager.getInstance().addMusicManagerListener(this);
    }

    /**
     * The subscription row and the top divider are hidden every time. updateUserDetails tolerates
     * a null user, but the lines after it call getExternalId and the name getters on the session
     * user directly, so the session must hold user details by now.
     */
    private void initViewContent() {
        mSubscriptionTypeLayout.setVisibility(View.GONE);
        mTopDivider.setVisibility(View.GONE);
        updateUserDetails(KalturaSessionManager.getInstance().getUserDetails());
        // Appends a fixed build label after the localized version prefix.
        mVersionNumber.setText(KDataUtils.getStringByKey("version_number") + " 338 - 24.17");
        mUserNumber.setText(KDataUtils.getStringByKey("user_number") + " " + KalturaSessionManager.getInstance().getUserDetails().getExternalId());
        mTitleFirst.setVisibility(View.VISIBLE);

        String firstName = KalturaSessionManager.getInstance().getUserDetails().getFirstName();
        String lastName = KalturaSessionManager.getInstance().getUserDetails().getLastName();
        mTitleFirst.setText(KDataUtils.getStringByKey("settings_hello_label"));

        // requestFocusTarget runs after the rows are filled, so focus lands on views that already
        // have content.
        updateVolumeUserName();
        updateLauncherAppButton(CTVSharedPrefsManager.getInstance().isLauncherApp());
        requestFocusTarget();
        setIndicatorStatus(mHearingIndicator, KalturaSessionManager.getInstance().isHearingActivated());
        setIndicatorStatus(mLowLateIndicator, CTVSharedPrefsManager.getInstance().isLowLate());
        setIndicatorStatus(mITGIndicator, CTVSharedPrefsManager.getInstance().isITG());
        setInfoBarIndicatorStatus();
        setPakaarStatus(CTVSharedPrefsManager.getInstance().isPakaarActive());

    }


    /**
     * Shared by the hearing, low-latency and ITG indicators; all three use the same on/off texts
     * keyed hearing_indicator_on and hearing_indicator_off.
     */
    public void setIndicatorStatus(CTVTextView indicator, boolean isEnabled){
        indicator.setText(isEnabled ? KDataUtils.getStringByKey("hearing_indicator_on") : KDataUtils.getStringByKey("hearing_indicator_off"));
    }

    public void setInfoBarIndicatorStatus(){
        // Uses the preferred language itself as a string key; a null lookup leaves the indicator
        // unchanged. When the text equals the R.string.rus resource, the subtitles-specific
        // Russian label is shown instead.
        String languageText = KDataUtils.getStringByKey(KalturaSessionManager.getInstance().getPrefferdLanguage());
        if (languageText != null) {
            if (languageText.equals(getResources().getString(R.string.rus))) {
                languageText = getResources().getString(R.string.info_bar_language_subtitles_ru);
            }
            mInfoBarLanguageIndicator.setText(languageText);
        }
    }

    /**
     * The Pakaar indicator uses its own on/off keys rather than the shared hearing ones.
     */
    public void setPakaarStatus(boolean isEnabled){
        mPakaarIndicator.setText(isEnabled ? KDataUtils.getStringByKey("pakaar_indicator_on")
                : KDataUtils.getStringByKey("pakaar_indicator_off"));
    }

    /**
     * Null users are ignored so neither the initial call nor an observer update clears the shown
     * fields.
     */
    private void updateUserDetails(KUser kUser) {

        if (kUser != null) {

            // set user number
            mUserNumber.setText(KDataUtils.getStringByKey("user_number") + " " + kUser.getExternalId());
            // When the purchase PIN is enabled, a comma, a space and the purchase label follow the
            // parental age, e.g. age text then ", " then the purchase string; otherwise nothing is
            // appended.
            String strPurchaseKey = KalturaSessionManager.getInstance(). isPurchasePinEnabled() ? ", " + App.getAppContext().getResources().getString(R.string.purchase) : "" ;
                    mParentalAge.setText(Utils.getKParentalAge(KalturaSessionManager.getInstance().getParentalRatingThreshold()) + strPurchaseKey);
        }

    }


    /**
     * Empty or null targets do nothing, and a target matching neither case is ignored.
     */
    private void requestFocusTarget() {
        if (!TextUtils.isEmpty(mFocusTarget)) {
            switch (mFocusTarget) {
                case "FOCUS_SUBSCRIPTION_TYPE":
                    initialFocus();
                    break;
                case "FOCUS_PARENTAL_CONTROL":
                    mParentalLayout.requestFocus();
                    break;

            }
        }
    }



    /**
     * Only ERROR_534 and ERROR_535 map to a popup model; any other number passes a null popup to
     * the builder. This fragment is set as the dialog's listener, so its button and cancel
     * callbacks both run closeRemoveDevicesFragment. commitAllowingStateLoss lets the dialog be
     * added even after the activity saved its state.
     */
    private void showError(CTVErrorNumber errorNumber){
        ErrorUpdatedPopup errorUpdatedPopup = null;
        switch (errorNumber){
            case ERROR_534:
                errorUpdatedPopup = KErrorsManager.getInstance().getTryLaterError();
                break;
            case ERROR_535:
                errorUpdatedPopup = KErrorsManager.getInstance().getGeneralUncompleted();
                break;
        }

        AbsUpdatedErrorDialogFragment errorDialogFragment = new KErrorDialogFactory.Builder()
                .setErrorNumber(errorNumber)
                .setErrorType(ErrorType.GENERAL_SETTINGS_ERROR)
                .setErrorUpdatedPopUp(errorUpdatedPopup)
                .buildUpdated();
        errorDialogFragment.setListener(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * The subscription layout is hidden in initViewContent, so focus goes to whichever row the
     * container reports as next below it.
     */
    private void initialFocus() {
        focusManageableSettingsRelativeLayout.getNextFocusDown(mSubscriptionTypeLayout).requestFocus();
    }

    /**
     * The isAdded guard drops calls made while detached; the title key flips between
     * unmake_launcher_app and make_launcher_app.
     */
    protected void updateLauncherAppButton(boolean isLauncherApp) {
        if (isAdded())
            mResetAppTitle.setText(KDataUtils.getStringByKey(isLauncherApp ? "unmake_launcher_app" : "make_launcher_app"));
    }

    /**
     * Runs from onDestroyView and undoes the music manager registration made in initListeners,
     * along with click listeners on several rows.
     */
    private void removeListeners() {
        mParentalLayout.setOnClickListener(null);
        mDevicesLayout.setOnClickListener(null);
        mUserPassLayout.setOnClickListener(null);
        mVolumeUserLayout.setOnClickListener(null);
        mPremiumChannelsLayout.setOnClickListener(null);
        mLauncherAppButton.setOnClickListener(null);
        mNotificationsButtonsLayout.setOnClickListener(null);
        mAndroidSettingsButtons.setOnClickListener(null);
        mSubscriptionTypeLayout.setOnClickListener(null);
        CTVMusicManager.getInstance().removeMusicManagerListener(this);
    }

    /**
     * Switches on the result code: 11 refreshes the music user name, 9 rewrites the parental age
     * from the session threshold, and 10 lowers the shown device count by one. For 10, text "3"
     * becomes "2"; text that does not parse makes parseInt throw and the count shows 0.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 11:
                updateVolumeUserName();
                break;
            case 9:
                mParentalAge.setText(KalturaSessionManager.getInstance().getParentalRatingThreshold().getRating());
                break;
            case 10:
                try {
                    mDevicesNumber.setText(String.valueOf(Integer.parseInt(mDevicesNumber.getText().toString()) - 1));
                } catch (Exception e) {
                    mDevicesNumber.setText(String.valueOf(0));
                }
                break;
        }
    }

    /**
     * Needs both attachment and an active music user; otherwise the text keeps its last value.
     */
    private void updateVolumeUserName() {
        if (isAdded() && CTVMusicManager.getInstance().getActiveUser() != null)
            mVolumeUserText.setText(CTVMusicManager.getInstance().getActiveUser().getName());
    }

    // on click from all rows in settings screen
    @Override
    public void onClick(View v) {
        // Except for the reset button, a click while offline inside a KAbsBaseActivity shows the
        // connectivity error instead of opening a screen, so reset stays reachable offline. Under
        // any other host activity clicks go ahead even offline.
        CTVLogUtils.d(TAG, v.toString());
        if (!(v.getId() == R.id.btn_reset_app) && (!CTVConnectivityManager.getInstance().isConnectionAvailable()) && getActivity() instanceof KAbsBaseActivity) {
            ((KAbsBaseActivity) getActivity()).handleInternetConnectivityError();
        } else {
            KSettingsHostFragment settingsHostFragment;
            // Each handled row opens a KSettingsHostFragment with the key "settingType" and a
            // row-specific number, with this fragment as its callback so
            // onSettingsHostFragmentDismissed refreshes the indicators afterwards. Clicks from
            // rows with no case here, such as notifications, Android settings, premium channels,
            // launcher app and subscription, do nothing.
            switch (v.getId()) {
                case R.id.settings_parental_control_layout:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_PARENTAL_CONTROL);
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 1);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.settings_number_of_devices_layout:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_QUANTITY_DEVICE);
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 2);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.settings_username_and_password_layout:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_LOGIN_RESTORE_PSW);
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 3);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.settings_volume_user_layout:
                    // The volume user row opens only while a music user is active; otherwise the
                    // click is ignored.
                    if (CTVMusicManager.getInstance().getActiveUser() != null) {
                        settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 5);
                        settingsHostFragment.setCallback(this);
                        addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    }
                    break;
                case R.id.btn_reset_app:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_REBOOT);
                    onResetAppClicked();
                    break;
                case R.id.hearing_impaired_view:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_SUBT);
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 6);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.low_late_view:
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 7);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.pakaar_view:
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 18);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.itg_view:
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 23);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;
                case R.id.settings_info_bar_language_layout:
                    FireBaseAnalyticsManager.getInstance().setSettingEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_INFOB_LANG);
                    settingsHostFragment = KSettingsHostFragment.newInstance("settingType", 8);
                    settingsHostFragment.setCallback(this);
                    addFragment(settingsHostFragment, KSettingsHostFragment.TAG);
                    break;


            }
        }
    }

    /**
     * Starts the splash activity in a new, cleared task, finishes every activity sharing this
     * task's affinity, then ends the process with System.exit, so the app starts again from the
     * splash screen. Skipped when detached, since getActivity could then be null.
     */
    private void onResetAppClicked() {
        if (isAdded()) {
            Intent resetIntent = new Intent(getActivity(), SplashActivity.class);
            resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(resetIntent);
            getActivity().finishAffinity();
            System.exit(0);
        }
    }

    /**
     * Adds the dialog through the activity's fragment manager, not the child manager, and puts it
     * on the back stack under the tag. Back then pops it, and lookups by KSettingsHostFragment.TAG
     * in onBackPressed and closeRemoveDevicesFragment can find it.
     */
    private void addFragment(FullScreenDialogFragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(tag);
        fragment.show(transaction, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The premium channel count is requested again on every resume.
        getViewModel().updatePremiumChannels();
        // A leftover error dialog found by tag is dismissed if visible, so returning to the screen
        // does not keep an old error on top.
        if (getFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG) != null) {
            AbsUpdatedErrorDialogFragment errorDialogFragment = (AbsUpdatedErrorDialogFragment) getFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            if (errorDialogFragment.isVisible()) errorDialogFragment.dismiss();
        }
        // Paired with the unregister in onPause, so onEvent only runs while the fragment is
        // resumed.
        EventsBus.getInstance().registerEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_FETCH_USER_DATA_COMPLETE, this);
    }

    /**
     * Returns true only when a view existed to take focus.
     */
    @Override
    public boolean onMainFocusReceived() {
        if (getView() != null) {
            getView().requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moving up past the top row sends focus to the top bar with openMenu set, and the key is
     * always reported as consumed.
     */
    @Override
    public boolean onUnhandledUp() {
        goToTopBar(true);
        return true;
    }

    /**
     * Registers as favorites callback before the request so onGetAllFavoritesAssets receives the
     * returned list.
     */
    private void fetchFavoritesList() {
        CTVMusicManager.getInstance().addFavoritesCallback(this);
        CTVMusicManager.getInstance().getFavoritesList();
    }

    /**
     * Listeners are removed with the view because the fragment instance can outlive it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeListeners();
    }

    @Override
    public void onMusicUserLoginSuccess() {
        updateVolumeUserName();
    }

    @Override
    public void onMusicUserLoginFailed() {
        CTVLogUtils.e(TAG, "onMusicUserLoginFailed");
    }

    /**
     * When the music base domain arrives, loading of the root menu starts; its success is only
     * logged in onRootMenuSuccess.
     */
    @Override
    public void onBaseDomainReceived() {
        CTVMusicManager.getInstance().loadMusicRootMenu();
    }

    @Override
    public void onRootMenuSuccess() {
        CTVLogUtils.e(TAG, "onRootMenuSuccess");
    }

    @Override
    public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> ctvAbsMusicAsset) {

    }

    @Override
    public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> ctvAbsMusicAsset) {

    }

    /**
     * Stores the error type on the music manager; no UI is shown from here.
     */
    @Override
    public void onVolumeError(CTVVolumeErrorType ctvVolumeErrorType, Throwable throwable) {
        CTVMusicManager.getInstance().setErrorType(ctvVolumeErrorType);
    }

    /**
     * Hands the favorites list to VolumeDataManager for other screens to read.
     */
    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> favorites) {
        VolumeDataManager.getInstance().setMusicContentType(favorites);
    }



    /**
     * Gives the host dialog the first chance at back; if it consumes the press, so does this
     * fragment. If not, and the host holds a child tagged parentalControlFragment, the parental
     * age is refreshed from the session before false is returned, leaving the press unhandled
     * here.
     */
    @Override
    public boolean onBackPressed() {
        // let the settings host fragment handle back first
        Fragment settingsHostFragment = getActivity().getSupportFragmentManager().findFragmentByTag(KSettingsHostFragment.TAG);
        if (settingsHostFragment instanceof IFragmentBackPressed){
            if (((IFragmentBackPressed) settingsHostFragment).onBackPressed()){
                return true;
            } else if (settingsHostFragment.getChildFragmentManager().findFragmentByTag("parentalControlFragment") instanceof KInnerParentalControlFragment) {
                mParentalAge.setText(KalturaSessionManager.getInstance().getParentalRatingThreshold().getRating());
            }
        }
        return false;
    }

    /**
     * Re-reads the device count and every indicator from the singletons when a host dialog closes,
     * since the dialog may have changed them; the isAdded guard skips this once detached.
     */
    @Override
    public void onSettingsHostFragmentDismissed() {
        if (isAdded()){
            mDevicesNumber.setText(String.valueOf(KDataManager.getInstance().getAmountOfDevices()));
            setIndicatorStatus(mHearingIndicator, KalturaSessionManager.getInstance().isHearingActivated());
            setIndicatorStatus(mLowLateIndicator, CTVSharedPrefsManager.getInstance().isLowLate());
            setIndicatorStatus(mITGIndicator, CTVSharedPrefsManager.getInstance().isITG());
            setPakaarStatus(CTVSharedPrefsManager.getInstance().isPakaarActive());
            setInfoBarIndicatorStatus();
        }
    }

    /**
     * A confirmed device deletion triggers the activity's back handling instead of updating any
     * row here.
     */
    @Override
    public void onDeleteConfirmed(KalturaDevice kalturaDevice) {
        getActivity().onBackPressed();
    }

    /**
     * Notifies only when something listens for TOP_BAR_FOCUS, passing openMenu as the event
     * payload.
     */
    protected void goToTopBar(boolean openMenu) {
        if (EventsBus.getInstance().hasListeners(EventType.TOP_BAR_FOCUS)) {
            EventsBus.getInstance().notifyEvent(EventType.TOP_BAR_FOCUS, openMenu);
        }
    }

    /**
     * When user data finishes loading, the hearing, Pakaar and info-bar indicators are refreshed;
     * a Boolean true payload also starts the data manager's program fetch thread, while any other
     * payload does not.
     */
    @Override
    public void onEvent(EventType eventType, Object event) {
        switch (eventType) {
            case KALTURA_FETCH_USER_DATA_COMPLETE:
                setIndicatorStatus(mHearingIndicator, KalturaSessionManager.getInstance().isHearingActivated());
                setPakaarStatus(CTVSharedPrefsManager.getInstance().isPakaarActive());
                setInfoBarIndicatorStatus();
                if (event != null && event instanceof Boolean && (Boolean) event){
                    KDataManager.getInstance().startFetchProgramThread();
                }
                break;
        }
    }

    /**
     * Backs out only when the host dialog's child manager holds the remove-devices fragment, so an
     * error dialog raised elsewhere does not pop an unrelated screen.
     */
    public void closeRemoveDevicesFragment() {
        Fragment settingsHostFragment = getActivity().getSupportFragmentManager().findFragmentByTag(KSettingsHostFragment.TAG);
        if (settingsHostFragment != null) {
            boolean isRemoveDevicesFragmentShowing = (settingsHostFragment.getChildFragmentManager().findFragmentByTag(KRemoveDevicesFragment.TAG) != null);
            if (isRemoveDevicesFragmentShowing)
                getActivity().onBackPressed();
        }
    }

    /**
     * Both ways of leaving the error dialog opened by showError, a button or a cancel, close the
     * remove-devices screen if it is showing.
     */
    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        closeRemoveDevicesFragment();
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        closeRemoveDevicesFragment();
    }

    /**
     * Returns null, so this screen supplies no categories list view to the focus listener; the
     * other category-list callbacks below do nothing.
     */
    @Override
    public View goToCategoriesList() {
        return null;
    }

    @Override
    public void onXSelected(int position) {

    }

    @Override
    public void goToTopBar() {

    }


}
