/*
 * Hosts the login flow in one container view, swapping between the login form, a blocked-user
 * screen, a device-removal screen and a TV-lite notice, and turning login failures into error
 * dialogs. Success arrives either from the login fragment's callback or from the
 * KALTURA_INITIATION_FLOW_COMPLETE event, and both end in handleLoginSuccess, which finishes the
 * activity. When the activity was launched with the login extra, that value goes back in an OK
 * result. Listeners and event registrations are added in onResume and removed in onPause, so
 * callbacks reach this activity only while it is resumed. All error dialogs share one fragment
 * tag, which kalturaLoginFailed and onConnectivityChanged use to find the one on screen.
 */
package com.zenbezo.cellcomtv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.LoginFragment;
import com.zenbezo.cellcomtv.fragments.LoginSeconderySuccessFragment;
import com.zenbezo.cellcomtv.fragments.LoginTOCFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.TVLiteLoginAttemptDialogFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KBlockedUserDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices.KRemoveDevicesFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

public class LoginActivity extends KAbsBaseActivity implements LoginFragment.onUserLoginCallback,
        CTVConnectivityManager.OnConnectivityChanged,
        KRemoveDevicesFragment.KRemoveDevicesCallback,
        EventObserver,
        AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private LoginFragment mLoginFragment;
    /**
     * Login state of the last failure handled while no error dialog was showing; null means the
     * next failure in the generic group shows no dialog. It is cleared when an error dialog is
     * cancelled or closed by a button other than retry or cancel.
     */
    private CTVLoginState mPreviousLoginState = null;
    /**
     * Value of the extra_result_login_from_tl extra from the launching intent; when non-null it is
     * returned in the OK result on success.
     */
    private String mExtraLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Always set in onCreate because onResume and onPause dereference it; after a restore the
        // login fragment the fragment manager brought back to the container is reused.
        Fragment restored = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container) : null;
        mLoginFragment = restored instanceof LoginFragment
                ? (LoginFragment) restored : LoginFragment.newInstance(com.cellcom.cellcom_tv.R.id.container);
        if (savedInstanceState == null) {
            if (isUserStillBlocked()) {
                openBlockedUserDialogFragmentFragment();
            } else {
                openLoginFragment();
            }
        }
        mExtraLogin = getIntent().getStringExtra("extra_result_login_from_tl");
    }

    /**
     * Returns true while less than 300000 ms have passed since the stored block timestamp, and a
     * stored 0 means no block. Example: a block at time T checked at T+240000 gives 240000 <
     * 300000, so the user is still blocked; at T+300000 the user is not.
     */
    public boolean isUserStillBlocked() {
        long timestampOfUserBlocked = CTVSharedPrefsManager.getInstance().getBlockedUserTimestamp();
        if (timestampOfUserBlocked == 0)
            return false;

        // the user stays blocked for 5 minutes after the block timestamp
        if ((System.currentTimeMillis() - CTVSharedPrefsManager.getInstance().getBlockedUserTimestamp())
                < 300000L)
            return true;

        return false;
    }

    public void openLoginFragment() {
        // commitAllowingStateLoss lets this run after the state has been saved without throwing,
        // at the cost of the change possibly being lost on restore. No back stack entry is added,
        // so the login form simply replaces whatever is in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.cellcom.cellcom_tv.R.id.container, mLoginFragment)
                .commitAllowingStateLoss();
    }


    public void openBlockedUserDialogFragmentFragment() {
        // Shows the blocked-user screen in place of the login form, without a back stack entry.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.cellcom.cellcom_tv.R.id.container, KBlockedUserDialogFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Show dialog for user info
     */
    private void openTVLiteLoginAttemptDialogFragment() {
        TVLiteLoginAttemptDialogFragment fragment = TVLiteLoginAttemptDialogFragment.Companion.newInstance();
        // Unlike the other screens, this one is added to the back stack under its tag, so a back
        // press pops it and restores the previous container fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(com.cellcom.cellcom_tv.R.id.container, fragment, TVLiteLoginAttemptDialogFragment.Companion.getTAG())
                .addToBackStack(TVLiteLoginAttemptDialogFragment.Companion.getTAG())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // hide the navigation bar and the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        mLoginFragment.setOnUserLoginCallback(this);
        CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this);
        // Device-limit and initiation-flow results arrive through onEvent, and each registration
        // here has a matching unregister in onPause.
        EventsBus.getInstance().registerEvent(EventType.REMOVE_DEVICE_NEEDED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_INITIATION_FLOW_COMPLETE, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mLoginFragment.setOnUserLoginCallback(null);
        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);
        EventsBus.getInstance().unregisterEvent(EventType.REMOVE_DEVICE_NEEDED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_INITIATION_FLOW_COMPLETE, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginFragment = null;
    }

    @Override
    public void onUserLoginSuccess() {
        handleLoginSuccess();
    }

    /**
     * Both the fragment callback and the initiation-flow event end the flow here. Without the
     * login extra no result is set, so the caller receives the default cancelled result.
     */
    public void handleLoginSuccess() {
        CTVLogUtils.d(TAG, "Login Success");

        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_LOGIN_END);

        if (mExtraLogin != null) {
            Intent resultData = new Intent();
            resultData.putExtra("extra_result_login_from_tl", mExtraLogin);
            setResult(RESULT_OK, resultData);
        }
        finish();
    }

    @Override
    public void onUserLoginFail(CTVLoginState loginState, String errorTitle, String errorMessage) {
        kalturaLoginFailed(loginState, errorTitle, errorMessage);
    }

    // special login failure handle for kaltura login
    public void kalturaLoginFailed(CTVLoginState loginState, String errorTitle, String errorMessage) {
        // The whole switch is skipped while a dialog with the shared tag is showing, so repeated
        // failures neither stack dialogs nor update mPreviousLoginState.
        AbsUpdatedErrorDialogFragment prevDialog = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);

        if (prevDialog == null) { // no error dialog
            AbsUpdatedErrorDialogFragment dialog;
            switch (loginState) {
                case deviceCheckLimitations:
                    setErrorStartTime(false);
                    dialog = new KErrorDialogFactory.Builder()
                            .setErrorType(ErrorType.ADD_DEVICE_LIMITED)
                            .setErrorNumber(CTVErrorNumber.ERROR_419)
                            .setErrorUpdatedPopUp(KErrorsManager.getInstance().getAddDeviceLimited())
                            .buildUpdated();
                    break;
                // No dialog here; the device-removal screen replaces the container instead.
                case deviceManagementNeeded:
                    // open device management fragment
                    startKalturaRemoveDeviceFragment();
                    dialog = null;
                    break;
                case deviceNotAdded:
                case addDeviceError:
                case getDRMObjectFailed:
                case setDRMObjectFailed:
                case getEquipmentObjectFailed:
                case loginError:
                case kalturaloginError: // custom login failure
                case accountsListError:
                    setErrorStartTime(false);

                    // The first failure in this group is silent and only records the state, and a
                    // later one shows the retry dialog. Example: loginError with
                    // mPreviousLoginState null shows nothing and stores loginError; a following
                    // accountsListError finds it non-null and shows
                    // RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED with ERROR_401.
                    if (mPreviousLoginState == null) {
                        dialog = null;
                    } else {
                        dialog = new KErrorDialogFactory.Builder()
                                .setErrorType(ErrorType.RETRY_FAILED_CONTINUE_AS_UNSUBSCRIBED)
                                .setErrorNumber(CTVErrorNumber.ERROR_401)
                                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getLoginFailure())
                                .buildUpdated();
                    }
                    break;
                case ottCategory:
                    dialog = new KErrorDialogFactory.Builder()
                            .setErrorType(ErrorType.VOD_TREE_ERROR)
                            .setErrorUpdatedPopUp(KErrorsManager.getInstance().getTreeUnavailable())
                            .buildUpdated();
                    break;
                case deviceMaxEquipmentReqched:
                    setErrorStartTime(false);
                    dialog = new KErrorDialogFactory.Builder()
                            .setErrorType(ErrorType.DEVICE_QUOTA_MAX)
                            .setErrorNumber(CTVErrorNumber.ERROR_420)
                            .setErrorUpdatedPopUp(KErrorsManager.getInstance().getMaxDevices())
                            .buildUpdated();
                    break;

                case couldNotConnectToTheServer:
                    setErrorStartTime(false);
                    dialog = new KErrorDialogFactory.Builder()
                            .setErrorType(ErrorType.GENERAL_CONNECTIVITY)
                            .setErrorNumber(CTVErrorNumber.ERROR_427)
                            .setErrorUpdatedPopUp(KErrorsManager.getInstance().getNoCableError())
                            .buildUpdated();
                    break;
                case hodorEnablingFailed:
                    dialog = new KErrorDialogFactory.Builder()
                            .setErrorType(ErrorType.HODOR_ENABLING_FAILED)
                            .setErrorNumber(CTVErrorNumber.ERROR_431)
                            .buildUpdated();
                    break;
                // Shows the TV-lite notice as a back stack entry instead of a dialog.
                case mobileLightUser:
                    openTVLiteLoginAttemptDialogFragment();
                    dialog = null;
                    break;
                default:
                    dialog = null;
                    break;
            }

            // Recorded for every state, including those that show no dialog, so after any earlier
            // failure the generic group shows its retry dialog.
            mPreviousLoginState = loginState;

            if (dialog != null) {
                dialog.setListener(this);
                // Shown with AbsUpdatedErrorDialogFragment.TAG, the tag the checks above look it up by.
                dialog.show(getSupportFragmentManager(), AbsUpdatedErrorDialogFragment.TAG);
            }
        }
    }

    /**
     * Opens the device-removal screen marked for the exceeded-device case, with this activity as
     * its callback. It uses plain commit, so unlike openLoginFragment it throws if called after
     * the state has been saved.
     */
    private void startKalturaRemoveDeviceFragment() {
        // open device management fragment
        KRemoveDevicesFragment fragment = KRemoveDevicesFragment.newInstance(true);
        fragment.applyTitleBar();
        fragment.markAsExceededDevices();
        fragment.setCallback(this);

        getSupportFragmentManager().beginTransaction().replace(com.cellcom.cellcom_tv.R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back from the device-removal screen always returns to the login form and never leaves
        // the activity.
        if (getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container) instanceof KRemoveDevicesFragment) {
            // if user was in remove devices fragment - go back to regular login fragment
            openLoginFragment();
            return;
        }

        // in other cases let the fragment handle the back pressed action, if there is no handling by the fragment, then send it to super (exit activity).
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container);

        // A fragment implementing IFragmentBackPressed can consume the press by returning true.
        if (fragment instanceof IFragmentBackPressed) {
            if (((IFragmentBackPressed) fragment).onBackPressed())
                return;
        }

        // From the secondary success screen the login form is put back in the container, and the
        // press still goes on to the default handling below.
        if (fragment instanceof LoginSeconderySuccessFragment) {
            openLoginFragment();
        }

        super.onBackPressed();
    }

    @Override // on error dialog buttons.
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        // Retry runs login again only for LOGIN_FAILURE or USER_NOT_FOUND dialogs. For
        // CONNECTIVITY it checks the network again and shows the dialog once more, this time with
        // ERROR_429, only if the device is still offline.
        if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (errorType == ErrorType.LOGIN_FAILURE || errorType == ErrorType.USER_NOT_FOUND) {
                // not going to device management, but going to retry
                mLoginFragment.doLogin();
            }
            if (errorType == ErrorType.CONNECTIVITY) { // if it was connectivity popup - check again
                if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                    // if connection isn't available - show the dialog again
                    setErrorStartTime(false);
                    showConnectivityIssueDialog(CTVErrorNumber.ERROR_429);
                }
            }
        } else if (buttonType == ErrorButtonType.CANCEL_PRESSED) {
            // Cancel only acts when the terms screen is in the container, and it pops the back
            // stack to leave that screen.
            if (getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container) instanceof LoginTOCFragment) {   // if user pressed cancel in terms of conditions fragment
                getSupportFragmentManager().popBackStack();
            }
        } else {// canceled the dialog
            // Any other button clears the failure history, so the next generic login failure is
            // silent again.
            mPreviousLoginState = null;
        }
    }

    @Override // on error dialogs canceled
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        mPreviousLoginState = null;
    }

    @Override // if connectivity changed.
    public void onConnectivityChanged(boolean connected) {
        // Losing the network shows the connectivity dialog with ERROR_427. Regaining it dismisses
        // whichever error dialog holds the shared tag, removing its listener first so that dialog
        // can no longer call back into this activity.
        if (!connected) {
            setErrorStartTime(false);
            showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);

        } else {
            AbsUpdatedErrorDialogFragment prevDialog = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);

            if (prevDialog != null) {
                prevDialog.setListener(null);
                prevDialog.dismiss();
            }
        }
    }

    @Override // KALTURA - disable/pass key events
    public boolean dispatchKeyEvent(KeyEvent event) {
        // swallow the search key
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        // if we are in login success fragment
        if (getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container) instanceof LoginSeconderySuccessFragment) {
            // On the secondary success screen all four D-pad directions are consumed so focus
            // cannot move, while other keys such as select pass through.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                return true;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onEvent(EventType type, Object object) {
        switch (type) {
            case REMOVE_DEVICE_NEEDED:
                startKalturaRemoveDeviceFragment();
                break;
            case KALTURA_INITIATION_FLOW_COMPLETE:
                // A null payload means the flow succeeded, and a CTVLoginState payload is a
                // failure handled without a title or message. Any other payload is ignored.
                if (object == null) {
                    handleLoginSuccess();
                } else if (object instanceof CTVLoginState) {
                    kalturaLoginFailed((CTVLoginState) object, null, null);
                    // The in-progress flag is cleared only when the login form is the current
                    // container fragment.
                    Fragment frag = getSupportFragmentManager().findFragmentById(com.cellcom.cellcom_tv.R.id.container);
                    if (frag instanceof LoginFragment)
                        ((LoginFragment) frag).setLoginInProccess(false);
                }
                break;
        }
    }


    @Override
    public void onDeleteKalturaDeviceComplete() {
    }
}
