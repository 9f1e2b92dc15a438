package com.zenbezo.cellcomtv.activities;

import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.async_tasks.FetchLockedChannelImageAsyncTask;
import com.zenbezo.cellcomtv.data.DataManager;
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
import com.zenbezo.cellcomtv.models.InfoBarMovieItem;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtv.views.CTVBottomPopup;
import com.zenbezo.cellcomtv.views.CTVPauseSurface;
import com.zenbezo.cellcomtv.views.PlayerControlsRow;
import com.zenbezo.cellcomtv.views.player.CTVTrickPlay;
import com.zenbezo.cellcomtv.views.player_splash.CTVPlayerSplash;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCinemaManager;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.telvanex.voplayer.VOPlayer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This Activity will be responsible to play live player
 */
public class PlayerActivity extends CTVBaseActivity implements SurfaceHolder.Callback, VOPlayer.OnErrorListener, VOPlayer.OnPreparedListener,
        VOPlayer.OnCompletionListener, VOPlayer.OnInfoListener, VOPlayer.OnSeekCompleteListener, CTVDRMManager.LiveChannelUrlsCallback,
        CTVDRMManager.VodUrlCallback, CTVDRMManager.PlaylistUrlCallback, IPlayerInfoBarClicked, PlayerControlsRow.OnPlaybackControlClickedListener, BookmarkDialogFragment.BookmarkDialogCallback,
        FetchLockedChannelImageAsyncTask.Callback, PurchasePackageDialogFragment.OnPurchaseFinishedButtonClicked, ParentalControlDialogFragment.ParentalControlCallback,
        ICTVResponse<CTVVODDetails>, CTVAbsErrorDialogFragment.ErrorDialogCallbacks, CTVConnectivityManager.OnConnectivityChanged, AwakePopupHelper.AwakePopupCallbacks, AwakePopupDialogFragment.AwakePopupDialogFragmentCallback,
        CTVDRMManager.RecordingUrlCallback, CTVTrickPlay.TrickPlayCallbacks, RecordQuotaErrorDialogFragment.RecordingQuotaErrorDialogFragmentCallback, ErrorBroadcastReceiver.CTVPrivateErrorBroadcastCallback,
        CTVDRMManager.PastProgramUrlCallback, AbsFadingPlayerInfoFragment.InfoBarStateCallback, CTVDataManager.CTVSubscriptionInfoCallback, CheckAndUpdateChannelsEPGThread.Callback,
        CTVPauseSurface.PauseSurfaceCallback, CTVPlayerSplash.PlayerSplashCallback, CTVRetryPolicy.IRetryPolicyCallback, CTVBottomPopup.BottomPopupCallback, CTVDRMManager.DrmConnectivityCallback,
        CTVDRMManager.DrmRecoveryCallback, CTVLastWatchedManager.OnAddLastWatchedCallback, CTVCinemaManager.IRentVodCallback {

    private static final String TAG;

    private PlayerMode mPlayerMode;
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private boolean mPlayerReady;
    private VOPlayer mMediaPlayer;
    private CTVSubscribedChannel mSubscribedChannel;
    private CTVEPGProgram mPastProgram;
    private CTVVodAsset mVodAsset;
    private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private CTVRecording mRecording;
    private CTVPauseSurface mPauseSurface;
    private AtomicInteger mRecordCounter = new AtomicInteger(0);
    private int mPlaylistPosition;
    // Single-press versus double-press detection for the remote record key. The first key-up sets
    // the counter to 1 and posts this runnable with a 500 ms delay. A second key-up within that
    // window cancels the runnable and records the series instead. So this runs only when no second
    // press arrived, and it always resets the counter so the next press starts a fresh sequence.
    private Runnable mRecordProgramRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecordCounter.get() == 1) {
                onRecordButtonClicked();
            }
            mRecordCounter.set(0);
        }
    };
    private AwakePopupHelper mAwakePopupHelper;
    private CTVTrickPlay mCtvTrickPlay;

    private boolean mPauseFromLive = false;


    private CTVBottomPopup mBottomPopup;

    // The info bar data is built from whichever source matches the player mode. Recordings and
    // past programs are turned into a movie-style item, episodes use the season list, and live and
    // playlist use the channel. If there is no info bar fragment, nothing is set up at all. For
    // modes whose source object is null, the fragment is left without data but still gets the
    // state callback.
    private void initInfoBar() {

        if (mInfoBarFragment == null) {
            return;
        }

        switch (mPlayerMode) {
            case TRAILER:
            case VOD_MOVIE:
            case RECORDING:
            case PAST_PROGRAM:

                InfoBarMovieItem infoBarMovieItem = null;

                if (mPlayerMode == PlayerMode.RECORDING && mRecording != null) {

                    String title = "";
                    String description = "";
                    String durationString = "";
                    String posterUrl = "";

                    if (mRecording.getProgramInfo() != null) {

                        title = mRecording.getProgramInfo().getName();

                        if (TextUtils.isEmpty(title)) {
                            title = mRecording.getProgramInfo().getEpisodeTitle();
                        }

                        description = mRecording.getProgramInfo().getProgramDescription();
                        if (description != null) {
                            description = description.replaceAll("\n", "").trim();
                        }
                    }

                    // The recording duration is given in seconds as a string. Non-numeric or empty
                    // values count as 0, and anything under a minute shows no duration text. For
                    // example, "5400" becomes "90 minutes".
                    if (mRecording.getAbrDetails() != null) {

                        long seconds = 0;
                        String duration = mRecording.getAbrDetails().getDuration();
                        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                            seconds = Long.parseLong(duration);
                        }
                        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
                        durationString = minutes == 0 ? "" : String.valueOf(minutes) + " " + getString(R.string.minutes);
                    }

                    // The recording's poster is the image of the subscribed channel whose
                    // scheduler id matches. With no channel list or no match, the poster stays
                    // empty.
                    for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null
                            ? CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() : new ArrayList<CTVSubscribedChannel>()) {

                        if (TextUtils.equals(mRecording.getChannelId(), subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {
                            posterUrl = subscribedChannel.getImageUrl();
                            break;
                        }
                    }

                    infoBarMovieItem = new InfoBarMovieItem(mPlayerMode, title, description, "", posterUrl, durationString, null, false);

                } else if (mPlayerMode == PlayerMode.PAST_PROGRAM && mPastProgram != null) {

                    String title = "";
                    String description = "";
                    String durationString = "";
                    String posterUrl = "";
                    String channelName = "";

                    title = mPastProgram.getTitle(getString(R.string.epg_fake_program_title));

                    if (mPastProgram.getAttributes() != null && mPastProgram.getAttributes().getDescription() != null && mPastProgram.getAttributes().getDescription().size() > 0) {

                        description = mPastProgram.getAttributes().getDescription().get(0);

                        if (!TextUtils.isEmpty(description)) {
                            description = description.replaceAll("\n", "").trim();
                        }
                    }

                    // The past program duration is in milliseconds. For example, 2700000 gives 45
                    // minutes, which is appended to a non-empty description as "(45 minutes)".
                    if (mPastProgram.getDuration() > 0) {

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(mPastProgram.getDuration());
                        durationString = minutes == 0 ? "" : String.valueOf(minutes) + " " + getString(R.string.minutes);

                        if (minutes != 0 && !TextUtils.isEmpty(description)) {
                            description += "("+durationString+")";
                        }
                    }

                    for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null ? CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() : new ArrayList<CTVSubscribedChannel>()) {

                        // This lookup reads mSubscribedChannel without a null check. Past-program
                        // mode therefore relies on the channel having been set before the info bar
                        // is initialised.
                        if (TextUtils.equals(mSubscribedChannel.getChannel().getAttributes().getSchedulerChannelId(), subscribedChannel.getChannel().getAttributes().getSchedulerChannelId())) {

                            posterUrl = subscribedChannel.getImageUrl();
                            channelName = subscribedChannel.getChannel().getName();

                            if (!TextUtils.isEmpty(channelName)) {
                                channelName = channelName.trim();
                            }

                            break;
                        }
                    }

                    infoBarMovieItem = new InfoBarMovieItem(mPlayerMode, title, description, "", posterUrl, durationString, channelName, isPastProgramFromLiveChannel());
                    if (mInfoBarFragment instanceof MovieInfoBarFragment){
                        ((MovieInfoBarFragment) mInfoBarFragment).setListener(this);
                    }

                    mPauseSurface.setTitle(title).setDescription(description);

                } else if (mVodAsset != null) {

                    String title = VODAssetInfoUtils.getTitleString(mVodAsset, false);
                    String description = VODAssetInfoUtils.getFullDescription(mVodAsset, false, false);

                    if (description != null) {
                        description = description.trim();
                    }

                    String genreInfoString = VODAssetInfoUtils.getInfoString(mVodAsset);
                    // The asset's own poster is preferred. The poster from the VOD details is used
                    // only when the asset's poster is null and the details exist.
                    String posterUrl = mVodAsset.getPosterUrl() == null && mVodAsset.getVodDetails() != null ? mVodAsset.getVodDetails().getPosterUrl() : mVodAsset.getPosterUrl();
                    String datesString = VODAssetInfoUtils.getRunTimeString(mVodAsset, false);

                    infoBarMovieItem = new InfoBarMovieItem(mPlayerMode, title, description, genreInfoString, posterUrl, datesString, null, false);
                }

                if (infoBarMovieItem != null) {

                    initPauseSurface(infoBarMovieItem.getTitle());

                    mInfoBarFragment.setData(infoBarMovieItem);
                    mInfoBarFragment.init();
                }

                break;

            case VOD_EPISODE:

                if (mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getEpisodes() != null) {

                    String seasonPoster = mSeasonAssetWithEpisodesAssets.getSeason() == null ? "" : mSeasonAssetWithEpisodesAssets.getSeason().getPosterUrl();
                    mInfoBarFragment.setData(mSeasonAssetWithEpisodesAssets.getEpisodes(), mSeasonAssetWithEpisodesAssets.getIndex(), seasonPoster);
                    mInfoBarFragment.init();

                    //init pause surface if txt available
                    CTVVodAsset vodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
                    if (vodAsset != null && vodAsset.getVodDetails() != null) {
                        initPauseSurface(vodAsset.getVodDetails().getTitle());
                    }
                }

                break;

            case LIVE:

                if (mSubscribedChannel != null) {
                    mInfoBarFragment.setData(mSubscribedChannel, mPlaylistPosition);
                    mInfoBarFragment.init();
                }
                break;

            case PLAYLIST:

                if (mSubscribedChannel != null){
                    mInfoBarFragment.setData(mSubscribedChannel, mPlaylistPosition);
                    mInfoBarFragment.init();
                }
                break;
        }

        mInfoBarFragment.setInfoBarStateCallback(this);
    }

    private void initPauseSurface(String title) {
        Pair<String, String> titleAndSubtitlePair = CTVDataUtils.getTitleAndSubtitleForPauseSurface(title);
        if (titleAndSubtitlePair != null) {
            if (titleAndSubtitlePair.first != null) {
                mPauseSurface.setTitle(titleAndSubtitlePair.first);
            }
            if (titleAndSubtitlePair.first != null) {
                mPauseSurface.setDescription(titleAndSubtitlePair.second);
            }
        }
    }

    // A past program counts as opened from a live channel when no explicit past-program id was
    // passed in the intent. This decides whether Back returns to the broadcast.
    private boolean isPastProgramFromLiveChannel(){

        return getIntent() != null && getIntent().getStringExtra("extra_past_program_id") == null;
    }

    @Override
    public void onBackPressed() {

        // Back goes to live only for past programs reached from a live channel, and only while the
        // back-to-broadcast button is shown. Otherwise the default back handling runs.
        if (mPlayerMode == PlayerMode.PAST_PROGRAM && isPastProgramFromLiveChannel() && mInfoBarFragment instanceof MovieInfoBarFragment && ((MovieInfoBarFragment) mInfoBarFragment).isBackToBroadcastButtonShow()) {
            backToLive(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    // Order matters here. The awake timer is reset for every key. Search always finishes the
    // activity, and the bottom popup gets first refusal. Trick-play and live pause then take the
    // key, but only while the info bar is hidden. The info bar and pause surface come next, and
    // the fixed remote keys come last. Keys are only intercepted once the player is ready, or when
    // the channel is unsubscribed so the purchase button can still be reached.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (mAwakePopupHelper != null) {
            mAwakePopupHelper.resetAwakePopupTimer();
        }

        // Both actions of the search key are consumed. The deep-link flag is set and the activity
        // finished only on key-up, so one press acts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DataManager.getInstance().setSearchDeepLink(true);
                finish();
            }
            return true;
        }

        if (null != mBottomPopup && mBottomPopup.isShown() && mBottomPopup.consumeKeyEvent(event)) {
            return true;
        }

        boolean isPurchaseChannelButtonVisible = mSubscribedChannel != null && mSubscribedChannel.getChannel() != null && !mSubscribedChannel.getChannel().isSubscribed();

        if (mPlayerReady || isPurchaseChannelButtonVisible) {

            // When the purchase button is visible, trick-play and live pause are skipped. This
            // keeps navigation keys going to the info bar.
            if (!isPurchaseChannelButtonVisible && (mInfoBarFragment == null || mInfoBarFragment.isInfoBarHidden())) {

                if (mPlayerMode == PlayerMode.LIVE) {
                    if (consumePauseLive(event)) {
                        return true;
                    }
                }
                else{
                    if (consumeTrickPlay(event)){
                        return true;
                    }
                }
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP) {

                // If infoBarFragment not ready for some reason - do nothing
                if (mInfoBarFragment != null && mInfoBarFragment.isInit()) {

                    boolean shouldConsumeOnInfoBar = true;

                    // With the info bar hidden, only up, down, and (in live mode) center are
                    // passed to it, so these keys can bring it up. Every other key falls through
                    // to the pause surface and the remote handling below.
                    if (mInfoBarFragment.isInfoBarHidden()) {

                        shouldConsumeOnInfoBar = false;

                        boolean isLiveChannelChanging = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && mPlayerMode == PlayerMode.LIVE;

                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || isLiveChannelChanging) {
                            shouldConsumeOnInfoBar = true;
                        }
                    }

                    if (mInfoBarFragment instanceof MovieInfoBarFragment && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        shouldConsumeOnInfoBar = true;
                    }

                    // While the trick-play progress bar is shown, the info bar must not steal the
                    // keys, or seeking would be interrupted.
                    if (isTrickPlayProgressBarShown()) {
                        shouldConsumeOnInfoBar = false;
                    }

                    if (shouldConsumeOnInfoBar) {

                        boolean consumeHandled = mInfoBarFragment.consumeKeyDownEvent(event);

                        if (consumeHandled) {

                            // A key handled by the info bar closes the trick-play animation, but
                            // only during active playback. While paused, the pause surface and its
                            // trick-play state stay as they are.
                            if (mCtvTrickPlay != null && !mPauseSurface.isVisible() && isPlayerCurrentlyPlaying()) {
                                mCtvTrickPlay.closeTrickPlayAnimation();
                            }

                            return true;
                        }
                    }

                    if (mPauseSurface != null && mPauseSurface.consumeKeyEvent(event)) {
                        return true;
                    }
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD && mPlayerMode == PlayerMode.LIVE) {
                    onRemoteRecordClick(event.getAction());
                    return true;
                }

                // Up and down are swallowed on key-up as well as key-down. This way they never
                // reach the default focus handling, even when the info bar did not take them.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            onBackPressed();
                            return true;
                        case KeyEvent.KEYCODE_CHANNEL_UP:
                        case KeyEvent.KEYCODE_CHANNEL_DOWN:
                            onChannelUpOrDownClicked(event);
                            return true;
                    }
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        case KeyEvent.KEYCODE_CHANNEL_UP:
                        case KeyEvent.KEYCODE_CHANNEL_DOWN:
                            // Down events of keys handled on key up are swallowed
                            return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }


    // Live pause works only if the custom config allows it. The seek position is derived from how
    // much of the current EPG program has elapsed. For example, with a duration of 3600 and
    // progress at 25%, the position is 0.25 × 3600 = 900. If there is no current program, the
    // duration is zero, or the position is still 0, nothing is consumed. Back or escape on key-up
    // while playback is not running returns to live instead.
    private boolean consumePauseLive(KeyEvent event){
        if(null != mCtvTrickPlay){
            if(!CTVCustomConfigsManager.getInstance().isLivePauseAllowed()){
                return false;
            }

            boolean isLeftKey = event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE;
            if(event.getAction() == KeyEvent.ACTION_UP && isLeftKey && !isPlayerCurrentlyPlaying()){
                backToLiveFromPause();
                return true;
            }

            CTVEPGProgram currProgram = getCurrentProgram();

            int currPositionSeconds = 0;
            int programDuration = 0;
            if(null != currProgram){
                programDuration = (int)currProgram.getDuration();
                if (programDuration > 0) {
                    float programProgress = Utils.calculateProgressViewProgress(currProgram.getStartTime(), currProgram.getDuration());
                    currPositionSeconds = (int) (programProgress/100 * programDuration);
                }
            }

            if (currPositionSeconds > 0){
                return mCtvTrickPlay.consumeKeyEvent(event, isPlayerCurrentlyPlaying(), currPositionSeconds, programDuration, true);
            }
        }
        return false;
    }

    // VOD-type modes seek against the media player's own position and duration, unlike live, which
    // uses the EPG program timing.
    private boolean consumeTrickPlay(KeyEvent event){
        return mCtvTrickPlay != null && mCtvTrickPlay.consumeKeyEvent(event, isPlayerCurrentlyPlaying(), mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), false);
    }

    // The pause flag is cleared and the buffer timer stopped before playback resumes and the
    // channel switches back to live. This stops a stale timer from acting on the new stream.
    private void backToLiveFromPause(){
        mPauseFromLive = false;
        mCtvTrickPlay.stopBufferTimer();
        toggleTrickPlayProgress(false);
        toggleLivePause(false);
        backToLive(null);
    }

    // Both branches pass true as the second argument to togglePlayerState. Only the pause icon's
    // visibility differs between pausing and resuming.
    private void toggleLivePause(boolean pausePlayback){
        if(pausePlayback){
            togglePlayerState(false, true);
            mPauseSurface.getPauseIcon().show(true);
        }
        else{
            togglePlayerState(true, true);
            mPauseSurface.getPauseIcon().hide();
        }
    }

    public boolean isTrickPlayProgressBarShown(){
        return mCtvTrickPlay != null && mCtvTrickPlay.isProgressBarShown();
    }

    // Channel up and down only work with the live info bar. Playlist channels start at the first
    // program in their list, so that list must not be empty.
    private void onChannelUpOrDownClicked(KeyEvent event) {
        if (mInfoBarFragment instanceof LiveInfoBarFragment) {
            CTVSubscribedChannel channel = ((LiveInfoBarFragment) mInfoBarFragment).getNextChannel(mSubscribedChannel, event.getKeyCode());

            if (channel != null) {

                PlayerInfoBarClickType clickType = channel.getChannel().getChannelContentType() == CTVChannelContentType.LIVE ? PlayerInfoBarClickType.WATCH_LIVE : PlayerInfoBarClickType.WATCH_PLAYLIST;

                CTVEPGProgram program = null;
                if (clickType == PlayerInfoBarClickType.WATCH_PLAYLIST) {
                    program = channel.getProgramList().get(0);
                }

                CTVLogUtils.d(TAG, "Move to channel: " + channel.getChannel().getName().trim());

                onLiveInfoBarItemClicked(clickType, channel, program, false);
            }
        }
    }

    // Only the key-up drives the counter. A key-down while a press is pending (counter 1) cancels
    // the delayed single-press action early, so holding the key for the second press does not let
    // the runnable fire first. Counter values other than 0 or 1 are treated as out of sync: they
    // are reset to 0 and logged, and no recording is started.
    private void onRemoteRecordClick(int keyAction) {
        switch (keyAction) {
            case KeyEvent.ACTION_DOWN:
                if (mRecordCounter.get() == 1) {
                    CellcomTvSDK.getMainHandler().removeCallbacks(mRecordProgramRunnable);
                }
                break;
            case KeyEvent.ACTION_UP:
                // Cancel any pending single-press action before deciding. A second press within
                // 500 ms must never trigger both the program and the series recording.
                CellcomTvSDK.getMainHandler().removeCallbacks(mRecordProgramRunnable);
                if (mRecordCounter.get() == 0) {
                    mRecordCounter.incrementAndGet();
                    CellcomTvSDK.getMainHandler().postDelayed(mRecordProgramRunnable, 500);
                } else if (mRecordCounter.get() == 1) {
                    onRecordButtonDoubleClicked();
                    mRecordCounter.set(0);
                } else {
                    mRecordCounter.set(0);
                    CTVLogUtils.w(TAG, "key code = record was clicked but the counter is in the wrong value!");
                }
                break;
        }
    }

    private void onRecordButtonClicked() {

        recordButtonWasClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_PROGRAM);
    }

    private void onRecordButtonDoubleClicked() {

        recordButtonWasClicked(IPlayerInfoBarClicked.PlayerInfoBarClickType.RECORD_SERIES);
    }

}
