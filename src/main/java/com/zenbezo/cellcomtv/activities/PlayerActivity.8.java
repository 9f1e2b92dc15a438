package com.zenbezo.cellcomtv.activities;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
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
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

    private static final String TAG;

    private VOPlayer mMediaPlayer;

    private PlayerMode mPlayerMode;
    private boolean mPlayerReady;

    // Video Layout
    private RelativeLayout mCTVProgressLayout;
    private CTVProgressBar mProgressBar;
    private CTVTextView mTVLoadingTitle;
    private CTVTextView mTVLoadingSubTitle;

    private ImageView mChannelLogoImage;

    private List<String> mUrlsResult;
    private boolean mUrlsResultPending;
    private boolean mIsResumed;

    private boolean mIsSequencePreviousEpisodeCompleted = false;

    private boolean mParentalCodeConfirmed = false;

    private CTVSubscribedChannel mSubscribedChannel;
    private CTVVodAsset mVodAsset;
    private CTVEPGProgram mPastProgram;

    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;

    private double mStartFromPosition = -1;

    private boolean mPauseAfterSeek = false;
    private long mPauseLiveStartPosition = -1;

    private HashMap<String, Integer> mRecoveryBookmarkMap;

    private Runnable mFastSeekRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private CTVRecording mRecording;

    /**
     * Shows or hides the channel logo while the player is not ready yet.
     *
     * @param show true to show the logo, false to hide it
     */
    private void displayLogoChannel(boolean show) {
        // Both LIVE and PLAYLIST count as live here; outside them, a missing channel means there
        // is no logo to show.
        boolean isNotLiveMode = mPlayerMode != PlayerMode.LIVE && mPlayerMode != PlayerMode.PLAYLIST;

        if (isFinishing() || isDestroyed() || (mSubscribedChannel == null && isNotLiveMode)) {
            return;
        }

        toggleTrickPlayProgress(show);

        if (show) {
            // The logo is loaded only while the player is not ready and the view is GONE, so
            // repeated calls do not start a new image load.
            if (!mPlayerReady && mSubscribedChannel.getImageUrl() != null
                    && mChannelLogoImage.getVisibility() == View.GONE) {
                mChannelLogoImage.setVisibility(View.VISIBLE);

                int logoWidth = App.getAppContext().getResources()
                        .getDimensionPixelSize(R.dimen.live_image_width);
                int logoHeight = App.getAppContext().getResources()
                        .getDimensionPixelSize(R.dimen.live_image_height);
                String logoUrl = CTVUrlFactory.getImageScaleUrl(mSubscribedChannel.getImageUrl(),
                        logoWidth,
                        logoHeight);

                // The local placeholder is shown as a thumbnail until the scaled channel logo has
                // loaded.
                Glide.with(App.getAppContext()).load(logoUrl).dontAnimate()
                        .thumbnail(Glide.with(App.getAppContext())
                                .load(Integer.valueOf(R.drawable.series_cell_placeholder)).centerCrop())
                        .into(mChannelLogoImage);
            }
        } else {
            toggleTrickPlayProgress(false);
            mChannelLogoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Called when vod url complete.
     *
     * @param url               The url
     * @param drmParams         the drm params
     * @param drmError          The drm error
     * @param throwable         The failure cause, if any
     */
    @Override
    public void onVodUrlComplete(String url, Map<String, Object> drmParams, CTVDRMError drmError, Throwable throwable) {
        if (!isAlive()) {
            return;
        }

        // An empty URL is treated as a failure just like a null one, unlike the other URL
        // callbacks, which only check for null.
        if (TextUtils.isEmpty(url)) {
            displayError("Can't find VOD Url For Playing", drmError, throwable);
            return;
        }

        mUrlsResult = new ArrayList<>();
        mUrlsResult.add(url);

        // When the activity is not resumed, the URL is stored and only flagged as pending;
        // playback waits until the activity is resumed again.
        if (mIsResumed) {

            double starFrom = -1;

            // A locally recovered bookmark wins over the server bookmark carried in drmParams.
            long bookmarkRecovery = getRecoveryBookmarkById(getBookmarkIDByPlayerMode());
            if (bookmarkRecovery != -1) {
                starFrom = (double) bookmarkRecovery;
            } else {
                // The server bookmark is skipped when the previous episode in the sequence
                // finished, so the next episode starts from its beginning.
                if ((drmParams != null) && drmParams.containsKey("bookmark") && !this.mIsSequencePreviousEpisodeCompleted) {
                    try {
                        // The cast needs the map value to be a Double; any other type, or null, is
                        // caught below and the start stays at -1.
                        double bookmark = (double) drmParams.get("bookmark");
                        starFrom = bookmark;
                    } catch (Exception ex) {
                        CTVLogUtils.e(TAG, "Failed to read bookmark");
                    }
                }
            }

            this.mStartFromPosition = starFrom;
            CTVLogUtils.d(TAG, "Received Bookmark: " + starFrom);
            startPlaySequence();
        } else {
            mUrlsResultPending = true;
        }
    }

    /**
     * @param byBookmarkKey - The bookmark key
     * @return The recovered bookmark (-1 if not found)
     */
    private long getRecoveryBookmarkById(String byBookmarkKey) {
        // Returns -1 when the map is null or has no entry for the key; callers treat -1 as no
        // recovered bookmark.
        long bookmarkValue = -1;

        if ( (mRecoveryBookmarkMap != null) && mRecoveryBookmarkMap.containsKey(byBookmarkKey)) {
            // A hit clears the whole map, not just this key, so a recovered bookmark is used at
            // most once and any other entries are dropped with it.
            bookmarkValue = mRecoveryBookmarkMap.get(byBookmarkKey);
            mRecoveryBookmarkMap.clear();
        }

        return bookmarkValue;
    }

    private String getBookmarkIDByPlayerMode() {
        // Stays null for any mode not listed below (LIVE, PLAYLIST, TRAILER), so the recovery
        // lookup finds nothing for those modes.
        String bookmarkID = null;

        String assetId;
        switch (mPlayerMode) {
            case VOD_MOVIE:
                assetId = mVodAsset.getVodId();
                // Falls back to the id in the VOD details when the asset has no id of its own, and
                // to "" when there are no details either.
                if (TextUtils.isEmpty(assetId)) {
                    if (mVodAsset.getVodDetails() == null) {
                        assetId = "";
                    } else {
                        assetId = mVodAsset.getVodDetails().getId();
                    }
                }
                bookmarkID = assetId;
                break;
            case RECORDING:
                if (mRecording == null) {
                    assetId = "";
                } else {
                    assetId = mRecording.getShowingId();
                }
                bookmarkID = assetId;
                break;
            case PAST_PROGRAM:
                if (mPastProgram == null) {
                    assetId = "";
                } else {
                    assetId = mPastProgram.getProgramId();
                }
                bookmarkID = assetId;
                break;
            case VOD_EPISODE:
                CTVVodAsset episodeAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();

                if (episodeAsset == null) {
                    assetId = "";
                } else {
                    assetId = episodeAsset.getVodId();
                }

                // Same fallback order as for a movie: the episode's own id, then its details id,
                // then "".
                if ( TextUtils.isEmpty(assetId) ) {
                    if (episodeAsset == null) {
                        assetId = "";
                    } else {
                        if (episodeAsset.getVodDetails() == null) {
                            assetId = "";
                        } else {
                            assetId = episodeAsset.getVodDetails().getId();
                        }
                    }
                }
                bookmarkID = assetId;
                break;
        }

        return bookmarkID;
    }

    /**
     * Called when playlist url complete.
     *
     * @param url      The url
     * @param drmError The drm error
     */
    @Override
    public void onPlaylistUrlComplete(String url, CTVDRMError drmError) {
        if (!isAlive()) {
            return;
        }

        if (url == null) {
            displayError("Can't Find Urls for playing", drmError);
            return;
        }

        mUrlsResult = new ArrayList<>();
        mUrlsResult.add(url);

        if (mIsResumed) {
            startPlaySequence();
        } else {
            mUrlsResultPending = true;
        }
    }

    /**
     * Called when recording url complete.
     *
     * @param url The url
     */
    @Override
    public void onRecordingUrlComplete(String url) {
        if (!isAlive()) {
            return;
        }

        if (url == null) {
            displayError("Can't Find Urls for playing", CTVDRMError.NONE);
            return;
        }

        mUrlsResult = new ArrayList<>();
        mUrlsResult.add(url);

        if (mIsResumed) {
            if (mRecording != null) {

                // Check if we have local recovery
                long bookmarkSeconds = getRecoveryBookmarkById( getBookmarkIDByPlayerMode() );

                // For recordings we have to convert from mili to seconds
                if (bookmarkSeconds == -1) {
                    // The recording bookmark is in milliseconds while the start position is in
                    // seconds, e.g. 95000 ms gives 95. The cast binds before the division, so the
                    // millisecond value is cut to int first.
                    bookmarkSeconds = (int) mRecording.getBookmark() / 1000;
                }
                // A bookmark of 0 or less leaves mStartFromPosition unchanged, so playback starts
                // from whatever position was set before.
                if (bookmarkSeconds > 0) {
                    this.mStartFromPosition = bookmarkSeconds;
                }
            }
            startPlaySequence();
        } else {
            mUrlsResultPending = true;
        }
    }

    /**
     * Called when past program url complete.
     *
     * @param url The url
     */
    @Override
    public void onPastProgramUrlComplete(String url) {
        if (!isAlive()) {
            return;
        }

        if (url == null) {
            displayError("Can't Find Urls for playing", CTVDRMError.NONE);
            return;
        }

        mUrlsResult = new ArrayList<>();
        mUrlsResult.add(url);

        if (mIsResumed) {

            if (mPastProgram != null) {

                // A pause position other than -1 means live playback was paused; restarting at
                // that point minus the configured rewind margin gives some context. For example,
                // 600000 ms with a 10000 ms rewind gives 590 seconds.
                boolean resumingFromPause = mPauseLiveStartPosition != -1;

                if (resumingFromPause) {
                    long pauseTimeRewindMS =
                            CTVCustomConfigsManager.getInstance().getPauseTimeToRewindMs();
                    this.mStartFromPosition = (mPauseLiveStartPosition - pauseTimeRewindMS) / 1000;
                } else {
                    int epgBookmarkStartScrollSeconds =
                            CTVPreferencesManager.getInstance().getBackscrollBookmarkSeconds();

                    boolean actualBookmarkProgram = false;
                    if (mPastProgram != null) {
                        String programID = CTVPreferencesManager.getInstance().getBackscrollBookmarkProgramId();
                        actualBookmarkProgram = TextUtils.equals(mPastProgram.getProgramId(), programID);
                    }

                    // The backscroll-screen bookmark applies only if one is set (not -1) and it
                    // was stored for this same program.
                    boolean resumeFromBackscrollScreen = (epgBookmarkStartScrollSeconds != -1) && actualBookmarkProgram;

                    if (resumeFromBackscrollScreen) {
                        // When resuming from the backscroll screen, the player pauses once the
                        // seek finishes instead of continuing to play.
                        mPauseAfterSeek = true;
                        this.mStartFromPosition = epgBookmarkStartScrollSeconds;
                    } else {
                        // check for local bookmark recovery
                        long bookmarkRecovery = getRecoveryBookmarkById( getBookmarkIDByPlayerMode() );

                        if ( bookmarkRecovery != -1) {
                            this.mStartFromPosition = bookmarkRecovery;
                        } else {
                            // With no bookmark at all, the start position is the configured
                            // back-scroll buffer in seconds, e.g. 120000 ms gives 120. A buffer
                            // under 1000 ms gives 0 and leaves the start position unchanged.
                            long bookmarkBufferMS =
                                    CTVCustomConfigsManager.getInstance().getBackScrollBufferInMS();
                            int bookmarkSeconds = (int) (bookmarkBufferMS / 1000);

                            if (bookmarkSeconds > 0) {
                                this.mStartFromPosition = bookmarkSeconds;
                            }
                        }
                    }
                }
            }

            startPlaySequence();
        } else {
            mUrlsResultPending = true;
        }
    }

    /**
     * Called when past program url failed.
     *
     * @param message   The failure message
     * @param throwable The failure cause
     */
    @Override
    public void onPastProgramUrlFailed(String message, Throwable throwable) {
        displayError("Can't Find Urls for playing: " + message, CTVDRMError.RECORDING_URL_FAILED, throwable);
    }

    /**
     * Called when recording url failed.
     *
     * @param message   The failure message
     * @param throwable The failure cause
     */
    @Override
    public void onRecordingUrlFailed(String message, Throwable throwable) {
        displayError("Can't Find Urls for playing: " + message, CTVDRMError.RECORDING_URL_FAILED, throwable);
    }

    @Override
    public void onPlayVideoClicked() {
        togglePlayerState(true);
    }

    @Override
    public void onPauseVideoClicked() {
        togglePlayerState(false);
    }

    @Override
    public void onFastForwardClicked(int speed) {
        boolean consumeFastEvent = true;

        // This branches on enum ordinals, so reordering the PlayerMode constants changes which
        // modes allow fast seeking. Only ordinals 0, 1, 2 and 4 are let through; every other mode
        // ignores the event.
        switch (mPlayerMode.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 4:
                consumeFastEvent = false;
                break;
        }

        if (consumeFastEvent) {
            return;
        }

        // Seeking needs a prepared player; presses that arrive before it is ready are dropped.
        if ((mMediaPlayer == null) || !mPlayerReady) {
            return;
        }

        onFastSeekClick(speed);
    }

    @Override
    public void onFastRewindClicked(int speed) {
        boolean consumeFastEvent = true;

        switch (mPlayerMode.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 4:
                consumeFastEvent = false;
                break;
        }

        if (consumeFastEvent) {
            return;
        }

        if ((mMediaPlayer == null) || !mPlayerReady) {
            return;
        }

        onFastSeekClick(speed);
    }

    @Override
    public void onPlayNextClicked() {

        switch (mPlayerMode) {
            case PLAYLIST:
                playNextPrevProgramInPlaylist(false, false);
                break;

            case VOD_EPISODE:
                // New URLs are fetched only when there is another episode to move to; at the last
                // episode the press does nothing.
                if (mSeasonAssetWithEpisodesAssets.advanceToNextEpisode()) {
                    fetchUrls();
                }
                break;
        }
    }

    @Override
    public void onPlayPreviousClicked() {

        switch (mPlayerMode) {
            case PLAYLIST:
                playNextPrevProgramInPlaylist(true, false);
                break;

            case VOD_EPISODE:
                if (mSeasonAssetWithEpisodesAssets.backToPreviousEpisode()) {
                    fetchUrls();
                }
                break;
        }
    }

    @Override
    public void onResetFastSeek() {
        // Cancels any fast-seek step still waiting on the main handler.
        CellcomTvSDK.getMainHandler().removeCallbacks(mFastSeekRunnable);
    }

    @Override
    public void onBookmarkDialogResult(BookmarkDialogFragment.BookmarkDialogResult result) {
        // Dialog results that arrive while the activity is not resumed are ignored.
        if (mIsResumed) {
            switch (result) {
                case FROM_LAST_POSITION:
                    togglePlayerState(true);
                    initInfoBar();
                    break;
                case FROM_TOP:
                    playFromStart();
                    break;
                case BACK:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onParentalControlFinished(boolean isValid) {
        if (!isValid) {
            PlayerActivity.this.finish();
        } else {
            // A valid code is remembered before fetching URLs, so the parental check is not asked
            // for again during this fetch. An invalid code closes the player.
            mParentalCodeConfirmed = isValid;
            fetchUrls();
        }
    }

    private void showProgress() {

        // The splash is drawn only while the activity is in the resumed state.
        if (!mIsResumed) {
            return;
        }

        // Fixed size in pixels used to request scaled splash images from the image URL factory.
        int vPosterWidth = 923;
        int vPosterHeight = 670;

        String title = "";
        String subTitle = "";
        String programPosterURL = "";

        //  Stop player before showing progress bar.
        togglePlayerState(false);

        long time;

        switch (mPlayerMode) {
            case PAST_PROGRAM:
                CTVEPGProgram pastProgram = mPastProgram;

                if (pastProgram != null) {
                    title = pastProgram.getTitle(this.getString(R.string.epg_fake_program_title));

                    // The duration is in milliseconds here; a program shorter than one minute
                    // gives 0 and the subtitle stays empty.
                    if (pastProgram.getDuration() > 0) {
                        time = TimeUnit.MILLISECONDS.toMinutes(pastProgram.getDuration());
                        subTitle = time == 0 ? "" : "(" + String.valueOf(time) + " " + getString(R.string.minutes) + ")";
                    }

                    // Use the channel logo as the splash image
                    List<CTVSubscribedChannel> subscribedChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();

                    if (subscribedChannels != null) {
                        for (CTVSubscribedChannel subscribedChannel : subscribedChannels) {
                            // Finds the channel logo by comparing scheduler channel ids; this
                            // reads mSubscribedChannel without a null check.
                            if (TextUtils.equals(this.mSubscribedChannel.getChannel().getAttributes().getSchedulerChannelId(), subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                                programPosterURL = CTVUrlFactory.getImageScaleUrl(subscribedChannel.getImageUrl(),
                                        vPosterWidth,
                                        vPosterHeight);
                                break;
                            }
                        }
                    }
                }
                initSplash(title,
                        subTitle,
                        programPosterURL,
                        false);
                break;
            case RECORDING:

                if ((mRecording != null) && (mRecording.getAbrDetails() != null)) {
                    if (mRecording.getProgramInfo() != null) {
                        title = this.mRecording.getProgramInfo().getName();

                        if (TextUtils.isEmpty(title)) {
                            title = this.mRecording.getProgramInfo().getEpisodeTitle();
                        }
                    }

                    time = 0;

                    String durationStr = mRecording.getAbrDetails().getDuration();

                    // The recording duration is a string of seconds, e.g. "5400" gives 90 minutes.
                    // Any non-digit text leaves the time at 0 and the subtitle empty.
                    if (!TextUtils.isEmpty(durationStr) && TextUtils.isDigitsOnly(durationStr)) {
                        time = TimeUnit.SECONDS.toMinutes(Long.parseLong(durationStr));
                    }
                    subTitle = time == 0 ? "" : "(" + String.valueOf(time) + " " + getString(R.string.minutes) + ")";

                    // Use the channel logo as the splash image
                    List<CTVSubscribedChannel> subscribedChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();

                    if (subscribedChannels != null) {

                        for (CTVSubscribedChannel subscribedChannel : subscribedChannels) {
                            if (TextUtils.equals(this.mRecording.getChannelId(), subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                                programPosterURL = CTVUrlFactory.getImageScaleUrl(subscribedChannel.getImageUrl(),
                                        vPosterWidth,
                                        vPosterHeight);
                                break;
                            }
                        }
                    }
                }
                initSplash(title,
                        subTitle,
                        programPosterURL,
                        false);
                break;
            case VOD_MOVIE:
            case TRAILER:
                CTVVodAsset vodAsset = mVodAsset;
                if (vodAsset.getVodDetails() != null) {
                    title = VODAssetInfoUtils.getTitleString(vodAsset, false);
                    subTitle = VODAssetInfoUtils.getRunTimeString(vodAsset, false);
                }

                // The asset's own poster is preferred, with the poster in its VOD details as the
                // fallback.
                if (mVodAsset.getPosterUrl() != null) {
                    programPosterURL = CTVUrlFactory.getImageScaleUrl(vodAsset.getPosterUrl(),
                            vPosterWidth,
                            vPosterHeight);

                } else if (vodAsset.getVodDetails() != null) {
                    programPosterURL = CTVUrlFactory.getImageScaleUrl(vodAsset.getVodDetails().getPosterUrl(),
                            vPosterWidth,
                            vPosterHeight);
                }

                initSplash(title,
                        subTitle,
                        programPosterURL,
                        true);
                break;
            case VOD_EPISODE:
                CTVVodAsset vodEpisodeAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();

                if ((vodEpisodeAsset != null) && (vodEpisodeAsset.getVodDetails() != null)) {
                    title = VODAssetInfoUtils.getTitleString(mSeasonAssetWithEpisodesAssets.getSeason(), false);
                    subTitle = VODAssetInfoUtils.getEpisodeTitleForPlayer(vodEpisodeAsset, " | ", true);

                    if (vodEpisodeAsset.getPosterUrl() != null) {
                        programPosterURL = CTVUrlFactory.getImageScaleUrl(vodEpisodeAsset.getPosterUrl(),
                                vPosterWidth,
                                vPosterHeight);
                    } else if (vodEpisodeAsset.getVodDetails() != null) {
                        programPosterURL = CTVUrlFactory.getImageScaleUrl(vodEpisodeAsset.getVodDetails().getPosterUrl(),
                                vPosterWidth,
                                vPosterHeight);
                    }
                }
                initSplash(title,
                        subTitle,
                        programPosterURL,
                        true);
                break;
            default:
                // Modes with no splash (e.g. live) show the progress layout with the bar hidden
                // and empty titles.
                mCTVProgressLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                mTVLoadingTitle.setText("");
                mTVLoadingSubTitle.setText("");

                break;
        }
    }
}
