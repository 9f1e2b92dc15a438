/*
 * Shows the settings screen: parental age, device count, version, subscriber number, greeting,
 * active volume user, premium channel count and launcher-app state. Clicking a row opens
 * SettingsActivity for one setting type; results come back through onActivityResult keyed by
 * result code and refresh the matching label. Other values arrive asynchronously: the device list
 * from a controller started in onViewCreated (delivered to onSuccess), subscription info from
 * CTVDataManager, and launcher state from CTVPreferencesManager. The manager callbacks are
 * registered in onResume and cleared in onPause, while click listeners live from onViewCreated to
 * onDestroyView.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.SettingsActivity;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetDevicesController;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class BaseSettingsFragment extends Fragment
        implements
        View.OnClickListener,
        ICTVResponse,
        IMainFocusReceivedListener,
        CTVPreferencesManager.OnSetPreferencesComplete,
        CTVDataManager.CTVSubscriptionInfoCallback {

    public static final String TAG = "BaseSettingsFragment";

    /**
     * Argument key for the row to focus first; requestFocusTarget acts only on the value
     * FOCUS_PARENTAL_CONTROL.
     */
    public static final String FOCUS_TARGET_KEY = "focus_target";

    public LinearLayout mParentalLayout;
    private LinearLayout mDevicesLayout;
    private LinearLayout mVolumeUserLayout;
    public LinearLayout mPremiumChannelsLayout;
    private LinearLayout mUserPassLayout;
    public ConstraintLayout mNotificationLayout;
    public RelativeLayout mStbButtonsLayout;
    public RelativeLayout mNotificationsButtonsLayout;
    public RelativeLayout mAndroidSettingsButtons;
    public RelativeLayout mLauncherAppButton;
    private RelativeLayout mResetAppButton;
    private CTVTextView mTitleFirst;
    private CTVTextView mParentalAge;
    private CTVTextView mDevicesNumber;
    private CTVTextView mVersionNumber;
    public CTVTextView mNotificationText;
    private CTVTextView mUserNumber;
    private CTVTextView mUserPassStars;
    private CTVTextView mVolumeUserText;
    private CTVTextView mPremiumChannelsText;
    private CTVTextView mResetAppTitle;
    /**
     * Stays null until setPremiumChannelsLabel runs; while null, clicks on the premium channels
     * row do nothing.
     */
    private ArrayList<CTVSubscriptionInfo> mSubscriptionInfoArray;

    /**
     * Null when the fragment has no arguments, empty when the arguments lack the key; either way
     * no row is focused.
     */
    private String mFocusTarget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mFocusTarget = getArguments().getString(FOCUS_TARGET_KEY, "");
        }
        // The device request starts first; its result is written in onSuccess into mDevicesNumber,
        // which initView assigns right after.
        getDevices();
        initView(view);
        initListeners();
        // Must follow initView because it fills those views, and it ends by moving focus to the
        // requested row.
        initViewContent();
    }

    /**
     * Both factories build the SettingsFragment subclass; this one passes no arguments, so no row
     * gets initial focus.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * The target is read back in onViewCreated and applied once the content is filled.
     */
    public static SettingsFragment newInstance(String focusTarget) {
        Bundle args = new Bundle();
        args.putString(FOCUS_TARGET_KEY, focusTarget);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initView(View view) {
        mParentalLayout = (LinearLayout) view.findViewById(R.id.settings_parental_control_layout);
        mDevicesLayout = (LinearLayout) view.findViewById(R.id.settings_number_of_devices_layout);
        mUserPassLayout = (LinearLayout) view.findViewById(R.id.settings_username_and_password_layout);
        mVolumeUserLayout = (LinearLayout) view.findViewById(R.id.settings_volume_user_layout);
        mPremiumChannelsLayout = (LinearLayout) view.findViewById(R.id.settings_premium_channels_layout);
        mParentalAge = (CTVTextView) view.findViewById(R.id.settings_parental_age);
        mDevicesNumber = (CTVTextView) view.findViewById(R.id.settings_devices_number);
        mUserPassStars = (CTVTextView) view.findViewById(R.id.settings_user_pass_stars);
        mVersionNumber = (CTVTextView) view.findViewById(R.id.settings_version_number);
        mUserNumber = (CTVTextView) view.findViewById(R.id.settings_user_number);
        mVolumeUserText = (CTVTextView) view.findViewById(R.id.settings_volume_user_text);
        mPremiumChannelsText = (CTVTextView) view.findViewById(R.id.settings_premium_channels_text);
        mTitleFirst = (CTVTextView) view.findViewById(R.id.tab_bar_title);
        mLauncherAppButton = (RelativeLayout) view.findViewById(R.id.btn_launcher_app);
        mLauncherAppButton.setTag(TAG);
        mResetAppButton = (RelativeLayout) view.findViewById(R.id.btn_reset_app);
        mStbButtonsLayout = (RelativeLayout) view.findViewById(R.id.settings_stb_buttons_layout);
        mNotificationsButtonsLayout = (RelativeLayout) view.findViewById(R.id.settings_notification_layout);
        mAndroidSettingsButtons = (RelativeLayout) view.findViewById(R.id.settings_android_settings_layout);
        mResetAppTitle = (CTVTextView) view.findViewById(R.id.settings_make_home_title);
        mNotificationText = (CTVTextView) view.findViewById(R.id.settings_notification_indicator);
        mNotificationLayout = (ConstraintLayout) view.findViewById(R.id.settings_notification_circle);
    }

    private void initListeners() {
        mParentalLayout.setOnClickListener(this);
        mDevicesLayout.setOnClickListener(this);
        mUserPassLayout.setOnClickListener(this);
        mNotificationsButtonsLayout.setOnClickListener(this);
        mAndroidSettingsButtons.setOnClickListener(this);
        mVolumeUserLayout.setOnClickListener(this);
        mPremiumChannelsLayout.setOnClickListener(this);
        mLauncherAppButton.setOnClickListener(this);
        mResetAppButton.setOnClickListener(this);
    }

    private void initViewContent() {
        mParentalAge.setText(Utils.getParentalAge());
        mVersionNumber.setText(getResources().getString(R.string.version_number) + " 107 - 1.0.75.9");
        mUserNumber.setText(getResources().getString(R.string.user_number) + " "
                + CTVPreferencesManager.getInstance().getSubscriberId());
        mTitleFirst.setVisibility(View.VISIBLE);
        mTitleFirst.setText(getResources().getString(R.string.hello) + " "
                + CTVSharedPrefsManager.getInstance().getAccountInfo().getName());
        // Without an active user the label keeps its layout text, and clicks on that row are
        // ignored.
        if (CTVMusicManager.getInstance().getActiveUser() != null) {
            mVolumeUserText.setText(CTVMusicManager.getInstance().getActiveUser().getName());
        }
        // Cached subscription info fills the label at once; otherwise a request starts here, and
        // onResume, which follows, registers the callback that receives it.
        if (CTVDataManager.getInstance().getSubscriptionInfoResponse() != null) {
            setPremiumChannelsLabel();
        } else {
            CTVDataManager.getInstance().getSubscriptionInfoDetails();
        }
        updateLauncherAppButton(CTVPreferencesManager.getInstance().isLauncherApp());
        requestFocusTarget();
    }

    private void requestFocusTarget() {
        if (!TextUtils.isEmpty(mFocusTarget)) {
            if ("FOCUS_PARENTAL_CONTROL".equals(mFocusTarget)) {
                mParentalLayout.requestFocus();
            }
        }
    }

    private void updateLauncherAppButton(boolean isLauncherApp) {
        // Also reached from the asynchronous preferences callback, so it skips the update once the
        // fragment is detached.
        if (isAdded()) {
            mResetAppTitle.setText(isLauncherApp ? R.string.unmake_launcher_app : R.string.make_launcher_app);
        }
    }

    private void removeListeners() {
        // Called from onDestroyView so views that outlive this point no longer call back into the
        // fragment.
        mParentalLayout.setOnClickListener(null);
        mDevicesLayout.setOnClickListener(null);
        mUserPassLayout.setOnClickListener(null);
        mVolumeUserLayout.setOnClickListener(null);
        mPremiumChannelsLayout.setOnClickListener(null);
        mLauncherAppButton.setOnClickListener(null);
        mNotificationsButtonsLayout.setOnClickListener(null);
        mAndroidSettingsButtons.setOnClickListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode: SettingsActivity reports which setting
        // changed through the result code.
        switch (resultCode) {
            case SettingsActivity.PARENTAL_RESULT:
                mParentalAge.setText(Utils.getParentalAge());
                break;
            case SettingsActivity.DEVICES_RESULT: {
                // a device was removed, decrease the shown count
                int devicesCount = 0;
                try {
                    // For example, a shown count of "3" becomes "2"; text that doesn't parse, such
                    // as the layout default before the device list arrives, leaves the count at 0.
                    devicesCount = Integer.parseInt(mDevicesNumber.getText().toString()) - 1;
                } catch (Exception e) {
                }
                mDevicesNumber.setText(String.valueOf(devicesCount));
                break;
            }
            case SettingsActivity.VOLUME_USER_RESULT:
                // Rereads the active user so the label shows the choice made in SettingsActivity.
                mVolumeUserText.setText(CTVMusicManager.getInstance().getActiveUser().getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // everything except reset needs a connection
        if (view.getId() != R.id.btn_reset_app && !CTVConnectivityManager.getInstance().isConnectionAvailable()
                && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            // The early return only happens when the host is an AbsBaseActivity; under any other
            // host the click goes through to the switch even without a connection.
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reset_app:
                onResetAppClicked();
                break;
            case R.id.settings_number_of_devices_layout: {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra(SettingsActivity.SETTING_TYPE, SettingsActivity.DEVICES);
                startActivityForResult(intent, SettingsActivity.DEVICES_REQUEST);
                break;
            }
            case R.id.settings_parental_control_layout: {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra(SettingsActivity.SETTING_TYPE, SettingsActivity.PARENTAL_CONTROL);
                startActivityForResult(intent, SettingsActivity.PARENTAL_REQUEST);
                break;
            }
            case R.id.settings_premium_channels_layout:
                // The premium channels screen opens only after subscription info has been loaded
                // at least once.
                if (mSubscriptionInfoArray != null) {
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    intent.putExtra(SettingsActivity.SETTING_TYPE, SettingsActivity.PREMIUM_CHANNELS);
                    startActivityForResult(intent, SettingsActivity.PREMIUM_CHANNELS_REQUEST);
                }
                break;
            case R.id.settings_username_and_password_layout: {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra(SettingsActivity.SETTING_TYPE, SettingsActivity.USERNAME_PASSWORD);
                // Started without a result, so onActivityResult has no case for this setting.
                startActivity(intent);
                break;
            }
            case R.id.settings_volume_user_layout:
                if (CTVMusicManager.getInstance().getActiveUser() != null) {
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    intent.putExtra(SettingsActivity.SETTING_TYPE, SettingsActivity.VOLUME_USER);
                    startActivityForResult(intent, SettingsActivity.VOLUME_USER_REQUEST);
                }
                break;
            default:
                break;
        }
    }

    // restarts the app from the splash screen in a fresh task
    private void onResetAppClicked() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // NEW_TASK with CLEAR_TASK makes the splash screen the only activity in a new task.
            // finishAffinity then closes this task's activities, and System.exit ends the process
            // so the in-memory managers start fresh. The splash activity must be started before
            // the process exits.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finishAffinity();
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so preference results reach this fragment only while
        // it is resumed.
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        // The top bar acts on focus only while settings is in the foreground; onPause turns this
        // off.
        CTVTabBar.setShouldTopBarActOnFocus(true);
        if (CTVDataManager.getInstance().getSubscriptionInfoResponse() != null) {
            setPremiumChannelsLabel();
        } else {
            // The callback is set before the request starts so the completion is delivered here;
            // onPause clears it.
            CTVDataManager.getInstance().setSubscriptionInfoCallback(this);
            CTVDataManager.getInstance().getSubscriptionInfoDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
        CTVDataManager.getInstance().setSubscriptionInfoCallback(null);
        CTVTabBar.setShouldTopBarActOnFocus(false);
    }

    private void getDevices() {
        // The device query uses the credentials stored in CTVCredential; the outcome comes back to
        // onSuccess or onError.
        CTVGetDevicesController controller = new CTVGetDevicesController(CTVCredential.getInstance().getUserName(),
                CTVCredential.getInstance().getPassword());
        controller.setListener(this);
        controller.start();
    }

    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            // Only the device list is handled here; the count is the list size, so three devices
            // show "3", and a null list leaves the label unchanged.
            case GET_DEVICES: {
                List<?> devices = (List<?>) response.getResponse();
                if (devices != null) {
                    mDevicesNumber.setText(String.valueOf(devices.size()));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Returns false before the view exists, so the caller knows focus wasn't taken.
        if (getView() != null) {
            getView().requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        // Success and failure run the same refresh, which reads whatever launcher value the
        // preferences manager now holds.
        onPreferencesComplete();
    }

    private void onPreferencesComplete() {
        if (isAdded()) {
            boolean launcherApp = CTVPreferencesManager.getInstance().isLauncherApp();
            // The value is mirrored into shared preferences before the button title is updated, so
            // both agree.
            CTVSharedPrefsManager.getInstance().setLauncherApp(launcherApp);
            updateLauncherAppButton(launcherApp);
        }
    }

    @Override
    public void onSubscriptionInfoCompleted(Object response) {
        if (isAdded()) {
            setPremiumChannelsLabel();
        }
    }

    @Override
    public void onSubscriptionInfoError(Throwable e) {
        // An error still refreshes the label, from whatever list the data manager holds.
        if (isAdded()) {
            setPremiumChannelsLabel();
        }
    }

    private void setPremiumChannelsLabel() {
        // Storing the list also enables the premium channels row; for example, four entries show
        // "4".
        mSubscriptionInfoArray = CTVDataManager.getInstance().getPremiumChannelsArray();
        mPremiumChannelsText.setText(String.valueOf(mSubscriptionInfoArray.size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeListeners();
    }

    @Override
    public void onError(CTVResponseType type, Throwable e) {
    }

    @Override
    public boolean onUnhandledUp() {
        // Claims every unhandled up press, unlike the home fragment, which defers to its rows
        // child.
        return true;
    }
}
