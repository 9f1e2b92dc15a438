package com.zenbezo.cellcomtv.activities;
import android.view.SurfaceHolder;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.factory.ErrorDialogFactory;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtv.fragments.dialogs.AwakePopupDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.BookmarkDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.PurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.RecordQuotaErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.player.AbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.helpers.AwakePopupHelper;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.exceptions.CTVPrivateNetworkException;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVErrorResponse;
import com.zenbezo.cellcomtvsdk.models.CTVPlayerError;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;
import java.util.List;

public class PlayerActivity extends CTVBaseActivity
        implements SurfaceHolder.Callback,
        VOPlayer.OnErrorListener,
        VOPlayer.OnPreparedListener,
        VOPlayer.OnCompletionListener,
        VOPlayer.OnInfoListener,
        VOPlayer.OnSeekCompleteListener,
        CTVDRMManager.LiveChannelUrlsCallback,
        CTVDRMManager.VodUrlCallback,
        CTVDRMManager.PlaylistUrlCallback,
        IPlayerInfoBarClicked,
        PlayerControlsRow.OnPlaybackControlClickedListener,
        BookmarkDialogFragment.BookmarkDialogCallback,
        FetchLockedChannelImageAsyncTask.Callback,
        PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked,
        ParentalControlDialogFragment.ParentalControlCallback,
        ICTVResponse<CTVVODDetails>,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks,
        CTVConnectivityManager.OnConnectivityChanged,
        AwakePopupHelper.AwakePopupCallbacks,
        AwakePopupDialogFragment.AwakePopupDialogFragmentCallback,
        CTVDRMManager.RecordingUrlCallback,
        CTVTrickPlay.TrickPlayCallbacks,
        RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback,
        ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback,
        CTVDRMManager.PastProgramUrlCallback,
        AbsFadingPlayerInfoFragment.InfoBarStateCallback,
        CTVDataManager.CTVSubscriptionInfoCallback,
        CheckAndUpdateChannelsEPGThread.Callback,
        CTVPauseSurface.PauseSurfaceCallback,
        CTVPlayerSplash.PlayerSplashCallback,
        CTVRetryPolicy.IRetryPolicyCallback,
        CTVBottomPopup.BottomPopupCallback,
        CTVDRMManager.DrmConnectivityCallback,
        CTVDRMManager.DrmRecoveryCallback,
        CTVLastWatchedManager.OnAddLastWatchedCallback,
        CTVCinemaManager.IRentVodCallback
{

    private static final String TAG = PlayerActivity.class.getSimpleName();

    private boolean mPlayerErrorOccured = false;

    private CTVSubscribedChannel mSubscribedChannel;

    private CTVPlayerSplash mPlayerSplash;
    private VOPlayer mMediaPlayer;

    private List<String> mUrlsResult;

    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;

    private boolean mIsLiveCurrentlyPlaying = false;

    private int mPlaylistPosition;

    private CTVEPGProgram mPastProgram;

    private CTVTrickPlay mCtvTrickPlay;

    private boolean mCinema;

    private CTVPauseSurface mPauseSurface;

    private boolean mPlayerReady;

    private PlayerMode mPlayerMode;

    private CTVBottomPopup mBottomPopup;

    private CTVPlayerError mPlayerThrownError;

    private Runnable mHandleErrorRunnable;

    private Runnable mCheckInternetRunnable = new Runnable() {
        @Override
        public void run() {
            checkInternetConnection();
        }
    };

    // Central entry for player failures. The bookmark dialog is dismissed even when the activity
    // is going away, and nothing else is done in that state.
    private void displayErrorDialog(CTVDRMError drmError, ErrorType type, Throwable throwable) {
        dismissBookmarkDialog();
        if (isDestroyed() || isFinishing()) {
            return;
        }

        CTVRecording recording = null;
        CTVEPGProgram program = null;
        CTVSubscribedChannel channel = null;
        if (mPlayerMode == PlayerMode.RECORDING) {
            recording = (CTVRecording) getIntent().getParcelableExtra("extra_recording");
        } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
            program = mPastProgram;
            channel = mSubscribedChannel;
        }

        // Pauses playback without showing the pause surface, so that surface does not appear under
        // the error dialog.
        togglePlayerState(false, true);

        // Only one error dialog is shown at a time, keyed by its fragment tag. When one already
        // exists, only the cancellation steps at the end still run.
        if (getFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG) == null) {
            CTVErrorNumber errorNumber = null;
            String errorCause = null;
            boolean transparentBackground = false;
            int errorCode = 0;
            int fullScreenImage = 0;

            if (drmError != null) {
                switch (drmError) {
                    case RECORDING_URL_FAILED:
                        type = ErrorType.RECORDING_NO_URL_ERROR;
                        errorNumber = CTVErrorNumber.ERROR_701;
                        errorCause = addErrorCause(throwable);
                        errorCode = addErrorCode(throwable);
                        break;

                    case RECORDING_PLAYING_FAILED:
                        type = ErrorType.RECORDING_PLAYING_ERROR;
                        errorNumber = CTVErrorNumber.ERROR_702;
                        errorCause = getThrownErrorJson();
                        errorCode = addErrorCode(throwable);
                        break;

                    // Concurrency is reported in the bottom popup instead of a dialog. The early
                    // return skips the error report and leaves the connection check and fetch
                    // retry policy running.
                    case CONCURRENCY: {
                        String errorSubTitle = getString(R.string.error_message_requested_content_unavailable);
                        String errorDescription = getString(R.string.error_message_recording_error_details);
                        String errorMessage = errorSubTitle + ", " + errorDescription;
                        String buttonText = getString(R.string.player_bookmark_button_back);

                        CTVErrorNumber concurrencyErrorNumber = CTVErrorNumber.ERROR_409;

                        mBottomPopup.setError(concurrencyErrorNumber, errorMessage, buttonText);
                        mBottomPopup.show(true, true);
                        return;
                    }

                    // Cinema playback uses its own error numbers: 612 here instead of 602.
                    case FAILED_TO_PLAY_ALL_URLS:
                        type = ErrorType.PLAYER_IS_PLAYING;
                        errorNumber = mCinema ? CTVErrorNumber.ERROR_612 : CTVErrorNumber.ERROR_602;
                        errorCause = getThrownErrorJson();
                        errorCode = addErrorCode(throwable);
                        break;

                    default:
                        // While the splash covers the player, the error is shown on the splash
                        // instead of in a dialog.
                        if (mPlayerSplash.isShown()) {
                            showPlayerSplashError(ErrorType.PLAYER_IS_PLAYING, throwable);
                            return;
                        }
                        type = ErrorType.PLAYER_IS_PLAYING;
                        errorNumber = CTVErrorNumber.ERROR_601;
                        switch (mPlayerMode) {
                            case LIVE:
                            case PLAYLIST:
                                fullScreenImage = R.drawable.channel_error_slide;
                                break;
                            default:
                                break;
                        }
                        errorCause = addErrorCause(throwable);
                        errorCode = addErrorCode(throwable);
                        break;
                }
            } else if (type != null) {
                // With no DRM error, the splash takes precedence in the same way. Otherwise the
                // error number and background follow the mode. Modes not listed keep a null error
                // number.
                if (mPlayerSplash.isShown()) {
                    showPlayerSplashError(type, throwable);
                    return;
                }
                switch (type) {
                    case PLAYER_IS_PLAYING:
                        switch (mPlayerMode) {
                            case TRAILER:
                            case VOD_MOVIE:
                            case VOD_EPISODE:
                                errorNumber = mCinema ? CTVErrorNumber.ERROR_612 : CTVErrorNumber.ERROR_602;
                                transparentBackground = true;
                                break;
                            case RECORDING:
                            case PAST_PROGRAM:
                                errorNumber = CTVErrorNumber.ERROR_702;
                                break;
                            case LIVE:
                            case PLAYLIST:
                                errorNumber = CTVErrorNumber.ERROR_602;
                                fullScreenImage = R.drawable.channel_error_slide;
                                break;
                            default:
                                break;
                        }
                        break;

                    case PLAYER_IS_LOADING:
                        switch (mPlayerMode) {
                            case LIVE:
                            case PLAYLIST:
                                errorNumber = CTVErrorNumber.ERROR_602;
                                fullScreenImage = R.drawable.channel_error_slide;
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }

            // The report is stored as pending before the dialog is shown. errorCause and errorCode
            // are only set when a value was found, with 0 meaning no code.
            CTVErrorReport errorReport = buildErrorReport(errorNumber);
            if (errorCause != null) {
                errorReport.setErrorCause(errorCause);
            }
            if (errorCode != 0) {
                errorReport.setErrorCode(errorCode);
            }
            CTVEPAManager.getInstance().setPendingErrorReport(errorReport);
            CTVAbsErrorDialogFragment fragment = new ErrorDialogFactory.Builder()
                    .setFullScreenImageDrawable(fullScreenImage)
                    .setErrorType(type)
                    .setErrorNumber(errorNumber)
                    .setCloseAfterTimer(true)
                    .setPlayerCurrentlyPlaying(true)
                    .setRecording(recording)
                    .setProgram(program)
                    .setSubscribeChannel(channel)
                    .setTransparentBackground(transparentBackground)
                    .build();
            // The activity state is checked again because building the dialog can take time, and
            // show() on a finishing activity must be avoided.
            if (fragment != null && !isDestroyed() && !isFinishing()) {
                fragment.setOnErrorButtonClickedListener(this);
                fragment.show(getFragmentManager(), CTVAbsErrorDialogFragment.TAG);
            }
        }
        // Once an error is displayed, the background connection check and url refetch attempts
        // stop.
        cancelCheckConnectionController();
        cancelFetchUrlsRetryPolicy();
    }

    // Returns null when the player has not reported an error. This is the case for DRM failures
    // that did not come from onError.
    private String getThrownErrorJson() {
        String errorCause = null;
        if (mPlayerThrownError != null) {
            errorCause = new Gson().toJson(mPlayerThrownError);
        }
        return errorCause;
    }

    // Only CTVPrivateNetworkException carries a code. Any other throwable, including null, gives
    // 0.
    private int addErrorCode(Throwable throwable) {
        int errorCode = 0;
        if (throwable instanceof CTVPrivateNetworkException) {
            errorCode = ((CTVPrivateNetworkException) throwable).getErrorCode();
        }
        return errorCode;
    }

    // A fault id is taken from either supported exception type. Any other throwable gives null.
    private String addErrorCause(Throwable throwable) {
        String errorCause = null;
        if (throwable instanceof CTVErrorResponse) {
            errorCause = ((CTVErrorResponse) throwable).getFaultId();
        } else if (throwable instanceof CTVPrivateNetworkException) {
            errorCause = ((CTVPrivateNetworkException) throwable).getFaultId();
        }
        return errorCause;
    }

    // Only VOD, trailer, recording and past program modes, plus a failed cinema purchase, set an
    // error number. In every other case, including LIVE and PLAYLIST, nothing is reported or
    // shown.
    private void showPlayerSplashError(ErrorType type, Throwable throwable) {
        String errorSubTitle = getString(R.string.error_message_recording_error_text) + ", ";
        String errorDescription = getString(R.string.error_message_recording_error_details);
        String errorMessage = errorSubTitle + errorDescription;
        String buttonText = "";
        CTVErrorNumber errorNumber = null;

        if (type == ErrorType.PLAYER_IS_PLAYING) {
            switch (mPlayerMode) {
                case VOD_MOVIE:
                case VOD_EPISODE:
                case TRAILER:
                    buttonText = getString(R.string.player_bookmark_button_back);
                    errorNumber = mCinema ? CTVErrorNumber.ERROR_611 : CTVErrorNumber.ERROR_601;
                    break;
                case RECORDING:
                case PAST_PROGRAM:
                    buttonText = getString(R.string.player_bookmark_button_back);
                    errorNumber = CTVErrorNumber.ERROR_701;
                    break;
            }
        } else if (type == ErrorType.PLAYER_IS_LOADING) {
            switch (mPlayerMode) {
                case VOD_MOVIE:
                case VOD_EPISODE:
                case TRAILER:
                    buttonText = getString(R.string.player_bookmark_button_back);
                    errorNumber = mCinema ? CTVErrorNumber.ERROR_612 : CTVErrorNumber.ERROR_602;
                    break;
                case RECORDING:
                case PAST_PROGRAM:
                    buttonText = getString(R.string.player_bookmark_button_back);
                    errorNumber = CTVErrorNumber.ERROR_702;
                    break;
            }
        }else if(type == ErrorType.CINEMA_PURCHASE_FAILED){
            buttonText = getString(R.string.player_bookmark_button_back);
            errorNumber = CTVErrorNumber.ERROR_613;
        }
        if (errorNumber != null) {
            CTVErrorReport errorReport = buildErrorReport(errorNumber);
            errorReport.setErrorCause(addErrorCause(throwable));
            errorReport.setErrorCode(addErrorCode(throwable));
            CTVEPAManager.getInstance().setPendingErrorReport(errorReport);
            mPlayerSplash.setError(errorMessage, buttonText, errorNumber);
        }
    }

    // Returns 0 before the player exists.
    public int getVodDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public int getVodProgress() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    // Only LIVE and PLAYLIST resolve a program. Other modes and a missing channel return null.
    public CTVEPGProgram getCurrentProgram() {
        CTVEPGProgram program = null;

        if (mSubscribedChannel == null) {
            return program;
        }

        if (mPlayerMode == PlayerMode.LIVE) {
            program = mSubscribedChannel.getCurrentProgram();
        } else if (mPlayerMode == PlayerMode.PLAYLIST) {
            // The playlist index is bounds checked. An out-of-range index falls back to the
            // channel's current program.
            if (mPlaylistPosition >= 0 && mPlaylistPosition < mSubscribedChannel.getProgramList().size()) {
                program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);
            }
            if (program == null) {
                program = mSubscribedChannel.getCurrentProgram();
            }
        }
        return program;
    }

    private void togglePlayerState(boolean play) {
        togglePlayerState(play, false);
    }

    // Acts only after the player is prepared and only when the requested state differs from the
    // current one. skipPauseSurface leaves the pause overlay as it is.
    private void togglePlayerState(boolean play, boolean skipPauseSurface) {
            if (mMediaPlayer != null) {
                if (play) {
                    if(!mMediaPlayer.isPlaying()) {
                        if (mPlayerReady) {
                            mMediaPlayer.start();
                            if(!skipPauseSurface){
                                togglePauseSurface(false);
                            }
                        }
                    }
                } else {
                    if(mMediaPlayer.isPlaying()) {
                        if (mPlayerReady) {
                            mMediaPlayer.pause();
                            if(!skipPauseSurface) {
                                togglePauseSurface(true);
                            }
                        }
                    }
                }
            }
    }

    // Live and playlist modes have no pause surface, so they are ignored here.
    private void togglePauseSurface(boolean isPaused) {
        switch (mPlayerMode) {
            case TRAILER:
            case VOD_MOVIE:
            case RECORDING:
            case PAST_PROGRAM:
            case VOD_EPISODE:
                mPauseSurface.togglePause(isPaused);
                break;
        }
    }

    // Error handling is not done inline. It is posted to the main handler after
    // getErrorDelayTime(). Any pending internet check is cancelled first so the two paths don't
    // both react to the same failure. Returning false passes the result of this listener back to
    // VOPlayer.
    @Override
    public boolean onError(final VOPlayer mp, final int what, final int extra) {
        mPlayerErrorOccured = true;
        // The runnable is kept in a field so it can be removed from the main handler later.
        mHandleErrorRunnable = new Runnable() {
            @Override
            public void run() {
                handleError(what, extra);
            }
        };
        CTVLogUtils.e(TAG, "onError: what: " + what + " extra: " + extra + ". execute in " + getErrorDelayTime() + "ms");
        CellcomTvSDK.getMainHandler().removeCallbacks(mCheckInternetRunnable);
        CellcomTvSDK.getMainHandler().postDelayed(mHandleErrorRunnable, getErrorDelayTime());
        return false;
    }

    // Runs after the delay set in onError, so the activity may already be finishing or a splash
    // error may already be showing. Both cases are checked before anything else. The player error
    // is stored first either way, so a later dialog can attach it as JSON.
    private void handleError(final int what, final int extra) {
        mPlayerThrownError = new CTVPlayerError(what, extra);

        boolean hasSplashError = hasSplashError();

        if (isFinishing() || isDestroyed() || hasSplashError) {
            return;
        }

        if (hasConnectivityPopup()) {
            return;
        }

        CTVLogUtils.d(TAG, "handleError: ");
        Crashlytics.logException(new Exception("MediaPlayer onError: " + what + ": " + extra));

        switch (what) {
            case 4000:
                // 4001 is only reported, 4008 means the concurrent playback limit was reached
                switch (extra) {
                    case 4001:
                        CTVEPAManager.getInstance().addErrorReport(new ErrorReportFactory.Builder().setErrorNumber(CTVErrorNumber.ERROR_600.getString()).setHasPopUp(false).build());
                        break;
                    case 4008:
                        displayError("", CTVDRMError.CONCURRENCY);
                        break;
                }
                break;
        }

        switch (mPlayerMode) {
            case LIVE:
                if(mUrlsResult != null && mUrlsResult.size() > 0) {
                    // on the secondary provider only the configured number of fallback urls is tried
                    if(mIsLiveCurrentlyPlaying && mProviderState == CTVDRMProviderState.SECONDARY) {
                        try {
                            int numOfUrls = CTVPreferencesManager.getInstance().getFallbackProviderNumOfUrls();
                            // The trim only applies when 0 <= numOfUrls < size. For example, with
                            // 5 urls and numOfUrls 2, the first two are kept and the remove(0)
                            // below leaves one. A negative or larger value leaves the list
                            // unchanged.
                            if (numOfUrls >= 0 && numOfUrls < mUrlsResult.size()) {
                                // subList returns a view backed by the previous list, so the
                                // remove(0) below also changes that backing list.
                                mUrlsResult = mUrlsResult.subList(0, numOfUrls);
                            }
                        } catch(Exception e) {
                            CTVLogUtils.e(TAG, "Failed to implement 'Channel New Fallback': " + e.getMessage());
                        }
                    }
                    // Drops the url that just failed and plays the next one. The LIVE branch
                    // returns here as long as urls remain, so the retry and dialog steps below are
                    // reached only once the list is empty or null.
                    mUrlsResult.remove(0);
                    startPlaySequence();
                    return;
                }
        }

        // An internet check already running will decide what to do, so no retry or dialog is
        // started here.
        if (isCheckInternetControllerInProgress()) {
            //Just wait, we'll handle it
            return;
        }

        initFetchUrlsRetry();
        // A true result means a url refetch was scheduled and the dialog is postponed. Otherwise
        // the dialog type depends on whether onPrepared had already made the player ready.
        if (retryFetchUrls("key_check_internet_connection")) {
            return;
        }
        displayErrorDialog(mPlayerReady ? ErrorType.PLAYER_IS_PLAYING : ErrorType.PLAYER_IS_LOADING);
    }

    // Counts as an error only while the splash is visible.
    private boolean hasSplashError() {
        if(mPlayerSplash != null && mPlayerSplash.isShown()){
            return mPlayerSplash.isErrorExist();
        }

        return false;
    }

    /**
     * toggle the trick play loading progress per mPlayerMode
     * in case player mode = live or playlist --> no position and duration are sent
     * in case player mode = other --> the current position and the duration are sent
     */
    public void toggleTrickPlayProgress(boolean isPlayerToggle) {
        // Called from player callbacks that can arrive after the activity has started finishing.
        if(isFinishing() || isDestroyed()) {
            return;
        }
        if (mCtvTrickPlay != null) {
            switch (mPlayerMode) {
                case TRAILER:
                case VOD_MOVIE:
                case RECORDING:
                case PAST_PROGRAM:
                case VOD_EPISODE:
                // UNKNOWN is treated like on-demand content, so the position and duration are read
                // from the player when it exists.
                case UNKNOWN:
                    if(mMediaPlayer != null) {
                        mCtvTrickPlay.toggleLoadingProgress(isPlayerToggle, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                    }
                    break;

                case LIVE:
                case PLAYLIST:
                    mCtvTrickPlay.toggleLoadingProgress(isPlayerToggle, 0,0);
                    break;
            }
        }
    }

}
