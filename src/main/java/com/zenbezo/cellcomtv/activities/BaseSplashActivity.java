/*
 * Runs the launch screen: it animates a row of dots, asks for phone-state and storage permissions
 * on devices that are not in TV mode, then starts the Kaltura login and config loads and waits on
 * the event bus for the result. onCreate binds the views and creates the retry policy, onResume
 * registers the connectivity and event listeners and calls startFetchData, and onPause undoes
 * those registrations, so results only arrive while the screen is resumed. A clean initiation
 * opens KMainActivity. Failures lead, through the retry policy and a connection-check controller,
 * to error dialogs. Update and reboot events lead to APK downloads or delayed reboot dialogs, and
 * regaining connectivity restarts the whole process.
 */
package com.zenbezo.cellcomtv.activities;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.ForceUpdateDialogFragment;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KForceUpdateDialogFragment;
import com.zenbezo.cellcomtv.utils.CTVInstaller;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCurrentVersionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.ApkDownloader;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.telvanex.voplayer.VOPlayer;

import java.util.ArrayList;
import java.util.Calendar;

import tv.zenmetor.smartlib.SmartLib;

import static com.zenbezo.cellcomtv.enums.ErrorType.CONNECTIVITY;
import static com.zenbezo.cellcomtv.enums.ErrorType.LOGIN_FAILURE;
import static com.zenbezo.cellcomtv.enums.ErrorType.SERVICE_IS_DOWN;
import static com.zenbezo.cellcomtv.enums.ErrorType.VOD_TREE_ERROR;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_429;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_430;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_529;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_531;
import static com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber.ERROR_589;
import static com.zenbezo.cellcomtvsdk.event_bus.EventType.KALTURA_INITIATION_FLOW_COMPLETE;

/**
 * Abstract base for SplashActivity; it serves as the callback target for network responses,
 * connectivity changes, update dialogs, retries, APK downloads, bus events and error dialogs.
 */
