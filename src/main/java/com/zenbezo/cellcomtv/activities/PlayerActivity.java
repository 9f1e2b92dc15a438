/*
 * Plays live channels, playlists, VOD movies, trailers, season episodes, recordings and past
 * programmes full screen on a VOPlayer. onCreate reads the intent extras to pick mPlayerMode, the
 * asset and the info bar fragment, and surfaceCreated (once logged in) calls fetchUrls, which runs
 * the locked-channel, parental and rental gates and then asks a fresh CTVDRMManager for stream
 * URLs. The URL callbacks store mUrlsResult, choose a start position and call startPlaySequence,
 * which prepares the player with the head URL; onPrepared then starts playback, seeks, builds the
 * info bar and sends reports. Player errors either move to the next live URL, fall back to the
 * secondary provider, or go through a connectivity check and retry policy before an error dialog
 * is shown. mIsResumed gates most work: URLs that arrive while paused set mUrlsResultPending so
 * onResume can start them, and onPause saves bookmarks and finishes the activity unless a login
 * screen was opened.
 */
package com.zenbezo.cellcomtv.activities;

import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtv.data.NetflixManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zenbezo.cellcomtv.fragments.player.VodInfoBarFragment;
import com.zenbezo.cellcomtv.helpers.AwakePopupHelper;
import com.zenbezo.cellcomtv.interfaces.IPlayerInfoBarClicked;
import com.zenbezo.cellcomtv.models.SeasonAssetWithEpisodesAssets;
import com.zenbezo.cellcomtv.threads.CheckAndUpdateChannelsEPGThread;
import com.zenbezo.cellcomtv.utils.ErrorBroadcastReceiver;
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
import com.zenbezo.cellcomtvsdk.data.CTVEPAManager;
import com.zenbezo.cellcomtvsdk.data.CTVLastWatchedManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.data.drm.CTVDRMManager;
import com.zenbezo.cellcomtvsdk.data.npvr.CTVRecordingsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVChannelContentType;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMProviderState;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVAbsChannel;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVPlayerError;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVUnsubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCheckConnectionController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.retry.CTVRetryPolicy;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSurfaceView;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import tv.zenmetor.analytics.SmartLib;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtvsdk.data.CTVContinueWatchManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.CTVEventType;
import com.zenbezo.cellcomtvsdk.models.CTVVODProgramAttributes;
import com.zenbezo.cellcomtvsdk.models.responses.CTVEventReport;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import android.app.Fragment;
import com.crashlytics.android.Crashlytics;
import com.zenbezo.cellcomtv.utils.ParentalControlUtils;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.utils.CTVDisplayUtils;
import android.util.Pair;
import android.view.KeyEvent;
import com.zenbezo.cellcomtv.models.InfoBarMovieItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import java.util.ArrayList;
import android.graphics.Bitmap;
import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.google.gson.Gson;
import com.zenbezo.cellcomtv.factory.ErrorDialogFactory;
import com.zenbezo.cellcomtv.factory.ErrorReportFactory;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.exceptions.CTVPrivateNetworkException;
import com.zenbezo.cellcomtvsdk.models.CTVErrorReport;
import com.zenbezo.cellcomtvsdk.models.CTVErrorResponse;
import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.bumptech.glide.Glide;
import java.util.Map;
import com.zenbezo.cellcomtv.enums.ErrorButtonType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import com.zenbezo.cellcomtv.fragments.dialogs.ChannelsPurchaseProgressDialog;
import com.zenbezo.cellcomtvsdk.models.CTVSubscriptionInfo;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity will be responsible to play live player
 *
 * Full-screen player for live channels, playlists, VOD movies and episodes, recordings and past
 * programs. It receives stream URLs through the DRM manager callbacks, drives the VOPlayer, and
 * reacts to its prepare, info, completion and seek events.
 */
