package com.zenbezo.cellcomtv.activities;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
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
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVODProgramAttributes;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;
import com.telvanex.voplayer.VOPlayer;
import java.util.List;

public class PlayerActivity extends CTVBaseActivity implements
        SurfaceHolder.Callback,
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
        RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback, ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback, CTVDRMManager.PastProgramUrlCallback, AbsFadingPlayerInfoFragment.InfoBarStateCallback,
        CTVDataManager.CTVSubscriptionInfoCallback,
        CheckAndUpdateChannelsEPGThread.Callback,
        CTVPauseSurface.PauseSurfaceCallback,
        CTVPlayerSplash.PlayerSplashCallback, CTVRetryPolicy.IRetryPolicyCallback,
        CTVBottomPopup.BottomPopupCallback, CTVDRMManager.DrmConnectivityCallback, CTVDRMManager.DrmRecoveryCallback,
        CTVLastWatchedManager.OnAddLastWatchedCallback, CTVCinemaManager.IRentVodCallback

{
    private String mPreviousUrl;

    private CTVSubscribedChannel mSubscribedChannel;
    private CTVEPGProgram mPastProgram;

    private List<String> mUrlsResult;
    private CTVVodAsset mVodAsset;

    private CTVRecording mRecording;

    private CTVTextView mTVLoadingTitle;
    private CTVTextView mTVLoadingSubTitle;

    private RelativeLayout mCTVProgressLayout;
    private CTVPlayerSplash mPlayerSplash;

    private PlayerMode mPlayerMode;

    private VOPlayer mMediaPlayer;
    private boolean mWasPlaying = false;
    private boolean mIsResumed;
    private boolean mTryRecover;
    private boolean mPlayerReady;

    private boolean mCinema;

    private boolean mParentalCodeConfirmed = false;
    private CTVDRMManager mDrmManager;
    private AbsFadingPlayerInfoFragment mInfoBarFragment;

    private int mPlaylistPosition;

    private CTVTrickPlay mCtvTrickPlay;

    private boolean mPlaylistVodAssetPlayFromStart = false;
    private CTVRetryPolicy mFetchUrlsRetryPolicy;

    private Runnable mFetchUrlRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed fetch is skipped if the activity is no longer resumed by the time it
            // runs.
            if (mIsResumed) {
                fetchUrls();
            }
        }
    };

    private void initSplash(String channelName, String channelRunTime, String channelLogo, boolean shouldShowRevealAnimationOnLogo) {
        mPlayerSplash.setVisibility(View.VISIBLE);
        mPlayerSplash.toggleLoading(true);
        mPlayerSplash.setTitle(channelName);

        // Rentals show the fixed rental-period text instead of the channel run time.
        if (mCinema) {
            mPlayerSplash.setRunTime(getString(R.string.rent_for_48_hours));

        } else {
            mPlayerSplash.setRunTime(channelRunTime);
        }

        // The logo is set only when a value is given, so an empty logo keeps the previous image.
        if (!TextUtils.isEmpty(channelLogo)) {
            mPlayerSplash.setLogoImage(channelLogo, shouldShowRevealAnimationOnLogo);
        }
    }

    /**
     * Hide loading progress.
     */
    private void hideProgress() {
        // Views are touched only while resumed.
        if (mIsResumed) {
            mPlayerSplash.setVisibility(View.GONE);

            mCTVProgressLayout.setVisibility(View.GONE);
            mTVLoadingTitle.setText("");
            mTVLoadingSubTitle.setText("");
        }
    }





    @Override
    public void onSuccess(CTVResponse<CTVVODDetails> ctvVODDetailsCTVResponse) {
        cancelCheckConnectionController();

        // A CHECK_CONNECTION success means the network is back, so URLs are fetched again through
        // the retry policy, and the error dialog shows only once the policy refuses another retry.
        if (ctvVODDetailsCTVResponse.getResponseType() == CTVResponseType.CHECK_CONNECTION) {
            mTryRecover = true;
            if (retryFetchUrls("KEY_FETCH_URLS_RETRY_KEY")) {
                return;
            }
            // The error type tells apart a failure during playback from one while the stream was
            // still loading, based on whether the player reported ready.
            displayErrorDialog(mPlayerReady ? ErrorType.PLAYER_IS_PLAYING : ErrorType.PLAYER_IS_LOADING);
            return;
        }

        // Responses arriving after the activity lost focus are dropped, so no player report is
        // started for a screen that is not shown.
        if (!mIsResumed) {
            return;
        }

        String streamUrl = "";
        // The stream URL travels in the response extra; anything that is not a String leaves it
        // empty.
        if (ctvVODDetailsCTVResponse.getExtra() != null && ctvVODDetailsCTVResponse.getExtra() instanceof String) {
            streamUrl = (String) ctvVODDetailsCTVResponse.getExtra();
        }


        // The player report is only initialised for a channel-based playback, using the channel's
        // current program.
        if (mSubscribedChannel != null) {
            CTVEPAManager.getInstance().initPlayerReportForPlaylist(
                    mSubscribedChannel.getChannel(),
                    mSubscribedChannel.getCurrentProgram(),
                    ctvVODDetailsCTVResponse.getResponse());
            CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
            CTVEPAManager.getInstance().getPlayerReport().setStreamType("LIVE");
            CTVEPAManager.getInstance().playerReportSetUrl(streamUrl);
        }
    }

    // Synchronized and created at most once, so concurrent callers share one policy and only one
    // callback registration exists.
    private synchronized void initFetchUrlsRetry() {
        if (mFetchUrlsRetryPolicy == null) {
            mFetchUrlsRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
            mFetchUrlsRetryPolicy.setRetryPolicyCallback(this);
        }
    }

    private boolean retryFetchUrls(String key) {
        // Returns false when no policy exists, so callers fall through to their error path after
        // the policy was released.
        return (mFetchUrlsRetryPolicy != null && mFetchUrlsRetryPolicy.retry(key));
    }

    // Releasing and nulling the policy makes every later retryFetchUrls call return false until
    // initFetchUrlsRetry runs again.
    private void cancelFetchUrlsRetryPolicy() {
        if (mFetchUrlsRetryPolicy != null) {
            mFetchUrlsRetryPolicy.release();
            mFetchUrlsRetryPolicy = null;
        }
    }
    // Builds a recovery report without a popup flag and queues it directly, unlike connectivity
    // errors, which are only set as pending.
    private void sendRecoveryReport() {
        CTVErrorNumber errorNumber;
        // Error number is chosen by the position of the current mode in PlayerMode
        switch (mPlayerMode.ordinal()) {
            case 3:
                errorNumber = CTVErrorNumber.ERROR_491;
                break;
            case 5:
            case 6:
                errorNumber = CTVErrorNumber.ERROR_493;
                break;
            default:
                errorNumber = CTVErrorNumber.ERROR_492;
                break;
        }
        CTVErrorReport errorReport = new ErrorReportFactory.Builder()
                .setErrorNumber(errorNumber.getString())
                .setHasPopUp(false)
                .build();
        // Only the first fetched URL is attached, and nothing is attached when the list is null or
        // empty.
        if (mUrlsResult != null && !mUrlsResult.isEmpty()) {
            errorReport.setUrl(mUrlsResult.get(0));
        }
        // Passing the prebuilt report keeps hasPopUp false; the helper only builds a fresh report,
        // with hasPopUp true, when it gets null.
        errorReport = buildErrorReport(errorReport, errorNumber);
        CTVEPAManager.getInstance().addErrorReport(errorReport);
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable e) {
        // The pending connection check is cancelled before the resumed check, so it is stopped
        // even when the result is ignored.
        cancelCheckConnectionController();
        if (!mIsResumed) {
            return;
        }

        switch (responseType) {
            case CHECK_CONNECTION:
                // A different retry key from onSuccess, so internet-check retries and URL-fetch
                // retries are counted separately by the policy.
                if (retryFetchUrls("key_check_internet_connection")) {
                    return;
                }
                showConnectivityIssueDialog(CTVErrorNumber.ERROR_429);
                break;
        }
    }

    @Override
    public void onErrorButtonClicked(ErrorButtonType buttonType, ErrorType errorType) {
        if (buttonType == ErrorButtonType.CANCEL_PRESSED) {
            finish();
        } else if (buttonType == ErrorButtonType.RETRY_PRESSED) {
            if (errorType == ErrorType.CONNECTIVITY) {
                if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                    showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
                } else {
                    // Live playback resets the provider state before fetching again, so the new
                    // fetch does not reuse the failed provider.
                    if (mPlayerMode == PlayerMode.LIVE) {
                        resetCurrentProviderState();
                    }

                    toggleTrickPlayProgress(true);
                    // Passes true while the player never became ready, and false when it had been
                    // playing before the failure.
                    fetchUrls(!mPlayerReady);
                }
            } else if (errorType == ErrorType.CONCURENCY) {
                finish();
            }
        } else if (buttonType == ErrorButtonType.RECOVERED && errorType == ErrorType.CONNECTIVITY) {
            if (mPlayerMode == PlayerMode.LIVE) {
                resetCurrentProviderState();
            }
            fetchUrls();
        }
    }

    @Override
    public void onErrorDialogCanceled(ErrorType errorType) {
        // A general recording error only closes its dialog; every other canceled error dialog ends
        // the player.
        if (errorType == ErrorType.RECORD_GENERAL_ERROR) {
            return;
        }
        finish();
    }

    @Override
    public void onConnectivityChanged(boolean state) {
        if (!state) {
            showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
        } else {
            // On reconnect the listener is cleared before dismissing, so the dialog's own button
            // callbacks do not start a second fetch.
            CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
            if (fragment != null) {
                fragment.setOnErrorButtonClickedListener(null);
                fragment.dismiss();
            }

            // Live and playlist are refetched only if they were playing, after a 500 ms delay; any
            // earlier pending runnable is removed first so fast connectivity changes trigger a
            // single fetch.
            if (mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST) {
                if (mWasPlaying) {
                    CellcomTvSDK.getMainHandler().removeCallbacks(mFetchUrlRunnable);
                    CellcomTvSDK.getMainHandler().postDelayed(mFetchUrlRunnable, 500);
                }
            } else if (mPlayerMode == PlayerMode.VOD_MOVIE || mPlayerMode == PlayerMode.VOD_EPISODE || mPlayerMode == PlayerMode.RECORDING
                    || mPlayerMode == PlayerMode.PAST_PROGRAM) {
                fetchUrls();
            }
        }
    }

    private boolean hasConnectivityPopup() {
        CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        return fragment != null && fragment.isVisible();
    }

    private void showConnectivityIssueDialog(CTVErrorNumber errorNumber) {
        // The bookmark dialog is closed first, even when the activity is finishing, so it never
        // stays above the error state.
        dismissBookmarkDialog();

        if (isDestroyed() || isFinishing()) {
            return;
        }

        CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        // A new dialog is shown only if none exists or the existing one was dismissed, which keeps
        // repeated connectivity callbacks from stacking dialogs.
        if (fragment == null || fragment.wasDismmesed()) {
            if (mCtvTrickPlay != null && mPlayerReady) {
                mCtvTrickPlay.toggleLoadingProgress(false, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }

            // The playing state is captured only once, before the player is paused below, so a
            // later call does not overwrite true with false.
            if (!mWasPlaying && mMediaPlayer != null) {
                mWasPlaying = mMediaPlayer.isPlaying();
            }
            CTVRecording recording = null;
            CTVEPGProgram pastProgram = null;
            CTVSubscribedChannel subscribedChannel = null;
            if (mPlayerMode == PlayerMode.RECORDING) {
                recording = getIntent().getParcelableExtra("extra_recording");
            } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
                pastProgram = mPastProgram;
                subscribedChannel = mSubscribedChannel;
            }
            togglePlayerState(false, true);
            // The local bookmark is saved before the error report and dialog so the VOD position
            // can be restored on recovery.
            saveLocalBookmarkForVODRecovery();
            CTVErrorReport errorReport = buildErrorReport(errorNumber);
            CTVEPAManager.getInstance().setPendingErrorReport(errorReport);
            fragment = new ErrorDialogFactory.Builder()
                    .setErrorType(ErrorType.CONNECTIVITY)
                    .setErrorNumber(errorNumber)
                    .setCloseAfterTimer(true)
                    .setPlayerCurrentlyPlaying(true)
                    .setRecording(recording)
                    .setProgram(pastProgram)
                    .setSubscribeChannel(subscribedChannel)
                    .build();
            fragment.setOnErrorButtonClickedListener(this);
            fragment.show(getFragmentManager(), CTVAbsErrorDialogFragment.TAG);

            // Pending checks and retries stop while the dialog is shown; recovery goes through the
            // dialog buttons or a connectivity change.
            cancelCheckConnectionController();
            cancelFetchUrlsRetryPolicy();
        }
    }

    private CTVErrorReport buildErrorReport(CTVErrorNumber errorNumber) {
        return buildErrorReport(null, errorNumber);
    }

    private CTVErrorReport buildErrorReport(CTVErrorReport inputErrorReport, CTVErrorNumber errorNumber) {
        CTVErrorReport errorReport = inputErrorReport;

        if (errorReport == null) {
            errorReport = new ErrorReportFactory.Builder().setErrorNumber(errorNumber.getString())
                    .setHasPopUp(true)
                    .build();
        }

        switch (mPlayerMode) {
            case VOD_MOVIE:
            case VOD_EPISODE:
                if (mVodAsset != null) {
                    errorReport.setStreamType(mCinema ? "TVOD" : "VOD");
                    String vodId = null;

                    // The asset's own id wins; the details id is the fallback and is used only
                    // when non-empty.
                    if (mVodAsset.getVodId() != null) {
                        vodId = mVodAsset.getVodId();
                    } else if (mVodAsset.getVodDetails() != null
                            && mVodAsset.getVodDetails().getId() != null
                            && mVodAsset.getVodDetails().getId().length() > 0) {
                        vodId = mVodAsset.getVodDetails().getId();
                    }

                    if (vodId != null && vodId.length() > 0) {
                        errorReport.setVodId(vodId);
                    }
                }
                break;
            case LIVE:
                errorReport.setStreamType("LIVE");
                if (mSubscribedChannel != null) {
                    errorReport.setChannelId(mSubscribedChannel.getChannelId());
                }
                break;
            case RECORDING:
            case PAST_PROGRAM:
                if (mPlayerMode == PlayerMode.RECORDING) {
                    errorReport.setStreamType("npvr");
                    CTVRecording recording = mRecording;
                    // Falls back to the recording passed in the intent when none is held in the
                    // field.
                    if (recording == null) {
                        recording = getIntent().getParcelableExtra("extra_recording");
                    }

                    if (recording != null) {
                        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
                            for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
                                // The recording's channel id is matched against the scheduler
                                // channel id, and the report gets the subscribed channel's own id.
                                if (TextUtils.equals(recording.getChannelId(), subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                                    errorReport.setChannelId(subscribedChannel.getChannelId());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    errorReport.setStreamType("npvr_backscroll");
                    if (mPastProgram != null) {
                        // The channel id is taken as the part of the program id before the first
                        // dot; an id with no dot is used whole.
                        String[] parts = mPastProgram.getProgramId().split("\\.");
                        if (parts.length > 0) {
                            errorReport.setChannelId(parts[0]);
                        }
                    }
                }
                break;
            case PLAYLIST:
                errorReport.setStreamType("VOD");

                if (mSubscribedChannel != null) {
                    //noinspection ConstantConditions
                    errorReport.setChannelId(mSubscribedChannel.getChannelId());
                    CTVEPGProgram mCurrentProgram = mSubscribedChannel.getCurrentProgram();
                    if (mCurrentProgram != null && mCurrentProgram.getAttributes() != null) {
                        CTVVODProgramAttributes mCurrentProgramAttributes = mCurrentProgram.getAttributes();
                        if (mCurrentProgramAttributes.getVodId() != null && !mCurrentProgramAttributes.getVodId().isEmpty()) {
                            // Only the first VOD id of the current program is reported.
                            String assetId = (String) mCurrentProgram.getAttributes().getVodId().get(0);
                            if (!TextUtils.isEmpty(assetId)) {
                                errorReport.setVodId(assetId);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        int retryAmount = 0;
        if (mFetchUrlsRetryPolicy != null) {
            retryAmount = mFetchUrlsRetryPolicy.getRetryAmount();

            // When the URL policy made no retries, the DRM manager's retry count is reported
            // instead; without a URL policy the count stays 0.
            if (retryAmount == 0 && mDrmManager != null) {
                retryAmount = mDrmManager.getRetryAmount();
            }
        }
        errorReport.setRetry(retryAmount);


        String usedUrl = null;
        // The previously played URL is preferred over the first fetched one.
        if (mPreviousUrl != null) {
            usedUrl = mPreviousUrl;
        } else if (mUrlsResult != null && !mUrlsResult.isEmpty()) {
            usedUrl = mUrlsResult.get(0);
        }

        if (usedUrl != null) {
            errorReport.setUrl(usedUrl);
        }
        return errorReport;
    }



    @Override
    public void onLiveInfoBarItemClicked(PlayerInfoBarClickType clickType, CTVSubscribedChannel subscribedChannel, CTVEPGProgram program, boolean playFromStart) {
        // Clicks are ignored until the info bar fragment is initialised.
        if (mInfoBarFragment == null || !mInfoBarFragment.isInit()) {
            return;
        }

        switch (clickType) {
            case WATCH_LIVE:
                backToLive(subscribedChannel);
                break;
            case WATCH_PLAYLIST:
                // Playlist playback starts only for channels whose content type is PLAYLIST.
                if (subscribedChannel != null && subscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mSubscribedChannel = subscribedChannel;
                    mPlayerMode = PlayerMode.PLAYLIST;
                    mPlaylistVodAssetPlayFromStart = playFromStart;
                    List<CTVEPGProgram> programsList = subscribedChannel.getProgramList();

                    // A fetch starts only when the program is found in the channel list; otherwise
                    // mode and channel change but nothing is fetched.
                    if (program != null) {
                        for (int i = 0; i < programsList.size(); i++) {
                            if (TextUtils.equals(program.getProgramId(), programsList.get(i).getProgramId())) {
                                mPlaylistPosition = i;
                                // Each new playlist item needs parental confirmation again.
                                mParentalCodeConfirmed = false;
                                fetchUrls();
                                break;
                            }
                        }
                    }
                }
                break;
            case RECORD_PROGRAM:
            case RECORD_SERIES:
            case CANCEL_RECORDING:
                mInfoBarFragment.onRecordClicked(clickType, subscribedChannel, program);
                break;
            case WATCH_PAST_PROGRAM:
                playPastProgram(subscribedChannel, program);
                break;
            case PURCHASE_CHANNEL:
                // The activity registers as callback before requesting details so the response is
                // delivered here.
                CTVDataManager.getInstance().setSubscriptionInfoCallback(this);
                CTVDataManager.getInstance().getSubscriptionInfoDetails(subscribedChannel);
                break;
            case NETFLIX:
                ApplicationHelper.openNetflix(App.getAppContext());
                break;
        }
    }
}
