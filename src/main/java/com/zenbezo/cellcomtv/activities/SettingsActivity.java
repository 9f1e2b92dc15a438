/*
 * Shows one settings screen, chosen by an int intent extra, by placing the matching fragment in a
 * single frame container and setting the title bar text. The fragments report back through the
 * callback interfaces this activity implements. The activity answers by swapping fragments, some
 * onto the back stack, by setting a result code for the caller, or by finishing. Several callbacks
 * route through onBackPressed, which picks what to do from whichever fragment is in the container.
 * The search key is intercepted so the activity finishes with a deep-link flag set.
 */
package com.zenbezo.cellcomtv.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.SeconderyLoginType;
import com.zenbezo.cellcomtv.fragments.HearingImpairmentFragment;
import com.zenbezo.cellcomtv.fragments.LoginSeconderyFragment;
import com.zenbezo.cellcomtv.fragments.PremiumChannelsFragment;
import com.zenbezo.cellcomtv.fragments.PurchaseProtectionApprovementFragment;
import com.zenbezo.cellcomtv.fragments.RemoveDevicesFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.parental_control.AgeParentalControlFragment;
import com.zenbezo.cellcomtv.fragments.parental_control.InnerParentalControlFragment;
import com.zenbezo.cellcomtv.fragments.parental_control.ParentalControlFragment;
import com.zenbezo.cellcomtv.fragments.volume.VolumeUserSelectionFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class SettingsActivity extends AbsBaseActivity implements ParentalControlFragment.ParentalControlCallback, InnerParentalControlFragment.InnerParentalControlCallback,
        AgeParentalControlFragment.AgeParentalControlCallback,RemoveDevicesFragment.RemoveDevicesCallback,
        VolumeUserSelectionFragment.MusicUserSelectionCallback, CTVConnectivityManager.OnConnectivityChanged, CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
        PurchaseProtectionApprovementFragment.IApproveCallback {


    /**
     * Intent extra key read in initViewContent; its value is one of the screen constants below,
     * and PARENTAL_CONTROL is used when the extra is absent.
     */
    public static final String SETTING_TYPE = "settingType";
    private CTVTextView mTitleSecond;
    /**
     * Values 1 to 5 and 12 select the screen in initViewContent; of the remaining codes, only the
     * _RESULT ones are passed to setResult in this class.
     */
    public static final int PARENTAL_CONTROL = 1;
    public static final int DEVICES = 2;
    public static final int USERNAME_PASSWORD = 3;
    public static final int HEARING_IMPAIRMENT = 4;
    public static final int VOLUME_USER = 5;
    public static final int PARENTAL_REQUEST = 6;
    public static final int DEVICES_REQUEST = 7;
    public static final int VOLUME_USER_REQUEST = 8;
    public static final int PARENTAL_RESULT = 9;
    public static final int DEVICES_RESULT = 10;
    public static final int VOLUME_USER_RESULT = 11;
    public static final int PREMIUM_CHANNELS = 12;
    public static final int PREMIUM_CHANNELS_REQUEST = 13;


    private FrameLayout mLayoutContainer;
    /**
     * Cached layout params of the container, changed only in the USERNAME_PASSWORD case to drop
     * the top margin.
     */
    private RelativeLayout.LayoutParams mLayoutContainerParams;
    private View mSettingsTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initViewContent writes to the title and container, so
        // this order matters.
        setContentView(R.layout.activity_settings);
        initViews();
        initViewContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on each resume so the screen returns to full screen with the navigation bar
        // hidden whenever the activity comes back to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initViews() {
        mLayoutContainer = findViewById(R.id.settings_frame_layout_container);
        // This cast holds only while the container's parent in activity_settings is a
        // RelativeLayout; any other parent throws ClassCastException here.
        mLayoutContainerParams = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();

        mSettingsTitleBar = findViewById(R.id.settings_title_bar);
        mTitleSecond = findViewById(R.id.login_bar_title);

    }

    private void initViewContent() {
        // Example: settingType 2 shows RemoveDevicesFragment under the devices title; a missing
        // extra gives parental control; a value with no case, such as 6, adds no fragment and
        // leaves the title as laid out.
        int type = getIntent().getIntExtra(SETTING_TYPE, PARENTAL_CONTROL);
        switch (type){
            case PARENTAL_CONTROL:
                // Added without the back stack, so a back press on this first screen reaches
                // super.onBackPressed with nothing to pop and finishes the activity.
                addFragment(ParentalControlFragment.newInstance(), "main");
                mTitleSecond.setText(getResources().getString(R.string.parental_control));
                break;
            case DEVICES:
                addFragment(RemoveDevicesFragment.newInstance(null,null), null);
                mTitleSecond.setText(getResources().getString(R.string.num_of_devices));
                break;
            case VOLUME_USER:
                addFragment(VolumeUserSelectionFragment.newInstance(), VolumeUserSelectionFragment.TAG);
                mTitleSecond.setText(getResources().getString(R.string.cellcom_volume_title));
                break;
            case HEARING_IMPAIRMENT:
                // No title text is set in this case, so the title keeps whatever the layout gives
                // it.
                addFragment(HearingImpairmentFragment.newInstance(), HearingImpairmentFragment.TAG);
                break;
            case USERNAME_PASSWORD:
                // The forgot-password flow takes the whole screen: the container's top margin
                // becomes 0 and the title bar is hidden.
                addFragment(LoginSeconderyFragment.newInstance(SeconderyLoginType.ForgotPassword, R.id.settings_frame_layout_container), null);
                mLayoutContainerParams.topMargin = 0;
                mLayoutContainer.setLayoutParams(mLayoutContainerParams);
                mSettingsTitleBar.setVisibility(View.GONE);

                break;

            case PREMIUM_CHANNELS:
                addFragment(PremiumChannelsFragment.newInstance(), PremiumChannelsFragment.TAG);
                mTitleSecond.setText(getResources().getString(R.string.premium_channel));
                break;
        }

    }

    @Override
    public void onParentalControlSendSuccess() {
        // Replaced without the back stack, so back from the inner screen finishes the activity
        // instead of returning to the PIN entry screen.
        replaceFragment(InnerParentalControlFragment.newInstance());
    }

    @Override
    public void onParentalControlChangePinSuccess() {
        // Goes back only while the container holds a ParentalControlFragment, such as the
        // change-code screen pushed by onCodeChangeClicked; otherwise nothing happens.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.settings_frame_layout_container);
        if(fragment instanceof ParentalControlFragment){
            onBackPressed();
            return;
        }

    }

    @Override
    public void onDeleteConfirmed() {
        // Set before leaving so the caller receives DEVICES_RESULT when the activity finishes.
        setResult(DEVICES_RESULT);
        onBackPressed();
        // onBackPressed is called twice to leave two screens: the first call goes through the
        // RemoveDevicesFragment branch when a delete is selected, the second pops or finishes.
        onBackPressed();
    }

    @Override
    public void onAgeProtectionClicked() {
        // Pushed onto the back stack so back returns to the inner screen; the combined title set
        // here is reset to the plain parental control title by onBackPressed.
        replaceFragmentAndAddToBackStack(AgeParentalControlFragment.newInstance(), null);
        mTitleSecond.setText(getResources().getString(R.string.parental_control) +" | "+ getResources().getString(R.string.parental_inner_age_txt));

    }


    @Override
    public void onPurchaseProtectionClicked() {
        PurchaseProtectionApprovementFragment fragment = PurchaseProtectionApprovementFragment.newInstance();
        // The callback is set on the instance so the user's choice arrives in onAnswer below.
        fragment.setCallback(this);

        replaceFragmentAndAddToBackStack(fragment, PurchaseProtectionApprovementFragment.TAG);
        mTitleSecond.setText(getResources().getString(R.string.parental_control) +" | "+ getResources().getString(R.string.parental_inner_purchase_txt));

    }

    @Override
    public void onCodeChangeClicked() {
        // The "changeCode" tag tells this instance apart from the "main" one added at start.
        replaceFragmentAndAddToBackStack(ParentalControlFragment.newInstance(), "changeCode");
        mTitleSecond.setText(getResources().getString(R.string.parental_control) +" | "+ getResources().getString(R.string.parental_inner_code_txt));

    }

    @Override
    public void onAgeChanged() {
        // The result is set before going back so the caller sees it when this
        // activity finishes.
        setResult(PARENTAL_RESULT);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.settings_frame_layout_container);
        // A RemoveDevicesFragment with a delete selected handles back itself, so neither the back
        // stack is popped nor the activity finished.
        if(fragment instanceof RemoveDevicesFragment
                && ((RemoveDevicesFragment) fragment).isDeletedSelected()){
            ((RemoveDevicesFragment) fragment).deleteConfirmBackButtonClick();
        }else if(fragment instanceof VolumeUserSelectionFragment){
            // The same result is set in onMusicUserSelected.
            setResult(VOLUME_USER_RESULT);
            finish();
        }
        else{
            // After the pop or finish, the title is always made visible and reset to the parental
            // control text, whichever screen remains.
            super.onBackPressed();
            mTitleSecond.setVisibility(View.VISIBLE);
            mTitleSecond.setText(getResources().getString(R.string.parental_control));
        }
    }

    private void addFragment(Fragment fragment, String tag){
        // Only the initial screen uses this; with no back stack entry, back from it finishes the
        // activity.
        getFragmentManager().beginTransaction().add(R.id.settings_frame_layout_container, fragment,tag).commit();
    }

    private void addFragmentAndAddToBackStack(Fragment fragment, String tag){
        getFragmentManager().beginTransaction().add(R.id.settings_frame_layout_container, fragment, tag).addToBackStack(null).commit();
    }

    private void replaceFragment(Fragment fragment){
        getFragmentManager().beginTransaction().replace(R.id.settings_frame_layout_container, fragment).commit();
    }

    private void replaceFragmentAndAddToBackStack(Fragment fragment, String tag){
        getFragmentManager().beginTransaction().replace(R.id.settings_frame_layout_container, fragment, tag).addToBackStack(null).commit();
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Only a retry while offline re-checks the connection; other buttons, or a retry while
        // connected, do nothing here.
        if(buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                checkConnectionWhileNavigate();
            }
        }
    }

    @Override
    public void onMusicUserSelected() {
        setResult(VOLUME_USER_RESULT);
        finish();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key except search goes through normal dispatch; the search key is consumed on both
        // down and up, and acted on only at ACTION_UP so one press finishes once.
        if(event.getKeyCode() != KeyEvent.KEYCODE_SEARCH){
            return super.dispatchKeyEvent(event);
        }else{
            if(event.getAction() == KeyEvent.ACTION_UP) {
                DataManager.getInstance().setSearchDeepLink(true);
                finish();
            }
            return true;
        }
    }

    @Override
    public void onMusicUserDeleteConfirmed() {

    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {

    }

    @Override
    public void onAnswer(boolean shouldChargePurchasePin) {
        // Stores the purchase-PIN choice; declining it also turns on cinema protection, and back
        // then leaves the approval screen.
        CTVPreferencesManager.getInstance().setPurchasePinEnabled(shouldChargePurchasePin);
        if (!shouldChargePurchasePin) {
            CTVSharedPrefsManager.getInstance().setCinemaProtection(true);
        }
        onBackPressed();
    }
}