public abstract class BaseSplashActivity extends FragmentActivity
        implements ICTVResponse,
        CTVConnectivityManager.OnConnectivityChanged,
        ForceUpdateDialogFragment.ForceUpdateCallback,
        KForceUpdateDialogFragment.ForceUpdateCallback,
        CTVRetryPolicy.IRetryPolicyCallback,
        ApkDownloader.IDownloadCallbacks,
        EventObserver,
        AbsUpdatedErrorDialogFragment.ErrorDialogCallbacks {

    private static final String TAG = BaseSplashActivity.class.getSimpleName();

    /**
     * Grace period before the no-connection dialog is shown, so that a short drop which recovers
     * within 5 seconds shows nothing.
     */
    public static final int CONNECTIVITY_POPUP_DELAY_MS = 5000;

    /**
     * Request codes 0 and 1 are the ones onRequestPermissionsResult handles; this one has no
     * branch there.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 2;
    private static final String SMART_LIB_VALUE_NANO_CDN_HOST = "netbox.home";
    private static final String REBOOT_ERROR_DIALOG_TAG = "reboot_error_dialog";

    /**
     * Operation key handed to the retry policy and matched in executeRetry. A final field set from
     * a literal is a constant variable, which is what lets it be used as a switch case label.
     */
    private final String KEY_INTERNET_CONNECTION_CHECK = "key_internet_connection_check";
    private static final int REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 0;
    private static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set once the matching permission prompt has returned. onResume then finishes the activity if
     * that permission is still missing, so a second refusal ends the launch.
     */
    private boolean mPhoneStatePermissionDenied = false;
    private boolean mExternalStorageermissionDenied = false;
    private boolean mRecordAudioPermissionDenied = false;
    protected boolean mStb = false;

    /**
     * Dots in the order they pulse. The list is set to null in cancelSplashAnimation, and that
     * null is what stops the animation chain.
     */
    private ArrayList<ImageView> mSplashAnimationDots = new ArrayList<>();
    private Runnable mAnimationRunnable;
    private ImageView mImageSplash;
    /**
     * Re-reads connectivity when it runs, so a connection that came back during the delay
     * suppresses the dialog. It is posted from startFetchData, onConnectivityChanged and the retry
     * button, and removed in onPause and on reconnect.
     */
    private Runnable mDisplayConnectivityPopupRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                        showConnectivityIssueDialog(CONNECTIVITY, ERROR_429,
                                KErrorsManager.getInstance().getConnectivityError(ERROR_429));
                    }
                }
            };
    private CountDownTimer mCountDownTimer;
    private CTVProgressBar mProgressBar;
    private View mSplashFadeBottom;
    private ImageView mSplashHeaderLogo;
    private View mSplashFadeTop;
    private View mSplashAnimationLayout;
    private CTVRetryPolicy mRetryPolicy;
    private CTVCheckConnectionController mCheckConnectionController;
    private ProgressBar mDownloadProgress;
    private FrameLayout mDownloadProgressLayout;
    private CTVTextView mDownloadProgressTV;

    /**
     * Threshold in seconds, not milliseconds; checkDateTimeCorrect divides the clock reading by
     * 1000 before comparing.
     */
    private long mDateTimeThreashhold = 1577829600; // 01/01/2020 00:00:00
    private LinearLayout mSplashLogoLayout;
    /**
     * The single pending reboot dialog task. It is replaced in showRebootErrorDialog and removed
     * in onDestroy so it cannot fire after the activity is gone.
     */
    private Runnable mRebootRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CTVLogUtils.d(TAG, "BaseSplashActivity: " + "onCreate: " + savedInstanceState);
        super.onCreate(savedInstanceState);

        // If other activities already sit below this one in the task, the app is already running.
        // Finishing here keeps a second launch from restarting the login flow over it.
        if (!isTaskRoot()) {
            CTVLogUtils.d(TAG, "BaseSplashActivity: " + "root: " + isTaskRoot());
            finish();
            return;
        }
        CTVLogUtils.d(TAG, "CellcomTV SDK Version: 24.17");
        CTVLogUtils.d(TAG, "CellcomTV Version: 24.17");
        CTVLogUtils.d(TAG, "Search Provider: " + getString(R.string.app_provider_authorities));

        // A failure to read the player version is only logged and never blocks startup.
        try {
            CTVLogUtils.d(TAG, "VOPlayer Version: " + VOPlayer.getSdkVersion(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);
        mImageSplash = findViewById(R.id.image_splash);
        mProgressBar = findViewById(R.id.splash_progress_bar);
        mDownloadProgress = findViewById(R.id.progress_bar_apk);
        mDownloadProgressTV = findViewById(R.id.apk_download_progress_tv);
        mDownloadProgressLayout = findViewById(R.id.apk_progress_bar_layout);
        mSplashLogoLayout = findViewById(R.id.splash_logo_layout);
        mSplashHeaderLogo = findViewById(R.id.splash_header_logo);
        mSplashFadeTop = findViewById(R.id.splash_fade_top);
        mSplashFadeBottom = findViewById(R.id.splash_fade_bottom);
        mSplashAnimationLayout = findViewById(R.id.splash_animation_layout);
        // The download bar stays hidden until an APK download starts in startDownloadApk or
        // startDownloadKalturaApk.
        mDownloadProgressLayout.setVisibility(View.GONE);

        initAnimationDots();
        initRetry();
        startSplashAnimation(0);
    }

    /**
     * False both when there is no intent and when the extra is absent.
     */
    private boolean isLaunchFromBoot() {
        return getIntent() != null && getIntent().getBooleanExtra("LAUNCH_FROM_BOOT", false);
    }

    private void initAnimationDots() {
        mSplashAnimationDots.add((ImageView) findViewById(R.id.splash_animation_red_circle));
        mSplashAnimationDots.add((ImageView) findViewById(R.id.splash_animation_green_circle));
        mSplashAnimationDots.add((ImageView) findViewById(R.id.splash_animation_pink_circle));
        mSplashAnimationDots.add((ImageView) findViewById(R.id.splash_animation_blue_circle));
        mSplashAnimationDots.add((ImageView) findViewById(R.id.splash_animation_yellow_circle));
    }

    /**
     * Grows one dot to 1.4x over 300 ms. Its end action shrinks that dot back and starts the next
     * one, so the loop runs on animation callbacks rather than a timer. With five dots, position 4
     * ends by calling startSplashAnimation(5), which wraps to 0.
     */
    private void startSplashAnimation(int position) {
        if (position == mSplashAnimationDots.size()) {
            position = 0;
        }

        final int currentPosition = position;

        mAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                // cancelSplashAnimation may have nulled the list while an animation was still
                // running; returning here ends the chain.
                if (mSplashAnimationDots == null) {
                    return;
                }

                mSplashAnimationDots.get(currentPosition).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
                startSplashAnimation(currentPosition + 1);
            }
        };

        if (mSplashAnimationDots == null) {
            return;
        }
        mSplashAnimationDots.get(position).animate().scaleX(1.4f).scaleY(1.4f).setDuration(300).withEndAction(mAnimationRunnable);
    }

    /**
     * Clearing the list and the runnable matters more than cancelling: every pending end action
     * checks the list for null and stops.
     */
    private void cancelSplashAnimation() {
        if (mSplashAnimationDots != null) {
            for (ImageView anim : mSplashAnimationDots) {
                if (anim.getAnimation() != null) {
                    anim.getAnimation().cancel();
                }
            }
        }

        mAnimationRunnable = null;
        mSplashAnimationDots = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the navigation bar each time the screen comes back to the front.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Created before the permission checks can return early, so onPause always has a timer to
        // cancel. After 30 seconds without leaving the splash, the dots are replaced by the
        // progress bar; the ticks are unused.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mSplashAnimationLayout.setVisibility(View.GONE);
                toggleProgressBar(true);
            }
        };
        mCountDownTimer.start();

        boolean isTv = false;
        final UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTv = true;
        }

        // Only non-TV devices are asked for permissions, one at a time. Each prompt pauses and
        // resumes the activity, so onResume runs again and checks the next permission. Listeners
        // are not registered until both permissions are granted.
        if (!isTv) {
            int readPhoneStatePermissionCheck = ContextCompat.checkSelfPermission(BaseSplashActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (mPhoneStatePermissionDenied) {
                    finish();
                } else {
                    ActivityCompat.requestPermissions(BaseSplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PERMISSION_READ_PHONE_STATE);
                }
                return;
            }

            int externalStoraagePermissionCheck = ContextCompat.checkSelfPermission(BaseSplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (externalStoraagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (mExternalStorageermissionDenied) {
                    finish();
                } else {
                    ActivityCompat.requestPermissions(BaseSplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
                }
                return;
            }
        }

        // These registrations pair one for one with the unregistrations in onPause; adding an
        // event here without removing it there would keep this activity subscribed after it
        // pauses.
        FireBaseAnalyticsManager.getInstance().initFireBase((this));
        CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this);
        EventsBus.getInstance().registerEvent(KALTURA_INITIATION_FLOW_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_BOOT_IMAGES_FETCH_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_START_ERICSSON, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ERICCSON_DATA_FAILED, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_ERICCSON_DATA_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_UPDATE_VERSION_NEEDED, this);
        EventsBus.getInstance().registerEvent(EventType.REBOOT_EXCEEDED_MAX_LIMIT, this);
        EventsBus.getInstance().registerEvent(EventType.REBOOT_EXCEEDED_MIN_LIMIT, this);
        EventsBus.getInstance().registerEvent(EventType.KALTURA_CUSTOM_CONFIG_COMPLETE, this);
        EventsBus.getInstance().registerEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
        EventsBus.getInstance().registerEvent(EventType.OWN_DEVICE_DELETED_RESTART_APP, this);
        EventsBus.getInstance().registerEvent(EventType.CHECK_CONNECTION_CONTROLLER_FAILED, this);

        startFetchData();
    }

    /**
     * Entry point for a full load attempt. It is called from onResume, from executeRetry, from the
     * retry and recovered buttons, and after a failed download. It is ignored once the activity is
     * finishing.
     */
    protected void startFetchData() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            // The login result comes back as the KALTURA_INITIATION_FLOW_COMPLETE event, not
            // through a return value.
            KalturaSessionManager.getInstance().startKalturaLogin();
            // The older back end's server configuration (its versions and device limit) and its
            // custom configs, which the older screens' session and player read.
            new CTVCurrentVersionController().setListener(this).start();
            CTVCustomConfigsManager.getInstance().loadCustomConfigs();
            // Records when the tree data was requested.
            KDataManager.getInstance().setLastTreeDataUpdateTime(System.currentTimeMillis());
        } else {
            // Offline: nothing is requested. The dialog appears after the delay only if the
            // connection is still missing then.
            CellcomTvSDK.getMainHandler().postDelayed(mDisplayConnectivityPopupRunnable, CONNECTIVITY_POPUP_DELAY_MS);
        }
    }

    /**
     * Fades rather than hides, so the bar keeps its place in the layout.
     */
    public void toggleProgressBar(boolean show) {
        if (show) {
            mProgressBar.animate().alpha(1.0f).setDuration(300).start();
        } else {
            mProgressBar.animate().alpha(0.0f).setDuration(300).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer and the delayed popup are stopped here, so neither fires while another screen
        // is in front.
        mCountDownTimer.cancel();
        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);
        CellcomTvSDK.getMainHandler().removeCallbacks(mDisplayConnectivityPopupRunnable);

        EventsBus.getInstance().unregisterEvent(KALTURA_INITIATION_FLOW_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_BOOT_IMAGES_FETCH_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_START_ERICSSON, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ERICCSON_DATA_FAILED, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_ERICCSON_DATA_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_UPDATE_VERSION_NEEDED, this);
        EventsBus.getInstance().unregisterEvent(EventType.REBOOT_EXCEEDED_MAX_LIMIT, this);
        EventsBus.getInstance().unregisterEvent(EventType.REBOOT_EXCEEDED_MIN_LIMIT, this);
        EventsBus.getInstance().unregisterEvent(EventType.KALTURA_CUSTOM_CONFIG_COMPLETE, this);
        EventsBus.getInstance().unregisterEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
        EventsBus.getInstance().unregisterEvent(EventType.OWN_DEVICE_DELETED_RESTART_APP, this);
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CONNECTION_CONTROLLER_FAILED, this);
    }

    /**
     * Only CHECK_CONNECTION successes are handled here. A successful check means the network
     * works, so the whole fetch is retried, since executeRetry with a null operation goes to
     * startFetchData. Once the policy refuses, the service is treated as down and error 430 is
     * shown.
     */
    @Override
    public void onSuccess(final CTVResponse response) {
        if (isFinishing()) {
            return;
        }

        switch (response.getResponseType()) {
            case CHECK_CONNECTION:
                if (!retry(null)) {
                    showConnectivityIssueDialog(SERVICE_IS_DOWN, ERROR_430, KErrorsManager.getInstance().getPortalLoadError());
                }
                break;
        }
    }

    /**
     * Release runs first so that a repeated custom-config event starts the library afresh with the
     * new multicast address.
     */
    public void initSmartLib(String multicastIP) {
        SmartLib.getInstance().release();
        SmartLib.getInstance().init(App.getAppContext(), multicastIP, SMART_LIB_VALUE_NANO_CDN_HOST, "");
    }

    private void openForceUpdateDialog() {
        ForceUpdateDialogFragment forceUpdateDialogFragment = ForceUpdateDialogFragment.newInstance();
        forceUpdateDialogFragment.setListener(this);
        forceUpdateDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void openKForceUpdateDialog(String apkUrl) {
        KForceUpdateDialogFragment forceUpdateDialogFragment = KForceUpdateDialogFragment.newInstance(apkUrl);
        forceUpdateDialogFragment.setListener(this);
        forceUpdateDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void initRetry() {
        mRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
        mRetryPolicy.setRetryPolicyCallback(this);
    }

    /**
     * False when the policy has been released; callers then show their error dialog.
     */
    private boolean retry(String operation) {
        return mRetryPolicy != null && mRetryPolicy.retry(operation);
    }

    private void releaseRetry() {
        if (mRetryPolicy != null) {
            mRetryPolicy.release();
            mRetryPolicy = null;
        }
    }

    /**
     * A failed connection check is retried under KEY_INTERNET_CONNECTION_CHECK until the policy
     * refuses, then shows error 429. Any other failed response starts a connection check, which
     * decides between the network and the service.
     */
    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        switch (responseType) {
            case CHECK_CONNECTION:
                if (!retry(KEY_INTERNET_CONNECTION_CHECK)) {
                    showConnectivityIssueDialog(CONNECTIVITY, ERROR_429, KErrorsManager.getInstance().getConnectivityError(ERROR_429));
                }
                break;

            default:
                checkInternetConnection();
                break;
        }
    }

    /**
     * Skipped while a check is already running or an error dialog is visible, so repeated failures
     * don't stack requests or dialogs. The policy is rebuilt when showConnectivityIssueDialog has
     * released it, so a user-driven check gets fresh retries.
     */
    public void checkInternetConnection() {
        if (mCheckConnectionController != null) {
            if (mCheckConnectionController.isInProgress()) {
                return;
            }
        }
        if (hasErrorPopup()) {
            return;
        }

        CTVLogUtils.d("TEST", "checking internet connection... ");
        if (mRetryPolicy == null) {
            initRetry();
        }

        mCheckConnectionController = new CTVCheckConnectionController();
        mCheckConnectionController.setListener(this);
        mCheckConnectionController.start();
    }

    /**
     * Looks only at the tag the error dialogs share; the reboot dialog uses its own tag and does
     * not block checks.
     */
    private boolean hasErrorPopup() {
        AbsUpdatedErrorDialogFragment fragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
        return (fragment != null) && (fragment.isVisible());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the reboot task so it can't add a dialog to a destroyed activity.
        if (null != mRebootRunnable) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mRebootRunnable);
            mRebootRunnable = null;
        }
        mCountDownTimer = null;
        cancelCheckConnection();
        cancelSplashAnimation();
        nullAllViews();
        releaseRetry();
    }

    private void nullAllViews() {
        mImageSplash = null;
        mProgressBar = null;
        mSplashFadeBottom = null;
        mSplashHeaderLogo = null;
        mSplashFadeTop = null;
        mSplashAnimationLayout = null;
    }

    /**
     * The session is marked alive only once the main screen has been launched. Finishing removes
     * the splash from the back stack.
     */
    private void startKalturaMain() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        CTVLogUtils.d(TAG, "Start Kaltura Main");
        startActivity(KMainActivity.newIntent(this));
        KalturaSessionManager.getInstance().setAppIsAlive(true);
        finish();
    }

    /**
     * Stops both the retry policy and any running check, so nothing retries automatically while
     * the user decides. A new dialog is added only when none is under the shared tag or the
     * existing one was dismissed, which keeps the same error from stacking. The commit allows
     * state loss because this can run from delayed handler posts after the state has been saved.
     */
    private void showConnectivityIssueDialog(ErrorType errorUrl, CTVErrorNumber error, ErrorUpdatedPopup errorUpdatedPopup) {
        releaseRetry();
        cancelCheckConnection();

        AbsUpdatedErrorDialogFragment fragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
        boolean shouldShow = fragment == null || fragment.wasDismmesed();
        if (shouldShow) {
            AbsUpdatedErrorDialogFragment errorDialogFragment = new KErrorDialogFactory.Builder().setErrorType(errorUrl).setErrorNumber(error).setErrorUpdatedPopUp(errorUpdatedPopup).buildUpdated();
            errorDialogFragment.setListener(this);
            if (errorDialogFragment != null && mRetryPolicy != null) {
                errorDialogFragment.setRetryCount(mRetryPolicy.getRetryAmount());
            }
            getSupportFragmentManager().beginTransaction().add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Downloads the APK from the custom-config update url. Progress and the result come back
     * through onProgressUpdate and onDownloadComplete.
     */
    private void startDownloadApk() {
        CTVLogUtils.d("Downloader", "currentVersion: 338 mandatory version " + KCustomConfigManager.getInstance().getSEIUpdateMinVersion());
        CTVLogUtils.d("Downloader", "start download service");

        mProgressBar.setVisibility(View.GONE);
        mSplashAnimationLayout.setVisibility(View.GONE);
        mDownloadProgressLayout.setVisibility(View.VISIBLE);
        mDownloadProgress.setProgress(0);

        String fileUrl = KCustomConfigManager.getInstance().getSEIUpdateUrl();
        CTVLogUtils.d("Downloader", "fileUrl :" + fileUrl);
        ApkDownloader apkDownloader = new ApkDownloader(this);
        apkDownloader.setCallback(this);
        apkDownloader.execute(fileUrl);
    }

    /**
     * Same as startDownloadApk, but the url comes from the KALTURA_UPDATE_VERSION_NEEDED event
     * payload.
     */
    private void startDownloadKalturaApk(String url) {
        mProgressBar.setVisibility(View.GONE);
        mSplashAnimationLayout.setVisibility(View.GONE);
        mDownloadProgressLayout.setVisibility(View.VISIBLE);
        mDownloadProgress.setProgress(0);
        ApkDownloader apkDownloader = new ApkDownloader(this);
        apkDownloader.setCallback(this);
        apkDownloader.execute(url);
    }

    /**
     * Nulling the field also lets checkInternetConnection start a new controller.
     */
    private void cancelCheckConnection() {
        if (mCheckConnectionController != null) {
            mCheckConnectionController.cancel();
            mCheckConnectionController = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The search key is consumed so it can't leave the splash during startup.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Losing the connection arms the delayed dialog. Regaining it cancels that dialog, then
     * restarts the app in a new process, whatever stage the load had reached.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            CellcomTvSDK.getMainHandler().postDelayed(mDisplayConnectivityPopupRunnable, CONNECTIVITY_POPUP_DELAY_MS);
        } else {
            CellcomTvSDK.getMainHandler().removeCallbacks(mDisplayConnectivityPopupRunnable);

            AbsUpdatedErrorDialogFragment fragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            if (fragment != null) {
                // The listener is cleared before dismissing, so the dialog's callbacks can't reach
                // this activity while it is being torn down.
                fragment.setListener(null);
                fragment.dismiss();
            }
            //reopen app
            finishAffinity();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
        }
    }

    //<editor-fold desc="implementation ErrorDialogCallbacks  ">
    @Override
    public void onErrorButtonClicked(ErrorButtonType action, ErrorType errorType) {
        // RETRY on a connectivity error re-arms the delayed popup if the device is still offline,
        // and otherwise checks the connection. Login and service errors repeat the whole fetch.
        // The tree and PIN errors do nothing.
        if (action == ErrorButtonType.RETRY_PRESSED) {
            if (errorType != null) {
                switch (errorType) {

                    case CONNECTIVITY:
                        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                            CellcomTvSDK.getMainHandler().postDelayed(mDisplayConnectivityPopupRunnable, CONNECTIVITY_POPUP_DELAY_MS);
                        } else {
                            checkInternetConnection();
                        }
                        break;
                    case LOGIN_FAILURE:
                        startFetchData();
                        break;
                    case SERVICE_IS_DOWN:
                        startFetchData();
                        break;
                    case VOD_TREE_ERROR:
                        break;
                    case PIN_ERROR:
                        break;
                    default:
                        break;
                }
            }
        } else if (action == ErrorButtonType.CANCEL_PRESSED) {
            onBackPressed();
        } else if (action == ErrorButtonType.RECOVERED) {
            startFetchData();
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType type, CTVErrorNumber ctvErrorNumber) {
        finish();
    }
    //</editor-fold>

    @Override
    public void onForceUpdateDismissed() {
        finish();
    }

    /**
     * The denied flag is set whatever the result. onResume reads it only when the permission is
     * still missing, so a grant simply lets the next check pass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_READ_PHONE_STATE:
                mPhoneStatePermissionDenied = true;
                break;

            case REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE:
                mExternalStorageermissionDenied = true;
                break;
        }
    }

    @Override
    public void executeRetry(Object operation) {
        cancelCheckConnection();

        if (operation instanceof String) {
            String operationKey = (String) operation;
            switch (operationKey) {
                case KEY_INTERNET_CONNECTION_CHECK:
                    checkInternetConnection();
                    return;
            }
        }
        startFetchData();
    }

    //<editor-fold desc="Event Observer implementation  ">
    @Override
    public void onEvent(final EventType eventType, Object data) {
        switch (eventType) {
            case KALTURA_CUSTOM_CONFIG_COMPLETE:
                // Once the custom configs are in, SmartLib is started with the multicast address
                // they supply.
                initSmartLib(KCustomConfigManager.getInstance().getMulticastAnalyticsAddress());
                break;

            case KALTURA_INITIATION_FLOW_COMPLETE:
                // A null payload means login and initiation succeeded: the asset list package is
                // requested and the main screen opens.
                if (data == null) {
                    KDataManager.getInstance().getAssetListPackage();
                    startKalturaMain();
                } else {
                    // A non-null payload is a CTVLoginState describing the failure. Payloads of
                    // any other type are ignored.
                    if (data instanceof CTVLoginState) {
                        if (data == CTVLoginState.ottCategory) {
                            AbsUpdatedErrorDialogFragment fragment = new KErrorDialogFactory
                                    .Builder()
                                    .setErrorType(VOD_TREE_ERROR)
                                    .setErrorNumber(ERROR_531)
                                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getTreeUnavailable())
                                    .buildUpdated();
                            fragment.setListener(this);
                            getSupportFragmentManager().beginTransaction().add(fragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
                        } else if (data == CTVLoginState.couldNotConnectToTheServer) {
                            checkInternetConnection();
                        } else if (data == CTVLoginState.loginError) {
                            showLoginErrorDialog();
                        } else {
                            // Any other login state shows service-down error 529, but only if the
                            // clock passes. When it doesn't, checkDateTimeCorrect has already
                            // shown the clock error instead.
                            if (checkDateTimeCorrect()) {
                                showConnectivityIssueDialog(SERVICE_IS_DOWN, ERROR_529, KErrorsManager.getInstance().getServiceUnavailableError());
                            }
                        }
                    }
                }
                break;

            case OWN_DEVICE_DELETED_RESTART_APP:
                // The stored session is cleared before the restart, so the new process does not
                // log in with the removed device.
                KalturaSessionManager.getInstance().resetLocalSessionDetails();
                restartApp();
                break;

            case CHECK_CONNECTION_CONTROLLER_FAILED:
                checkInternetConnection();
                break;

            case KALTURA_START_ERICSSON:
                break;
            case KALTURA_ERICCSON_DATA_COMPLETE:
                break;
            case KALTURA_ERICCSON_DATA_FAILED:
                break;
            case REBOOT_EXCEEDED_MAX_LIMIT:
                showRebootErrorDialogWithRetryMax();
                break;
            case REBOOT_EXCEEDED_MIN_LIMIT:
                showRebootErrorDialogWithRetry();
                break;

            // Shows the downloaded boot image once the image list has been fetched.
            case KALTURA_BOOT_IMAGES_FETCH_COMPLETE:
                setBackgroundImage(KDataManager.getInstance().getBootLoadImage());
                break;

            case KALTURA_UPDATE_VERSION_NEEDED:
                // set-top boxes download the update directly, other devices get the update dialog
                if (CellcomTvSDK.isStb()) {
                    // The payload is the APK url.
                    startDownloadKalturaApk((String) data);
                } else {
                    openKForceUpdateDialog((String) data);
                }
                break;

            // Any error dialog dismissed through the bus restarts the whole process.
            case ERROR_DIALOG_HAS_DISMISSED:
                restartApp();
                break;
        }
    }

    /**
     * Same sequence as on reconnect: close the task, launch the splash in a new task, and end the
     * process so all in-memory state is dropped.
     */
    private void restartApp() {
        finishAffinity();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * A login failure carries no error number and reuses the service-unavailable text.
     */
    private void showLoginErrorDialog() {
        AbsUpdatedErrorDialogFragment fragment = new KErrorDialogFactory
                .Builder()
                .setErrorType(LOGIN_FAILURE)
                .setErrorUpdatedPopUp(KErrorsManager.getInstance().getServiceUnavailableError())
                .buildUpdated();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().add(fragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
    }
    //</editor-fold>

    //<editor-fold desc="Logo Splash ">
    private void setBackgroundImage(String bootImageUrl) {
        if (bootImageUrl == null) {
            CTVLogUtils.e(TAG, "bootImageUrl is Null!");
            return;
        }
        if (mImageSplash.getDrawable() != null) {
            return;
        }

        String imgUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(bootImageUrl, mImageSplash.getWidth(), mImageSplash.getHeight());

        Glide.with(this)
                .load(imgUrl)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure itself; the splash logo stays
                    // as it was.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mSplashLogoLayout.setVisibility(View.INVISIBLE);
                        mSplashHeaderLogo.setVisibility(View.VISIBLE);
                        mSplashFadeTop.setVisibility(View.VISIBLE);
                        mSplashFadeBottom.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .centerCrop()
                .into(mImageSplash);
    }
    //</editor-fold>

    //<editor-fold desc="Reboot  ">
    private void showRebootErrorDialogWithRetry() {
        long delay = KalturaSessionManager.getInstance().getTimeDelayAfterRebootMs();
        showRebootErrorDialog(false, delay);
    }

    /**
     * Shown after the maximum reboot limit, after the reboot stop time, and with the reboot
     * counters reset.
     */
    private void showRebootErrorDialogWithRetryMax() {
        long delay = KalturaSessionManager.getInstance().getRebootStopTime();
        showRebootErrorDialog(true, delay);
    }

    /**
     * Any pending task is removed first, so only the most recent reboot event produces a dialog.
     */
    private void showRebootErrorDialog(boolean shouldResetRebootCount, long delay) {
        if (mRebootRunnable != null) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mRebootRunnable);
        }

        mRebootRunnable = new RebootRunnable(shouldResetRebootCount);
        CellcomTvSDK.getMainHandler().postDelayed(mRebootRunnable, delay);
    }

    /**
     * Inner class so it can use the activity's fragment manager and lifecycle checks when it runs.
     */
    private class RebootRunnable implements Runnable {
        boolean shouldResetRebootCount = false;

        public RebootRunnable(boolean shouldResetRebootCount) {
            this.shouldResetRebootCount = shouldResetRebootCount;
        }

        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // if CTV date is less then 01/01/2020 there is no reason to show reboot error.
            if (!checkDateTimeCorrect()) {
                return;
            }

            // The time since the last reboot and the reboot count are sent with the error details.
            // For example, a last reboot 120000 ms ago is reported as a past time of 120000.
            long rebootTime = CTVSharedPrefsManager.getInstance().getLastRebootTime();
            long rebootTimePast = Calendar.getInstance().getTimeInMillis() - rebootTime;
            int rebootCount = CTVSharedPrefsManager.getInstance().getRebootCount();

            KEPAManager.getInstance().setErrorDetails("Reboot Mechanism", "Reboot count: " + rebootCount + " Reboot time past: " + rebootTimePast);

            // Resetting the count, the time and the skip flag starts reboot counting over after
            // the maximum is reached.
            if (shouldResetRebootCount) {
                CTVSharedPrefsManager.getInstance().setLastRebootTime(0);
                CTVSharedPrefsManager.getInstance().setRebootCount(0);
                KalturaSessionManager.getInstance().setSkipRebootOnce(false);
            }

            AbsUpdatedErrorDialogFragment fragment = new KErrorDialogFactory
                    .Builder()
                    .setErrorType(SERVICE_IS_DOWN)
                    .setErrorNumber(ERROR_529)
                    .setErrorUpdatedPopUp(KErrorsManager.getInstance().getServiceUnavailableError())
                    .buildUpdated();
            fragment.setListener(BaseSplashActivity.this);
            // The separate tag keeps this dialog out of the shared-tag checks, so connectivity and
            // clock dialogs can still appear alongside it.
            getSupportFragmentManager().beginTransaction().add(fragment, REBOOT_ERROR_DIALOG_TAG).commitAllowingStateLoss();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Apk Downloader">
    @Override
    public void onProgressUpdate(int percent) {
        // The percent is shown both as the bar value and as text; 42 gives a bar at 42 and "42%".
        mDownloadProgress.setProgress(percent);
        mDownloadProgressTV.setText(percent + "%");
    }

    @Override
    public void onDownloadComplete(String fileName, Throwable error) {
        // A downloaded file is installed silently. A null name means the download failed: silent
        // update and the update check are turned off so the next fetch doesn't ask for the
        // download again, the dots come back and the load starts over.
        if (fileName != null) {
            CTVInstaller.getInstance().silentInstall(App.getAppContext(), fileName);
        } else {
            //Not downloaded
            CTVSharedPrefsManager.getInstance().setShouldSilentUpdate(false);
            KalturaSessionManager.getInstance().setShouldCheckUpdateVersion(false);

            mSplashAnimationLayout.setVisibility(View.VISIBLE);
            mDownloadProgressLayout.setVisibility(View.GONE);
            startFetchData();
        }
    }
    //</editor-fold>

    private boolean checkDateTimeCorrect() {
        // The clock reading is in milliseconds and the threshold in seconds. For example,
        // 1600000000000 ms becomes 1600000000 s, which is above the threshold, so the method
        // returns true.
        long currentTimeUnixTimestamp = CTVTimeUtils.getCurrentLocalTime() / 1000L;
        if (currentTimeUnixTimestamp < mDateTimeThreashhold) {
            CTVLogUtils.d(TAG, "Device local time less then 01/01/2020 " + currentTimeUnixTimestamp + " - " + mDateTimeThreashhold);
            // A clock below the threshold shows clock error 589 with the same no-stacking rule as
            // showConnectivityIssueDialog, and returns false so callers skip their own dialog.
            boolean shouldShow = true;
            AbsUpdatedErrorDialogFragment fragment = (AbsUpdatedErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG);
            shouldShow = fragment == null || fragment.wasDismmesed();
            if (shouldShow) {
                AbsUpdatedErrorDialogFragment errorDialogFragment = new KErrorDialogFactory.Builder().setErrorType(SERVICE_IS_DOWN).setErrorNumber(ERROR_589).setErrorUpdatedPopUp(KErrorsManager.getInstance().getClockError()).buildUpdated();
                errorDialogFragment.setListener(this);
                getSupportFragmentManager().beginTransaction().add(errorDialogFragment, AbsUpdatedErrorDialogFragment.TAG).commitAllowingStateLoss();
            }
            return false;
        }

        return true;
    }

    /**
     * Does nothing beyond the superclass. getIntent keeps returning the launch intent, so
     * isLaunchFromBoot ignores later intents.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}
