package com.zenbezo.cellcomtv.activities;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.fragments.dialogs.AwakePopupDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.BookmarkDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.ParentalControlDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.PurchasePackageDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.RecordQuotaErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.player.AbsFadingPlayerInfoFragment;
import com.zenbezo.cellcomtv.fragments.player.LiveInfoBarFragment;
import com.zenbezo.cellcomtv.fragments.player.MovieInfoBarFragment;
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
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVEventType;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEventReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;

import java.util.ArrayDeque;

public class PlayerActivity extends CTVBaseActivity implements SurfaceHolder.Callback, VOPlayer.OnErrorListener, VOPlayer.OnPreparedListener,
        VOPlayer.OnCompletionListener, VOPlayer.OnInfoListener, VOPlayer.OnSeekCompleteListener, CTVDRMManager.LiveChannelUrlsCallback, CTVDRMManager.VodUrlCallback,
        CTVDRMManager.PlaylistUrlCallback, IPlayerInfoBarClicked, PlayerControlsRow.OnPlaybackControlClickedListener, BookmarkDialogFragment.BookmarkDialogCallback,
        FetchLockedChannelImageAsyncTask.Callback, PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked, ParentalControlDialogFragment.ParentalControlCallback,
        ICTVResponse<CTVVODDetails>, CTVAbsErrorDialogFragment.ErrorDialogCallbacks, CTVConnectivityManager.OnConnectivityChanged,
        AwakePopupHelper.AwakePopupCallbacks, AwakePopupDialogFragment.AwakePopupDialogFragmentCallback, CTVDRMManager.RecordingUrlCallback,
        CTVTrickPlay.TrickPlayCallbacks, RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback, ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback,
        CTVDRMManager.PastProgramUrlCallback, AbsFadingPlayerInfoFragment.InfoBarStateCallback, CTVDataManager.CTVSubscriptionInfoCallback, CheckAndUpdateChannelsEPGThread.Callback,
        CTVPauseSurface.PauseSurfaceCallback, CTVPlayerSplash.PlayerSplashCallback, CTVRetryPolicy.IRetryPolicyCallback,
        CTVBottomPopup.BottomPopupCallback, CTVDRMManager.DrmConnectivityCallback, CTVDRMManager.DrmRecoveryCallback, CTVLastWatchedManager.OnAddLastWatchedCallback, CTVCinemaManager.IRentVodCallback {

    private static final String TAG = PlayerActivity.class.getSimpleName();

    private VOPlayer mMediaPlayer;
    private PlayerMode mPlayerMode;
    private boolean mParentalCodeConfirmed = false;
    private boolean mCinema;
    private long mPauseLiveStartPosition = -1;
    private boolean mPauseFromLive = false;
    private boolean mIsResumed;
    private CTVSubscribedChannel mSubscribedChannel;
    private CTVVodAsset mVodAsset;
    private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private ImageView mLockedChannelImage;
    private FetchLockedChannelImageAsyncTask mFetchLockedChannelImageAsyncTask;
    private CTVTrickPlay mCtvTrickPlay;
    private CTVPauseSurface mPauseSurface;
    private CTVBottomPopup mBottomPopup;
    private CTVRecording mRecording;
    private ArrayDeque<CTVEPGProgram> mPendingProgramList = new ArrayDeque<>();
    private CTVEPGProgram mPastProgram;
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private CTVVodDetailsController mVodDetailsController;

    private void recordButtonWasClicked(final IPlayerInfoBarClicked.PlayerInfoBarClickType recordType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ((LiveInfoBarFragment) mInfoBarFragment).recordCurrentInfoBarDisplayingProgram(recordType);
            }
        };
        // a hidden info bar is shown first, then the record runs
        if (mInfoBarFragment.isInfoBarHidden()) {
            mInfoBarFragment.tickle(runnable);
        } else{
            CellcomTvSDK.getMainHandler().post(runnable);
        }
    }

    @Override
    public void onInfoBarOpened(Runnable thenRunnable) {
        // run the pending action on the UI thread after a short delay
        if (!isFinishing() && !isDestroyed() && thenRunnable != null) {
            // The 500 ms delay gives the info bar time to finish opening before the action runs.
            CellcomTvSDK.getMainHandler().postDelayed(thenRunnable, 500);
        }
    }

    @Override
    public void seekToPosition(int msec) {
        if (mMediaPlayer != null) {
            // Seeking a past program that came from a live channel all the way to its end, where
            // the target divided by the duration is exactly 1, returns to the live stream instead
            // of seeking. For example, a 3,600,000 ms target on a 3,600,000 ms program goes back
            // to live.
            if (mPlayerMode == PlayerMode.PAST_PROGRAM && isPastProgramFromLiveChannel() && ((float) msec / mMediaPlayer.getDuration() == 1)) {
                backToLive(mSubscribedChannel);
            } else {
                mMediaPlayer.seekTo(msec);
            }
        }
    }

    @Override
    public void togglePlayerActivityState() {
        togglePlayerState(!mMediaPlayer.isPlaying());
    }

    @Override
    public void togglePlayerActivityState(boolean play) {
        togglePlayerState(play);
        // In live mode, a pause also starts the live-pause surface. The next two programs are
        // cached as well, so the timeline can cover a pause that runs into them.
        if (mPlayerMode == PlayerMode.LIVE) {
            toggleLivePause(!play);
            loadNextLivePrograms();
        }
        // Reporting is wrapped so that a missing asset, recording, episode or VOD id cannot break
        // the play and pause toggle that has already happened above.
        try {
            CTVEventType ctvEventType = play ? CTVEventType.Resume : CTVEventType.Pause;
            switch (mPlayerMode) {
                case VOD_MOVIE:
                case VOD_TRAILER:
                    String vodid = mVodAsset.getId();
                    // When the asset has no id of its own, the id from its VOD details is used. An
                    // empty string is sent if those details are missing too.
                    if (TextUtils.isEmpty(vodid)) {
                        vodid = mVodAsset.getVodDetails() == null ? "" : mVodAsset.getVodDetails().getId();
                    }
                    CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                            vodid,
                            ctvEventType));
                    break;
                case RECORDING:
                    CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                            mRecording == null ? "" : mRecording.getShowingId(),
                            ctvEventType));
                    break;
                case PLAYLIST:
                    CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                            mSubscribedChannel.getCurrentProgram().getAttributes().getVodId().get(0),
                            ctvEventType));
                    break;
                case VOD_EPISODE:
                    CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(),
                            mSeasonAssetWithEpisodesAssets.getCurrentEpisode().getVodId(),
                            ctvEventType));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CTVLogUtils.e(TAG, "Failed to report Player State Change: " + e.getMessage());
        }
    }

    private void loadNextLivePrograms() {
        CTVLogUtils.d(TAG, "loadNext2LivePrograms: " );
        // The list is rebuilt on every toggle, so it only ever holds the programs that follow the
        // current one.
        mPendingProgramList.clear();
        int currentProgramIndex = mSubscribedChannel.getProgramPosition(getCurrentProgram());
        // A result of -1 means the current program is not in the channel's list, and then nothing
        // is queued.
        if (currentProgramIndex != -1) {
            // At most the next two programs are queued, in order, after the current index.
            for(int i = 1; i <= 2; i++) {
                CTVEPGProgram epgProgram = mSubscribedChannel.getProgramList().get(currentProgramIndex + i);
                if (epgProgram != null) {
                    CTVLogUtils.d(TAG, "epgProgram: " + epgProgram.getTitle(getString(R.string.epg_fake_program_title)));
                    mPendingProgramList.add(epgProgram);
                }
            }
        }
    }

    @Override
    public void onTimerTick() {
        if (mPauseSurface != null && mPauseSurface.getPauseIcon() != null) {
            // The pause timer counts from the moment trick-play recorded the pause.
            mPauseSurface.getPauseIcon().updateTimer(mCtvTrickPlay.getPauseStartTimeMs());
        }
    }

    @Override
    public long getLivePauseCurrentProgramStartTime() {
        // The value is 0 when there is no current program, so callers get the epoch instead of
        // null.
        long time = 0;
        if (getCurrentProgram() != null) {
            time = getCurrentProgram().getStartTime();
        }
        return time;
    }

    @Override
    public void loadProgramFromPosition(int positionToSeekToMilliseconds, int bufferPositionMs, int totalMilliseconds) {
        CTVLogUtils.d(TAG, "loadProgramFromPosition: " + positionToSeekToMilliseconds + " duration: " + totalMilliseconds + ". " + ((float) positionToSeekToMilliseconds / totalMilliseconds) + "%. buffer position: " + bufferPositionMs);
        // check if the current buffer position is at the exact place we want to seek to
        if (positionToSeekToMilliseconds == bufferPositionMs) {
            backToLive(mSubscribedChannel);
        } else {
            // From here, a live pause becomes past-program playback. The mode, the program and the
            // start position must all be set before fetchUrls(), because the URL request and the
            // player report both read them.
            mPauseFromLive = true;
            mPlayerMode = PlayerMode.PAST_PROGRAM;
            mPastProgram = mSubscribedChannel.getCurrentProgram();
            mPauseLiveStartPosition = positionToSeekToMilliseconds;
            // clean buffer timer
            mCtvTrickPlay.stopBufferTimer();
            // since this is now a VOD program, the info bar should be of type VOD.
            mInfoBarFragment = new MovieInfoBarFragment();
            // The live info bar is swapped for the movie info bar. Any later cast of
            // mInfoBarFragment to LiveInfoBarFragment assumes live mode.
            getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
            // A past program is a new piece of content, so parental control must be confirmed
            // again before it plays.
            mParentalCodeConfirmed = false;
            // fetch urls for this program as if it was vod
            fetchUrls();
        }
    }

    @Override
    public void backToBroadcast(long positionToSeekToMilliseconds) {
        CTVLogUtils.d(TAG, "backToBroadcast: " );
        // The position argument is not used, and playback always returns through the live-pause
        // path.
        backToLiveFromPause();
    }

    private void initPlayerReport(String mediaUrl) {
        // Wifi info is added and the previous report is sent before a new report is started, so
        // each stream gets its own report.
        CTVEPAManager.getInstance().addWifiInfo();
        CTVEPAManager.getInstance().sendPlayerReport();
        switch (mPlayerMode) {
            case LIVE:
                CTVEPAManager.getInstance().initPlayerReportForChannel(mSubscribedChannel.getChannel());

                CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
                CTVEPAManager.getInstance().getPlayerReport().setStreamType("LIVE");
                CTVEPAManager.getInstance().playerReportSetUrl(mediaUrl);
                break;
            case VOD_MOVIE:
                CTVEPAManager.getInstance().initPlayerReportForVod(mVodAsset);

                CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
                // Cinema content is reported as TVOD, and all other content as VOD.
                CTVEPAManager.getInstance().getPlayerReport().setStreamType(mCinema ? "TVOD" : "VOD");
                CTVEPAManager.getInstance().playerReportSetUrl(mediaUrl);
                break;
            case VOD_EPISODE:
                CTVVodAsset currentMedia = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
                if (currentMedia != null) {
                    CTVEPAManager.getInstance().initPlayerReportForVod(currentMedia);

                    CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
                    CTVEPAManager.getInstance().getPlayerReport().setStreamType(mCinema ? "TVOD" : "VOD");
                    CTVEPAManager.getInstance().playerReportSetUrl(mediaUrl);
                }
                break;
            case RECORDING:
                if (mRecording != null) {
                    CTVEPAManager.getInstance().initPlayerReportForRecording(mRecording);

                    CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
                    CTVEPAManager.getInstance().getPlayerReport().setStreamType("npvr");
                    CTVEPAManager.getInstance().playerReportSetUrl(mediaUrl);
                }
                break;
            case PLAYLIST:
                // Only one VOD details request runs at a time. A previous request is cancelled so
                // that a late reply cannot report the wrong program.
                if(mVodDetailsController != null) {
                    mVodDetailsController.cancel();
                }
                String vodId = mSubscribedChannel.getCurrentProgram().getAttributes().getVodId().get(0);
                if(vodId != null) {
                    mVodDetailsController = new CTVVodDetailsController(vodId);
                    // For a playlist, the report is completed in the response callback. The media
                    // URL is carried as the extra because it is not available there otherwise.
                    mVodDetailsController.setListener(this).setExtra(mediaUrl).start();
                }
                break;
            case PAST_PROGRAM:
                if (mPastProgram != null && mSubscribedChannel != null) {
                    CTVEPAManager.getInstance().initPlayerReportForPastProgram(mPastProgram, mSubscribedChannel);

                    CTVEPAManager.getInstance().getPlayerReport().setAppVersion(App.getAppversion());
                    CTVEPAManager.getInstance().getPlayerReport().setStreamType("npvr_backscroll");
                    CTVEPAManager.getInstance().playerReportSetUrl(mediaUrl);
                }
                break;
            default:
                break;
        }
    }

    private void startBitrateReport() {
        CTVLogUtils.d(TAG, "Start bitrate report");
        CellcomTvSDK.getMainHandler().post(mBitrateRunnable);
    }

    private void stopBitrateReport() {
        // A null check guards against a stop that happens before the runnable exists.
        if (mBitrateRunnable != null)
            CellcomTvSDK.getMainHandler().removeCallbacks(mBitrateRunnable);
    }

    private void loadLockedChannelImage() {
        // reset player
        togglePlayerState(false, true);
        toggleTrickPlayProgress(false);

        String purchaseChannelsHost = CTVCustomConfigsManager.getInstance().getBigPictureHost();

        String finalPurchaseChannelsHost;
        // check if we got a host or use default host
        if(!TextUtils.isEmpty(purchaseChannelsHost)) {
            finalPurchaseChannelsHost = getString(R.string.player_big_picture_host, purchaseChannelsHost);
        } else {
            finalPurchaseChannelsHost = "http://203.0.113.10:8083/shortcuts/purchase_channel_images/";
        }

        // The image name is the channel id followed by the fixed suffix. The result is then scaled
        // to 1280x720 to fill the screen.
        String picUrl = finalPurchaseChannelsHost + mSubscribedChannel.getChannel().getChannelId() + "appletv.jpg";
        String finalPurchaseChannel = CTVUrlFactory.getImageScaleUrl(picUrl, 1280, 720);
        // Any earlier fetch is cancelled, so only the latest channel's image can reach
        // onBitmapReady.
        if(mFetchLockedChannelImageAsyncTask != null) {
            mFetchLockedChannelImageAsyncTask.cancel(true);
        }
        mFetchLockedChannelImageAsyncTask = new FetchLockedChannelImageAsyncTask(this);
        mFetchLockedChannelImageAsyncTask.execute(finalPurchaseChannel);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap is treated as a possible connectivity failure, and the internet connection
        // is checked.
        if(bitmap != null) {
            hideProgress();
            // The image and info bar are only shown while the activity is resumed. The progress
            // indicator is hidden in either case.
            if(mIsResumed) {
                mLockedChannelImage.setImageBitmap(bitmap);
                mLockedChannelImage.setVisibility(View.VISIBLE);
                initInfoBar();
            }
        } else {
            checkInternetConnection();
        }
    }

    private void displayError(String loggerMessage, CTVDRMError drmError) {
        displayError(loggerMessage, drmError, null);
    }

    private void displayError(String loggerMessage, CTVDRMError drmError, Throwable throwable) {
        // The throwable is passed through to the dialog, while only the DRM error name is logged.
        // An empty name is logged when drmError is null.
        displayErrorDialog(drmError, null, throwable);
        CTVLogUtils.e(TAG, loggerMessage + ", DRMError: " + (drmError == null ? "" : drmError.name()));
    }

    public void displayRecordQuotaError() {
        RecordQuotaErrorDialogFragment fragment = new RecordQuotaErrorDialogFragment();
        fragment.setListener(this);
        fragment.show(getFragmentManager(), null);
    }

    public void displayRecrodErrorGeneral() {
        displayErrorDialog(ErrorType.RECORD_GENERAL_ERROR);
    }

    public void displayRecordBottomPopupErrorGeneral(String errorMsg) {
        // The bottom popup is shown only while resumed and set up. The info bar is hidden first so
        // the two do not overlap.
        if(mIsResumed && mBottomPopup != null) {
            mInfoBarFragment.hide();
            String title = getString(R.string.player_info_bar_record_error_general_popup_title);
            String buttonText = getString(R.string.player_bookmark_button_back);
            mBottomPopup.setError(errorMsg, title, buttonText);
            mBottomPopup.show(true, true);
        }
    }

    private void displayErrorDialog(ErrorType type) {
        // This overload sends only the error type, with no DRM error and no throwable.
        displayErrorDialog(null, type, null);
    }
}
