package com.zenbezo.cellcomtv.activities;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.enums.DeviceModel;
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
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.utils.Utils;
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
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVEventType;
import com.zenbezo.cellcomtvsdk.models.CTVPlayerError;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEventReport;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.telvanex.voplayer.VOPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen player for live channels, playlists, VOD movies and episodes, recordings and past
 * programs. It receives stream URLs through the DRM manager callbacks, drives the VOPlayer, and
 * reacts to its prepare, info, completion and seek events.
 */
public class PlayerActivity extends CTVBaseActivity implements SurfaceHolder.Callback,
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
        CTVCinemaManager.IRentVodCallback {
    private static final String TAG = PlayerActivity.class.getSimpleName();
    private CTVCheckConnectionController mCtvCheckConnectionController;
    private boolean mIsResumed;
    private boolean mUrlsResultPending;
    private VOPlayer mMediaPlayer;
    private boolean mWasPlaying = false;
    private PlayerMode mPlayerMode;
    private CTVVodAsset mVodAsset;
    private boolean mIsSequencePreviousEpisodeCompleted = false;
    private boolean mPlayAllEpisodesInSeason;
    private CTVSubscribedChannel mSubscribedChannel;
    private int mPlaylistPosition;
    private boolean mPlaylistVodAssetPlayFromStart = false;
    private double mStartFromPosition = -1;
    private boolean mPauseAfterSeek = false;
    private boolean mPlayerErrorOccured = false;
    private CTVRecording mRecording;
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;
    private CTVDRMManager mDrmManager;
    private List<String> mUrlsResult;
    private boolean mTryRecover;
    private CTVTrickPlay mCtvTrickPlay;
    private boolean mPlayerReady;
    private boolean mIsLiveCurrentlyPlaying = false;

    private CTVPlayerError mPlayerThrownError;
    private Runnable mCheckInternetRunnable = new Runnable() {
        @Override
        public void run() {
            checkInternetConnection();
        }
    };

    private boolean mPauseFromLive = false;
    private ArrayDeque<CTVEPGProgram> mPendingProgramList;

    {
        mPendingProgramList = new ArrayDeque<>();
    }

    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the {@link VOPlayer} that is ready for playback.
     */
    @Override
    public void onPrepared(VOPlayer mp) {
        cancelCheckConnectionController();

        displayLogoChannel(false);
        startBitrateReport();
        clearInfoBar();
        mPlayerThrownError = null;
        cancelFetchUrlsRetryPolicy();
        if (mCtvTrickPlay != null && mCtvTrickPlay.isProgressBarShown()) {
            toggleTrickPlayProgress(false);
        }
        // The cleanup above still runs for a finishing activity. Only the playback setup below is
        // skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mPlayerMode == PlayerMode.LIVE) {
            mIsLiveCurrentlyPlaying = true;
        }
        if (mTryRecover) {
            sendRecoveryReport();
        }

        cancelFetchUrlsRetryPolicy();

        mPlayerReady = true;

        CTVLogUtils.d(TAG, "onPrepared");

        // The music player is destroyed so its audio does not play over the video.
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().destroy();
        }

        togglePlayerState(true);

        if (mPlayerMode == PlayerMode.PLAYLIST) {
            // This relies on mPlaylistPosition being kept in range by
            // playNextPrevProgramInPlaylist.
            CTVEPGProgram program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);
            if (program != null) {
                long current = CTVTimeUtils.getCurrentLocalTime();
                if (mPlaylistVodAssetPlayFromStart) {
                    mMediaPlayer.seekTo(0);
                } else {
                    // The offset uses the same clock as program start times. A program that has
                    // not started yet gives a value of zero or less, and one that is longer than
                    // the stream is out of range. Both cases fall back to playing from 0.
                    long offsetFromStart = current - program.getStartTime();

                    if (offsetFromStart > 0 && offsetFromStart < mMediaPlayer.getDuration()) {
                        CTVLogUtils.d(TAG, "Start Playlist Asset From: " + offsetFromStart + ", Duration: " + mMediaPlayer.getDuration());
                    } else {
                        CTVLogUtils.e(TAG, "Failed to calculate offset: " + offsetFromStart + ", Duration: " + mMediaPlayer.getDuration());
                        offsetFromStart = 0;
                    }

                    mMediaPlayer.seekTo((int) offsetFromStart);
                }

            }
        }

        if (mPlayerMode == PlayerMode.VOD_MOVIE ||
                mPlayerMode == PlayerMode.VOD_EPISODE ||
                mPlayerMode == PlayerMode.RECORDING) {
            if (mPlayerMode != PlayerMode.RECORDING) {
                CTVVodAsset asset = null;

                if (mPlayerMode == PlayerMode.VOD_MOVIE) {
                    asset = mVodAsset;
                } else if (mPlayerMode == PlayerMode.VOD_EPISODE) {
                    asset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
                }

                if (asset != null) {

                    boolean isTvod = CTVDataUtils.isAssetTvod(asset);

                    if (!isTvod) {
                        String vodId = asset.getVodId();
                        if (TextUtils.isEmpty(vodId)) {
                            vodId = asset.getVodDetails() == null ? "" : asset.getVodDetails().getId();
                        }
                        if (!TextUtils.isEmpty(vodId)) {
                            // The last-watched entry and bookmark are recorded only for non-TVOD
                            // assets that have an id. The asset's own VOD id is tried first, then
                            // its details id.
                            CTVLastWatchedManager.getInstance().addOnAddLastWatchedCallback(this);
                            CTVLastWatchedManager.getInstance().addLastWatched(vodId);
                            setBookmark(true);
                        }
                    }
                }
            }

            if (mStartFromPosition > 0 && mStartFromPosition < mMediaPlayer.getDuration()) {
                // The cast happens before the multiply, so fractional seconds are dropped. For
                // example, 12.7 becomes 12 and then a seek to 12000 ms.
                int afterCast = ((int) mStartFromPosition) * 1000;
                CTVLogUtils.d(TAG, "Start From: " + mStartFromPosition + ", After Cast: " + afterCast);
                mPauseAfterSeek = true;
                mMediaPlayer.seekTo(afterCast);
                if (mCtvTrickPlay != null) {
                    mCtvTrickPlay.fillBackgroundSeekBar(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
            } else if (mPlayerMode == PlayerMode.RECORDING) {
                initInfoBar();
                if (mRecording != null) {
                    // This is how far into the recording the show itself begins. The seek happens
                    // only when that offset lies strictly inside the media; otherwise playback
                    // stays at the recording's start.
                    int offsetFromStart = (int) (mRecording.getShowStartTime() - mRecording.getStartTime());

                    CTVLogUtils.d(TAG, "Start From Record Show StartTime: " + offsetFromStart + ", Duration: " + mMediaPlayer.getDuration());
                    if (offsetFromStart > 0 && offsetFromStart < mMediaPlayer.getDuration()) {
                        mMediaPlayer.seekTo(offsetFromStart);

                        // The seek bar is filled from a posted task so it reads the position after
                        // the seek call above. It is skipped if the activity is no longer resumed
                        // by then.
                        CellcomTvSDK.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsResumed) {
                                    if (mCtvTrickPlay != null) {
                                        mCtvTrickPlay.fillBackgroundSeekBar(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                initInfoBar();
            }
        } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
            if (mStartFromPosition > 0) {
                int afterCast = ((int) mStartFromPosition) * 1000;
                if (afterCast > mMediaPlayer.getDuration()) {
                    // A requested start past the end is clamped to two seconds before the end. For
                    // example, with a 3,600,000 ms duration and a 4,000,000 ms request, the seek
                    // goes to 3,598,000 ms, so playback begins just short of the end instead of
                    // beyond it.
                    afterCast = mMediaPlayer.getDuration() - (int)TimeUnit.SECONDS.toMillis(2);
                }

                CTVLogUtils.d(TAG, "Start From: " + mStartFromPosition + ", After Cast: " + afterCast);

                mMediaPlayer.seekTo((int) afterCast);
                CTVLogUtils.d(TAG, "media player: " + mMediaPlayer.getCurrentPosition() + " duration: " + mMediaPlayer.getDuration() + ". " + (float) mMediaPlayer.getCurrentPosition() / (float) mMediaPlayer.getDuration() + "%");
                if (mCtvTrickPlay != null) {
                    mCtvTrickPlay.fillBackgroundSeekBar(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
                initInfoBar();
            }
        } else {
            initInfoBar();
        }

        if (mCtvTrickPlay != null) {
            mCtvTrickPlay.resetTrickPlay();
        }

        if (CTVEPAManager.getInstance().getPlayerReport() != null) {
            CTVEPAManager.getInstance().playerReportSetStartTimeInMillis(System.currentTimeMillis());
            CTVEPAManager.getInstance().playerReportSetInitTime();
            CTVEPAManager.getInstance().playerReportSetStartPosition(mMediaPlayer.getCurrentPosition());
            CTVEPAManager.getInstance().playerReportPlaybackWatchTime(CTVTimeUtils.getCurrentTimeAsString());
        }

        // Cases follow the declaration order of PlayerMode
        switch (mPlayerMode.ordinal()) {
            // These case labels stand for PlayerMode constants by their position. If the enum is
            // reordered or gets a new constant in the middle, a different branch runs without any
            // compile error. Cases 0 and 1 both read mVodAsset, so it must be set for those modes.
            case 0:
            case 1:
                String moviePlayingId = mVodAsset.getId();
                if (TextUtils.isEmpty(moviePlayingId)) {
                    moviePlayingId = mVodAsset.getVodDetails() == null ? "" : mVodAsset.getVodDetails().getId();
                }
                CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(), moviePlayingId, CTVEventType.Start));
                break;
            case 2:
                CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(), mSeasonAssetWithEpisodesAssets.getCurrentEpisode().getVodId(), CTVEventType.Start));
                break;
            case 4:
                CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(), mSubscribedChannel.getCurrentProgram().getAttributes().getVodId().get(0), CTVEventType.Start));
                break;
            case 6:
                CTVEPAManager.getInstance().sendEventReport(new CTVEventReport(mMediaPlayer.getCurrentPosition(), mRecording == null ? "" : mRecording.getShowingId(), CTVEventType.Start));
                break;
            default:
                break;
        }
    }

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the {@link VOPlayer} that reached the end of the file
     */
    @Override
    public void onCompletion(VOPlayer mp) {
        CTVLogUtils.d(TAG, "onCompletion");

        if (mPlayAllEpisodesInSeason) {
            mIsSequencePreviousEpisodeCompleted = true;
        }

        // A completion that follows a network-down info is consumed once and ignored, so losing
        // the network does not close the player.
        if (mPlayerErrorOccured) {
            mPlayerErrorOccured = false;
            return;
        }

        if (mPlayerMode == PlayerMode.PLAYLIST) {
            playNextPrevProgramInPlaylist(false, true);
        } else if (mPlayerMode == PlayerMode.VOD_EPISODE) {
            boolean hasNextEpisode = checkForNextEpisode();

            if (mPlayAllEpisodesInSeason) {
                if (hasNextEpisode) {
                    fetchUrls();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
            if (mPauseFromLive) {
                playNextLiveProgram();
            } else if (isPastProgramFromLiveChannel()) {
                onLiveInfoBarItemClicked(PlayerInfoBarClickType.WATCH_LIVE, null, null, false);
            } else {
                finish();
            }
        } else {
            // While a connection check is still pending, completion does not finish the activity.
            // A non-null controller is what counts as pending.
            if (!isCheckInternetControllerInProgress()) {
                CTVLogUtils.d(TAG, "Finishing Player...");
                finish();
            }
        }
    }

    private void playNextLiveProgram() {
        // Programs queued while paused from live are played in FIFO order. When the queue is
        // empty, playback returns to live.
        if (mPendingProgramList.isEmpty()) {
            backToLiveFromPause();
            return;
        }
        CTVEPGProgram program = mPendingProgramList.poll();
        playPastProgram(mSubscribedChannel, program);
    }

    private boolean isCheckInternetControllerInProgress() {
        return mCtvCheckConnectionController != null;
    }

    private void playNextPrevProgramInPlaylist(boolean isPrev, boolean fetchIfNeccesary) {
        // The position is moved first and restored if it falls outside the list. At the start of
        // the list, or with an empty list, nothing happens. At the end, the activity finishes only
        // when fetchIfNeccesary is true.
        int prevPlaylistPosition = mPlaylistPosition;
        if (isPrev) {
            --mPlaylistPosition;
        } else {
            ++mPlaylistPosition;
        }

        int size = mSubscribedChannel.getProgramList().size();
        if (size == 0 || mPlaylistPosition < 0) {
            mPlaylistPosition = prevPlaylistPosition;

            CTVLogUtils.e(TAG, "Currently Playing first Program in playlist");

        } else if (mPlaylistPosition >= size) {
            mPlaylistPosition = prevPlaylistPosition;

            CTVLogUtils.e(TAG, "Playlist Ended!");

            if (fetchIfNeccesary) {
                finish();
            }
        } else {

            showProgress();

            CTVEPGProgram program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);

            CTVLogUtils.d(TAG, "Playing " + mPlaylistPosition + ", of " + size + " - " + program.getTitle(getString(R.string.epg_fake_program_title)));

            clearInfoBar();

            // The previous DRM manager is cancelled so that a late URL callback from it cannot
            // start a stale program. Each fetch uses a fresh manager.
            mDrmManager.cancel();
            mDrmManager = new CTVDRMManager();
            mDrmManager.fetchPlayListUrls(program,
                    mSubscribedChannel.getChannel().getChannelId(),
                    mSubscribedChannel.getProgramList(), false, this);
        }
    }

    /**
     * Called to indicate an info or a warning.
     *
     * @param mp    the {@link VOPlayer} the info pertains to.
     * @param what  the type of info or warning.
     * @param extra an extra code, specific to the info.
     * @return True if the method handled the info, false if it didn't. Returning false, or not
     * having an OnInfoListener at all, will cause the info to be discarded.
     */
    @Override
    public boolean onInfo(VOPlayer mp, int what, int extra) {
        // The error flag is cleared on every info event, so only the latest network-down event
        // leaves it set for onCompletion.
        mPlayerErrorOccured = false;
        CTVLogUtils.d(TAG, "onInfo: what: " + what + " extra: " + extra);
        if (what == 4000) {
            if (extra == 4001) {
                CTVLogUtils.e(TAG, "onInfo: MEDIA_INFO_NETWORK_DOWN");
                // In live mode, a network change matters only while something is actually playing.
                if (mPlayerMode != PlayerMode.LIVE || isPlayerCurrentlyPlaying()) {
                    mPlayerErrorOccured = true;
                    mPlayerThrownError = new CTVPlayerError(what, extra);
                    // The playing state is remembered before pausing, so it can be restored once
                    // connectivity is checked.
                    mWasPlaying = mMediaPlayer.isPlaying();
                    toggleTrickPlayProgress(true);
                    togglePlayerState(false, true);
                    // The connection is checked after 12 seconds. Both the network-down and
                    // network-up events post the same runnable.
                    CellcomTvSDK.getMainHandler().postDelayed(mCheckInternetRunnable, 12000);
                }
            } else if (extra == 4003) {
                CTVLogUtils.w(TAG, "onInfo: MEDIA_INFO_NETWORK_UP");
                if (mPlayerMode != PlayerMode.LIVE || isPlayerCurrentlyPlaying()) {
                    CellcomTvSDK.getMainHandler().postDelayed(mCheckInternetRunnable, 12000);
                }
            }
        }
        if (what == 8000 && extra == 8003) {
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            }, getDelayByDeviceModel());

            // The bookmark dialog appears at most once, after the initial resume seek. It is not
            // shown when the seek came from recovery or the player is not playing.
            if (mPauseAfterSeek) {
                if (mp.isPlaying() && !mTryRecover) {
                    showBookmark();
                }
                mPauseAfterSeek = false;
            }

            mTryRecover = false;
        }

        return false;
    }

    private void showBookmark() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        togglePauseSurface(false);
        toggleTrickPlayProgress(false);

        // If the bookmark dialog is still on screen after 2.5 seconds and the activity is resumed,
        // playback is paused behind it.
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsResumed &&
                        getFragmentManager().
                                findFragmentByTag(BookmarkDialogFragment.TAG) != null) {
                    togglePlayerState(false, true);
                    CTVLogUtils.d(TAG, "pause the player");
                }
            }
        }, 2500);

        BookmarkDialogFragment bookmarkDialogFragment = new BookmarkDialogFragment();
        bookmarkDialogFragment.setListener(PlayerActivity.this);
        bookmarkDialogFragment.show(getFragmentManager(), BookmarkDialogFragment.TAG);

        CTVLogUtils.d(TAG, "bookmark dialog displayed");
    }

    private void playFromStart() {
        mMediaPlayer.seekTo(0);
        togglePlayerState(true);
        initInfoBar();
        if (mCtvTrickPlay != null) {
            mCtvTrickPlay.fillBackgroundSeekBar(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
        }
    }

    private void startCheckInternet() {
        // The runnable is created and posted only when the field is null. Because the field is
        // initialised at construction, this happens only after it has been set to null elsewhere.
        if (mCheckInternetRunnable == null) {
            mCheckInternetRunnable = new Runnable() {
                @Override
                public void run() {
                    checkInternetConnection();
                }
            };

            CellcomTvSDK.getMainHandler().postDelayed(mCheckInternetRunnable, 12000);
        }
    }

    private int getDelayByDeviceModel() {
        // On Philips devices, hiding the progress indicator is delayed by 60 ms. All other models
        // use no delay.
        if (Utils.getDeviceModel() == DeviceModel.Philips) {
            return 60;
        } else {
            return 0;
        }
    }

    /**
     * Called when the urls of the live channel finish to load
     */
    @Override
    public void onLiveChannelUrlsComplete(List<String> urlResult, final CTVDRMError error, CTVDRMProviderState providerState) {
        // When no URLs come back from the primary provider, the code switches to the secondary
        // provider and fetches again. If the secondary or hearing-impairment provider also returns
        // none, an error is shown. Any other state is ignored.
        if (urlResult == null) {
            switch (providerState) {
                case PRIMARY: {
                    mProviderState = CTVDRMProviderState.SECONDARY;
                    fetchUrls(false);
                    break;
                }
                case SECONDARY:
                case HEARING_IMPAIRMENT: {
                    displayError("Can't Find Urls for playing", error);
                    break;
                }
            }
        } else {

            displayLogoChannel(false);
            showProgress();

            // The result is copied so later changes to the caller's list do not affect it. If the
            // activity is not resumed, the URLs are kept and flagged pending so playback can start
            // on resume.
            mUrlsResult = new ArrayList<>(urlResult);
            if (mIsResumed) {
                startPlaySequence();
            } else {
                mUrlsResultPending = true;
            }
        }
    }
}