public class PlayerActivity extends CTVBaseActivity
        implements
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

    // Intent extra keys read by onCreate; the first family present wins, checked in the order past
    // program, channel, VOD asset, season flag, recording, and none of them makes onCreate throw.
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_VOD_ASSET = "extra_vod_asset";
    public static final String EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS = "extra_season_asset_with_episodes_assets";
    public static final String EXTRA_SEASON_PLAY_ALL_EPISODES = "extra_season_play_all_episodes";
    public static final String EXTRA_IS_TRAILER = "extra_is_trailer";
    public static final String EXTRA_IS_CINEMA = "extra_is_cinema";
    public static final String EXTRA_PAST_PROGRAM_ID = "extra_past_program_id";
    // Honoured only in the VOD asset branch of onCreate, where it pre-sets mParentalCodeConfirmed
    // so checkForParentalControl lets the asset through without a PIN.
    public static final String EXTRA_SKIP_PARENTAL = "extra_skip_parental";
    public static final String EXTRA_RECORDING = "extra_recording";
    // Result extra set to true when the user chooses to go to the recordings page from the quota
    // error; onRecordingQuotaErrorButtonClicked writes the same text as a literal.
    public static final String EXTRA_RESULT_GO_TO_NPVR_PAGE = "extra_result_go_to_npvr_page";

    private static final String TAG = PlayerActivity.class.getSimpleName();

    // Retry key handed to the retry policy by handleError and onError; executeRetry maps it back
    // to a new connectivity check.
    public static final String KEY_CHECK_INTERNET_CONNECTION = "key_check_internet_connection";

    // Retry key used after a successful connectivity check; executeRetry maps it back to
    // fetchUrls, keeping the splash only if the player was not yet ready.
    public static final String KEY_FETCH_URLS_RETRY_KEY = "KEY_FETCH_URLS_RETRY_KEY";

    // Matches the two upcoming programmes queued by loadNextLivePrograms, which writes the bound
    // as a literal.
    public static final int PAUSE_LIVE_PROGRAMS_LIMIT = 2;

    // Typical HTTP streaming bitrate handed to the player in initMediaPlayer: 5 × 1,000,000 =
    // 5,000,000 bits per second.
    public static final int BITRATE = 5 * 1000000;
    // Period of mBitrateRunnable: 6 seconds, that is 6000 ms between bitrate samples.
    public static final int BITRATE_REPORT_DELAY_MILLIS = (int) TimeUnit.SECONDS.toMillis(6);
    // 12 seconds, 12000 ms; onInfo schedules mCheckInternetRunnable with the same 12000 ms written
    // as a literal.
    public static final int CHECK_INTERNET_DELAY_MILLIS = (int) TimeUnit.SECONDS.toMillis(12);

    // Fast-seek step sizes per level: 6000, 12000 and 60000 ms.
    private static final int FAST_SEEK_FIRST_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(6);
    private static final int FAST_SEEK_SECOND_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(12);
    private static final int FAST_SEEK_THIRD_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(60);
    // One minute times five, 300,000 ms.
    private static final int FAST_SEEK_BIG_JUMP_MILLIS = (int) TimeUnit.MINUTES.toMillis(1) * 5;
    // 250 ms between repeated fast-seek steps.
    private static final int FAST_SEEK_CONTINUOUS_DELAY_MILLIS = (int) TimeUnit.MILLISECONDS.toMillis(250);
    // 5000 ms kept between a fast seek and the end of the content.
    private static final int FAST_SEEK_SAFETY_PADDING_FROM_END = (int) TimeUnit.SECONDS.toMillis(5);

    private static final boolean SMART_LIB_VALUE_ALLOW_MULTI_PATH = false;
    private static final boolean SMART_LIB_VALUE_FORCE_TEARDOWN = false;
    private static final String SMART_LIB_VALUE_ZENMETOR_DOMAIN_NAMES = "*";
    // Host passed to SmartLib.init as the nano CDN host in initMulticast.
    private static final String SMART_LIB_VALUE_NANO_CDN_HOST = "netbox.home";
    // Query parameter names and values for the stream profile; checkAndGetSmilProfil and getCDNUrl
    // spell the same text out as literals.
    private static final String SMIL_PROFILE = "smil_profile";
    private static final String SMIL_PROFILE_ANDROID_TV = "smil_profile=androidtv";
    private static final String SMIL_PROFILE_ANDROID_TV_4k = "smil_profile=androidtv_4k";
    private static final String SMIL_PROFILE_NANO_CDN = "smil_profile=nanocdn";

    private CTVProgressBar mProgressBar;

    private VOPlayer mMediaPlayer;
    // Candidate stream URLs for the current content; startPlaySequence plays only index 0, and for
    // live handleError removes the head to move on to the next one. Each DRM callback replaces the
    // list with a fresh mutable copy.
    private List<String> mUrlsResult;

    // Set by onCreate and switched at runtime by surfaceCreated, backToLive, playPastProgram,
    // loadProgramFromPosition and onLiveInfoBarItemClicked; most branches in the class switch on
    // it, several by ordinal.
    private PlayerMode mPlayerMode;

    // True from onPrepared until a fetch that shows the loader or onDestroy; togglePlayerState
    // does nothing while it is false, and several dialogs use it to choose between loading and
    // playing error types.
    private boolean mPlayerReady;
    // Captured in onPause, on a network-down info and in showConnectivityIssueDialog; onResume
    // restarts playback when set, and onConnectivityChanged refetches live only when it is set.
    private boolean mWasPlaying = false;
    // Set by onCompletion in play-all mode so onVodUrlComplete ignores the server bookmark and the
    // next episode starts from the beginning; onPause clears it.
    private boolean mIsSequencePreviousEpisodeCompleted = false;

    //region Views
    private VOSurfaceView mSurfaceView;
    private CTVTextView mTVLoadingTitle;
    private ImageView mChannelLogoImage;

    // Purchase image shown instead of video for channels the user is not subscribed to; fetchUrls
    // hides it before each attempt.
    private ImageView mLockedChannelImage;
    private CTVTextView mTVLoadingSubTitle;
    private RelativeLayout mCTVProgressLayout;
    // Looked up again in every onResume and set to null in onPause, so every use checks for null.
    private CTVTrickPlay mCtvTrickPlay;
    private CTVPauseSurface mPauseSurface;
    private CTVBottomPopup mBottomPopup;
    // Loading splash for VOD, recordings and past programmes; while it is visible, errors are
    // shown on it instead of in a dialog, and hasSplashError then blocks further recovery.
    private CTVPlayerSplash mPlayerSplash;
    //endregion

    private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private CTVSubscribedChannel mSubscribedChannel;
    // Set when the channel is not subscribed; surfaceCreated converts it into mSubscribedChannel
    // once the session is logged in.
    private CTVUnsubscribedChannel mUnsubscribedChannel;
    private CTVVodAsset mVodAsset;
    // Programme played in PAST_PROGRAM mode; stays null if onCreate found no programme with the
    // given id.
    private CTVEPGProgram mPastProgram;
    // Taken from DataManager in onCreate and cleared there, so the handover is used by one player
    // only; its index is the current episode.
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private boolean mPlayAllEpisodesInSeason;
    private FetchLockedChannelImageAsyncTask mFetchLockedChannelImageAsyncTask;
    // Last URL given to the player, after the live CDN and profile rewriting; buildErrorReport
    // prefers it over the head of mUrlsResult.
    private String mPreviousUrl;
    // Index into the playlist channel's programme list; an out-of-range value makes fetchUrls fall
    // back to the current programme and recompute the index from it.
    private int mPlaylistPosition;
    // Set from the info bar click; when true onPrepared seeks a playlist item to 0 instead of to
    // the offset matching the schedule.
    private boolean mPlaylistVodAssetPlayFromStart = false;

    // Start position in seconds, -1 meaning none; fetchUrls resets it, the URL callbacks set it,
    // and onPrepared multiplies it by 1000 for seekTo.
    private double mStartFromPosition = -1;
    // True only after SmartLib was initialised for a live channel; it gates
    // stopMulticastStreamingSession.
    private boolean mIsMulticastInit;
    // Set when playback jumps to a bookmark; the first displayed frame in onInfo then shows the
    // bookmark dialog and clears it.
    private boolean mPauseAfterSeek = false;

    // Guards the login round trip: onPause does not finish while it is set, and a second
    // surfaceCreated without a session ends the player.
    private boolean mLoginRequested = false;
    private boolean mCinema;
    // Reset on every switch of content so the parental check runs again; set by a valid PIN or the
    // skip extra.
    private boolean mParentalCodeConfirmed = false;
    private AwakePopupHelper mAwakePopupHelper;
    // True between onResume and onPause; callbacks that arrive while it is false store URLs as
    // pending or are ignored.
    private boolean mIsResumed;
    private int mFastSeekFactor = 0;
    private ErrorBroadcastReceiver mPrivateControllersErrorBroadcast;
    // Set by onError, by a network-down info and by checkInternetConnection; onCompletion swallows
    // one completion while it is set, and every onInfo call clears it first.
    private boolean mPlayerErrorOccured = false;
    // Last what/extra pair from the player; serialised to JSON as the error cause in dialogs and
    // cleared in onPrepared.
    private CTVPlayerError mPlayerThrownError;
    // Maps a bookmark id to a position in seconds saved before a connectivity recovery;
    // getRecoveryBookmarkById reads one entry and then clears the whole map.
    private HashMap<String, Integer> mRecoveryBookmarkMap;
    private Runnable mHandleErrorRunnable;
    // Replaced on each fetch; the previous instance is cancelled so its pending request is
    // dropped.
    private CTVDRMManager mDrmManager;
    private CTVVodDetailsController mVodDetailsController;
    // Non-null exactly while a connectivity check is running, which is what
    // isCheckInternetControllerInProgress tests.
    private CTVCheckConnectionController mCtvCheckConnectionController;
    // UNKNOWN until the first live fetch resolves it; a failed primary switches to SECONDARY, and
    // backToLive resets it to UNKNOWN for the next channel.
    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;
    // Set by onPrepared in live mode; only then does handleError trim the URL list on the
    // secondary provider.
    private boolean mIsLiveCurrentlyPlaying = false;
    // Counts record-key releases inside a 500 ms window to tell a single press from a double
    // press.
    private AtomicInteger mRecordCounter = new AtomicInteger(0);
    private Runnable mRecordProgramRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after the first release; if no second release arrived the count is still
            // 1, so it records the single programme, and either way the count starts again from 0.
            if (mRecordCounter.get() == 1) {
                onRecordButtonClicked();
            }
            mRecordCounter.set(0);
        }
    };
    // Created lazily by initFetchUrlsRetry and released when the player prepares or an error
    // dialog appears, so each failure episode starts with a fresh policy.
    private CTVRetryPolicy mFetchUrlsRetryPolicy;
    // Millisecond position picked in the live pause bar when leaving live, -1 meaning not from
    // pause; onPastProgramUrlComplete rewinds from it.
    private long mPauseLiveStartPosition = -1;
    private Runnable mCheckInternetRunnable = new Runnable() {
        @Override
        public void run() {
            checkInternetConnection();
        }
    };

    // URLs arrived while paused; onResume starts the play sequence when it is set and no playback
    // was running.
    private boolean mUrlsResultPending;
    private CTVRecording mRecording;
    // True while a past programme was entered by pausing live; completion then plays the queued
    // next programmes instead of closing.
    private boolean mPauseFromLive = false;
    // Up to two programmes following the current live one, queued when live is paused and played
    // in order by playNextLiveProgram.
    private ArrayDeque<CTVEPGProgram> mPendingProgramList = new ArrayDeque<>();
    // Set by the DRM recovery callback or a successful connectivity check; onPrepared then sends a
    // recovery report, and the first displayed frame clears it without showing the bookmark
    // dialog.
    private boolean mTryRecover;

    // Reports the current streaming bitrate (kbps) periodically
    private Runnable mBitrateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                // Converts bits per second to kbps, for example 4,500,000 / 1000 = 4500.
                long bitrateKbps = mMediaPlayer.getHttpStreamingCurrentBitrate() / 1000L;
                CTVEPAManager.getInstance().playerReportSetSpeed(bitrateKbps);
            }
            // Reposts itself every 6000 ms until stopBitrateReport removes it; it starts in
            // onPrepared and stops on each fetch and in onDestroy.
            CellcomTvSDK.getMainHandler().postDelayed(mBitrateRunnable, BITRATE_REPORT_DELAY_MILLIS);
        }
    };
    private Runnable mFetchUrlRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 500 ms after connectivity returns in live or playlist mode; a pause in
            // between skips the fetch, and onPause also removes it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Stays UNKNOWN when the channel is neither subscribed nor unsubscribed.
        mPlayerMode = PlayerMode.UNKNOWN;
        mRecoveryBookmarkMap = new HashMap<>();
        mSurfaceView = (VOSurfaceView) findViewById(R.id.video_surface);
        mSurfaceView.getHolder().addCallback(this);
        mCTVProgressLayout = (RelativeLayout) findViewById(R.id.player_loading_layout);
        mProgressBar = (CTVProgressBar) findViewById(R.id.player_progress);
        mTVLoadingSubTitle = (CTVTextView) findViewById(R.id.tv_player_loading_sub_title);
        mTVLoadingTitle = (CTVTextView) findViewById(R.id.tv_player_loading_title);
        mLockedChannelImage = (ImageView) findViewById(R.id.locked_channel_image);
        mChannelLogoImage = (ImageView) findViewById(R.id.player_logo_channel_image);
        mPauseSurface = (CTVPauseSurface) findViewById(R.id.pause_surface);
        mPlayerSplash = (CTVPlayerSplash) findViewById(R.id.player_splash);
        mBottomPopup = (CTVBottomPopup) findViewById(R.id.player_bottom_popup);

        // Past programme launch: the programme is looked up by id in the channel's EPG list; if
        // the channel is not subscribed or the id is missing, the mode is still PAST_PROGRAM with
        // a null programme.
        if (getIntent().hasExtra(EXTRA_PAST_PROGRAM_ID)) {
            String programId = getIntent().getStringExtra(EXTRA_PAST_PROGRAM_ID);
            CTVAbsChannel channel = CTVDataUtils.getChannelById(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
            if (channel instanceof CTVSubscribedChannel) {
                mSubscribedChannel = (CTVSubscribedChannel) channel;
                for (CTVEPGProgram epgProgram : mSubscribedChannel.getProgramList()) {
                    if (epgProgram != null && TextUtils.equals(programId, epgProgram.getProgramId())) {
                        mPastProgram = epgProgram;
                        break;
                    }
                }
            }
            mPlayerMode = PlayerMode.PAST_PROGRAM;
        } else if (getIntent().hasExtra(EXTRA_CHANNEL_ID)) {
            CTVAbsChannel channel = CTVDataUtils.getChannelById(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
            if (channel instanceof CTVSubscribedChannel) {
                mSubscribedChannel = (CTVSubscribedChannel) channel;
                // A subscribed channel plays as a playlist or as live according to its content
                // type.
                if (mSubscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mPlayerMode = PlayerMode.PLAYLIST;
                } else {
                    mPlayerMode = PlayerMode.LIVE;
                }
            } else {
                // An unsubscribed channel is kept aside in LIVE mode and converted in
                // surfaceCreated once a session exists.
                if (channel instanceof CTVUnsubscribedChannel) {
                    mPlayerMode = PlayerMode.LIVE;
                    mUnsubscribedChannel = (CTVUnsubscribedChannel) channel;
                }
            }
        } else if (getIntent().hasExtra(EXTRA_VOD_ASSET)) {
            mVodAsset = getIntent().getParcelableExtra(EXTRA_VOD_ASSET);
            // hasExtra with getBooleanExtra(…, false) treats a missing or false flag the same way,
            // so only an explicit true selects trailer, cinema or skip-parental.
            if (getIntent().hasExtra(EXTRA_IS_TRAILER) && getIntent().getBooleanExtra(EXTRA_IS_TRAILER, false)) {
                mPlayerMode = PlayerMode.TRAILER;
            } else {
                mPlayerMode = PlayerMode.VOD_MOVIE;
            }
            if (getIntent().hasExtra(EXTRA_IS_CINEMA) && getIntent().getBooleanExtra(EXTRA_IS_CINEMA, false)) {
                mCinema = true;
            }
            if (getIntent().hasExtra(EXTRA_SKIP_PARENTAL) && getIntent().getBooleanExtra(EXTRA_SKIP_PARENTAL, false)) {
                mParentalCodeConfirmed = true;
            }
        } else if (getIntent().hasExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS) && getIntent().getBooleanExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS, false)) {
            mSeasonAssetWithEpisodesAssets = DataManager.getInstance().getSeasonAssetWithEpisodesAssets();
            DataManager.getInstance().setSeasonAssetWithEpisodesAssets(null);
            mPlayerMode = PlayerMode.VOD_EPISODE;
            mPlayAllEpisodesInSeason = getIntent().getBooleanExtra(EXTRA_SEASON_PLAY_ALL_EPISODES, false);
        } else if (getIntent().hasExtra(EXTRA_RECORDING)) {
            mRecording = getIntent().getParcelableExtra(EXTRA_RECORDING);
            // The parcelled recording is swapped for the recordings manager's own object for the
            // same recording.
            mRecording = CTVRecordingsManager.getInstance().getRecordedProgram(mRecording);
            mPlayerMode = PlayerMode.RECORDING;
        } else {
            throw new RuntimeException("Must have asset for playing");
        }
        // Timed content gets the movie bar, channels and playlists get the live bar, and seasons
        // get the episode bar; an UNKNOWN mode matches no case.
        switch (mPlayerMode) {
            case VOD_MOVIE:
            case TRAILER:
            case PAST_PROGRAM:
            case RECORDING:
                mInfoBarFragment = new MovieInfoBarFragment();
                break;
            case LIVE:
            case PLAYLIST:
                mInfoBarFragment = new LiveInfoBarFragment();
                break;
            case VOD_EPISODE:
                mInfoBarFragment = new VodInfoBarFragment();
                break;
        }
        // On recreation the fragment manager restores the fragment added before, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.layout_player_controls, mInfoBarFragment).commit();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback starts only here because the player needs a surface; without a session, the
        // login screen is opened once.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mLoginRequested = false;
            if (mUnsubscribedChannel != null) {
                // The stored unsubscribed channel is converted now that the session exists, and
                // the mode is chosen again from its content type.
                mSubscribedChannel = CTVDataUtils.getSubscribedFromUnSubscribed(mUnsubscribedChannel);
                if (mSubscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mPlayerMode = PlayerMode.PLAYLIST;
                } else {
                    mPlayerMode = PlayerMode.LIVE;
                }
            }
            fetchUrls();
        } else {
            // Coming back from the login screen still logged out recreates the surface with
            // mLoginRequested set, which ends the player instead of opening login again.
            if (mLoginRequested) {
                finish();
            } else {
                mLoginRequested = true;
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    private void initMediaPlayer() {
        if (mMediaPlayer != null) {
            // One player is reused across URLs: reset returns it to idle so a new data source can
            // be set, and the listeners are registered again each time.
            mMediaPlayer.reset();
        } else {
            mMediaPlayer = new VOPlayer(getApplicationContext());
        }
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        // Typical bitrate of 5,000,000 bits per second given to the adaptive streaming logic.
        mMediaPlayer.setHttpStreamingTypicalBitrate(BITRATE);
        mMediaPlayer.getAgentVerimatrix().setBootAddress("tv.provider.example:80");
        mMediaPlayer.getAgentVerimatrix().setCompanyName("ExampleTV");
        // Keeps the screen awake during playback, alongside the window flag set in onResume.
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setVideoView(mSurfaceView);
        initMulticast();
    }

    private void initMulticast() {
        String multicastAnalyticsAddress = CTVCustomConfigsManager.getInstance().getMulticastAnalyticsAddress();
        // Multicast is set up only for live channels with multicast enabled in the custom configs,
        // and the flag makes later session stops take effect.
        if (mPlayerMode == PlayerMode.LIVE && CTVCustomConfigsManager.getInstance().isMulticastEnabled()) {
            mIsMulticastInit = true;
            SmartLib.getInstance().init(
                    mMediaPlayer,
                    null,
                    multicastAnalyticsAddress,
                    SMART_LIB_VALUE_ALLOW_MULTI_PATH,
                    SMART_LIB_VALUE_FORCE_TEARDOWN,
                    SMART_LIB_VALUE_NANO_CDN_HOST,
                    null
            );
            SmartLib.getInstance().setContext(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on each resume and unregistered in onPause.
        registerToReceiver();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Set before the restart below so startPlaySequence, which checks it, actually plays.
        mIsResumed = true;
        if (mMediaPlayer != null && mSurfaceView != null) {
            mMediaPlayer.setVideoView(mSurfaceView);
            // A player that was playing at pause is resumed; otherwise URLs that arrived while
            // paused are started now.
            if (mWasPlaying) {
                togglePlayerState(true);
            }
            else {
                if(mUrlsResultPending){
                    startPlaySequence();
                }
            }
        }
        CTVConnectivityManager.getInstance().addOnConnectivityChangedListener(this);
        // The awake timer exists only for live and playlist, and a new helper is built each resume
        // because onPause destroys it.
        if (mPlayerMode == PlayerMode.PLAYLIST || mPlayerMode == PlayerMode.LIVE) {
            mAwakePopupHelper = new AwakePopupHelper();
            mAwakePopupHelper.setListener(this);
        }
        // Looked up on every resume because onPause detaches and nulls the trick play view.
        mCtvTrickPlay = (CTVTrickPlay) findViewById(R.id.player_trick_play);
        mCtvTrickPlay.setListener(this);
        mPauseSurface.setCallback(this);
        mPlayerSplash.setCallback(this);
        mBottomPopup.setCallback(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mIsSequencePreviousEpisodeCompleted = false;
        mIsResumed = false;
        LocalBroadcastManager.getInstance(App.getAppContext())
                .unregisterReceiver(mPrivateControllersErrorBroadcast);
        // Remembered so onResume and onConnectivityChanged know whether playback was running.
        if (mMediaPlayer != null) {
            mWasPlaying = mMediaPlayer.isPlaying();
        }
        // Progress is saved first, while the player still reports its position: continue-watching,
        // bookmark, then the past-programme bookmark.
        updateContinueWatch();
        setBookmark(false);
        updateBackscrollProgram();
        CTVConnectivityManager.getInstance().removeOnConnectivityChangedListener(this);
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

        // Leaving the player for anything but the login screen ends it, so a resume normally
        // follows only a login.
        if (!mLoginRequested) {
            finish();
        }
    }

    private void updateBackscrollProgram() {
        // Stores the past programme position in seconds, or clears the stored bookmark when
        // playback sits at the start or inside the end limit.
        if (mPlayerReady && mPlayerMode == PlayerMode.PAST_PROGRAM && mPastProgram != null) {
            String programId = mPastProgram.getProgramId();
            if (TextUtils.isEmpty(programId)) {
                CTVLogUtils
                        .e(TAG, "updateBackscrollProgram: program id = NULL. PlayerMode: " + mPlayerMode.name());
                return;
            }
            int currentPosition = mMediaPlayer.getCurrentPosition();
            // Example: duration 3,600,000 ms with a 60 s limit gives a threshold of 3,540,000;
            // position 3,550,000 clears the bookmark, and position 1,200,000 stores 1200 seconds.
            if (currentPosition > mMediaPlayer.getDuration() - CTVPreferencesManager.getInstance()
                    .getNPVRBookmarkEndLimitInSec() * 1000
                    || currentPosition == 0) {
                CTVPreferencesManager.getInstance().resetBackscrollBookmark();
                return;
            }
            CTVPreferencesManager.getInstance().setBackscrollBookmark(programId, currentPosition / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerReady = false;
        mPauseFromLive = false;
        CTVCinemaManager.getInstance().removeRentVodAssetCallBack(this);
        if (mMediaPlayer != null) {
            // Closes and sends the running player report before the Stop event.
            if (CTVEPAManager.getInstance().getPlayerReport() != null) {
                CTVEPAManager.getInstance().playerReportSetPlaybackEndTime();
                CTVEPAManager.getInstance().sendPlayerReport();
            }
            // Stop event report, chosen by the player mode's ordinal
            switch (mPlayerMode.ordinal()) {
                case 0:
                case 1:
                    // Falls back to the id in the VOD details, and to an empty string when those
                    // are missing.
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
                    // The VOD id stays empty when the programme has no attributes or no VOD ids.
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

            // Listeners are detached before stop and release so their callbacks no longer reach
            // this activity.
            mMediaPlayer.removeOnErrorListener(this);
            mMediaPlayer.removeOnPreparedListener(this);
            mMediaPlayer.removeOnCompletionListener(this);
            mMediaPlayer.removeOnSeekCompleteListener(this);

            // Multicast is torn down before the player is stopped.
            releaseMulticast();

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            // Release runs on a new thread so the main thread does not wait for it; the field is
            // cleared from that thread.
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
        mSubscribedChannel = null;
        mVodAsset = null;
        if (mDrmManager != null) {
            // Callbacks are cleared before cancelling so a late DRM result is not delivered here.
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
            // A splash still visible at destroy time logs its error state before the timers are
            // cancelled.
            if (mPlayerSplash.isShown()) {
                mPlayerSplash.reportErrorToLog();
            }
            mPlayerSplash.cancelTimers();
            mPlayerSplash = null;
        }

        // Drops the connectivity check, the retry policy and the bitrate loop so nothing runs
        // after destroy.
        cancelCheckConnectionController();
        cancelFetchUrlsRetryPolicy();
        stopBitrateReport();
    }

    private void releaseMulticast() {
        if (mPlayerMode == PlayerMode.LIVE && CTVCustomConfigsManager.getInstance().isMulticastEnabled()) {
            stopMulticastStreamingSession();
            mIsMulticastInit = false;
            SmartLib.getInstance().release();
        }
    }

    private void cancelCheckConnectionController() {
        // Cancels a running check and its delayed runnable; afterwards
        // isCheckInternetControllerInProgress returns false.
        if (mCtvCheckConnectionController != null) {
            mCtvCheckConnectionController.cancel();
            mCtvCheckConnectionController = null;
        }

        CellcomTvSDK.getMainHandler().removeCallbacks(mCheckInternetRunnable);
    }

    private void setBookmark(boolean forceLocal) {
        // True when forceLocal is set or no connection is available; onPrepared passes true to
        // store a local bookmark, onPause passes false to send it when online.
        boolean isOffline = !forceLocal && CTVConnectivityManager.getInstance().isConnectionAvailable() ? false : true;

        if (!CTVSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        // Only VOD movies, episodes and recordings keep bookmarks.
        if (mPlayerMode != PlayerMode.VOD_MOVIE &&
                mPlayerMode != PlayerMode.VOD_EPISODE &&
                mPlayerMode != PlayerMode.RECORDING) {
            return;
        }

        if (mMediaPlayer != null) {
            String id = null;
            // Movies use the VOD id, falling back to the details id; episodes do the same for the
            // current episode; recordings use the showing id below.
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
            // Player positions are in ms, and bookmarks are stored in whole seconds.
            int currentTime = mMediaPlayer.getCurrentPosition() / 1000;
            int duration = mMediaPlayer.getDuration() / 1000;
            int startLimit = CTVPreferencesManager.getInstance().getStartLimitSuccess();
            int endLimit = CTVPreferencesManager.getInstance().getEndLimitSuccess();
            // Recordings store the raw position without start or end limits, locally when offline
            // and through the server when online.
            if (mPlayerMode == PlayerMode.RECORDING && mRecording != null) {
                if (isOffline) { //offline
                    CTVRecordingsManager.getInstance().addBookmark(mRecording.getShowingId(), currentTime);
                } else { //online
                    CTVRecordingsManager.getInstance()
                            .setBookmarkForRecordingAsset(mRecording, mRecording.getShowingId(), currentTime);
                }
            } else {
                // Positions within the configured start limit are not bookmarked.
                if (currentTime > startLimit) {
                    if (TextUtils.isEmpty(id)) {
                        CTVLogUtils.e(TAG, "Failed to get id for bookmark");
                        return;
                    }
                    // A position inside the end limit is stored as 1; for example duration 5400 s
                    // and endLimit 300: current 3000 gives 3000, while current 5200 is not below
                    // 5100 and gives 1.
                    int newBookMark = currentTime < duration - endLimit ? currentTime : 1;
                    if (mPlayerMode == PlayerMode.RECORDING) {
                        mRecording.setBookmark(newBookMark);
                    }
                    CTVLogUtils.d(TAG, "Set Bookmark for " + id + ", Value: " + newBookMark);
                    // Offline bookmarks go to local storage; online ones are sent to the server.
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
        // Continue-watching needs a connection, a session and a non-zero position, and covers only
        // movies and episodes that are not TVOD.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            //offline
            return;
        } else {
            if (!CTVSessionManager.getInstance().isLoggedIn()) {
                return;
            }

            if (mMediaPlayer == null || mMediaPlayer.getCurrentPosition() == 0) {
                return;
            } else {
                String id;
                switch (mPlayerMode) {
                    case VOD_MOVIE:
                        // TVOD movies are kept out of continue-watching.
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

                // Uses the same start and end limits as setBookmark: in the middle the entry is
                // updated, near the end a movie is removed and an episode series moves on.
                if (currentTime > startLimit) {
                    if (TextUtils.isEmpty(id)) {
                        CTVLogUtils.e(TAG, "Failed to get id for bookmark");
                        return;
                    }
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
                            // Advances the season index to the next episode and records it, or
                            // asks for the next season when this was the last episode.
                            checkForNextEpisode();
                        }
                    }
                }
            }
        }
    }

    private boolean checkForNextEpisode() {
        // Advances the shared season index; on success the new episode becomes the
        // continue-watching entry and true is returned.
        boolean next = mSeasonAssetWithEpisodesAssets.advanceToNextEpisode();
        if (next) {
            CTVVodAsset currentEpisode = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
            CTVContinueWatchManager.getInstance().updateCurrentEpisode(currentEpisode);
            return true;
        } else {
            // At the end of the season the manager looks up an episode of the next season, and
            // false is returned.
            CTVContinueWatchManager.getInstance().getNextSeasonEpisode(mSeasonAssetWithEpisodesAssets.getSeason(),
                    mSeasonAssetWithEpisodesAssets.getCurrentEpisode());
        }
        return false;
    }

    private void openParentalControlDialogFragment() {
        // A finishing activity cannot show dialogs; the dialog result comes back through
        // onParentalControlFinished.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ParentalControlDialogFragment fragment = ParentalControlDialogFragment.newInstance();
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), null);
    }


    private void fetchUrls() {
        // Default fetch, showing the loading splash and marking the player not ready.
        fetchUrls(true);
    }


	private void fetchUrls(boolean showLoader){
		CTVLogUtils.d(TAG, "fetchUrls: ");
		// Nothing is fetched while the activity is going away or an error dialog is visible.
		if (!isAlive() || hasConnectivityPopup()) {
			return;
		}

		// Makes sure a retry policy exists for this round of failures.
		initFetchUrlsRetry();

		// The order matters: dialogs, checks, multicast, bitrate and start position from the
		// previous content are cleared before the gates run.
		dismissBookmarkDialog();

        cancelCheckConnectionController();

		// stop surface animation
		mPauseSurface.togglePause(false);

        stopMulticastStreamingSession();

		stopBitrateReport();
		// Reset so the URL callback for this fetch picks a fresh start position.
		mStartFromPosition = -1;

        clearInfoBar();

        // showLoader false, used for provider fallback and retries while playing, keeps the
        // current picture and leaves mPlayerReady as it was.
        if(showLoader) {
            showProgress();

            mPlayerReady = false;
        }

        if (mLockedChannelImage != null) {
            mLockedChannelImage.setVisibility(View.GONE);
        }

        // The previous request is cancelled so its late result does not start old content.
        if (mDrmManager != null) {
			mDrmManager.cancel();
		}

		// Each gate can end the fetch: a locked channel shows the purchase image, a restricted
		// rating opens the PIN dialog whose success calls fetchUrls again, and an unrented cinema
		// movie starts a rental whose completion calls fetchUrls again.
		if (checkForLockedChannel()) {
			return;
		}

		if(checkForParentalControl()){
			return;
		}

        if (checkForPurchaseCinema()) {
            return;
        }

		CTVVodAsset vodAsset = null;

		// Resolves the VOD asset; for a season, a null current episode means the season ended and
		// the player closes.
		switch (mPlayerMode) {
			case TRAILER:
			case VOD_MOVIE:
				vodAsset = mVodAsset;
				break;
			case VOD_EPISODE:
				vodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();

				if (vodAsset == null) {
					CTVLogUtils.d(TAG, "Season Ended - Finishing Player...");
					finish();
					return;
				}

				break;
		}

        // A new manager per fetch, with connectivity and recovery callbacks attached.
        mDrmManager = new CTVDRMManager();
        mDrmManager.setConnectivityCallback(this);
        mDrmManager.setRecoveryCallback(this);

        // Offline, a connectivity check runs instead of a request; its success retries through the
        // policy.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            checkInternetConnection();
            return;
        }

		switch (mPlayerMode) {
			case LIVE:
                // Live clears any pause position, remembers the channel as last watched, resolves
                // the provider once, and refreshes the EPG if the current programme is a
                // placeholder.
                mPauseLiveStartPosition = -1;
                saveLastWatchedChannelId();

                if(mProviderState == CTVDRMProviderState.UNKNOWN){
                    resetCurrentProviderState();
                }

                refreshChannelsEPG();
				mDrmManager.fetchLiveChannelUrls(mSubscribedChannel.getChannel(), this, mProviderState);
				break;
			case PLAYLIST:
                CTVEPGProgram program;
				// Uses the stored playlist index when valid, otherwise the current programme and
				// its index.
				if(mPlaylistPosition >= 0 && mPlaylistPosition < mSubscribedChannel.getProgramList().size()){
					program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);
				}else {
                    program = mSubscribedChannel.getCurrentProgram();
					mPlaylistPosition = mSubscribedChannel.getProgramList().indexOf(program);
				}
                // No URL request is sent for a placeholder programme.
                if(!program.isFakeProgram()) {
                    CTVLogUtils.d(TAG, "Start Play from Playlist: " + program.getTitle(getString(R.string.epg_fake_program_title)));
                    mDrmManager.fetchPlayListUrls(program, mSubscribedChannel.getChannel().getChannelId(), mSubscribedChannel.getProgramList(), true, this);
                }
				break;
			case TRAILER:
				mDrmManager.fetchPlayUrlForVodAsset(vodAsset, true, false, this);
				break;
			case VOD_MOVIE:
			case VOD_EPISODE:
				mDrmManager.fetchPlayUrlForVodAsset(vodAsset, false, true, this);
				break;
			case RECORDING:
				mDrmManager.fetchUrlFromRecording(mRecording, this);
				break;
            case PAST_PROGRAM:
                // Past programmes are requested with the channel's scheduler id, and
                // mPauseFromLive tells the manager whether this comes from a live pause.
                mDrmManager.fetchPastProgramUrl(mSubscribedChannel.getChannel().getAttributes().getSchedulerChannelId(), mPastProgram, this, mPauseFromLive);
                break;
			default:
				displayError("No Source to Play", CTVDRMError.SOURCE_TYPE_NOT_FOUND);
				hideProgress();
				break;
		}
	}

    private boolean isAlive(){
        // Alive means neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    private boolean checkForPurchaseCinema() {
        // Only cinema movies are gated: a rented asset plays when the cinema manager has assets,
        // and otherwise a rental starts and the fetch stops.
        if (!(mPlayerMode == PlayerMode.VOD_MOVIE && mCinema && mVodAsset != null)) {
            return false;
        }
        boolean hasAssets = CTVCinemaManager.getInstance().hasAssets();
        if (CTVCinemaManager.isVodAssetRented(mVodAsset) && hasAssets) {
            return false;
        }
        String productCode = mVodAsset.getId();
        // The cast to int drops any fractional part of the price.
        int price = (int) mVodAsset.getVodDetails().getPrice();
        // A negative price is logged and the movie plays without a rental.
        if (price < 0) {
            CTVLogUtils.e(TAG, "onRentButtonClick: " + price);
            return false;
        }
        // onRentComplete fetches again after the rental, and onRentError shows the purchase error.
        CTVCinemaManager.getInstance().addRentVodAssetCallBack(this);
        CTVCinemaManager.getInstance().rentAsset(productCode, price, true);
        return true;
    }

	private void dismissBookmarkDialog() {
		// The listener is detached before dismissing so no result reaches this activity from the
		// dialog.
		androidx.fragment.app.Fragment dialog = getSupportFragmentManager().findFragmentByTag(BookmarkDialogFragment.TAG);

		if (dialog instanceof BookmarkDialogFragment) {
			BookmarkDialogFragment bookmarkDialogFragment = (BookmarkDialogFragment) dialog;
			bookmarkDialogFragment.setListener(null);
			bookmarkDialogFragment.dismiss();
		}
	}

    private void stopMulticastStreamingSession() {
        // Only a session started through SmartLib is stopped.
        if (mIsMulticastInit) {
            CTVLogUtils.e(TAG, "stop streaming session");
            // stop Multicast Stream
            SmartLib.getInstance().stopStreamingSession();
        }
    }

	private boolean checkForLockedChannel() {
		// Live and playlist channels without a subscription show the purchase image instead of
		// playing; this needs mSubscribedChannel set in those modes.
		if ((mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST)
				&& !mSubscribedChannel.getChannel().isSubscribed()) {
            // loading live channel locked image
			loadLockedChannelImage();
            return true;
		}

        return false;
	}

	private boolean checkForParentalControl() {
		// A missing programme, details or recording leaves the rating empty for
		// ParentalControlUtils to judge; modes outside the listed ones pass without a check.
		String rating  = "";

		switch (mPlayerMode) {
			case LIVE:
			case PLAYLIST:
				if(mSubscribedChannel.getCurrentProgram() != null){
					rating = mSubscribedChannel.getCurrentProgram().getRating();
				}
				break;
			case PAST_PROGRAM:
				if(mPastProgram != null){
					rating = mPastProgram.getRating();
				}
				break;
			case VOD_MOVIE:
			case TRAILER:
				if(mVodAsset != null && mVodAsset.getVodDetails() != null) {
					rating = mVodAsset.getVodDetails().getRating();
				}
				break;
			case VOD_EPISODE:
				CTVVodAsset vodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
				if(vodAsset != null && vodAsset.getVodDetails() != null) {
					rating = vodAsset.getVodDetails().getRating();
				}
				break;
			case RECORDING:
				if(mRecording != null && mRecording.getProgramInfo() != null) {
					rating = mRecording.getProgramInfo().getRating();
				}
				break;
			default:
				return false;
		}

		// A rating that fails the check opens the PIN dialog unless a PIN was already confirmed
		// for this content.
		if (!ParentalControlUtils.checkParentalControlRating(rating) && !mParentalCodeConfirmed) {
			openParentalControlDialogFragment();
			return true;
		}

		return false;
	}

	private void startPlaySequence() {
		// The player is reset or created even when not resumed; the URL is set only while resumed.
		initMediaPlayer();

		if (mIsResumed) {
			if (mUrlsResult != null && !mUrlsResult.isEmpty()) {
				// Only the head URL is tried; later URLs are reached when handleError drops the
				// head.
				String url = mUrlsResult.get(0);
				CTVLogUtils.d(TAG, "Try Playing: " + url + ", Total: " + mUrlsResult.size());
				try {
                    // Live URLs go through the CDN rewrite first; when it sets the nanocdn
                    // profile, checkAndGetSmilProfil leaves the URL unchanged.
                    if(mPlayerMode == PlayerMode.LIVE){
                          url = getCDNUrl(url);
                          url = checkAndGetSmilProfil(url);
                    }

					// The report is started with the final URL before the data source is set.
					initPlayerReport(url);
					mPreviousUrl = url;

                    mMediaPlayer.setDataSource(url);
					// Preparation finishes in onPrepared or onError.
					mMediaPlayer.prepareAsync();
				}
				catch (Exception ex) {
					displayError("Failed to Load content", CTVDRMError.NONE);
					ex.printStackTrace();

					Exception exception = new Exception("Failed to set url source.\nPlayer Mode: " + mPlayerMode + "\nUrl: " +
							url + "\n" + ex.getCause() + "\n" + ex.getMessage());
					Crashlytics.logException(exception);
                    CTVLogUtils.e(TAG, exception.getMessage());
				}
			}
			else {
                // An exhausted list on the primary live provider switches to the secondary and
                // fetches again; any other case stops loading and shows the all-URLs-failed error.
                if(mPlayerMode == PlayerMode.LIVE && mProviderState == CTVDRMProviderState.PRIMARY){
                    mProviderState = CTVDRMProviderState.SECONDARY;
                    fetchUrls();
                }else {

                    hideProgress();
                    mUrlsResultPending = false;
                    displayError("Failed to play all urls, none left...", CTVDRMError.FAILED_TO_PLAY_ALL_URLS);
                }
			}
		}
	}

    // sets the smil_profile option in the url to the device's profile, unless it is already nanocdn
	private static String checkAndGetSmilProfil(String url) {
		if(TextUtils.isEmpty(url) || url.contains("smil_profile=nanocdn")){
			return url;
		}

		String smilProfileKey = "smil_profile";
		String smilProfile = CTVDisplayUtils.isDeviceSupport4k() ?  smilProfileKey + "=androidtv_4k" : smilProfileKey + "=androidtv";

		if(url.contains(smilProfileKey)) {
			int startIndex = url.indexOf(smilProfileKey);
			// The value ends at the next '&'; with no '&' the parameter is the last one and the
			// rest of the URL is dropped.
			int endIndex = url.indexOf('&', startIndex);

			if (endIndex == -1) {
				url = url.substring(0, startIndex) + smilProfile;
			}else{
				url = url.substring(0, startIndex) + smilProfile + url.substring(endIndex);
			}
		}else {
			// Without the parameter it is appended, as "?smil_profile=…" when there is no query
			// and "&smil_profile=…" otherwise.
			url += url.contains("?") ? "&" + smilProfile : "?" + smilProfile;
		}

		return url;
	}

	/**
	 * Checks for multicast -> nanocdn configuration and decide for url to return.
	 */
	private String getCDNUrl(String vodEntitledUrl) {
		// Without multicast the entitled URL is used as is.
		if (!CTVCustomConfigsManager.getInstance().isMulticastEnabled())
			return vodEntitledUrl;

        try {
            // get host url
            String[] splitVodURL = vodEntitledUrl.split("\\?");
            String vodHostURL = splitVodURL[0];
            String urlQueryParams = "";

			if (splitVodURL.length > 1) {
                urlQueryParams = splitVodURL[1];
            }

            // retrieve mcast url
			String nanoCdnUrl = SmartLib.getInstance().getURL(vodHostURL);

			// only when nanoCDN redirected to a new url, otherwise the original url stays as it was.
			if (!TextUtils.isEmpty(nanoCdnUrl) && !TextUtils.equals(vodHostURL, nanoCdnUrl)) {
				boolean isQuestionMarkExists = nanoCdnUrl.contains("?");

				// Retrieve the query parameters
				String[] splitQuery = urlQueryParams.split("&");

				StringBuilder vodNewQuery = new StringBuilder();
				// The query is joined with '&' if the new URL already has '?', otherwise with '?'.
				vodNewQuery.append(isQuestionMarkExists ? "&" : "?");

				for (int i = 0; i < splitQuery.length; i++) {
					String param = splitQuery[i];

					if (i > 0) {
						vodNewQuery.append("&");
					}

					// Any profile parameter becomes nanocdn, and the others are copied unchanged.
					if (param.contains("smil_profile")) {
						vodNewQuery.append("smil_profile=nanocdn");
					} else {
						vodNewQuery.append(param);
					}
				}

				if (!vodNewQuery.toString().contains("smil_profile")) {
					if (vodNewQuery.length() > 1) {
						vodNewQuery.append("&");
					}
					vodNewQuery.append("smil_profile=nanocdn");
				}

				return nanoCdnUrl + vodNewQuery.toString();
			}
		} catch(Exception e){
			e.printStackTrace();
		}

        return vodEntitledUrl;
    }

	private void clearInfoBar() {
		if(mInfoBarFragment != null){
			mInfoBarFragment.clear();
		}
	}


    private void initInfoBar() {

        if (mInfoBarFragment == null) {
            return;
        }

        // Builds the data for the bar according to the mode and initialises it; an item that could
        // not be built leaves the bar uninitialised.
        switch (mPlayerMode) {
            case TRAILER:
            case VOD_MOVIE:
            case RECORDING:
            case PAST_PROGRAM:

                InfoBarMovieItem infoBarMovieItem = null;

                // Recording title falls back to the episode title, and line breaks are removed
                // from the description.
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

                    if (mRecording.getAbrDetails() != null) {

                        long seconds = 0;
                        String duration = mRecording.getAbrDetails().getDuration();
                        // The duration is a string of seconds, for example "5400" gives 90
                        // minutes; a non-numeric or zero value gives an empty duration.
                        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                            seconds = Long.parseLong(duration);
                        }
                        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
                        durationString = minutes == 0 ? "" : String.valueOf(minutes) + " " + getString(R.string.minutes);
                    }

                    for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null
                            ? CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() : new ArrayList<CTVSubscribedChannel>()) {

                        // The poster is the logo of the channel whose scheduler id matches the
                        // recording's channel id.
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

                    // The placeholder title string is used when the programme has none.
                    title = mPastProgram.getTitle(getString(R.string.epg_fake_program_title));

                    if (mPastProgram.getAttributes() != null && mPastProgram.getAttributes().getDescription() != null && mPastProgram.getAttributes().getDescription().size() > 0) {

                        description = mPastProgram.getAttributes().getDescription().get(0);

                        if (!TextUtils.isEmpty(description)) {
                            description = description.replaceAll("\n", "").trim();
                        }
                    }

                    // Programme duration is in ms, for example 3,600,000 gives 60 minutes,
                    // appended in parentheses to the description.
                    if (mPastProgram.getDuration() > 0) {

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(mPastProgram.getDuration());
                        durationString = minutes == 0 ? "" : String.valueOf(minutes) + " " + getString(R.string.minutes);

                        if (minutes != 0 && !TextUtils.isEmpty(description)) {
                            description += "("+durationString+")";
                        }
                    }

                    // The channel name and logo come from the channel list entry with the same
                    // scheduler id.
                    for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null ? CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() : new ArrayList<CTVSubscribedChannel>()) {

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
                    // The movie bar reports back-to-live clicks to this activity.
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
                    // The asset's own poster is used, falling back to the one in its details.
                    String posterUrl = mVodAsset.getPosterUrl() == null && mVodAsset.getVodDetails() != null ? mVodAsset.getVodDetails().getPosterUrl() : mVodAsset.getPosterUrl();
                    String datesString = VODAssetInfoUtils.getRunTimeString(mVodAsset, false);

                    infoBarMovieItem = new InfoBarMovieItem(mPlayerMode, title, description, genreInfoString, posterUrl, datesString, null, false);
                }

                // initPauseSurface then sets the pause surface title and subtitle from the item's
                // title.
                if (infoBarMovieItem != null) {

                    initPauseSurface(infoBarMovieItem.getTitle());

                    mInfoBarFragment.setData(infoBarMovieItem);
                    mInfoBarFragment.init();
                }

                break;

            case VOD_EPISODE:

                if (mSeasonAssetWithEpisodesAssets != null && mSeasonAssetWithEpisodesAssets.getEpisodes() != null) {

                    String seasonPoster = mSeasonAssetWithEpisodesAssets.getSeason() == null ? "" : mSeasonAssetWithEpisodesAssets.getSeason().getPosterUrl();
                    // The episode bar gets the whole list and the current index, with the season
                    // poster or an empty string.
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

        // Set on every call so the bar reports its state changes to this activity.
        mInfoBarFragment.setInfoBarStateCallback(this);
    }

    private void initPauseSurface(String title) {
        // CTVDataUtils splits the title into the pause surface's title and subtitle parts.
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

    private boolean isPastProgramFromLiveChannel(){

        // True when the intent carries no past-programme id, that is when a past programme was
        // reached from inside the player; the literal equals EXTRA_PAST_PROGRAM_ID, and callers
        // pair this with a mode check.
        return getIntent() != null && getIntent().getStringExtra("extra_past_program_id") == null;
    }

    @Override
    public void onBackPressed() {

        // With the back-to-broadcast button shown, back returns to live instead of closing.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Any key restarts the awake timer.
        if (mAwakePopupHelper != null) {
            mAwakePopupHelper.resetAwakePopupTimer();
        }

        // Search ends the player on key up and flags a search deep link; both down and up are
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DataManager.getInstance().setSearchDeepLink(true);
                finish();
            }
            return true;
        }

        // The bottom popup gets first claim on keys while it is shown.
        if (null != mBottomPopup && mBottomPopup.isShown() && mBottomPopup.consumeKeyEvent(event)) {
            return true;
        }

        // A channel without a subscription shows a purchase button, so keys are handled even
        // though the player never becomes ready.
        boolean isPurchaseChannelButtonVisible = mSubscribedChannel != null && mSubscribedChannel.getChannel() != null && !mSubscribedChannel.getChannel().isSubscribed();

        if (mPlayerReady || isPurchaseChannelButtonVisible) {

            // Trick play (or the live pause bar in live mode) sees keys only while the info bar is
            // hidden and no purchase button is shown.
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

                    // A hidden bar opens only on up or down, or on center in live mode; other keys
                    // pass it by.
                    if (mInfoBarFragment.isInfoBarHidden()) {

                        shouldConsumeOnInfoBar = false;

                        boolean isLiveChannelChanging = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && mPlayerMode == PlayerMode.LIVE;

                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || isLiveChannelChanging) {
                            shouldConsumeOnInfoBar = true;
                        }
                    }

                    // In the movie bar, back is always offered to the bar first.
                    if (mInfoBarFragment instanceof MovieInfoBarFragment && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        shouldConsumeOnInfoBar = true;
                    }

                    // While the trick play progress bar is shown the info bar does not take keys.
                    if (isTrickPlayProgressBarShown()) {
                        shouldConsumeOnInfoBar = false;
                    }

                    if (shouldConsumeOnInfoBar) {

                        boolean consumeHandled = mInfoBarFragment.consumeKeyDownEvent(event);

                        if (consumeHandled) {

                            // When the bar takes a key during playback, any trick play animation
                            // is closed.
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

                // The record key in live mode goes to the single/double press detector.
                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD && mPlayerMode == PlayerMode.LIVE) {
                    onRemoteRecordClick(event.getAction());
                    return true;
                }

                // Up and down are consumed on release; stop acts like back; channel up and down
                // switch channel.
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


    private boolean consumePauseLive(KeyEvent event){
        if(null != mCtvTrickPlay){
            // Live pause needs the config switch; without it keys fall through.
            if(!CTVCustomConfigsManager.getInstance().isLivePauseAllowed()){
                return false;
            }

            boolean isBackKey = event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE;
            // Back released while paused leaves the pause and returns to live.
            if(event.getAction() == KeyEvent.ACTION_UP && isBackKey && !isPlayerCurrentlyPlaying()){
                backToLiveFromPause();
                return true;
            }

            CTVEPGProgram currProgram = getCurrentProgram();

            int currPositionSeconds = 0;
            int programDuration = 0;
            if(null != currProgram){
                programDuration = (int)currProgram.getDuration();
                if (programDuration > 0) {
                    // Position is the programme's progress percentage times its duration, in the
                    // units getDuration returns; for example 3,600,000 at 25% gives 900,000.
                    float programProgress = Utils.calculateProgressViewProgress(currProgram.getStartTime(), currProgram.getDuration());
                    currPositionSeconds = (int) (programProgress/100 * programDuration);
                }
            }

            // No progress, for example before the programme starts or without EPG, leaves the key
            // unconsumed.
            if (currPositionSeconds > 0){
                return mCtvTrickPlay.consumeKeyEvent(event, isPlayerCurrentlyPlaying(), currPositionSeconds, programDuration, mPlayerMode);
            }
        }
        return false;
    }

    private boolean consumeTrickPlay(KeyEvent event){
        // Timed content passes the player's ms position and duration to the trick play.
        return mCtvTrickPlay != null && mCtvTrickPlay.consumeKeyEvent(event, isPlayerCurrentlyPlaying(), mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), mPlayerMode);
    }

    private void backToLiveFromPause(){
        // Clears the pause state and the trick play before switching to live.
        mPauseFromLive = false;
        mCtvTrickPlay.stopBufferTimer();
        toggleTrickPlayProgress(false);
        toggleLivePause(false);
        backToLive(null);
    }

    private void toggleLivePause(boolean pausePlayback){
        if(pausePlayback){
            // The player is toggled with the pause surface skipped, because live pause shows its
            // own pause icon.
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

    private void onChannelUpOrDownClicked(KeyEvent event) {
        // Only the live bar knows the channel order; a playlist channel starts at its first
        // programme.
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

    private void onRemoteRecordClick(int keyAction) {
        // Example: first release sets the count to 1 and posts the runnable for 500 ms; a second
        // press inside the window removes it on key down, and the second release records the
        // series; with no second press the runnable records one programme.
        switch (keyAction) {
            case KeyEvent.ACTION_DOWN:
                if (mRecordCounter.get() == 1) {
                    CellcomTvSDK.getMainHandler().removeCallbacks(mRecordProgramRunnable);
                }
                break;
            case KeyEvent.ACTION_UP:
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


    private void recordButtonWasClicked(final IPlayerInfoBarClicked.PlayerInfoBarClickType recordType) {
        // The cast to LiveInfoBarFragment holds because the record key is handled only in live
        // mode.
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
            CellcomTvSDK.getMainHandler().postDelayed(thenRunnable, 500);
        }
    }

    @Override
    public void seekToPosition(int msec) {
        if (mMediaPlayer != null) {
            // Seeking to exactly the end of a past programme reached from live, where msec /
            // duration equals 1, returns to live instead.
            if (mPlayerMode == PlayerMode.PAST_PROGRAM && isPastProgramFromLiveChannel() && ((float) msec / mMediaPlayer.getDuration() == 1)) {
                backToLive(mSubscribedChannel);
            } else {
                mMediaPlayer.seekTo(msec);
            }
        }
    }

    @Override
    public void togglePlayerActivityState() {
        // Flips between play and pause.
        togglePlayerState(!mMediaPlayer.isPlaying());
    }

    @Override
    public void togglePlayerActivityState(boolean play) {
        togglePlayerState(play);
        // In live, pausing shows the pause icon and queues the next two programmes for after the
        // pause.
        if (mPlayerMode == PlayerMode.LIVE) {
            toggleLivePause(!play);
            loadNextLivePrograms();
        }
        // The Pause or Resume event uses the same ids as the Start event; any failure, such as a
        // programme without VOD ids, is only logged.
        try {
            CTVEventType ctvEventType = play ? CTVEventType.Resume : CTVEventType.Pause;
            switch (mPlayerMode) {
                case VOD_MOVIE:
                case TRAILER:
                    String vodid = mVodAsset.getId();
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
        // Rebuilt on every live pause toggle; a current programme not found in the list leaves it
        // empty.
        mPendingProgramList.clear();
        int currentProgramIndex = mSubscribedChannel.getProgramPosition(getCurrentProgram());
        if (currentProgramIndex != -1) {
            // Example: current index 5 in a list of 7 adds only index 6, because index 7 is past
            // the end.
            for(int i = 1; i <= 2 && currentProgramIndex + i < mSubscribedChannel.getProgramList().size(); i++) {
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
            // Updates the paused-time display from the trick play's pause start.
            mPauseSurface.getPauseIcon().updateTimer(mCtvTrickPlay.getPauseStartTimeMs());
        }
    }

    @Override
    public long getLivePauseCurrentProgramStartTime() {
        // Returns 0 when there is no current programme.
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
            // mPauseLiveStartPosition is what onPastProgramUrlComplete rewinds from, and the
            // parental flag is cleared so the programme is checked again.
            mPauseFromLive = true;
            mPlayerMode = PlayerMode.PAST_PROGRAM;
            mPastProgram = mSubscribedChannel.getCurrentProgram();
            mPauseLiveStartPosition = positionToSeekToMilliseconds;
            // clean buffer timer
            mCtvTrickPlay.stopBufferTimer();
            // since this is now a VOD program, the info bar should be of type VOD.
            mInfoBarFragment = new MovieInfoBarFragment();
            getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
            mParentalCodeConfirmed = false;
            // fetch urls for this program as if it was vod
            fetchUrls();
        }
    }

    @Override
    public void backToBroadcast(long positionToSeekToMilliseconds) {
        CTVLogUtils.d(TAG, "backToBroadcast: " );
        // Returns to live the same way leaving a paused live does.
        backToLiveFromPause();
    }

    private void initPlayerReport(String mediaUrl) {
        CTVEPAManager.getInstance().addWifiInfo();
        // The previous report is sent before a new one starts for this URL.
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
                // Playlist reports need the VOD details: a pending request is cancelled, and
                // onSuccess completes the report with the URL carried as the request's extra.
                if(mVodDetailsController != null) {
                    mVodDetailsController.cancel();
                }
                String vodId = mSubscribedChannel.getCurrentProgram().getAttributes().getVodId().get(0);
                if(vodId != null) {
                    mVodDetailsController = new CTVVodDetailsController(vodId);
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
        // Posted at once, then repeated every 6000 ms by the runnable itself.
        CellcomTvSDK.getMainHandler().post(mBitrateRunnable);
    }

    private void stopBitrateReport() {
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

        // The image URL is host + channel id + a fixed suffix, scaled to 1280 × 720.
        String picUrl = finalPurchaseChannelsHost + mSubscribedChannel.getChannel().getChannelId() + "appletv.jpg";
        String finalPurchaseChannel = CTVUrlFactory.getImageScaleUrl(picUrl, 1280, 720);
        // An earlier fetch is cancelled so only the latest image is shown.
        if(mFetchLockedChannelImageAsyncTask != null) {
            mFetchLockedChannelImageAsyncTask.cancel(true);
        }
        mFetchLockedChannelImageAsyncTask = new FetchLockedChannelImageAsyncTask(this);
        mFetchLockedChannelImageAsyncTask.execute(finalPurchaseChannel);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The image is shown and the bar initialised only while resumed; a null bitmap is treated
        // as a connection problem.
        if(bitmap != null) {
            hideProgress();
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
        // Shows the dialog for the DRM error and logs the message with the error name.
        displayError(loggerMessage, drmError, null);
    }

    private void displayError(String loggerMessage, CTVDRMError drmError, Throwable throwable) {
        displayErrorDialog(drmError, null, throwable);
        CTVLogUtils.e(TAG, loggerMessage + ", DRMError: " + (drmError == null ? "" : drmError.name()));
    }

    public void displayRecordQuotaError() {
        // The quota dialog calls back with whether the user chose the recordings page.
        RecordQuotaErrorDialogFragment fragment = new RecordQuotaErrorDialogFragment();
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), null);
    }

    public void displayRecrodErrorGeneral() {
        displayErrorDialog(ErrorType.RECORD_GENERAL_ERROR);
    }

    public void displayRecordBottomPopupErrorGeneral(String errorMsg) {
        // Hides the info bar and shows the record error in the bottom popup, only while resumed.
        if(mIsResumed && mBottomPopup != null) {
            mInfoBarFragment.hide();
            String title = getString(R.string.player_info_bar_record_error_general_popup_title);
            String buttonText = getString(R.string.player_bookmark_button_back);
            mBottomPopup.setError(errorMsg, title, buttonText);
            mBottomPopup.show(true, true);
        }
    }

    private void displayErrorDialog(ErrorType type) {
        displayErrorDialog(null, type, null);
    }


    private void displayErrorDialog(CTVDRMError drmError, ErrorType type, Throwable throwable) {
        // A DRM error takes precedence over a type; with the splash visible the error goes onto
        // the splash; only one dialog under the shared tag is shown at a time.
        dismissBookmarkDialog();
        if (isDestroyed() || isFinishing()) {
            return;
        }

        CTVRecording recording = null;
        CTVEPGProgram program = null;
        CTVSubscribedChannel channel = null;
        // Recording and past-programme dialogs get the content to show in the dialog.
        if (mPlayerMode == PlayerMode.RECORDING) {
            recording = (CTVRecording) getIntent().getParcelableExtra("extra_recording");
        } else if (mPlayerMode == PlayerMode.PAST_PROGRAM) {
            program = mPastProgram;
            channel = mSubscribedChannel;
        }

        // Playback pauses behind the dialog without the pause surface.
        togglePlayerState(false, true);

        if (getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG) == null) {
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

                    // Concurrency shows a bottom popup with error 409 and returns early, leaving
                    // the check and retry policy running.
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

                    case FAILED_TO_PLAY_ALL_URLS:
                        type = ErrorType.PLAYER_IS_PLAYING;
                        errorNumber = mCinema ? CTVErrorNumber.ERROR_612 : CTVErrorNumber.ERROR_602;
                        errorCause = getThrownErrorJson();
                        errorCode = addErrorCode(throwable);
                        break;

                    default:
                        // Other DRM errors go onto a visible splash, otherwise error 601 is used,
                        // with the channel error slide in live and playlist.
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
                if (mPlayerSplash.isShown()) {
                    showPlayerSplashError(type, throwable);
                    return;
                }
                // Without a DRM error, the number depends on type and mode: VOD 602 or 612 for
                // cinema with a transparent background, recordings and past programmes 702,
                // channels 602 with the slide.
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

            // The report is kept as pending for the dialog, with cause and code added when known.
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
            if (fragment != null && !isDestroyed() && !isFinishing()) {
                fragment.setOnErrorButtonClickedListener(this);
                fragment.show(getSupportFragmentManager(), CTVAbsErrorDialogFragment.TAG);
            }
        }
        // The check and the retry policy stop once an error dialog is handled.
        cancelCheckConnectionController();
        cancelFetchUrlsRetryPolicy();
    }

    private String getThrownErrorJson() {
        String errorCause = null;
        if (mPlayerThrownError != null) {
            // Gson serialises the last what/extra pair; null when none was recorded.
            errorCause = new Gson().toJson(mPlayerThrownError);
        }
        return errorCause;
    }

    private int addErrorCode(Throwable throwable) {
        // 0 when the failure is not a private network exception, which buildErrorReport then
        // leaves out.
        int errorCode = 0;
        if (throwable instanceof CTVPrivateNetworkException) {
            errorCode = ((CTVPrivateNetworkException) throwable).getErrorCode();
        }
        return errorCode;
    }

    private String addErrorCause(Throwable throwable) {
        // The fault id from either error type, or null.
        String errorCause = null;
        if (throwable instanceof CTVErrorResponse) {
            errorCause = ((CTVErrorResponse) throwable).getFaultId();
        } else if (throwable instanceof CTVPrivateNetworkException) {
            errorCause = ((CTVPrivateNetworkException) throwable).getFaultId();
        }
        return errorCause;
    }

    private void showPlayerSplashError(ErrorType type, Throwable throwable) {
        String errorSubTitle = getString(R.string.error_message_recording_error_text) + ", ";
        String errorDescription = getString(R.string.error_message_recording_error_details);
        String errorMessage = errorSubTitle + errorDescription;
        String buttonText = "";
        CTVErrorNumber errorNumber = null;

        // Error numbers by type and mode; live and playlist get none, so nothing is shown on the
        // splash for them.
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
        // The pending report is set and the splash shows the message with a back button.
        if (errorNumber != null) {
            CTVErrorReport errorReport = buildErrorReport(errorNumber);
            errorReport.setErrorCause(addErrorCause(throwable));
            errorReport.setErrorCode(addErrorCode(throwable));
            CTVEPAManager.getInstance().setPendingErrorReport(errorReport);
            mPlayerSplash.setError(errorMessage, buttonText, errorNumber);
        }
    }

    public int getVodDuration() {
        // 0 while no player exists.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public int getVodProgress() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public CTVEPGProgram getCurrentProgram() {
        CTVEPGProgram program = null;

        if (mSubscribedChannel == null) {
            return program;
        }

        // Live uses the channel's current programme; playlist uses the stored index, falling back
        // to the current programme; other modes get null.
        if (mPlayerMode == PlayerMode.LIVE) {
            program = mSubscribedChannel.getCurrentProgram();
        } else if (mPlayerMode == PlayerMode.PLAYLIST) {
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

    private void togglePlayerState(boolean play, boolean skipPauseSurface) {
            // Acts only on a real change and only once prepared; the pause surface follows unless
            // skipped.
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

    private void togglePauseSurface(boolean isPaused) {
        // Live and playlist have no pause surface.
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

    @Override
    public boolean onError(final VOPlayer mp, final int what, final int extra) {
        // Handling is delayed by the mode's recovery time so a short glitch can recover; the flag
        // makes onCompletion ignore a completion that follows.
        mPlayerErrorOccured = true;
        mHandleErrorRunnable = new Runnable() {
            @Override
            public void run() {
                handleError(what, extra);
            }
        };
        CTVLogUtils.e(TAG, "onError: what: " + what + " extra: " + extra + ". execute in " + getErrorDelayTime() + "ms");
        // A pending connectivity check is dropped, since the error path decides what to check.
        CellcomTvSDK.getMainHandler().removeCallbacks(mCheckInternetRunnable);
        CellcomTvSDK.getMainHandler().postDelayed(mHandleErrorRunnable, getErrorDelayTime());
        return false;
    }

    private void handleError(final int what, final int extra) {
        // Kept for the error cause and cleared in onPrepared.
        mPlayerThrownError = new CTVPlayerError(what, extra);

        boolean hasSplashError = hasSplashError();

        // A splash already showing an error, a closing activity or a visible error dialog stops
        // further handling.
        if (isFinishing() || isDestroyed() || hasSplashError) {
            return;
        }

        if (hasConnectivityPopup()) {
            return;
        }

        CTVLogUtils.d(TAG, "handleError: ");
        Crashlytics.logException(new Exception("MediaPlayer onError: " + what + ": " + extra));

        switch (what) {
            // Network-down is reported without a popup and handling goes on; an HTTP conflict
            // means the concurrent playback limit was reached and shows the concurrency popup.
            case VOPlayer.MEDIA_INFO_NETWORK:
                // 4001 is only reported, 4008 means the concurrent playback limit was reached
                switch (extra) {
                    case VOPlayer.MEDIA_INFO_NETWORK_DOWN:
                        CTVEPAManager.getInstance().addErrorReport(new ErrorReportFactory.Builder().setErrorNumber(CTVErrorNumber.ERROR_600.getString()).setHasPopUp(false).build());
                        break;
                    case VOPlayer.MEDIA_ERROR_NETWORK_HTTP_CONFLICT:
                        displayError("", CTVDRMError.CONCURRENCY);
                        return;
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
                            if (numOfUrls >= 0 && numOfUrls < mUrlsResult.size()) {
                                mUrlsResult = mUrlsResult.subList(0, numOfUrls);
                            }
                        } catch(Exception e) {
                            CTVLogUtils.e(TAG, "Failed to implement 'Channel New Fallback': " + e.getMessage());
                        }
                    }
                    // Drops the failed URL; an empty list makes startPlaySequence fall back to the
                    // secondary provider or show the error.
                    if (!mUrlsResult.isEmpty()) {
                        mUrlsResult.remove(0);
                    }
                    startPlaySequence();
                    return;
                }
        }

        // A running connectivity check will handle recovery when it completes.
        if (isCheckInternetControllerInProgress()) {
            //Just wait, we'll handle it
            return;
        }

        initFetchUrlsRetry();
        // The retry runs through executeRetry as a new connectivity check; when the policy is
        // spent the error dialog follows.
        if (retryFetchUrls("key_check_internet_connection")) {
            return;
        }
        displayErrorDialog(mPlayerReady ? ErrorType.PLAYER_IS_PLAYING : ErrorType.PLAYER_IS_LOADING);
    }

    private boolean hasSplashError() {
        // True only when the splash is visible and already holds an error.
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


    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the {@link VOPlayer} that is ready for playback.
     */
    @Override
    public void onPrepared(VOPlayer mp) {
        // Order matters: checks, logo, bitrate, error state and retry policy are settled before
        // the activity's own state is checked.
        cancelCheckConnectionController();

        displayLogoChannel(false);
        startBitrateReport();
        clearInfoBar();
        mPlayerThrownError = null;
        cancelFetchUrlsRetryPolicy();
        if (mCtvTrickPlay != null && mCtvTrickPlay.isProgressBarShown()) {
            toggleTrickPlayProgress(false);
        }
        // A finishing activity stops here, after the shared state was cleared.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mPlayerMode == PlayerMode.LIVE) {
            mIsLiveCurrentlyPlaying = true;
        }
        // A recovered playback sends a recovery report before the flag is cleared on the first
        // frame.
        if (mTryRecover) {
            sendRecoveryReport();
        }

        cancelFetchUrlsRetryPolicy();

        mPlayerReady = true;

        CTVLogUtils.d(TAG, "onPrepared");

        // Ends the music player when it is running.
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().destroy();
        }

        // Playback starts before any seek below.
        togglePlayerState(true);

        if (mPlayerMode == PlayerMode.PLAYLIST) {
            CTVEPGProgram program = mSubscribedChannel.getProgramList().get(mPlaylistPosition);
            if (program != null) {
                long current = CTVTimeUtils.getCurrentLocalTime();
                // Playlist items start where the schedule is now: a programme that began 10
                // minutes ago seeks to 600,000 ms; an offset outside 0 to the duration starts from
                // 0, and the play-from-start flag seeks to 0.
                if (mPlaylistVodAssetPlayFromStart) {
                    mMediaPlayer.seekTo(0);
                } else {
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

                    // For non-TVOD movies and episodes the asset is added to last watched and a
                    // local bookmark is saved at once.
                    boolean isTvod = CTVDataUtils.isAssetTvod(asset);

                    if (!isTvod) {
                        String vodId = asset.getVodId();
                        if (TextUtils.isEmpty(vodId)) {
                            vodId = asset.getVodDetails() == null ? "" : asset.getVodDetails().getId();
                        }
                        if (!TextUtils.isEmpty(vodId)) {
                            CTVLastWatchedManager.getInstance().addOnAddLastWatchedCallback(this);
                            CTVLastWatchedManager.getInstance().addLastWatched(vodId);
                            setBookmark(true);
                        }
                    }
                }
            }

            // A bookmark start is in seconds, for example 754.0 seeks to 754,000 ms, and the
            // bookmark dialog follows on the first frame.
            if (mStartFromPosition > 0 && mStartFromPosition < mMediaPlayer.getDuration()) {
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
                    // Without a bookmark a recording starts at the show start: the gap between
                    // show start and recording start is passed to seekTo as ms.
                    int offsetFromStart = (int) (mRecording.getShowStartTime() - mRecording.getStartTime());

                    CTVLogUtils.d(TAG, "Start From Record Show StartTime: " + offsetFromStart + ", Duration: " + mMediaPlayer.getDuration());
                    if (offsetFromStart > 0 && offsetFromStart < mMediaPlayer.getDuration()) {
                        mMediaPlayer.seekTo(offsetFromStart);

                        // Posted so the seek bar is filled after the seek request.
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
                // A start beyond the end is clamped to 2 s before it, for example 4000 s on a
                // 3,600,000 ms programme seeks to 3,598,000; without a start position the bar
                // stays cleared.
                if (afterCast > mMediaPlayer.getDuration()) {
                    afterCast = mMediaPlayer.getDuration() - (int)TimeUnit.SECONDS.toMillis(2);
                }

                CTVLogUtils.d(TAG, "Start From: " + mStartFromPosition + ", After Cast: " + afterCast);

                mMediaPlayer.seekTo(afterCast);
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

        // The report records start time, init time, start position and watch time after the seek.
        if (CTVEPAManager.getInstance().getPlayerReport() != null) {
            CTVEPAManager.getInstance().playerReportSetStartTimeInMillis(System.currentTimeMillis());
            CTVEPAManager.getInstance().playerReportSetInitTime();
            CTVEPAManager.getInstance().playerReportSetStartPosition(mMediaPlayer.getCurrentPosition());
            CTVEPAManager.getInstance().playerReportPlaybackWatchTime(CTVTimeUtils.getCurrentTimeAsString());
        }

        // Cases follow the declaration order of PlayerMode
        switch (mPlayerMode.ordinal()) {
            // Branches 0 and 1 send Start for the VOD asset, 2 for the current episode, 4 for the
            // current programme's first VOD id and 6 for the recording.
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

        // Marked before the error check so the next episode's bookmark is skipped even when this
        // completion is swallowed.
        if (mPlayAllEpisodesInSeason) {
            mIsSequencePreviousEpisodeCompleted = true;
        }

        // A completion right after an error is swallowed once.
        if (mPlayerErrorOccured) {
            mPlayerErrorOccured = false;
            return;
        }

        if (mPlayerMode == PlayerMode.PLAYLIST) {
            // Playlists move to the next item and finish after the last.
            playNextPrevProgramInPlaylist(false, true);
        } else if (mPlayerMode == PlayerMode.VOD_EPISODE) {
            // Always advances the season; outside play-all mode the player still closes.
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
            // From a live pause the next queued programme plays; a past programme entered from
            // live returns to the last watched live channel; a launched past programme closes.
            if (mPauseFromLive) {
                playNextLiveProgram();
            } else if (isPastProgramFromLiveChannel()) {
                onLiveInfoBarItemClicked(PlayerInfoBarClickType.WATCH_LIVE, null, null, false);
            } else {
                finish();
            }
        } else {
            // Other modes close unless a connectivity check is still deciding.
            if (!isCheckInternetControllerInProgress()) {
                CTVLogUtils.d(TAG, "Finishing Player...");
                finish();
            }
        }
    }

    private void playNextLiveProgram() {
        // An empty queue means the pause has caught up with live.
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
        // Example: five programmes at index 4, next gives 5 which is past the end, so the index
        // returns to 4 and only an automatic advance closes the player.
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

            // Goes straight to a new DRM request and bypasses fetchUrls, so the gates in fetchUrls
            // are not run and no connectivity or recovery callback is attached.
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
        // Every info clears the error flag set by onError.
        mPlayerErrorOccured = false;
        CTVLogUtils.d(TAG, "onInfo: what: " + what + " extra: " + extra);
        if (what == VOPlayer.MEDIA_INFO_NETWORK) {
            if (extra == VOPlayer.MEDIA_INFO_NETWORK_DOWN) {
                CTVLogUtils.e(TAG, "onInfo: MEDIA_INFO_NETWORK_DOWN");
                // Network-down outside live, or in live while playing, remembers the playing
                // state, shows progress, pauses and schedules a connectivity check after 12000 ms.
                if (mPlayerMode != PlayerMode.LIVE || isPlayerCurrentlyPlaying()) {
                    mPlayerErrorOccured = true;
                    mPlayerThrownError = new CTVPlayerError(what, extra);
                    mWasPlaying = mMediaPlayer.isPlaying();
                    toggleTrickPlayProgress(true);
                    togglePlayerState(false, true);
                    CellcomTvSDK.getMainHandler().postDelayed(mCheckInternetRunnable, 12000);
                }
            } else if (extra == VOPlayer.MEDIA_INFO_NETWORK_UP) {
                // Network-up schedules the same check, which resumes through the retry path.
                CTVLogUtils.w(TAG, "onInfo: MEDIA_INFO_NETWORK_UP");
                if (mPlayerMode != PlayerMode.LIVE || isPlayerCurrentlyPlaying()) {
                    CellcomTvSDK.getMainHandler().postDelayed(mCheckInternetRunnable, 12000);
                }
            }
        }
        if (what == VOPlayer.MEDIA_INFO_GENERIC && extra == VOPlayer.MEDIA_INFO_FIRST_FRAME_DISPLAYED) {
            // The first frame hides the loader, after 60 ms on one device model and at once
            // otherwise.
            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            }, getDelayByDeviceModel());

            // The bookmark dialog appears only if playing and not recovering, and the flag is
            // cleared either way.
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
        // The pause surface and trick play are closed under the dialog.
        togglePauseSurface(false);
        toggleTrickPlayProgress(false);

        // Playback runs 2500 ms before pausing, and only if the dialog is still up and the
        // activity resumed.
        CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsResumed &&
                        getSupportFragmentManager().
                                findFragmentByTag(BookmarkDialogFragment.TAG) != null) {
                    togglePlayerState(false, true);
                    CTVLogUtils.d(TAG, "pause the player");
                }
            }
        }, 2500);

        BookmarkDialogFragment bookmarkDialogFragment = new BookmarkDialogFragment();
        bookmarkDialogFragment.setListener(PlayerActivity.this);
        bookmarkDialogFragment.show(getSupportFragmentManager(), BookmarkDialogFragment.TAG);

        CTVLogUtils.d(TAG, "bookmark dialog displayed");
    }

    private void playFromStart() {
        // Seeks to 0, resumes, rebuilds the bar and fills the seek bar.
        mMediaPlayer.seekTo(0);
        togglePlayerState(true);
        initInfoBar();
        if (mCtvTrickPlay != null) {
            mCtvTrickPlay.fillBackgroundSeekBar(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
        }
    }

    private void startCheckInternet() {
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
        // A null list on the primary provider switches to the secondary and fetches again without
        // the loader; a null list from the secondary or hearing-impairment source shows the error.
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

            // Copied into a mutable list so handleError can remove entries.
            mUrlsResult = new ArrayList<>(urlResult);
            // Arrivals while paused are kept for onResume.
            if (mIsResumed) {
                startPlaySequence();
            } else {
                mUrlsResultPending = true;
            }
        }
    }


    /**
     * Shows or hides the channel logo while the player is not ready yet.
     *
     * @param show true to show the logo, false to hide it
     */
    private void displayLogoChannel(boolean show) {
        boolean isNotLiveMode = mPlayerMode != PlayerMode.LIVE && mPlayerMode != PlayerMode.PLAYLIST;

        if (isFinishing() || isDestroyed() || (mSubscribedChannel == null && isNotLiveMode)) {
            return;
        }

        // The trick play progress follows the logo.
        toggleTrickPlayProgress(show);

        if (show) {
            // The logo shows only before the player is ready, when the channel has an image and
            // the logo is hidden; Glide loads it scaled with a placeholder thumbnail.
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

        // A null or empty URL shows the error with the DRM cause.
        if (TextUtils.isEmpty(url)) {
            displayError("Can't find VOD Url For Playing", drmError, throwable);
            return;
        }

        mUrlsResult = new ArrayList<>();
        mUrlsResult.add(url);

        if (mIsResumed) {

            double starFrom = -1;

            // Start position order: a saved recovery bookmark first, then the server bookmark from
            // the DRM params.
            long bookmarkRecovery = getRecoveryBookmarkById(getBookmarkIDByPlayerMode());
            if (bookmarkRecovery != -1) {
                starFrom = (double) bookmarkRecovery;
            } else {
                // The server bookmark is skipped right after a play-all episode completed; a value
                // that cannot be cast to double is logged and ignored.
                if ((drmParams != null) && drmParams.containsKey("bookmark") && !this.mIsSequencePreviousEpisodeCompleted) {
                    try {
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
        long bookmarkValue = -1;

        // One-shot: a hit clears the whole map so a later fetch does not reuse it; a miss returns
        // -1.
        if ( (mRecoveryBookmarkMap != null) && mRecoveryBookmarkMap.containsKey(byBookmarkKey)) {
            bookmarkValue = mRecoveryBookmarkMap.get(byBookmarkKey);
            mRecoveryBookmarkMap.clear();
        }

        return bookmarkValue;
    }

    private String getBookmarkIDByPlayerMode() {
        // Returns null for live, playlist and trailer, and an empty string when an id is missing.
        String bookmarkID = null;

        String assetId;
        switch (mPlayerMode) {
            case VOD_MOVIE:
                assetId = mVodAsset.getVodId();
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

        // A null URL shows the error; an empty string does not stop playback here.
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
                    bookmarkSeconds = (int) mRecording.getBookmark() / 1000;
                }
                // Zero or less leaves no start position, so onPrepared starts at the show start.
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

                // Example from a live pause: position 900,000 ms with a 10,000 ms rewind starts at
                // 890 seconds.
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

                    // A backscroll bookmark for this same programme wins next and brings up the
                    // bookmark dialog.
                    boolean resumeFromBackscrollScreen = (epgBookmarkStartScrollSeconds != -1) && actualBookmarkProgram;

                    if (resumeFromBackscrollScreen) {
                        mPauseAfterSeek = true;
                        this.mStartFromPosition = epgBookmarkStartScrollSeconds;
                    } else {
                        // check for local bookmark recovery
                        long bookmarkRecovery = getRecoveryBookmarkById( getBookmarkIDByPlayerMode() );

                        // Then a recovery bookmark; otherwise the configured buffer in ms becomes
                        // seconds, for example 300,000 gives 300.
                        if ( bookmarkRecovery != -1) {
                            this.mStartFromPosition = bookmarkRecovery;
                        } else {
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
        // Past programme failures reuse the recording URL failure, error 701.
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

        // Only modes at PlayerMode positions 0, 1, 2 and 4 go on; every other position returns, so
        // reordering the enum changes which modes can fast-seek.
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

        // No seeking before the player is prepared.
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
                // A manual next at the end of a playlist keeps the current item instead of
                // closing.
                playNextPrevProgramInPlaylist(false, false);
                break;

            case VOD_EPISODE:
                // Fetches only when the season has a next episode.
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
        CellcomTvSDK.getMainHandler().removeCallbacks(mFastSeekRunnable);
    }

    @Override
    public void onBookmarkDialogResult(BookmarkDialogFragment.BookmarkDialogResult result) {
        // Results arriving while paused are ignored.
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
        // A wrong or cancelled PIN closes the player; a valid one fetches again with the gate
        // open.
        if (!isValid) {
            PlayerActivity.this.finish();
        } else {
            mParentalCodeConfirmed = isValid;
            fetchUrls();
        }
    }

    private void showProgress() {

        // Nothing is shown while paused.
        if (!mIsResumed) {
            return;
        }

        // Splash images are scaled to 923 × 670.
        int vPosterWidth = 923;
        int vPosterHeight = 670;

        String title = "";
        String subTitle = "";
        String programPosterURL = "";

        //  Stop player before showing progress bar.
        togglePlayerState(false);

        long time;

        switch (mPlayerMode) {
            // Past programmes and recordings show the title, duration in minutes and the channel
            // logo as the splash image.
            case PAST_PROGRAM:
                CTVEPGProgram pastProgram = mPastProgram;

                if (pastProgram != null) {
                    title = pastProgram.getTitle(this.getString(R.string.epg_fake_program_title));

                    if (pastProgram.getDuration() > 0) {
                        time = TimeUnit.MILLISECONDS.toMinutes(pastProgram.getDuration());
                        subTitle = time == 0 ? "" : "(" + String.valueOf(time) + " " + getString(R.string.minutes) + ")";
                    }

                    // Use the channel logo as the splash image
                    List<CTVSubscribedChannel> subscribedChannels = CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList();

                    if (subscribedChannels != null) {
                        for (CTVSubscribedChannel subscribedChannel : subscribedChannels) {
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

                    if (!TextUtils.isEmpty(durationStr) && TextUtils.isDigitsOnly(durationStr)) {
                        // The recording duration is a string of seconds, for example "5400" gives
                        // 90 minutes.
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
            // VOD uses the asset poster, falling back to the one in its details, with the reveal
            // animation.
            case VOD_MOVIE:
            case TRAILER:
                CTVVodAsset vodAsset = mVodAsset;
                if (vodAsset.getVodDetails() != null) {
                    title = VODAssetInfoUtils.getTitleString(vodAsset, false);
                    subTitle = VODAssetInfoUtils.getRunTimeString(vodAsset, false);
                }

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
                    // Episodes show the season title and an episode line joined with " | ".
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
                // Live and playlist use the plain progress layout.
                mCTVProgressLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                mTVLoadingTitle.setText("");
                mTVLoadingSubTitle.setText("");

                break;
        }
    }


    private void initSplash(String channelName, String channelRunTime, String channelLogo, boolean shouldShowRevealAnimationOnLogo) {
        mPlayerSplash.setVisibility(View.VISIBLE);
        mPlayerSplash.toggleLoading(true);
        mPlayerSplash.setTitle(channelName);

        // Cinema titles show the rental period instead of the run time.
        if (mCinema) {
            mPlayerSplash.setRunTime(getString(R.string.rent_for_48_hours));

        } else {
            mPlayerSplash.setRunTime(channelRunTime);
        }

        if (!TextUtils.isEmpty(channelLogo)) {
            mPlayerSplash.setLogoImage(channelLogo, shouldShowRevealAnimationOnLogo);
        }
    }

    /**
     * Hide loading progress.
     */
    private void hideProgress() {
        // The splash and progress layout stay as they are while paused.
        if (mIsResumed) {
            mPlayerSplash.setVisibility(View.GONE);

            mCTVProgressLayout.setVisibility(View.GONE);
            mTVLoadingTitle.setText("");
            mTVLoadingSubTitle.setText("");
        }
    }





    @Override
    public void onSuccess(CTVResponse<CTVVODDetails> ctvVODDetailsCTVResponse) {
        // Shared by the connectivity check and the playlist VOD details request; the response type
        // tells them apart.
        cancelCheckConnectionController();

        if (ctvVODDetailsCTVResponse.getResponseType() == CTVResponseType.CHECK_CONNECTION) {
            // A successful check marks recovery and retries the fetch through the policy; a spent
            // policy shows the error dialog.
            mTryRecover = true;
            if (retryFetchUrls("KEY_FETCH_URLS_RETRY_KEY")) {
                return;
            }
            displayErrorDialog(mPlayerReady ? ErrorType.PLAYER_IS_PLAYING : ErrorType.PLAYER_IS_LOADING);
            return;
        }

        if (!mIsResumed) {
            return;
        }

        String streamUrl = "";
        if (ctvVODDetailsCTVResponse.getExtra() != null && ctvVODDetailsCTVResponse.getExtra() instanceof String) {
            streamUrl = (String) ctvVODDetailsCTVResponse.getExtra();
        }


        // Completes the playlist report with the VOD details and the URL carried as the request's
        // extra.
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

    private synchronized void initFetchUrlsRetry() {
        // Synchronised lazy creation, so one policy exists at a time.
        if (mFetchUrlsRetryPolicy == null) {
            mFetchUrlsRetryPolicy = CTVRetryPolicy.getDefaultPolicy();
            mFetchUrlsRetryPolicy.setRetryPolicyCallback(this);
        }
    }

    private boolean retryFetchUrls(String key) {
        // False when no policy exists or it has no retries left.
        return (mFetchUrlsRetryPolicy != null && mFetchUrlsRetryPolicy.retry(key));
    }

    private void cancelFetchUrlsRetryPolicy() {
        if (mFetchUrlsRetryPolicy != null) {
            mFetchUrlsRetryPolicy.release();
            mFetchUrlsRetryPolicy = null;
        }
    }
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
        // Recovery is reported without a popup, with the head URL.
        CTVErrorReport errorReport = new ErrorReportFactory.Builder()
                .setErrorNumber(errorNumber.getString())
                .setHasPopUp(false)
                .build();
        if (mUrlsResult != null && !mUrlsResult.isEmpty()) {
            errorReport.setUrl(mUrlsResult.get(0));
        }
        errorReport = buildErrorReport(errorReport, errorNumber);
        CTVEPAManager.getInstance().addErrorReport(errorReport);
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable e) {
        cancelCheckConnectionController();
        if (!mIsResumed) {
            return;
        }

        switch (responseType) {
            // A failed check retries through the policy, which runs another check, then shows the
            // connectivity dialog with 429.
            case CHECK_CONNECTION:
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
            // Retry while still offline shows 427 again; online, live resolves its provider again
            // and the fetch keeps the splash only if the player was not ready.
            if (errorType == ErrorType.CONNECTIVITY) {
                if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                    showConnectivityIssueDialog(CTVErrorNumber.ERROR_427);
                } else {
                    if (mPlayerMode == PlayerMode.LIVE) {
                        resetCurrentProviderState();
                    }

                    toggleTrickPlayProgress(true);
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
        // A general record error leaves playback running; other dialogs close the player.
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
            // The listener is detached before dismissing so the dismissal triggers no button
            // action.
            CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
            if (fragment != null) {
                fragment.setOnErrorButtonClickedListener(null);
                fragment.dismiss();
            }

            // Live and playlist fetch again after 500 ms only if they were playing; timed content
            // fetches at once.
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
        // Any visible dialog under the shared error tag counts, not only connectivity.
        CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        return fragment != null && fragment.isVisible();
    }

    private void showConnectivityIssueDialog(CTVErrorNumber errorNumber) {
        dismissBookmarkDialog();

        if (isDestroyed() || isFinishing()) {
            return;
        }

        CTVAbsErrorDialogFragment fragment = (CTVAbsErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(CTVAbsErrorDialogFragment.TAG);
        // A new dialog appears only if none exists or the old one was dismissed.
        if (fragment == null || fragment.wasDismmesed()) {
            if (mCtvTrickPlay != null && mPlayerReady) {
                mCtvTrickPlay.toggleLoadingProgress(false, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }

            // The playing state is captured only if not already remembered.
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
            // The position is saved as a recovery bookmark so the next fetch resumes there.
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
            fragment.show(getSupportFragmentManager(), CTVAbsErrorDialogFragment.TAG);

            cancelCheckConnectionController();
            cancelFetchUrlsRetryPolicy();
        }
    }

    private CTVErrorReport buildErrorReport(CTVErrorNumber errorNumber) {
        return buildErrorReport(null, errorNumber);
    }

    private CTVErrorReport buildErrorReport(CTVErrorReport inputErrorReport, CTVErrorNumber errorNumber) {
        CTVErrorReport errorReport = inputErrorReport;

        // A report passed in keeps its own popup flag; a new one is marked as shown with a popup.
        if (errorReport == null) {
            errorReport = new ErrorReportFactory.Builder().setErrorNumber(errorNumber.getString())
                    .setHasPopUp(true)
                    .build();
        }

        switch (mPlayerMode) {
            case VOD_MOVIE:
            case VOD_EPISODE:
                // Both VOD modes read mVodAsset, and nothing is added when it is null.
                if (mVodAsset != null) {
                    errorReport.setStreamType(mCinema ? "TVOD" : "VOD");
                    String vodId = null;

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
                    if (recording == null) {
                        recording = getIntent().getParcelableExtra("extra_recording");
                    }

                    if (recording != null) {
                        if (CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList() != null) {
                            for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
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
                        // The channel id is the part of the programme id before the first '.', for
                        // example "123.456" gives "123".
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
                            String assetId = mCurrentProgram.getAttributes().getVodId().get(0);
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

        // The policy's retry count, or the DRM manager's when the policy has none; no policy gives
        // 0.
        int retryAmount = 0;
        if (mFetchUrlsRetryPolicy != null) {
            retryAmount = mFetchUrlsRetryPolicy.getRetryAmount();

            if (retryAmount == 0 && mDrmManager != null) {
                retryAmount = mDrmManager.getRetryAmount();
            }
        }
        errorReport.setRetry(retryAmount);


        // The last URL given to the player is preferred over the head of the list.
        String usedUrl = null;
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
        // Clicks before the bar is initialised are ignored.
        if (mInfoBarFragment == null || !mInfoBarFragment.isInit()) {
            return;
        }

        switch (clickType) {
            case WATCH_LIVE:
                backToLive(subscribedChannel);
                break;
            case WATCH_PLAYLIST:
                // Only playlist channels are accepted, and a fetch happens only when the programme
                // id is in the list.
                if (subscribedChannel != null && subscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mSubscribedChannel = subscribedChannel;
                    mPlayerMode = PlayerMode.PLAYLIST;
                    mPlaylistVodAssetPlayFromStart = playFromStart;
                    List<CTVEPGProgram> programsList = subscribedChannel.getProgramList();

                    if (program != null) {
                        for (int i = 0; i < programsList.size(); i++) {
                            if (TextUtils.equals(program.getProgramId(), programsList.get(i).getProgramId())) {
                                mPlaylistPosition = i;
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
                // Subscription details come back in onSubscriptionInfoCompleted.
                CTVDataManager.getInstance().setSubscriptionInfoCallback(this);
                CTVDataManager.getInstance().getSubscriptionInfoDetails(subscribedChannel);
                break;
            case NETFLIX:
                NetflixManager.getInstance().openNetflix(this, CTVNetflixType.TYPE_CHANNELS_PAGE_CHANNEL_NETFLIX);
                break;
        }
    }


	private void playPastProgram(final CTVSubscribedChannel subscribedChannel, CTVEPGProgram pastProgram) {
		// Replaces the bar with the movie bar and clears the pause start so the programme starts
		// from its own bookmark rules.
		mSubscribedChannel = subscribedChannel;
		mPastProgram = pastProgram;
		mPauseLiveStartPosition = -1;
		mPlayerMode = PlayerMode.PAST_PROGRAM;
		mInfoBarFragment = new MovieInfoBarFragment();
		getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
		mParentalCodeConfirmed = false;
		fetchUrls();
	}

	private void backToLive(CTVSubscribedChannel subscribedChannel) {
		mParentalCodeConfirmed = false;
		mPauseFromLive = false;

		// Without a channel, fall back to the last watched one; otherwise only a live channel is accepted
		final String lastWatchedChannelId = CTVSharedPrefsManager.getInstance().getLastWatchedChannelId();
		if (subscribedChannel == null && lastWatchedChannelId != null) {
			for (CTVSubscribedChannel subscribedChannelTemp : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
				if (TextUtils.equals(subscribedChannelTemp.getChannelId(), lastWatchedChannelId)) {
					subscribedChannel = subscribedChannelTemp;
					break;
				}
			}
		} else if (subscribedChannel == null || subscribedChannel.getChannel().getChannelContentType() != CTVChannelContentType.LIVE) {
			subscribedChannel = null;
		}

		// Switches to live with a fresh provider state and live bar; no usable channel leaves the
		// player as it is.
		if (subscribedChannel != null) {
			mSubscribedChannel = subscribedChannel;
			mPastProgram = null;
			mPlayerMode = PlayerMode.LIVE;
			mProviderState = CTVDRMProviderState.UNKNOWN;
			mIsLiveCurrentlyPlaying = false;
			mInfoBarFragment = new LiveInfoBarFragment();
			getFragmentManager().beginTransaction().replace(R.id.layout_player_controls, mInfoBarFragment).commit();
			fetchUrls();
		}
	}

	/**
	 * Update the last id that was watched
	 */
	private void saveLastWatchedChannelId() {
		if (mSubscribedChannel != null && !TextUtils.isEmpty(mSubscribedChannel.getChannelId())) {
			CTVSharedPrefsManager.getInstance().setLastWatchedChannelId(mSubscribedChannel.getChannelId());
		}
	}

	@Override
	public void onVODInfoBarItemClicked(int position) {
		// The same episode or an index outside the season is ignored.
		if (mSeasonAssetWithEpisodesAssets != null && position != mSeasonAssetWithEpisodesAssets.getIndex() &&
				position >= 0 && position < mSeasonAssetWithEpisodesAssets.getEpisodesCount()) {
			mSeasonAssetWithEpisodesAssets.setIndex(position);
			fetchUrls();
		}
	}

	@Override
	public void timeoutTimerFinished() {
		// The awake timer was finished, restart it until the next program starts
		if (mAwakePopupHelper != null && mSubscribedChannel != null) {
			// Example: the next programme starts in 20 minutes, so the timer runs 1,200,000 ms;
			// with no next programme it is started with 0.
			int nextProgram = (mSubscribedChannel.getProgramList() == null) ? -1 :
					mSubscribedChannel.getProgramList().indexOf(mSubscribedChannel.getCurrentProgram()) + 1;

			if (nextProgram >= 0 && nextProgram < mSubscribedChannel.getProgramList().size() && mSubscribedChannel != null && mSubscribedChannel.getProgramList() != null) {
				long nextProgramStartTime = mSubscribedChannel.getProgramList().get(nextProgram).getStartTime();
				mAwakePopupHelper.startAwakePopupTimer(nextProgramStartTime - CTVTimeUtils.getCurrentLocalTime());
			} else {
				mAwakePopupHelper.startAwakePopupTimer(0);
			}
		}
	}

	@Override
	public void showAwakePopup() {
		// An empty title and synopsis are used without a current programme.
		CTVEPGProgram program = getCurrentProgram();

		AwakePopupDialogFragment awakePopupDialogFragment;
		if (program == null) {
			awakePopupDialogFragment = AwakePopupDialogFragment.newInstance("", "");
		} else {
			String programSynopsis = "";
			if (program.getAttributes() != null && program.getAttributes().getDescription() != null && program.getAttributes().getDescription().size() > 0) {
				programSynopsis = program.getAttributes().getDescription().get(0);
			}

			awakePopupDialogFragment = AwakePopupDialogFragment.newInstance(
					program.getTitle(getString(R.string.epg_fake_program_title)),
					programSynopsis);
		}

		awakePopupDialogFragment.setListener(this);
		awakePopupDialogFragment.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onAwakePopupDialogFragmentDismissed() {
		if (mAwakePopupHelper != null) {
			mAwakePopupHelper.resetAwakePopupTimer();
		}
	}

	@Override
	public void onAwakePopupDialogFragmentTimedOut() {
		// close player
		finish();
	}

	@Override
	public void onRecordingQuotaErrorButtonClicked(boolean isOnGoToNPVRPageButtonClicked) {
		if (isOnGoToNPVRPageButtonClicked) {
			// result code
			Intent intent = new Intent();
			// The literal equals EXTRA_RESULT_GO_TO_NPVR_PAGE.
			intent.putExtra("extra_result_go_to_npvr_page", true);
			setResult(RESULT_OK, intent);

			// close player
			finish();
		}
	}

	private void resetCurrentProviderState() {
		// A hearing-impaired user on a channel whose subtitles JSON has a "url" uses that source;
		// missing or malformed JSON falls back to PRIMARY.
		if (CTVPreferencesManager.getInstance().isUserHearingImpairment() &&
				mSubscribedChannel.getChannel().getAttributes().getSubtitlesStream() != null) {
			try {
				JSONObject jsonObject = new JSONObject(mSubscribedChannel.getChannel().getAttributes().getSubtitlesStream());

				if (jsonObject.has("url")) {
					mProviderState = CTVDRMProviderState.HEARING_IMPAIRMENT;
				} else {
					mProviderState = CTVDRMProviderState.PRIMARY;
				}
			} catch (JSONException e) {
				mProviderState = CTVDRMProviderState.PRIMARY;
				e.printStackTrace();
			}
		} else {
			mProviderState = CTVDRMProviderState.PRIMARY;
		}
	}

	private void registerToReceiver() {
		// A new receiver each resume for the private error broadcast action, unregistered in
		// onPause.
		mPrivateControllersErrorBroadcast = new ErrorBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter("CODE_403_BROADCAST_ACTION");
		LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mPrivateControllersErrorBroadcast, intentFilter);
	}

	@Override
	public void resetApp() {
		// Only a live activity restarts the app.
		if (!isDestroyed() && !isFinishing()) {
			reset();
		}
	}

	private void reset() {
		Intent intent = new Intent(this, SplashActivity.class);
		// The splash starts in a cleared task and the process exits, so nothing runs after it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		System.exit(0);
	}

	public boolean isPlayerCurrentlyPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	@Override
	public void onSubscriptionInfoCompleted(Object object) {
		// remove callback after result
		CTVDataManager.getInstance().setSubscriptionInfoCallback(null);

		// if the activity was not destroyed
		if (!isFinishing() && !isDestroyed()) {
			// if the object is CTVSubscribedChannel
			if (object instanceof CTVSubscribedChannel) {
				// get channel package of the subscribed channel
				final CTVSubscribedChannel subscribedChannel = (CTVSubscribedChannel) object;
				// The package of the returned channel is matched against the subscription
				// packages, stopping at the first match.
				final String channelPackage = subscribedChannel.getChannel().getChannelPackage();

				// go over all packages
				for (CTVSubscriptionInfo subscriptionPackage : CTVDataManager.getInstance().getSubscriptionInfoResponse().getSubscriptionInfo()) {
					// if the channel package equal the subscription package
					if (TextUtils.equals(channelPackage, subscriptionPackage.getServiceInfo().getChannelPackage())) {
						// if the response is valid - present PurchasePackageDialogFragment
						if (!CTVDataManager.getInstance().getSubscriptionInfoResponse().isSubscriptionLocked()) {
							// hide info bar
							mInfoBarFragment.hide();

							// present purchased finished dialog fragment
							final PurchasePackageDialogFragment purchasePackageDialogFragment = PurchasePackageDialogFragment.newInstance(subscriptionPackage);
							purchasePackageDialogFragment.setOnPurchasedFinishedCallback(this);

							// show PurchasePackageDialogFragment
							purchasePackageDialogFragment.show(getSupportFragmentManager(), "PurchasePackageDialogFr");
						} else { // show loading screen
							// A locked subscription shows the purchase error instead of the
							// purchase dialog.
							ChannelsPurchaseProgressDialog fragment = ChannelsPurchaseProgressDialog.newInstance(getString(R.string.purchase_loading_error_title), getString(R.string.purchase_error_description), CTVErrorNumber.UNKNOWN);
							fragment.show(getSupportFragmentManager(), ChannelsPurchaseProgressDialog.TAG);
						}

						// break the loop - channel package equal to package
						break;
					}
				}
			}
		}
	}

	@Override
	public void onSubscriptionInfoError(Throwable throwable) {
		// Nothing to do
	}

	@Override
	public void onChannelsRefreshed() {
		// The channel object is replaced with the refreshed one by id before fetching and
		// rebuilding the bar.
		if (mIsResumed && mSubscribedChannel != null) {
			// refresh subscribed channel
			for (CTVSubscribedChannel subscribedChannel : CTVDataManager.getInstance().getSubscribeChannelsWithProgramsList()) {
				if (TextUtils.equals(mSubscribedChannel.getChannelId(), subscribedChannel.getChannelId())) {
					mSubscribedChannel = subscribedChannel;
					break;
				}
			}

			// fetch urls
			fetchUrls();

			// refresh info bar data
			if (mInfoBarFragment instanceof LiveInfoBarFragment) {
				((LiveInfoBarFragment) mInfoBarFragment).updateChannels();
			}

			// init info bar
			initInfoBar();
		}
	}

	private void checkInternetConnection() {
		// Only one check at a time, and none once the splash shows an error.
		if (isCheckInternetControllerInProgress() || hasSplashError()) {
			return;
		}

		//start recovery
		saveLocalBookmarkForVODRecovery();
		initFetchUrlsRetry();

		// Set so a completion during the check is ignored; the result arrives in onSuccess or
		// onError.
		mPlayerErrorOccured = true;

		CTVLogUtils.d(TAG, "checking internet connection... ");
		mCtvCheckConnectionController = new CTVCheckConnectionController();
		mCtvCheckConnectionController.setListener(this);
		mCtvCheckConnectionController.start();
	}

	private void saveLocalBookmarkForVODRecovery() {
		if (mPlayerMode == PlayerMode.VOD_MOVIE || mPlayerMode == PlayerMode.VOD_EPISODE ||
				mPlayerMode == PlayerMode.PAST_PROGRAM || mPlayerMode == PlayerMode.RECORDING) {

			// Positions are saved only once prepared, in seconds.
			if (mMediaPlayer != null && mPlayerReady) {
				int currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
				String bookmarkId = getBookmarkIDByPlayerMode();
				if (!TextUtils.isEmpty(bookmarkId)) {
					mRecoveryBookmarkMap.put(bookmarkId, currentPosition);
				}
			}
		}
	}

	private void refreshChannelsEPG() {
		// A refresh runs only when the current programme is a placeholder;
		// onSubscribedChannelsUpdateCompleted rebuilds the bar.
		if (mSubscribedChannel.getCurrentProgram().isFakeProgram()) {
			CTVLogUtils.d(TAG, "Channels EPG is refreshing....");
			CheckAndUpdateChannelsEPGThread checkAndUpdateChannelsEPGThread = new CheckAndUpdateChannelsEPGThread();
			checkAndUpdateChannelsEPGThread.setCallback(this);
			checkAndUpdateChannelsEPGThread.start();
		}
	}

	@Override
	public void onSubscribedChannelsUpdateCompleted(boolean success) {
		if (mIsResumed) {
			CTVLogUtils.d(TAG, "Channels EPG was refreshed");
			initInfoBar();
		}
	}

	@Override
	public void onUnSubscribedChannelsUpdateCompleted(boolean success) {
		// Nothing to do
	}

	public long getErrorDelayTime() {
		// Channels use the IP recovery delay and other modes the VOD one.
		return (mPlayerMode == PlayerMode.LIVE || mPlayerMode == PlayerMode.PLAYLIST) ?
				CTVCustomConfigsManager.getInstance().getPlayerRecoveryTimeIpMs() :
				CTVCustomConfigsManager.getInstance().getPlayerRecoveryTimeVodMs();
	}

	@Override
	public void onPauseIconAnimationComplete(boolean isPaused) {
		// When the pause icon finishes, trick play is revealed without its fade timer.
		if (isPaused) {
			if (mCtvTrickPlay != null) {
				// cancel fade timer
				mCtvTrickPlay.cancelFadeTimer();

				// reveal trick play
				mCtvTrickPlay.revealTrickPlay(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), false);
			}
		}
	}

	@Override
	public boolean onPauseIconBackClick() {
		onBackPressed();
		return true;
	}

	@Override
	public int[] onLiveConnectivityFailed() {
		// {duration, position}: a live stream has no duration, so the current programme's length
		// and how much of it has passed stand in, as for the live pause.
		CTVEPGProgram program = getCurrentProgram();
		// Example: a 3,600,000 programme at 50% gives {3600000, 1800000}; no programme gives {100,
		// 0}.
		if (program == null || program.getDuration() <= 0) {
			return new int[]{100, 0};
		}
		int duration = (int) program.getDuration();
		float progress = Utils.calculateProgressViewProgress(program.getStartTime(), program.getDuration());
		return new int[]{duration, (int) (progress / 100 * duration)};
	}

	@Override
	public void onTogglePresent(boolean isVisible) {
		// The trick play and the info bar take the same place, so the info bar gives way to it.
		if (isVisible && mInfoBarFragment != null && mInfoBarFragment.isAdded()) {
			mInfoBarFragment.hide();
		}
	}

	@Override
	public void onExitTimeComplete() {
		// Closes only if still alive.
		if (!isFinishing() && !isDestroyed()) {
			CTVLogUtils.e(TAG, "onExitTimeComplete: ");
			finish();
		}
	}

	@Override
	public void onPopupHidden() {
		// Nothing to do
	}


	@Override
	public void onBottomPopupButtonClicked(ErrorButtonType buttonType) {
		switch (buttonType) {
			case CANCEL_PRESSED:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void exitPlayer() {
		finish();
		CTVLogUtils.e(TAG, "exitPlayer");
	}

	@Override
	public void executeRetry(@Nullable Object object) {
		// Maps each retry key back to its action: a connectivity check or a fetch that keeps the
		// splash only if not ready.
		if (object instanceof String) {
			// get retry key
			final String retryKey = (String) object;

			switch (retryKey) {
				case "key_check_internet_connection":
					toggleTrickPlayProgress(true);
					checkInternetConnection();
					break;
				case "KEY_FETCH_URLS_RETRY_KEY":
					fetchUrls(!mPlayerReady);
					break;
			}
		}
	}

	/**
	 * Method will handle bottom popup button clicked event.
	 *
	 * @param buttonType - bottom popup button type.
	 */
	@Override
	public void onMainButtonClicked(ErrorButtonType buttonType, String errorNumber) {
		switch (buttonType) {
			case CANCEL_PRESSED:
				// Concurrency (409) closes the player; other popups just hide.
				if (Objects.equals(errorNumber, CTVErrorNumber.ERROR_409.getString())) {
					finish();
				} else if (mBottomPopup != null) {
					mBottomPopup.hide();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDrmConnectivityIssue() {
		// The logo is hidden before the 429 dialog.
		displayLogoChannel(false);
		showConnectivityIssueDialog(CTVErrorNumber.ERROR_429);
	}
	@Override
	public void onChannelTryRecovery() {
		// Marks recovery so onPrepared reports it, and shows the channel logo in place of the
		// splash.
		mTryRecover = true;
		hideProgress();
		displayLogoChannel(true);
	}

	@Override
	public void onAddLastWatchedComplete() {
		// remove callback
		CTVLastWatchedManager.getInstance().removeOnAddLastWatchedCallback(this);

		CTVVodAsset currentVodAsset = null;
		// Any mode other than VOD_MOVIE is treated as an episode when removing from
		// continue-watching.
		if (mPlayerMode == PlayerMode.VOD_MOVIE) {
			currentVodAsset = mVodAsset;
		} else if (mPlayerMode == PlayerMode.VOD_EPISODE) {
			currentVodAsset = mSeasonAssetWithEpisodesAssets.getCurrentEpisode();
		}

		// remove movie and episode from continue watching
		if (mPlayerMode == PlayerMode.VOD_MOVIE) { // PLAYER_MODE_MOVIE
			CTVContinueWatchManager.getInstance().removeMovieAsset(currentVodAsset);
		} else { // PLAYER_MODE_EPISODE
			CTVContinueWatchManager.getInstance().removeEpisodeAsset(currentVodAsset);
		}
	}

	@Override
	public void onRentComplete(String assetId) {
		// remove rent vod callback
		CTVCinemaManager.getInstance().removeRentVodAssetCallBack(this);

		// call fetch urls
		fetchUrls();
	}

	@Override
	public void onRentError(Throwable throwable) {
		// Shown as the cinema purchase error, 613 on the splash.
		displayErrorDialog(null, ErrorType.CINEMA_PURCHASE_FAILED, throwable);
	}

	/* CTVTrickPlay */
	private void onFastSeekClick(int duration) {
	}

	@Override
	public void onSeekComplete(VOPlayer player) {
		// Nothing to do
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Nothing to do
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nothing to do
	}
}
