/*
 * Base activity that recovers from connectivity loss while the user navigates. It first runs a
 * check-connection request, then an IAP test request, retrying failures through a retry policy it
 * creates on demand. While these run it shows a progress dialog, and when retries run out it shows
 * an error dialog. Lifecycle events, connectivity callbacks and error-dialog buttons all feed into
 * this flow, and a fully successful run ends with a recovery report and a back navigation. The two
 * controllers, the retry policy and the progress dialog are shared state that stopAllProcesses
 * tears down together. It also keeps the screen on while the music player reports that it is
 * playing.
 */
package com.zenbezo.cellcomtv.activities;

import android.app.Fragment;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.WindowManager;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorDialogFactory;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.CategoryListFragment;
import com.zenbezo.cellcomtv.fragments.CinemaFragment;
import com.zenbezo.cellcomtv.fragments.FavoritesFragment;
import com.zenbezo.cellcomtv.fragments.VODAssetFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.fragments.volume.VolumeMainFragment;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVIAPTestController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public abstract class AbsBaseActivity extends CTVBaseActivity implements MusicPlayerManager.VolumePlayStateChangesCallbacks, CTVAbsErrorDialogFragment.ErrorDialogCallbacks, ICTVResponse, CTVRetryPolicy.IRetryPolicyCallback, CTVConnectivityManager.OnConnectivityChanged {
    private static final String TAG = AbsBaseActivity.class.getSimpleName();
    private CTVCheckConnectionController mCheckConnectionController;
    private CTVIAPTestController mIAPTestController;
    /**
     * Created only in checkConnectionWhileNavigate and nulled by releaseRetryPolicy, so retry()
     * answers false whenever no navigation check has set it up.
     */
    private CTVRetryPolicy mRetryPolicy;
    /**
     * Retry keys handed to the policy and matched again in executeRetry; being final and
     * initialised with literals, they are constants usable as case labels in that string switch.
     */
    private final String KEY_INTERNET_CONNECTION_CHECK = "key_internet_connection_check";
    private final String KEY_IAP_TEST = "key_iap_test";

    public AbsBaseActivity() {
        super();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so only the resumed activity reacts to connectivity
        // changes.
        CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this);
        // Player callbacks are wired only when a player manager is alive; if it is already
        // playing, the screen is kept on immediately.
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().setVolumePlayStateChangesCallbacks(this);
            CTVLogUtils.d(TAG, "Activity:" + toString() + " - Register");
            if (MusicPlayerManager.getInstance().isPlaying()) {
                CTVLogUtils.d(TAG, "Activity:" + toString() + " - Force Screen On");
                toggleScreenOn(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().setVolumePlayStateChangesCallbacks(null);
            CTVLogUtils.d(TAG, "Activity:" + toString() + " - Un Register");
        }
        // Pausing cancels pending checks, drops the progress dialog and retry policy, and notifies
        // event-bus listeners, so no recovery flow outlives the visible activity.
        stopAllProcesses();
        stopEventBusListeners();
    }

    private void cancelCheckConnectionController() {
        if (mCheckConnectionController != null) {
            mCheckConnectionController.cancel();
            // Nulling the field lets the in-progress test in checkConnectionWhileNavigate see that
            // no check is running.
            mCheckConnectionController = null;
        }
    }

    @Override
    public void volumePlayerStateChanged(boolean state) {
        CTVLogUtils.d(TAG, "Activity:" + toString() + ", volumePlayerStateChanged: " + state);
        toggleScreenOn(state);
    }

    public void toggleScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void checkConnectionWhileNavigate() {
        checkConnectionWhileNavigate(true);
    }

    /**
     * With no network it shows error 427 at once. It returns without doing anything if a check is
     * already running or an error dialog is visible. Otherwise it optionally shows progress and
     * starts a new check-connection controller, whose result arrives in onSuccess or onError.
     */
    public void checkConnectionWhileNavigate(boolean showProgress) {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
            return;
        }

        if (mCheckConnectionController != null &&
                mCheckConnectionController.isInProgress()) {
            return;
        }

        //in case we already got error on check connection
        if (hasErrorPopup()) {
            return;
        }

        if (showProgress) {
            showLoadingDialog();
        }
        // An existing policy is kept because executeRetry re-enters this method; creating a new
        // one on each attempt would reset the retry count.
        if (mRetryPolicy == null) {
            initRetryPolicy();
        }
        mCheckConnectionController = new CTVCheckConnectionController();
        mCheckConnectionController.setListener(this);
        mCheckConnectionController.start();
    }

    /**
     * Only a visible dialog counts; an attached but hidden one does not block a new check.
     */
    private boolean hasErrorPopup() {
        CTVAbsErrorDialogFragment errorDialogFragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        if (errorDialogFragment != null && errorDialogFragment.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Runs after a successful connection check. Any earlier IAP test is canceled first so that
     * only one controller reports back.
     */
    public void checkIAPTest() {
        cancelIAPTestController();
        mIAPTestController = new CTVIAPTestController();
        mIAPTestController.setSkipInternetCheck();
        mIAPTestController.setListener(this);
        mIAPTestController.start();
    }

    private void cancelIAPTestController() {
        if (mIAPTestController != null) {
            mIAPTestController.cancel();
            mIAPTestController = null;
        }
    }

    /**
     * A non-cancelable progress dialog is added only if none is attached or the attached one was
     * dismissed, so repeated calls do not stack dialogs.
     */
    public void showLoadingDialog() {
        LoginProgressDialog progressFragment = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        boolean addDialog = progressFragment == null || progressFragment.wasDismmesed();
        if (addDialog) {
            progressFragment = LoginProgressDialog.newInstance(ContextCompat.getColor(App.getAppContext(), R.color.white));
            progressFragment.setCancelable(false);
            progressFragment.show(getSupportFragmentManager(), LoginProgressDialog.TAG);
        }
    }

    /**
     * Stops every running check first, then adds a connectivity error dialog under the shared
     * error tag unless one is already showing. commitAllowingStateLoss avoids the exception a
     * plain commit throws once the activity state has been saved.
     */
    public void showConnectivityIssueDialog(CTVErrorNumber errorNumber) {
        stopAllProcesses();

        CTVAbsErrorDialogFragment errorDialogFragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        boolean addFragment = errorDialogFragment == null || errorDialogFragment.wasDismmesed();
        if (addFragment) {
            errorDialogFragment = new ErrorDialogFactory.Builder().setErrorType(ErrorType.CONNECTIVITY).setErrorNumber(errorNumber).build();
            errorDialogFragment.setOnErrorButtonClickedListener(this);
            getSupportFragmentManager().beginTransaction().add(errorDialogFragment, CTVAbsErrorDialogFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Works like showConnectivityIssueDialog but uses a service-down dialog with the fixed error
     * 529. Both share one tag, so whichever dialog is attached first blocks the other.
     */
    public void showIAPIssueDialog() {
        stopAllProcesses();

        CTVAbsErrorDialogFragment errorDialogFragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        boolean addFragment = errorDialogFragment == null || errorDialogFragment.wasDismmesed();
        if (addFragment) {
            errorDialogFragment = new ErrorDialogFactory.Builder().setErrorType(ErrorType.SERVICE_IS_DOWN).setErrorNumber(CTVErrorNumber.ERROR_529).build();
            errorDialogFragment.setOnErrorButtonClickedListener(this);
            getSupportFragmentManager().beginTransaction().add(errorDialogFragment, CTVAbsErrorDialogFragment.TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType errorButtonType, ErrorType errorType) {
        // Retry restarts recovery for connectivity and service-down errors. Cancel and recovered
        // may go back when the current page has nothing to show.
        switch (errorButtonType) {
            case RETRY_PRESSED:
                if (errorType == ErrorType.CONNECTIVITY || errorType == ErrorType.SERVICE_IS_DOWN) {
                    handleInternetConnectivityError();
                }
                break;
            case CANCEL_PRESSED:
            case RECOVERED:
                backToPreviousPage();
                break;
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {
        backToPreviousPage();
    }

    /**
     * Calls onBackPressed only when the page in the main container is empty: a VOD asset whose
     * image has not loaded, or a category, cinema, volume or favorites page that reports
     * isPageEmpty. Which page types are checked depends on whether the platform fragment back
     * stack has entries; any other page stays put.
     */
    private void backToPreviousPage() {
        boolean goBack = false;
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (currentFragment instanceof VODAssetFragment) {
                goBack = !((VODAssetFragment) currentFragment).isImageLoaded();
            } else if (currentFragment instanceof CategoryListFragment) {
                goBack = ((CategoryListFragment) currentFragment).isPageEmpty();
            } else if (currentFragment instanceof CinemaFragment) {
                goBack = ((CinemaFragment) currentFragment).isPageEmpty();
            }
        } else {
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
            if (currentFragment instanceof VolumeMainFragment) {
                goBack = ((VolumeMainFragment) currentFragment).isPageEmpty();
            } else if (getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FavoritesFragment) {
                goBack = ((FavoritesFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)).isPageEmpty();
            }

        }

        if (goBack) {
            onBackPressed();
        }
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse) {
        // A successful connection check chains into the IAP test, and a successful IAP test ends
        // recovery.
        switch (ctvResponse.getResponseType()) {
            case CHECK_CONNECTION:
                checkIAPTest();
                break;
            case IAP_TEST:
                // The report must go out before stopAllProcesses, because releasing the retry
                // policy would make the reported retry count 0.
                sendNavigationRecoveryErrorReport();
                dismissProgressDialog();
                stopAllProcesses();
                onBackPressed();
                break;
        }
    }

    private void sendNavigationRecoveryErrorReport() {
        // Sends the number of retries the policy made, or 0 when no policy exists.
        ErrorReportFactory.sendKalturaNavigationRecoveryErrorReport(mRetryPolicy != null ? mRetryPolicy.getRetryAmount() : 0, null);
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable throwable) {
        // Each failure first asks the retry policy to try again. Only when it declines, or no
        // policy exists, is the matching error dialog shown (429 for the connection check).
        switch (ctvResponseType) {
            case CHECK_CONNECTION:
                if (!retry(KEY_INTERNET_CONNECTION_CHECK)) {
                    showConnectivityIssueDialog(CTVErrorNumber.ERROR_429);
                }
                break;
            case IAP_TEST:
                if (!retry(KEY_INTERNET_CONNECTION_CHECK)) {
                    showIAPIssueDialog();
                }
                break;
        }
    }

    public void dismissConnectivityDialog() {
        CTVAbsErrorDialogFragment errorDialogFragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        if (errorDialogFragment != null && errorDialogFragment.isVisible()) {
            errorDialogFragment.dismiss();
        }
    }

    public void dismissProgressDialog() {
        LoginProgressDialog progressDialog = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
    }

    public boolean hasProgressDialog() {
        LoginProgressDialog progressDialog = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        return progressDialog != null && progressDialog.isVisible();
    }

    public void stopEventBusListeners() {
        // Notifies the CHECK_CONNECTION_CONTROLLER event only when listeners are registered for
        // it.
        if (EventsBus.getInstance().hasListeners(EventType.CHECK_CONNECTION_CONTROLLER)) {
            EventsBus.getInstance().notifyEvent(EventType.CHECK_CONNECTION_CONTROLLER);
        }
    }

    /**
     * Cancels both controllers, hides the progress dialog and releases the retry policy, leaving
     * no recovery state behind.
     */
    public void stopAllProcesses() {
        cancelCheckConnectionController();
        cancelIAPTestController();
        dismissProgressDialog();
        releaseRetryPolicy();
    }

    /**
     * Finishes every activity in the task, starts SplashActivity in a new task, then ends the
     * process with System.exit(0), so the app restarts from scratch.
     */
    public void resetApp() {
        finishAffinity();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        System.exit(0);
    }

    /**
     * Used by the error-dialog retry button. It shows error 427 again while still offline;
     * otherwise it restarts the check with progress shown.
     */
    public void handleInternetConnectivityError() {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
        } else {
            checkConnectionWhileNavigate();
        }
    }

    private void initRetryPolicy() {
        mRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    /**
     * Returns false without a policy; otherwise the policy, whose callback is this activity,
     * decides whether to retry.
     */
    public boolean retry(Object object) {
        return mRetryPolicy != null && mRetryPolicy.retry(object);
    }

    public void releaseRetryPolicy() {
        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    /**
     * Maps the retry key back to the step to rerun; non-string or unknown keys are ignored.
     */
    @Override
    public void executeRetry(@Nullable Object object) {
        if (object instanceof String) {
            switch ((String) object) {
                case KEY_INTERNET_CONNECTION_CHECK:
                    checkConnectionWhileNavigate();
                    break;
                case KEY_IAP_TEST:
                    checkIAPTest();
                    break;
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean hasConnectivity) {
        // Losing the network shows error 427 and pauses the player after calling
        // markAsPlayingIfNeeded.
        if (!hasConnectivity) {
            showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
            if (MusicPlayerManager.isAlive()) {
                MusicPlayerManager.getInstance().markAsPlayingIfNeeded();
                MusicPlayerManager.getInstance().togglePlayerState(false);
            }
        } else {
            // A visible progress dialog means a recovery check was under way, so it is reported
            // before stopAllProcesses drops the retry count. Playback resumes only in
            // VolumePlayerActivity and only if isWasPlaying is true.
            if (hasProgressDialog()) {
                sendNavigationRecoveryErrorReport();
            }
            stopAllProcesses();
            stopEventBusListeners();
            dismissConnectivityDialog();
            if (MusicPlayerManager.isAlive() && MusicPlayerManager.getInstance().isWasPlaying() && this instanceof VolumePlayerActivity) {
                MusicPlayerManager.getInstance().togglePlayerState(true);
            }
        }
    }
}
