/*
 * Base activity for the app's screens that runs connectivity recovery, error and progress dialogs,
 * remote-key handling, deep-link navigation, the screen saver and a scheduled data-refresh alarm.
 * onResume registers this activity for connectivity changes and music-player volume callbacks, and
 * onPause removes them and stops any running recovery. A lost connection or a failed check shows
 * the connectivity error dialog. A retry press or a retry-policy callback starts a new
 * CTVCheckConnectionController, whose onSuccess or onError closes the loop. mErrorStartTime and
 * mErrorStartTimeString record when an outage began and feed the recovery error report, and both
 * refresh-scheduling methods share one alarm slot.
 */
package com.zenbezo.cellcomtv.kaltura.screens.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.SplashActivity;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.fragments.KScreenSaverFragment;
import com.zenbezo.cellcomtv.kaltura.helpers.KAwakeHelper;
import com.zenbezo.cellcomtv.kaltura.helpers.KUserDebtHelper;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.categories.KCategoryListFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.KCinemaFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KUserDebtDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.player.KPlayerActivity;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.utils.AlarmManagerReceiver;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseActivity;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KErrorReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVConstants;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.concurrent.TimeUnit;

import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_427;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_429;

public abstract class KAbsBaseActivity<VM extends LLBaseViewModel> extends LLBaseActivity<VM> implements MusicPlayerManager.VolumePlayStateChangesCallbacks, AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks, ICTVResponse, CTVRetryPolicy.IRetryPolicyCallback, CTVConnectivityManager.OnConnectivityChanged, KScreenSaverFragment.ScreenSaverCallback {

    private static final String TAG = KAbsBaseActivity.class.getSimpleName();
    /**
     * Retry key handed to the retry policy in onError and matched again in executeRetry to restart
     * the connection check.
     */
    private final String KEY_INTERNET_CONNECTION_CHECK = "key_internet_connection_check";
    /**
     * Created by startAwakeInactive. Each key release resets its timer, and it is killed and
     * nulled when the screen saver shows or the activity is destroyed.
     */
    protected KAwakeHelper mAwakeHelper;
    protected KUserDebtHelper mUserDebtHelper;
    /**
     * Non-null from the start of a check until cancelCheckConnectionController runs. A check still
     * in progress blocks a new one.
     */
    private CTVCheckConnectionController mCheckConnectionController;
    /**
     * Created on demand by checkConnectionWhileNavigate and released (nulled) by stopAllProcesses.
     * Its retry count therefore covers only one recovery attempt.
     */
    private CTVRetryPolicy mRetryPolicy;
    /**
     * Zero means no outage is being timed; see setErrorStartTime(boolean) for the transitions.
     */
    private long mErrorStartTime;
    /**
     * Wall-clock trigger time of the alarm last scheduled; a new request is compared against it to
     * keep the earlier one.
     */
    private long mScheduleTime;
    private String mErrorStartTimeString;
    private AlarmManager kAlarmManager;
    /**
     * Refresh-alarm PendingIntent shared by both scheduling methods, which use the same receiver
     * and request code.
     */
    private PendingIntent mTreePendingIntent;

    /**
     * Registers the listeners that onPause removes, so only the resumed activity gets connectivity
     * and volume callbacks. It then acts on any pending deep-link flag.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this);

        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().setVolumePlayStateChangesCallbacks(this);
            CTVLogUtils.d(TAG, "Activity:" + this.toString() + " - Register");
        }

        handleKeyEventClicks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces right-to-left layout on the whole window; setLayoutDirection exists only from API
        // 17, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Mirrors onResume. Stopping the check, spinner and retry policy here means recovery after a
     * later resume starts with a fresh retry count.
     */
    @Override
    protected void onPause() {
        super.onPause();

        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);

        if (MusicPlayerManager.getInstance().isAlive()) {
            MusicPlayerManager.getInstance().setVolumePlayStateChangesCallbacks(null);
            CTVLogUtils.d(TAG, "Activity:" + this.toString() + " - Un Register");
        }

