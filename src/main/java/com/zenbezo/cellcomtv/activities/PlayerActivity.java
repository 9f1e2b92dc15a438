package com.zenbezo.cellcomtv.activities;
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

    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_VOD_ASSET = "extra_vod_asset";
    public static final String EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS = "extra_season_asset_with_episodes_assets";
    public static final String EXTRA_SEASON_PLAY_ALL_EPISODES = "extra_season_play_all_episodes";
    public static final String EXTRA_IS_TRAILER = "extra_is_trailer";
    public static final String EXTRA_IS_CINEMA = "extra_is_cinema";
    public static final String EXTRA_PAST_PROGRAM_ID = "extra_past_program_id";
    public static final String EXTRA_SKIP_PARENTAL = "extra_skip_parental";
    public static final String EXTRA_RECORDING = "extra_recording";
    public static final String EXTRA_RESULT_GO_TO_NPVR_PAGE = "extra_result_go_to_npvr_page";

    private static final String TAG = PlayerActivity.class.getSimpleName();

    public static final String KEY_CHECK_INTERNET_CONNECTION = "key_check_internet_connection";

    public static final String KEY_FETCH_URLS_RETRY_KEY = "KEY_FETCH_URLS_RETRY_KEY";

    // Upper bound on the number of programs a paused live stream may fall behind.
    public static final int PAUSE_LIVE_PROGRAMS_LIMIT = 2;

    // Typical streaming bitrate hint given to the player: 5,000,000 bits per second, that is 5
    // Mbps.
    public static final int BITRATE = 5 * 1000000;
    public static final int BITRATE_REPORT_DELAY_MILLIS = (int) TimeUnit.SECONDS.toMillis(6);
    public static final int CHECK_INTERNET_DELAY_MILLIS = (int) TimeUnit.SECONDS.toMillis(12);

    private static final int FAST_SEEK_FIRST_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(6);
    private static final int FAST_SEEK_SECOND_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(12);
    private static final int FAST_SEEK_THIRD_LEVEL_MILLIS = (int) TimeUnit.SECONDS.toMillis(60);
    // One minute times 5 gives 300000 ms, a five-minute jump.
    private static final int FAST_SEEK_BIG_JUMP_MILLIS = (int) TimeUnit.MINUTES.toMillis(1) * 5;
    private static final int FAST_SEEK_CONTINUOUS_DELAY_MILLIS = (int) TimeUnit.MILLISECONDS.toMillis(250);
    // Seeking stops 5000 ms short of the end, so a fast seek does not run into completion.
    private static final int FAST_SEEK_SAFETY_PADDING_FROM_END = (int) TimeUnit.SECONDS.toMillis(5);

    private static final boolean SMART_LIB_VALUE_ALLOW_MULTI_PATH = false;
    private static final boolean SMART_LIB_VALUE_FORCE_TEARDOWN = false;
    private static final String SMART_LIB_VALUE_ZENMETOR_DOMAIN_NAMES = "*";
    private static final String SMART_LIB_VALUE_NANO_CDN_HOST = "netbox.home";
    private static final String SMIL_PROFILE = "smil_profile";
    private static final String SMIL_PROFILE_ANDROID_TV = "smil_profile=androidtv";
    private static final String SMIL_PROFILE_ANDROID_TV_4k = "smil_profile=androidtv_4k";
    private static final String SMIL_PROFILE_NANO_CDN = "smil_profile=nanocdn";

    private CTVProgressBar mProgressBar;

    private VOPlayer mMediaPlayer;
    private List<String> mUrlsResult;

    private PlayerMode mPlayerMode;

    private boolean mPlayerReady;
    private boolean mWasPlaying = false;
    private boolean mIsSequencePreviousEpisodeCompleted = false;

    //region Views
    private VOSurfaceView mSurfaceView;
    private CTVTextView mTVLoadingTitle;
    private ImageView mChannelLogoImage;

    private ImageView mLockedChannelImage;
    private CTVTextView mTVLoadingSubTitle;
    private RelativeLayout mCTVProgressLayout;
    private CTVTrickPlay mCtvTrickPlay;
    private CTVPauseSurface mPauseSurface;
    private CTVBottomPopup mBottomPopup;
    private CTVPlayerSplash mPlayerSplash;
    //endregion

    private AbsFadingPlayerInfoFragment mInfoBarFragment;
    private CTVSubscribedChannel mSubscribedChannel;
    private CTVUnsubscribedChannel mUnsubscribedChannel;
    private CTVVodAsset mVodAsset;
    private CTVEPGProgram mPastProgram;
    private SeasonAssetWithEpisodesAssets mSeasonAssetWithEpisodesAssets;
    private boolean mPlayAllEpisodesInSeason;
    private FetchLockedChannelImageAsyncTask mFetchLockedChannelImageAsyncTask;
    private String mPreviousUrl;
    private int mPlaylistPosition;
    private boolean mPlaylistVodAssetPlayFromStart = false;

    // A value of -1 means no start position was requested.
    private double mStartFromPosition = -1;
    private boolean mIsMulticastInit;
    private boolean mPauseAfterSeek = false;

    private boolean mLoginRequested = false;
    private boolean mCinema;
    private boolean mParentalCodeConfirmed = false;
    private AwakePopupHelper mAwakePopupHelper;
    private boolean mIsResumed;
    private int mFastSeekFactor = 0;
    private ErrorBroadcastReceiver mPrivateControllersErrorBroadcast;
    private boolean mPlayerErrorOccured = false;
    private CTVPlayerError mPlayerThrownError;
    private HashMap<String, Integer> mRecoveryBookmarkMap;
    private Runnable mHandleErrorRunnable;
    private CTVDRMManager mDrmManager;
    private CTVVodDetailsController mVodDetailsController;
    private CTVCheckConnectionController mCtvCheckConnectionController;
    private CTVDRMProviderState mProviderState = CTVDRMProviderState.UNKNOWN;
    private boolean mIsLiveCurrentlyPlaying = false;
    private AtomicInteger mRecordCounter = new AtomicInteger(0);
    // Runs after a delay and acts only if exactly one record press was counted in that window. Any
    // other count, such as a double press, is dropped, and the counter always resets to 0.
    private Runnable mRecordProgramRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecordCounter.get() == 1) {
                onRecordButtonClicked();
            }
            mRecordCounter.set(0);
        }
    };
    private CTVRetryPolicy mFetchUrlsRetryPolicy;
    // A value of -1 means no pause-live start position has been recorded.
    private long mPauseLiveStartPosition = -1;
    // Deferred connectivity check, meant to be posted with CHECK_INTERNET_DELAY_MILLIS (12000 ms).
    private Runnable mCheckInternetRunnable = new Runnable() {
        @Override
        public void run() {
            checkInternetConnection();
        }
    };

    private boolean mUrlsResultPending;
    private CTVRecording mRecording;
    private boolean mPauseFromLive = false;
    // Queue of EPG programs waiting to be handled in arrival order.
    private ArrayDeque<CTVEPGProgram> mPendingProgramList = new ArrayDeque<>();
    private boolean mTryRecover;

    // Reports the current streaming bitrate (kbps) periodically
    private Runnable mBitrateRunnable = new Runnable() {
        // Reschedules itself every BITRATE_REPORT_DELAY_MILLIS (6000 ms) even while the player is
        // null, so it keeps running until it is removed from the main handler. The player reports
        // bits per second; dividing by 1000 gives kbps, for example 4,800,000 becomes 4800.
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                long bitrateKbps = mMediaPlayer.getHttpStreamingCurrentBitrate() / 1000L;
                CTVEPAManager.getInstance().playerReportSetSpeed(bitrateKbps);
            }
            CellcomTvSDK.getMainHandler().postDelayed(mBitrateRunnable, BITRATE_REPORT_DELAY_MILLIS);
        }
    };
    private Runnable mFetchUrlRunnable = new Runnable() {
        @Override
        public void run() {
            // A retry that fires while the activity is in the background is dropped, so URLs are
            // not fetched when nothing can play them.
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

        // The past program extra is checked first, so a past program launch also carrying a
        // channel id is never treated as live. If the channel is not subscribed or the program is
        // not found, mPastProgram stays null while the mode is still PAST_PROGRAM.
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
                if (mSubscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mPlayerMode = PlayerMode.PLAYLIST;
                } else {
                    mPlayerMode = PlayerMode.LIVE;
                }
            } else {
                // If the id resolves to neither channel type, the mode stays UNKNOWN and no info
                // bar fragment is created by the switch below.
                if (channel instanceof CTVUnsubscribedChannel) {
                    mPlayerMode = PlayerMode.LIVE;
                    mUnsubscribedChannel = (CTVUnsubscribedChannel) channel;
                }
            }
        } else if (getIntent().hasExtra(EXTRA_VOD_ASSET)) {
            mVodAsset = getIntent().getParcelableExtra(EXTRA_VOD_ASSET);
            // Trailer takes precedence; any other VOD launch plays as a full movie.
            if (getIntent().hasExtra(EXTRA_IS_TRAILER) && getIntent().getBooleanExtra(EXTRA_IS_TRAILER, false)) {
                mPlayerMode = PlayerMode.TRAILER;
            } else {
                mPlayerMode = PlayerMode.VOD_MOVIE;
            }
            if (getIntent().hasExtra(EXTRA_IS_CINEMA) && getIntent().getBooleanExtra(EXTRA_IS_CINEMA, false)) {
                mCinema = true;
            }
            // This extra marks the parental code as already confirmed, so the check is not asked
            // for again.
            if (getIntent().hasExtra(EXTRA_SKIP_PARENTAL) && getIntent().getBooleanExtra(EXTRA_SKIP_PARENTAL, false)) {
                mParentalCodeConfirmed = true;
            }
        } else if (getIntent().hasExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS) && getIntent().getBooleanExtra(EXTRA_SEASON_ASSET_WITH_EPISODES_ASSETS, false)) {
            // The season data is handed over through the shared DataManager rather than the
            // intent; the extra only flags that it is there, and the slot is cleared right after
            // reading so a later launch cannot pick up stale episodes.
            mSeasonAssetWithEpisodesAssets = DataManager.getInstance().getSeasonAssetWithEpisodesAssets();
            DataManager.getInstance().setSeasonAssetWithEpisodesAssets(null);
            mPlayerMode = PlayerMode.VOD_EPISODE;
            mPlayAllEpisodesInSeason = getIntent().getBooleanExtra(EXTRA_SEASON_PLAY_ALL_EPISODES, false);
        } else if (getIntent().hasExtra(EXTRA_RECORDING)) {
            mRecording = getIntent().getParcelableExtra(EXTRA_RECORDING);
            // The parcelled recording is swapped for the manager's own copy, which then backs
            // playback and replaces the object from the intent.
            mRecording = CTVRecordingsManager.getInstance().getRecordedProgram(mRecording);
            mPlayerMode = PlayerMode.RECORDING;
        } else {
            // Every launch must name exactly one playable source; without one there is no player
            // mode and no info bar to build, so the activity fails fast.
            throw new RuntimeException("Must have asset for playing");
        }
        // The info bar type follows the mode: seekable single assets share the movie bar, live and
        // playlist share the live bar, and episodes get their own bar.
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
        // On recreation the fragment manager restores the info bar itself, so adding it again
        // would stack a second copy. In that case mInfoBarFragment still points at the fresh
        // instance built above, not the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.layout_player_controls, mInfoBarFragment).commit();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback setup waits for the surface so the player always has a view to attach to. If
        // the user is not logged in, login is opened once. When the surface is created again and
        // the session is still not logged in, the activity closes instead of looping back to
        // login.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            mLoginRequested = false;
            if (mUnsubscribedChannel != null) {
                // An unsubscribed channel can only be resolved to its subscribed form once a
                // session exists, so the mode is settled again here and may switch from LIVE to
                // PLAYLIST.
                mSubscribedChannel = CTVDataUtils.getSubscribedFromUnSubscribed(mUnsubscribedChannel);
                if (mSubscribedChannel.getChannel().getChannelContentType() == CTVChannelContentType.PLAYLIST) {
                    mPlayerMode = PlayerMode.PLAYLIST;
                } else {
                    mPlayerMode = PlayerMode.LIVE;
                }
            }
            fetchUrls();
        } else {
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
        // The player instance is reused across plays: reset clears its previous source and state,
        // and the listeners and settings below are applied again.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        } else {
            mMediaPlayer = new VOPlayer(getApplicationContext());
        }
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setHttpStreamingTypicalBitrate(BITRATE);
        mMediaPlayer.getAgentVerimatrix().setBootAddress("tv.provider.example:80");
        mMediaPlayer.getAgentVerimatrix().setCompanyName("ExampleTV");
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // The surface is bound before multicast init so that SmartLib receives a player already
        // attached to its view.
        mMediaPlayer.setVideoView(mSurfaceView);
        initMulticast();
    }

    private void initMulticast() {
        String multicastAnalyticsAddress = CTVCustomConfigsManager.getInstance().getMulticastAnalyticsAddress();
        // Multicast is used only for plain live channels when the config enables it;
        // mIsMulticastInit records that SmartLib was set up for this player.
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
        registerToReceiver();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        mIsResumed = true;
        // Returning from the background, the view is re-attached. Playback resumes if it was
        // playing before, or a URL result that arrived while paused is started now.
        if (mMediaPlayer != null && mSurfaceView != null) {
            mMediaPlayer.setVideoView(mSurfaceView);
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
        // The awake popup helper is created only for live and playlist playback, the modes that
        // can run with no end.
        if (mPlayerMode == PlayerMode.PLAYLIST || mPlayerMode == PlayerMode.LIVE) {
            mAwakePopupHelper = new AwakePopupHelper();
            mAwakePopupHelper.setListener(this);
        }
        // Views and callbacks are rebound on every resume, so these listeners always point at the
        // current activity.
        mCtvTrickPlay = (CTVTrickPlay) findViewById(R.id.player_trick_play);
        mCtvTrickPlay.setListener(this);
        mPauseSurface.setCallback(this);
        mPlayerSplash.setCallback(this);
        mBottomPopup.setCallback(this);
    }
}
