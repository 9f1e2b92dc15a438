package com.zenbezo.cellcomtv.activities;

import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.fragments.dialogs.AwakePopupDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.BookmarkDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.PurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.RecordQuotaErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.player.AbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.helpers.AwakePopupHelper;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVContinueWatchManager;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVEventType;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVODProgramAttributes;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEventReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;

import tv.zenmetor.analytics.SmartLib;

public class PlayerActivity extends CTVBaseActivity implements SurfaceHolder.Callback, VOPlayer.OnErrorListener,
        VOPlayer.OnPreparedListener, VOPlayer.OnCompletionListener, VOPlayer.OnInfoListener,
        VOPlayer.OnSeekCompleteListener, CTVDRMManager.LiveChannelUrlsCallback, CTVDRMManager.VodUrlCallback,
        CTVDRMManager.PlaylistUrlCallback, IPlayerInfoBarClicked, PlayerControlsRow.OnPlaybackControlClickedListener,
        BookmarkDialogFragment.BookmarkDialogCallback, FetchLockedChannelImageAsyncTask.Callback,
        PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked,
        ParentalControlDialogFragment.ParentalControlCallback, ICTVResponse<CTVVODDetails>,
        CTVAbsErrorDialogFragment.ErrorDialogCallbacks, CTVConnectivityManager.OnConnectivityChanged,
        AwakePopupHelper.AwakePopupCallbacks, AwakePopupDialogFragment.AwakePopupDialogFragmentCallback,
        CTVDRMManager.RecordingUrlCallback, CTVTrickPlay.TrickPlayCallbacks,
        RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback,
        ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback, CTVDRMManager.PastProgramUrlCallback,
        AbsFadingPlayerInfoFragment.InfoBarStateCallback, CTVDataManager.CTVSubscriptionInfoCallback,
        CheckAndUpdateChannelsEPGThread.Callback, CTVPauseSurface.PauseSurfaceCallback,
        CTVPlayerSplash.PlayerSplashCallback, CTVRetryPolicy.IRetryPolicyCallback, CTVBottomPopup.BottomPopupCallback,
        CTVDRMManager.DrmConnectivityCallback, CTVDRMManager.DrmRecoveryCallback,
        CTVLastWatchedManager.OnAddLastWatchedCallback, CTVCinemaManager.IRentVodCallback {

    private static final String TAG;

    private AwakePopupHelper mAwakePopupHelper;
    private CTVBottomPopup mBottomPopup;
    private CTVCheckConnectionController mCtvCheckConnectionController;
    private CTVTrickPlay mCtvTrickPlay;
    private CTVDRMManager mDrmManager;
    private FetchLockedChannelImageAsyncTask mFetchLockedChannelImageAsyncTask;
    private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private boolean mIsMulticastInit;
    private boolean mIsResumed;
    private VOPlayer mMediaPlayer;
    private CTVEPGProgram mPastProgram;
    private CTVPauseSurface mPauseSurface;
    private PlayerMode mPlayerMode;
    private boolean mPlayerReady;
    private CTVPlayerSplash mPlayerSplash;

    private ErrorBroadcastReceiver mPrivateControllersErrorBroadcast;

    private CTVRecording mRecording;
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private CTVSubscribedChannel mSubscribedChannel;
    private CTVVodAsset mVodAsset;
    private boolean mWasPlaying = false;
    private boolean mIsSequencePreviousEpisodeCompleted = false;

    private boolean mLoginRequested = false;

    private Runnable mCheckInternetRunnable = new Runnable() {
        @Override
        public void run() {
            checkInternetConnection();
        }
    };
    private boolean mPauseFromLive = false;
    private Runnable mFetchUrlRunnable = new Runnable() {
        @Override
        public void run() {
            // A fetch posted before pause is dropped if the activity is no longer resumed.
            if (mIsResumed) {
                fetchUrls();
            }
        }
    };
    private Runnable mFastSeekRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    // Playback state is saved here, while the player still holds its position. Continue-watching,
    // bookmark and backscroll all read the current position, so they must run before any teardown.
    @Override
    protected void onPause() {
        super.onPause();
        mIsSequencePreviousEpisodeCompleted = false;
        mIsResumed = false;
        LocalBroadcastManager.getInstance(App.getAppContext())
                .unregisterReceiver(mPrivateControllersErrorBroadcast);
        if (mMediaPlayer != null) {
            // Whether the player was playing is captured before anything stops it.
            mWasPlaying = mMediaPlayer.isPlaying();
        }
        updateContinueWatch();
        setBookmark(false);
        updateBackscrollProgram();
        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);
        // Pending URL fetches and seeks are removed so their runnables never fire after pause.
        CellcomTvSDK.getMainHandler().removeCallbacks(mFetchUrlRunnable);
        CellcomTvSDK.getMainHandler().removeCallbacks(mFastSeekRunnable);
        mPlayerSplash.setCallback(null);
        if (mAwakePopupHelper != null) {
            mAwakePopupHelper.setListener(null);
            mAwakePopupHelper.killTimers();
            mAwakePopupHelper = null;
        }
        if (mCtvTrickPlay != null) {
            mCtvTrickPlay.stopBufferTimer();
            mCtvTrickPlay.setListener(null);
            mCtvTrickPlay = null;
        }
        if (mPauseSurface != null) {
            mPauseSurface.setCallback(null);
        }
        if (mBottomPopup != null) {
            mBottomPopup.setCallback(null);
        }

        // The activity finishes on every pause unless a login flow was started, so returning from
        // the background starts playback anew.
        if (!mLoginRequested) {
            finish();
        }
    }

    private void updateBackscrollProgram() {
        // Only a prepared player in PAST_PROGRAM mode with a known program saves a backscroll
        // position. Otherwise the stored bookmark is left untouched.
        if (mPlayerReady && mPlayerMode == PlayerMode.PAST_PROGRAM && mPastProgram != null) {
            String programId = mPastProgram.getProgramId();
            if (TextUtils.isEmpty(programId)) {
                CTVLogUtils
                        .e(TAG, "updateBackscrollProgram: program id = NULL. PlayerMode: " + mPlayerMode.name());
                return;
            }
            int currentPosition = mMediaPlayer.getCurrentPosition();
            // A position within the end limit of the end, or exactly 0, clears the saved
            // backscroll bookmark instead of storing one. With duration 600000 ms and a 60 s
            // limit, any position above 540000 ms resets it.
            if (currentPosition > mMediaPlayer.getDuration() - CTVPreferencesManager.getInstance()
                    .getNPVRBookmarkEndLimitInSec() * 1000
                    || currentPosition == 0) {
                CTVPreferencesManager.getInstance().resetBackscrollBookmark();
                return;
            }
            // The bookmark is stored in whole seconds, so a position of 125900 ms is saved as 125.
            CTVPreferencesManager.getInstance().setBackscrollBookmark(programId, currentPosition / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerReady = false;
        // These flags are reset before teardown so that callbacks arriving during it see the
        // player as not ready.
        mPauseFromLive = false;
        CTVCinemaManager.getInstance().removeRentVodAssetCallBack(this);
        if (mMediaPlayer != null) {
            // The player report is sent only when one was started, and its end time is stamped
            // first.
            if (CTVEPAManager.getInstance().getPlayerReport() != null) {
                CTVEPAManager.getInstance().playerReportSetPlaybackEndTime();
                CTVEPAManager.getInstance().sendPlayerReport();
            }
            // Stop event report, chosen by the player mode's ordinal
            switch (mPlayerMode.ordinal()) {
                case 0:
                case 1:
                    String id = mVodAsset.getId();
                    if (TextUtils.isEmpty(id)) {
                        id = mVodAsset.getVodDetails() == null ? "" : mVodAsset.getVodDetails().getId();
                    }
                    CTVEPAManager.getInstance().sendEventReport(
                            new CTVEventReport(mMediaPlayer.getCurrentPosition(), id, CTVEventType.Stop));
                    break;
                case 4:
                    CTVVODProgramAttributes attributes =
                            mSubscribedChannel.getCurrentProgram().getAttributes();
                    String vodId = "";
                    if (attributes != null && attributes.getVodId() != null && attributes.getVodId().size() > 0) {
                        vodId = attributes.getVodId().get(0);
                    }
                    CTVEPAManager.getInstance().sendEventReport(
                            new CTVEventReport(mMediaPlayer.getCurrentPosition(), vodId, CTVEventType.Stop));
                    break;
                case 2:
                    CTVEPAManager.getInstance().sendEventReport(
                            new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                                    mSeasonAssetWithEpisodesAssets.getCurrentEpisode().getVodId(), CTVEventType.Stop));
                    break;
                case 6:
                    CTVEPAManager.getInstance().sendEventReport(
                            new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                                    mRecording == null ? "" : mRecording.getShowingId(), CTVEventType.Stop));
                    break;
            }

            mMediaPlayer.removeOnErrorListener(this);
            mMediaPlayer.removeOnPreparedListener(this);
            mMediaPlayer.removeOnCompletionListener(this);
            mMediaPlayer.removeOnSeekCompleteListener(this);

            // Multicast is released before the player is stopped, and only in LIVE mode with
            // multicast enabled.
            releaseMulticast();

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            // Release runs off the main thread after stop(). The field is cleared on that thread,
            // so later main-thread code may still see a non-null player for a short time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                }
            }).start();
        }
        // Cleared after the Stop report above, which reads these fields.
        mSubscribedChannel = null;
        mVodAsset = null;
        if (mDrmManager != null) {
            mDrmManager.setRecoveryCallback(null);
            mDrmManager.setConnectivityCallback(null);
            mDrmManager.cancel();
            mDrmManager = null;
        }

        if (mInfoBarFragment != null) {
            mInfoBarFragment.clear();
            mInfoBarFragment = null;
        }

        if (mFetchLockedChannelImageAsyncTask != null) {
            mFetchLockedChannelImageAsyncTask.cancel(true);
            mFetchLockedChannelImageAsyncTask = null;
        }

        if (mBottomPopup != null) {
            mBottomPopup.hide();
            mBottomPopup = null;
        }

        if (mPlayerSplash != null) {
            if (mPlayerSplash.isShown()) {
                mPlayerSplash.reportErrorToLog();
            }
            mPlayerSplash.cancelTimers();
            mPlayerSplash = null;
        }

        cancelCheckConnectionController();
        cancelFetchUrlsRetryPolicy();
        stopBitrateReport();
    }

    // Multicast is only set up for LIVE playback with multicast enabled, so only that case is
    // released here.
    private void releaseMulticast() {
        if (mPlayerMode == PlayerMode.LIVE && CTVCustomConfigsManager.getInstance().isMulticastEnabled()) {
            stopMulticastStreamingSession();
            mIsMulticastInit = false;
            SmartLib.getInstance().release();
        }
    }

    private void cancelCheckConnectionController() {
        if (mCtvCheckConnectionController != null) {
            mCtvCheckConnectionController.cancel();
            mCtvCheckConnectionController = null;
        }

        // Also removes a pending connectivity check, so none runs after cancellation.
        CellcomTvSDK.getMainHandler().removeCallbacks(mCheckInternetRunnable);
    }

    private void setBookmark(boolean forceLocal) {
        // Offline is true when the local store is forced or no connection is available. It is
        // false only when forceLocal is false and a connection exists.
        boolean isOffline = !forceLocal && CTVConnectivityManager.getInstance().isConnectionAvailable() ? false : true;

        if (!CTVSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        if (mPlayerMode != PlayerMode.VOD_MOVIE &&
                mPlayerMode != PlayerMode.VOD_EPISODE &&
                mPlayerMode != PlayerMode.RECORDING) {
            return;
        }

        if (mMediaPlayer != null) {
            String id = null;
            switch (mPlayerMode) {
                case VOD_MOVIE:
                    id = mVodAsset.getVodId();
                    if (TextUtils.isEmpty(id)) {
                        id = mVodAsset.getVodDetails() == null ? "" : mVodAsset.getVodDetails().getId();
                    }
                    break;
                case VOD_EPISODE:
                    CTVVodAsset currentEpisode = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
                    id = currentEpisode == null ? "" : currentEpisode.getVodId();
                    if (TextUtils.isEmpty(id) && currentEpisode != null) {
                        id = currentEpisode.getVodDetails() == null ? "" : currentEpisode.getVodDetails().getId();
                    }
                    break;
            }
            int currentTime = mMediaPlayer.getCurrentPosition() / 1000;
            int duration = mMediaPlayer.getDuration() / 1000;
            int startLimit = CTVPreferencesManager.getInstance().getStartLimitSuccess();
            int endLimit = CTVPreferencesManager.getInstance().getEndLimitSuccess();
            // Recordings skip the start and end limits and always store the raw current second,
            // locally when offline or on the server when online.
            if (mPlayerMode == PlayerMode.RECORDING && mRecording != null) {
                if (isOffline) { //offline
                    CTVRecordingsManager.getInstance().addBookmark(mRecording.getShowingId(), currentTime);
                } else { //online
                    CTVRecordingsManager.getInstance()
                            .setBookmarkForRecordingAsset(mRecording, mRecording.getShowingId(), currentTime);
                }
            } else {
                // Positions at or below the start limit store no bookmark at all, so an earlier
                // bookmark for the asset is left as it was.
                if (currentTime > startLimit) {
                    if (TextUtils.isEmpty(id)) {
                        CTVLogUtils.e(TAG, "Failed to get id for bookmark");
                        return;
                    }
                    // A position inside the end window stores bookmark 1 instead of the real time.
                    // With endLimit 30 and duration 3600 s, 3580 s stores 1, while 3500 s stores
                    // 3500.
                    int newBookMark = currentTime < duration - endLimit ? currentTime : 1;
                    if (mPlayerMode == PlayerMode.RECORDING) {
                        mRecording.setBookmark(newBookMark);
                    }
                    CTVLogUtils.d(TAG, "Set Bookmark for " + id + ", Value: " + newBookMark);
                    if (isOffline) {
                        CTVRecordingsManager.getInstance().addBookmark(id, newBookMark);
                    } else {
                        CTVRecordingsManager.getInstance().sendBookmark(id, newBookMark);
                    }

                }
            }
        }
    }

    private void updateContinueWatch() {
        // Continue-watching is only updated online and for a logged-in session. Offline there is
        // no local fallback, unlike bookmarks.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            //offline
            return;
        } else {
            if (!CTVSessionManager.getInstance().isLoggedIn()) {
                return;
            }

            // A position of 0 means nothing was watched, so continue-watching is left unchanged.
            if (mMediaPlayer == null || mMediaPlayer.getCurrentPosition() == 0) {
                return;
            } else {
                String id;
                switch (mPlayerMode) {
                    case VOD_MOVIE:
                        // TVOD assets are never added to continue-watching.
                        if (CTVDataUtils.isAssetTvod(mVodAsset)) {
                            return;
                        }
                        id = mVodAsset.getVodId();
                        if (TextUtils.isEmpty(id)) {
                            id = mVodAsset.getVodDetails() == null ? "" : mVodAsset.getVodDetails().getId();
                        }
                        break;
                    case VOD_EPISODE:
                        CTVVodAsset currentEpisode = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
                        id = currentEpisode == null ? "" : currentEpisode.getVodId();
                        if (TextUtils.isEmpty(id) && currentEpisode != null) {
                            id = currentEpisode.getVodDetails() == null ? "" : currentEpisode.getVodDetails().getId();
                        }
                        // The episode id is resolved before the TVOD check, but a TVOD episode
                        // still returns without any update.
                        if (CTVDataUtils.isAssetTvod(currentEpisode)) {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                int currentTime = mMediaPlayer.getCurrentPosition() / 1000;
                int duration = mMediaPlayer.getDuration() / 1000;
                int startLimit = CTVPreferencesManager.getInstance().getStartLimitSuccess();
                int endLimit = CTVPreferencesManager.getInstance().getEndLimitSuccess();

                if (currentTime > startLimit) {
                    if (TextUtils.isEmpty(id)) {
                        CTVLogUtils.e(TAG, "Failed to get id for bookmark");
                        return;
                    }
                    // Before the end window the item stays in continue-watching. Past it, a movie
                    // is removed, while a series moves on to the next episode.
                    if (currentTime < duration - endLimit) {
                        if (mPlayerMode == PlayerMode.VOD_MOVIE) {
                            CTVContinueWatchManager.getInstance().updateMovieAsset(mVodAsset);
                        } else {
                            CTVContinueWatchManager.getInstance()
                                    .updateCurrentEpisode(mSeasonAssetWithEpisodesAssets.getCurrentEpisode());
                        }
                    } else {
                        if (mPlayerMode == PlayerMode.VOD_MOVIE) {
                            CTVContinueWatchManager.getInstance().removeMovieAsset(mVodAsset);
                        } else {
                            checkForNextEpisode();
                        }
                    }
                }
            }
        }
    }

    // Returns true when the season has a later episode, which then becomes current in
    // continue-watching. Otherwise the next season's episode is requested and false is returned.
    private boolean checkForNextEpisode() {
        boolean next = mSeasonAssetWithEpisodesAssets.advanceToNextEpisode();
        if (next) {
            CTVVodAsset currentEpisode = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
            CTVContinueWatchManager.getInstance().updateCurrentEpisode(currentEpisode);
            return true;
        } else {
            CTVContinueWatchManager.getInstance().getNextSeasonEpisode(mSeasonAssetWithEpisodesAssets.getSeason(),
                    mSeasonAssetWithEpisodesAssets.getCurrentEpisode());
        }
        return false;
    }

    private void openParentalControlDialogFragment() {
        // Showing a dialog fragment on a finishing or destroyed activity is skipped, because the
        // fragment manager can no longer commit.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ParentalControlDialogFragment fragment = ParentalControlDialogFragment.newInstance();
        fragment.setListener(this);
        fragment.show(getFragmentManager(), null);
    }


    // The no-argument form always passes true.
    private void fetchUrls() {
        fetchUrls(true);
    }
}