        stopAllProcesses();
        // Fires CHECK_CONNECTION_CONTROLLER to any registered listeners, and only when there are
        // some.
        stopEventBusListeners();
    }

    /**
     * Nulling the controller clears the in-progress guard, so the next
     * checkConnectionWhileNavigate can start a check.
     */
    private void cancelCheckConnectionController() {
        if (mCheckConnectionController != null) {
            mCheckConnectionController.cancel();
            mCheckConnectionController = null;
        }
    }


    @Override
    public void volumePlayerStateChanged(boolean isPause) {
        CTVLogUtils.d(TAG, "Activity:" + this.toString() + ", volumePlayerStateChanged: " + isPause);
    }

    /**
     * Affects only this activity's window; while FLAG_KEEP_SCREEN_ON is set, the display stays on
     * while this window is visible.
     */
    public void toggleScreenOn(boolean on) {
        CTVLogUtils.d(TAG, "toggleScreenOn: " + on);
        if (on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void checkConnectionWhileNavigate() {
        checkConnectionWhileNavigate(true);
    }

    /**
     * With no network at all, this shows error 427 without a request. It returns early if a check
     * is already running, and only closes the spinner if an error popup is visible. Otherwise it
     * shows the spinner if asked, ensures a retry policy and starts a check whose result arrives
     * in onSuccess or onError.
     */
    public void checkConnectionWhileNavigate(boolean displayProgressDialog) {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            showConnectivityIssueDialog(ERROR_427);
            return;
        }
        CTVLogUtils.d(TAG, "checkConnectionWhileNavigate withProgress = " + displayProgressDialog);
        if (mCheckConnectionController != null && mCheckConnectionController.isInProgress())
            return;

        if (hasErrorPopup()) {
            dismissProgressDialog();
            return;
        }

        if (displayProgressDialog) {
            showLoadingDialog();
        }

        // The policy is kept between calls made from executeRetry so its retry count accumulates
        // across failed checks.
        if (mRetryPolicy == null) {
            initRetryPolicy();
        }

        mCheckConnectionController = new CTVCheckConnectionController();
        mCheckConnectionController.setListener(this);
        mCheckConnectionController.start();
    }

    public boolean hasErrorPopup() {
        AbsUpdatedErrorDialogFragment recoverPopupFragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
        // Only a visible dialog counts; one added but not yet shown, or already hidden, returns
        // false.
        return recoverPopupFragment != null && recoverPopupFragment.isVisible();
    }

    public void showLoadingDialog() {
        LoginProgressDialog loginProgressDialog = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        // A new spinner is shown only if none is registered or the last one was dismissed, so
        // repeated calls do not stack spinners.
        boolean shouldShowDialog = loginProgressDialog == null || loginProgressDialog.wasDismmesed();

        if (shouldShowDialog) {
            loginProgressDialog = LoginProgressDialog.newInstance(ContextCompat.getColor(this, R.color.white));
            loginProgressDialog.setCancelable(false);
            loginProgressDialog.show(getSupportFragmentManager(), LoginProgressDialog.TAG);
            // Listeners hear of the spinner only when one was actually shown.
            notifyLoadingSpinnerOn();
        }
    }

    private void notifyLoadingSpinnerOn() {
        if (EventsBus.getInstance().hasListeners(EventType.INTERNET_CONNECTION_SPINNER_ON)) {
            EventsBus.getInstance().notifyEvent(EventType.INTERNET_CONNECTION_SPINNER_ON);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key release resets the awake timer. F1 and STEM_2 are consumed before the framework
        // sees them, and all other keys go to super. Any exception makes the event unhandled
        // (false) instead of propagating.
        try {
            // handle awake timer
            if (event.getAction() == KeyEvent.ACTION_UP && mAwakeHelper != null) {
                mAwakeHelper.resetAwakePopupTimer();
            }
            // handle live button event
            if (dispatchLiveButtonKeyEvent(event)) {
                return true;
            }

            if (dispatchHomeButtonKeyEvent(event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The retry count is read first because stopAllProcesses releases and nulls the policy. After
     * that, the saved counter is the only source for the dialog's retry count.
     */
    public void showConnectivityIssueDialog(CTVErrorNumber errorNumber) {
        // Starts the outage timer unless one is already running, keeping the time of the first
        // failure.
        setErrorStartTime(false);
        int counter = 0;
        if (mRetryPolicy != null) {
            counter = mRetryPolicy.getRetryAmount();
        }
        stopAllProcesses();
        AbsUpdatedErrorDialogFragment errorDialog = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
        // Same duplicate guard as the spinner: a still-showing error dialog is not replaced.
        boolean shouldShowDialog = errorDialog == null || errorDialog.wasDismmesed();
        if (shouldShowDialog) {
            errorDialog = new KErrorDialogFactory.Builder()
                    .setErrorType(ErrorType.CONNECTIVITY)
                    .setErrorNumber(errorNumber)
                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getConnectivityError(errorNumber))
                    .buildUpdated();
            errorDialog.setListener(this);
            if (errorDialog != null && mRetryPolicy != null) {
                errorDialog.setRetryCount(mRetryPolicy.getRetryAmount());
            } else if (errorDialog != null && counter > 0) {
                errorDialog.setRetryCount(counter);
            }

            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state; the dialog is then not restored with that state.
            getSupportFragmentManager().beginTransaction().add(errorDialog, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
        }
        // Error 429 while the music player is not playing queues a report with retry 3.
        // onConnectivityChanged sends the queued report once the connection returns, if its code
        // is in isInternetError's list.
        if (errorNumber == ERROR_429 && !MusicPlayerManager.getInstance().isPlaying()) {
            KErrorReport report = new ErrorReportFactory.Builder().setErrorNumber(errorNumber.getString()).kbuild();
            report.setRetry(3);
            KEPAManager.getInstance().addErrorReport(report);
        }
    }

    /**
     * Cancel and recovered leave the page only when it failed to load. Retry acts only for
     * connectivity and service-down errors, and other combinations do nothing.
     */
    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        switch (buttonType) {
            case CANCEL_PRESSED:
            case RECOVERED:
                backToPreviousPage();
                break;
            case RETRY_PRESSED:
                if (errorType == ErrorType.CONNECTIVITY || errorType == ErrorType.SERVICE_IS_DOWN) {
                    handleInternetConnectivityError();
                }
                break;
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType, CTVErrorNumber errorNumber) {
        backToPreviousPage();
    }

    /**
     * Goes back only when there is a back stack and the full-screen fragment did not load. That
     * means a VOD asset whose image is not loaded, or an empty category or cinema page. Any other
     * fragment keeps the user where they are.
     */
    private void backToPreviousPage() {
        dismissProgressDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean shouldBackToPrevPage = false;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.main_fragment_full_container);
            if (fragment instanceof KVodAssetFragment) {
                shouldBackToPrevPage = !((KVodAssetFragment) fragment).isImageLoaded();
            } else if (fragment instanceof KCategoryListFragment) {
                shouldBackToPrevPage = ((KCategoryListFragment) fragment).isPageEmpty();
            } else if (fragment instanceof KCinemaFragment) {
                shouldBackToPrevPage = ((KCinemaFragment) fragment).isPageEmpty();
            }
        }
        if (shouldBackToPrevPage) {
            onBackPressed();
        }
    }

    /**
     * The recovery report is sent before stopAllProcesses so it can still read the retry count
     * from the live policy.
     */
    @Override
    public void onSuccess(CTVResponse response) {
        switch (response.getResponseType()) {
            case CHECK_CONNECTION:
                sendNavigationRecoveryErrorReport();
                dismissProgressDialog();
                stopAllProcesses();
                // A player that is still playing is marked alive again after the check succeeds.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    MusicPlayerManager.getInstance().setAlive(true);
                }
                break;
        }
    }

    private void sendNavigationRecoveryErrorReport() {
        int retryAmount = 0;
        if (mRetryPolicy != null) {
            retryAmount = mRetryPolicy.getRetryAmount();
        }
        ErrorReportFactory.sendKalturaNavigationRecoveryErrorReport(retryAmount, mErrorStartTimeString);
    }

    /**
     * Each failed check keeps the first failure time. If the policy accepts another attempt, it
     * later calls executeRetry. With no policy (for example, released in onPause), retry returns
     * false and error 429 is shown at once.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable data) {
        switch (responseType) {
            case CHECK_CONNECTION:
                setErrorStartTime(false);
                boolean shouldRetry = retry(KEY_INTERNET_CONNECTION_CHECK);
                if (shouldRetry) {
                    return;
                }
                dismissProgressDialog();
                showConnectivityIssueDialog(ERROR_429);
                break;
        }
    }

    public void dismissConnectivityDialog() {
        AbsUpdatedErrorDialogFragment recoverPopupFragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
        // Only a visible dialog is dismissed; the listener is detached first so the dialog holds
        // no reference back to this activity.
        if (recoverPopupFragment != null && recoverPopupFragment.isVisible()) {
            recoverPopupFragment.setListener(null);
            recoverPopupFragment.dismiss();
        }
    }


    public void dismissProgressDialog() {
        LoginProgressDialog loginProgressDialog = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        if (loginProgressDialog != null) {
            // Exceptions from dismiss, such as a commit after state was saved, are swallowed so
            // teardown paths calling this never fail here.
            try {
                loginProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean hasProgressDialog() {
        LoginProgressDialog loginProgressDialog = (LoginProgressDialog) getSupportFragmentManager().findFragmentByTag(LoginProgressDialog.TAG);
        return loginProgressDialog != null && loginProgressDialog.isVisible();
    }

    public void stopEventBusListeners() {
        if (EventsBus.getInstance().hasListeners(EventType.CHECK_CONNECTION_CONTROLLER)) {
            EventsBus.getInstance().notifyEvent(EventType.CHECK_CONNECTION_CONTROLLER);
        }

    }

    /**
     * Cancels the check, closes the spinner and releases the policy, in that order. Afterwards
     * mCheckConnectionController and mRetryPolicy are both null.
     */
    public void stopAllProcesses() {
        cancelCheckConnectionController();
        dismissProgressDialog();
        releaseRetryPolicy();
    }


    /**
     * Finishes every activity with this affinity and starts the splash screen in a new task. It
     * then ends the process with System.exit(0), so the restart begins with fresh static state.
     */
    public void resetApp() {
        finishAffinity();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * Applies the same no-network shortcut as the check itself; otherwise it runs a check with the
     * spinner shown.
     */
    public void handleInternetConnectivityError() {
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            showConnectivityIssueDialog(ERROR_427);
            return;
        }
        checkConnectionWhileNavigate();
    }

    private void initRetryPolicy() {
        // The policy calls back into executeRetry with the data passed to retry.
        mRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    /**
     * Returns false when there is no policy, which onError treats as retries exhausted.
     */
    public boolean retry(Object data) {
        boolean foundRetry = false;
        if (mRetryPolicy != null) {
            foundRetry = mRetryPolicy.retry(data);
        }
        return foundRetry;
    }

    public void releaseRetryPolicy() {
        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    @Override
    public void executeRetry(Object data) {
        // Only the connection-check key is recognised; any other data, or non-String data, is
        // ignored.
        if (data instanceof String) {
            switch ((String) data) {
                case KEY_INTERNET_CONNECTION_CHECK:
                    checkConnectionWhileNavigate();
                    break;
            }
        }
    }

    /**
     * On loss, a connectivity dialog is shown unless a player handles it: 427 without a LAN cable,
     * 429 with one. The outage time is then recorded and live music paused with its state
     * remembered. On return, work stops, queued reports are sent, the dialog closes and music
     * resumes.
     */
    @Override
    public void onConnectivityChanged(boolean isConnectionAvailable) {
        if (!isConnectionAvailable) {
            if (!isPlayerHandlingError()) { // in case we are in player activity or the activity has a background player, the player should handle the error
                if (!CTVConnectivityManager.getInstance().isLanCableConnected()) { // need to check first if the lan cable is connected
                    showConnectivityIssueDialog(ERROR_427);
                } else {
                    showConnectivityIssueDialog(ERROR_429);
                }
            }
            // Runs whether or not the player handles the error, so the outage is timed on every
            // screen.
            setErrorStartTime(false);
            if (MusicPlayerManager.getInstance().isAlive()) {
                MusicPlayerManager.getInstance().markAsPlayingIfNeeded();
                MusicPlayerManager.getInstance().togglePlayerState(false);
            }
        } else {
            stopAllProcesses();
            // The queued report is checked for null before isInternetError, which reads its code
            // without a null check of its own.
            if (KEPAManager.getInstance().getErrorReport() != null && isInternetError()) {
                KEPAManager.getInstance().sendErrorReport(KEPAManager.getInstance().getErrorReport());
            }
            if (hasProgressDialog()) {
                sendNavigationRecoveryErrorReport();
            }
            // With a timer running, this clears it to zero and stamps the string with the recovery
            // time.
            setErrorStartTime(true);
            stopAllProcesses();
            stopEventBusListeners();
            if (!isPlayerHandlingError()) { // in case we are in player activity or the activity has a background player, the player should handle the error
                dismissConnectivityDialog();
            }
            // Resumes music only if it was playing when the connection dropped.
            if (MusicPlayerManager.getInstance().isWasPlaying()) {
                MusicPlayerManager.getInstance().togglePlayerState(true);
            }
        }
    }

    private boolean isInternetError() {
        // Matches the queued report's code as a string against four error codes; any other code
        // keeps the report unsent here.
        return KEPAManager.getInstance().getErrorReport().getCode().equals("469")
                || KEPAManager.getInstance().getErrorReport().getCode().equals("467")
                || KEPAManager.getInstance().getErrorReport().getCode().equals("429")
                || KEPAManager.getInstance().getErrorReport().getCode().equals("427");
    }

    /**
     * True for a KPlayerActivity, or for a KMainActivity with a background player fragment. On
     * those screens this class neither shows nor dismisses the connectivity dialog.
     */
    private boolean isPlayerHandlingError() {
        boolean isPlayerHandleOnError = false;
        if (this instanceof KMainActivity) {
            if (((KMainActivity) this).getBackgroundPlayerFragment() != null) {
                isPlayerHandleOnError = true;
            }
        } else if (this instanceof KPlayerActivity) {
            isPlayerHandleOnError = true;
        }
        return isPlayerHandleOnError;
    }

    @Override
    protected void onDestroy() {
        // Helper timers are killed before super.onDestroy, so none fire against a destroyed
        // activity.
        if (mAwakeHelper != null) {
            mAwakeHelper.killTimers();
            mAwakeHelper = null;
        }

        if (mUserDebtHelper != null) {
            mUserDebtHelper.killTimers();
            mUserDebtHelper = null;
        }

        super.onDestroy();
    }

    public void showUserInDebt() {
        // Shows a new debt dialog on every call, with no check for one already showing.
        KUserDebtDialogFragment userDebtDialogFragment = KUserDebtDialogFragment.newInstance();
        userDebtDialogFragment.show(getSupportFragmentManager(), KUserDebtDialogFragment.TAG);
    }

    /**
     * displays screen saver dialog
     */

    public void showScreenSaver(boolean isShouldStopPlayer) {
        KScreenSaverFragment lastScreenSaverFragment = (KScreenSaverFragment) getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG);
        // A new screen saver is shown only if none is registered or the last one was dismissed.
        boolean shouldShowScreenSaver = lastScreenSaverFragment == null || lastScreenSaverFragment.wasDismmesed();

        if (shouldShowScreenSaver) {
            // The awake helper is killed and nulled, so key releases stop resetting its timer
            // while the saver shows. onScreenSaverDismissed recreates it through
            // startAwakeInactive.
            if (mAwakeHelper != null) {
                mAwakeHelper.killTimers();
                mAwakeHelper = null;
            }

            // The player fragment is removed only when asked to and only on main-style activities.
            if (isShouldStopPlayer && this instanceof KBaseMainActivity) {
                ((KBaseMainActivity) this).removePlayerFragment();
            }

            KScreenSaverFragment screenSaverFragment = KScreenSaverFragment.newInstance(isShouldStopPlayer);
            screenSaverFragment.setCallback(this);
            screenSaverFragment.show(getSupportFragmentManager(), KScreenSaverFragment.TAG);
        }
    }

    /**
     * Returns whether a visible screen saver was dismissed, so a caller can treat the event as
     * consumed.
     */
    public boolean dismissScreenSaverDialog() {
        KScreenSaverFragment lastScreenSaverFragment = (KScreenSaverFragment) getSupportFragmentManager().findFragmentByTag(KScreenSaverFragment.TAG);
        if (lastScreenSaverFragment != null && lastScreenSaverFragment.isVisible()) {
            lastScreenSaverFragment.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void startAwakeInactive() {
        // Each call builds a fresh helper, whose timer dispatchKeyEvent then resets on every key
        // release.
        mAwakeHelper = new KAwakeHelper();
    }

    public void startUserDebtHelper() {
        mUserDebtHelper = new KUserDebtHelper();
    }

    public void screenSaverHasDismissed() {
        // Restarts inactivity tracking once the screen saver closes.
        startAwakeInactive();
    }

    @Override
    public void onScreenSaverDismissed() {
        screenSaverHasDismissed();
    }

    public void setErrorStartTime(long startTime) {
        // Sets the timer directly, bypassing the success and failure rules of the boolean
        // overload.
        this.mErrorStartTime = startTime;
    }

    /**
     * Zero with success starts timing now and returns without logging. Nonzero with success clears
     * it but stamps the string. Failure starts timing only when zero, so later failures keep the
     * first time. For example, failures at 1000 then 2000 leave 1000, and a later success sets 0
     * with the string at the success time.
     */
    public void setErrorStartTime(boolean isSuccess) {
        if (mErrorStartTime == 0 && isSuccess) {
            mErrorStartTime = System.currentTimeMillis();
            mErrorStartTimeString = CTVTimeUtils.getCurrentTimeAsString();
            return;
        } else if (isSuccess) { // means that the attempt was succeeded
            mErrorStartTime = 0;
            mErrorStartTimeString = CTVTimeUtils.getCurrentTimeAsString();
        } else if (mErrorStartTime == 0) {
            mErrorStartTime = System.currentTimeMillis();
            mErrorStartTimeString = CTVTimeUtils.getCurrentTimeAsString();
        }
        CTVLogUtils.d(TAG, "setErrorStartTime: start time - " + mErrorStartTime);
    }

    public long getErrorStartTime() {
        return mErrorStartTime;
    }

    public String getErrorStartTimeString() {
        return mErrorStartTimeString;
    }

    private void handleKeyEventClicks() {

        // Acts on flags that other activities set before finishing in the deep-link methods, so a
        // KMainActivity resuming afterwards does the navigation. Channels wins over home.
        if (KDataManager.getInstance().isChannelsDeepLinkActivated() && this instanceof KMainActivity) {
            ((KMainActivity) this).deepLinkToChannels();
            return;
        }

        if (KDataManager.getInstance().isHomeDeepLinkActivated() && this instanceof KMainActivity) {
            ((KMainActivity) this).goToHome();
        }

    }

    private boolean dispatchLiveButtonKeyEvent(KeyEvent event) {
        // F1 is consumed on both down and up, but navigates only on release, so one press
        // navigates once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_F1) {
            int action = event.getAction();
            if (event.getAction() == KeyEvent.ACTION_UP) {
                deepLinkToChannelsPage();
            }
            return true;
        }
        return false;
    }

    // remote's home button
    private boolean dispatchHomeButtonKeyEvent(KeyEvent event) {
        // Because F1 returns first in dispatchKeyEvent, only keys other than F1 and STEM_2 reach
        // the branch that clears the home deep-link flag.
        if (event.getKeyCode() == KeyEvent.KEYCODE_STEM_2) {
            int action = event.getAction();
            if (event.getAction() == KeyEvent.ACTION_UP) {
                deepLinkToHomepage();
            }
            return true;
        } else {
            KDataManager.getInstance().setDeepLinkHomeFlag(false);
            return false;
        }
    }

    public void openDeepLink(CTVConstants.DeepLinkType deepLink) {
        // Each deep-link type maps to one navigation method; values not listed do nothing.
        switch (deepLink) {
            case LIVE:
                deepLinkToChannelsPage();
                break;
            case PAST_PROGRAM:
                deepLinkToPastWeek();
                break;
            case LAST_CHANNEL:
                deepLinkToLastChannel();
                break;
            case VOD:
                deepLinkToVOD();
                break;
            case HOME:
                deepLinkToHomepage();
                break;
            case ALL_APPS:
                deepLinkToApps();
                break;
        }
    }

    public void deepLinkToChannelsPage() {
        // In KMainActivity this logs an analytics event and navigates directly. Elsewhere it sets
        // the channels flag and finishes, so handleKeyEventClicks in a KMainActivity resuming next
        // can act on it.
        if (this instanceof KMainActivity) {
            FireBaseAnalyticsManager.getInstance().setRCUEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_RCU_LIVE);
            ((KMainActivity) this).deepLinkToChannels();
        } else {
            KDataManager.getInstance().setDeepLinkChannelsFlag(true);
            finish();
        }
    }

    public void deepLinkToPastWeek() {
        // Outside KMainActivity this only finishes, without setting any flag.
        if (this instanceof KMainActivity) {
            ((KMainActivity) this).deepLinkToPastWeek();
        } else {
            finish();
        }
    }

    public void deepLinkToLastChannel() {
        // Does nothing outside KMainActivity.
        if (this instanceof KMainActivity) {
            ((KMainActivity) this).goToLastChannel();
        }
    }

    public void deepLinkToHomepage() {
        // The flag is set before branching, so it is in place on both the navigate and finish
        // paths.
        KDataManager.getInstance().setDeepLinkHomeFlag(true);
        if (this instanceof KBaseMainActivity) {
            FireBaseAnalyticsManager.getInstance().setRCUEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_RCU_HOME);
            ((KMainActivity) this).goToHome();
        } else {
            finish();
        }
    }

    public void deepLinkToVOD() {
        // Does nothing outside KMainActivity.
        if (this instanceof KMainActivity) {
            ((KMainActivity) this).goToVOD();
        }
    }

    public void deepLinkToApps() {
        // Outside KBaseMainActivity this only finishes, without setting any flag.
        if (this instanceof KBaseMainActivity) {
            ((KMainActivity) this).deepLinkToApps();
        } else {
            finish();
        }
    }

    public void setDataToRefreshWhenToggleHomeRows(long scheduleTime) {

        // get the earlier scheduleTime
        if (mTreePendingIntent != null && kAlarmManager != null) {
            // Keeps the earlier alarm: a pending trigger before the request wins and the call
            // returns, otherwise the pending alarm is cancelled. For example, with T+2h pending, a
            // request for T+3h is dropped, while one for T+1h replaces it.
            if (mScheduleTime < scheduleTime)
                return;
            else
                kAlarmManager.cancel(mTreePendingIntent);
        }
        // When a refresh period is known, it caps the time and also replaces zero. With 6 hours
        // and now T, a request for T+10h becomes T+6h, and 0 becomes T+6h.
        if (KalturaSessionManager.getInstance().getRefreshPeriod() != null) {
            long refreshPeriod = TimeUnit.HOURS.toMillis(KalturaSessionManager.getInstance().getRefreshPeriod()) + System.currentTimeMillis();
            if (scheduleTime > refreshPeriod || scheduleTime == 0)
                scheduleTime = refreshPeriod;
        }

        kAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        intent.putExtra("KEY_REFRESH_TREE_DATA_ON_TOGGLE", true);
        // Both scheduling methods use the same receiver, action-less intent and request code 126,
        // differing only in extras, so they get the same PendingIntent. FLAG_UPDATE_CURRENT swaps
        // in this method's extra.
        mTreePendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mScheduleTime = scheduleTime;
        // A time still zero here (no refresh period known) records the intent but sets no alarm.
        if (mScheduleTime == 0)
            return;
        // setExactAndAllowWhileIdle fires at the exact time even in Doze from API 23. Lower API
        // levels fall back to setExact, or to plain set, which the system may defer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            kAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            kAlarmManager.setExact(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        } else {
            kAlarmManager.set(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        }
        CTVLogUtils.d(TAG, "TreeRefresh scheduled for: " + CTVTimeUtils.getFullDateStringFormatHebrew(scheduleTime) + " - " + CTVTimeUtils.convertDateToHoursAndMinutes(scheduleTime));
    }

    /**
     * Same logic as setDataToRefreshWhenToggleHomeRows, with the same fields and PendingIntent, so
     * calls of either method compete for one alarm.
     */
    public void scheduleTreeRefresh(long scheduleTime) {

        // get the earlier scheduleTime
        if (mTreePendingIntent != null && kAlarmManager != null) {
            if (mScheduleTime < scheduleTime)
                return;
            else
                kAlarmManager.cancel(mTreePendingIntent);
        }
        if (KalturaSessionManager.getInstance().getRefreshPeriod() != null) {
            long refreshPeriod = TimeUnit.HOURS.toMillis(KalturaSessionManager.getInstance().getRefreshPeriod()) + System.currentTimeMillis();
            if (scheduleTime > refreshPeriod || scheduleTime == 0)
                scheduleTime = refreshPeriod;
        }

        kAlarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getAppContext(), AlarmManagerReceiver.class);
        // Only this extra distinguishes the broadcast from the toggle refresh; FLAG_UPDATE_CURRENT
        // replaces the other method's extra.
        intent.putExtra("KEY_REFRESH_TREE_DATA", true);
        mTreePendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mScheduleTime = scheduleTime;
        if (mScheduleTime == 0)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            kAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            kAlarmManager.setExact(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        } else {
            kAlarmManager.set(AlarmManager.RTC_WAKEUP, mScheduleTime, mTreePendingIntent);
        }
        // Logs the final trigger time, which may have been capped by the refresh period.
        CTVLogUtils.d(TAG, "TreeRefresh scheduled for: " + CTVTimeUtils.getFullDateStringFormatHebrew(scheduleTime) + " - " + CTVTimeUtils.convertDateToHoursAndMinutes(scheduleTime));
    }
}
