package com.telvanex.voplayer;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VodrmAgent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {

    /**
     * OFF is -1, so the three booster levels take 0 to 2.
     */
    public static final int AUDIO_BOOSTER_OFF = -1;
    public static final int AUDIO_BOOSTER_GENTLE = 0;
    public static final int AUDIO_BOOSTER_MEDIUM = 1;
    public static final int AUDIO_BOOSTER_EXTREME = 2;
    public static final int CERTIFICATE_TYPE_PEM = 0;
    public static final int CERTIFICATE_TYPE_DER = 1;
    public static final int CERTIFICATE_TYPE_ENG = 2;
    /**
     * UNKNOWN is -1 and DEFAULT is 0. The other codec types use 1 to 8.
     */
    public static final int CODECS_TYPE_UNKNOWN = -1;
    public static final int CODECS_TYPE_DEFAULT = 0;
    public static final int CODECS_TYPE_HW_MC_TU = 1;
    public static final int CODECS_TYPE_HW_MC_NT = 2;
    public static final int CODECS_TYPE_HW_SF_TU = 3;
    public static final int CODECS_TYPE_HW_SF_NT = 4;
    public static final int CODECS_TYPE_SW = 5;
    public static final int CODECS_TYPE_AML = 6;
    public static final int CODECS_TYPE_HW_MC_TU_TV = 7;
    public static final int CODECS_TYPE_HW_MC_TU_GL = 8;
    public static final int DISPLAY_MODE_FIT = 0;
    public static final int DISPLAY_MODE_STRETCH = 1;
    public static final int DISPLAY_MODE_CROP = 2;
    public static final int SEEKTO_CHUNK_ACCURATE = 0;
    public static final int SEEKTO_IFRAME_ACCURATE = 1;
    public static final int VIDEO_EXPERIENCE_OFF = 0;
    public static final int VIDEO_EXPERIENCE_HD = 1;
    public static final int VIDEO_EXPERIENCE_SIDE_BY_SIDE = 2;
    /**
     * Both unknown codes are 1, the same values android.media.MediaPlayer uses. An info 1 and an
     * error 1 can be told apart only by the callback that carries them.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /**
     * UNKNOWN is -1, and the four known fragment types use 0 to 3 without gaps.
     */
    public static final int MEDIA_INFO_FRAGMENT_TYPE_UNKNOWN = -1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_VIDEO = 0;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_AUDIO = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_TEXT = 2;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_DATA = 3;
    /**
     * Codes are grouped by thousands: 1000s streaming, 2000s subtitles, 3000s DRM, 4000s network,
     * and so on. Each round base names its group. Declaration order is not numeric, so check a new
     * code against existing values rather than against its neighbours.
     */
    public static final int MEDIA_INFO_HTTP_STREAMING = 1000;
    public static final int MEDIA_INFO_ALTERNATE_CHANGE = 1002;
    /**
     * 700 and 800 to 802 reuse android.media.MediaPlayer's MEDIA_INFO values for the same events.
     * They sit below the 1000-based groups.
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_SEEKABLE_RANGE_CHANGED = 1013;
    public static final int MEDIA_INFO_AES_KEYS_NOT_VALID = 1011;
    public static final int MEDIA_ERROR_NO_ATERNATE_SUPPORTED = 1009;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOADED = 1100;
    public static final int MEDIA_INFO_NEW_HEADER_AVAILABLE = 1200;
    public static final int MEDIA_INFO_NEW_DRM_HEADER_DETECTED = 1400;
    public static final int MEDIA_PLAYBACK_SPEED_CHANGED = 1300;
    public static final int MEDIA_INFO_HD_DECODING_NOT_SUPPORTED = 1008;
    public static final int MEDIA_INFO_NEW_METADATA_ID3 = 1007;
    public static final int MEDIA_INFO_CURRENT_BITRATE = 1001;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_START = 1004;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_STOP = 1005;
    public static final int MEDIA_INFO_DASH_EVENT = 1018;
    public static final int MEDIA_INFO_PERIOD_SWITCH_DETECTED = 1016;
    public static final int MEDIA_INFO_PERIOD_SWITCH_CHANGED = 1017;

    public static final int MEDIA_INFO_SUBTITLE = 2000;
    public static final int MEDIA_INFO_NEW_SUBTITLE_TRACK = 2003;
    public static final int MEDIA_INFO_OPEN_SUBTITLE_FILE_FAILURE = 2006;
    public static final int MEDIA_INFO_SUBTITLE_BEGIN = 2100;
    public static final int MEDIA_INFO_SUBTITLE_END = 2200;

    /**
     * DRM information codes run from 3001 to 3008 and DRM errors from 3101. The gaps at 3003 and
     * 3006 are not used by any constant here.
     */
    public static final int MEDIA_INFO_DRM = 3000;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_BEGIN = 3001;
    public static final int MEDIA_INFO_DRM_RIGHTS_ACQUISITION_END = 3002;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_BEGIN = 3004;
    public static final int MEDIA_INFO_DRM_PERSONALIZATION_END = 3005;
    public static final int MEDIA_INFO_DRM_SESSION_LOCKED = 3007;
    public static final int MEDIA_INFO_DRM_SESSION_UNLOCKED = 3008;
    public static final int MEDIA_ERROR_DRM = 3100;
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 3101;
    public static final int MEDIA_ERROR_DRM_FAIL = 3102;
    public static final int MEDIA_ERROR_DRM_BAD_ARGUMENTS = 3103;
    public static final int MEDIA_ERROR_DRM_MISSING_PERMISSION = 3104;
    public static final int MEDIA_ERROR_DRM_NETWORK_COMMUNICATION_FAILURE = 3105;
    public static final int MEDIA_ERROR_DRM_TRUSTED_TIME_NOT_SET = 3106;
    public static final int MEDIA_ERROR_DRM_INIT_PARAMS_NOT_SET = 3107;
    public static final int MEDIA_ERROR_DRM_NOT_AUTHORIZED = 3108;
    public static final int MEDIA_ERROR_DRM_SERVER_NOT_REACHABLE = 3109;
    public static final int MEDIA_ERROR_DRM_NOT_INITIALIZED = 3110;
    public static final int MEDIA_ERROR_DRM_LICENSE_EXPIRED = 3111;
    public static final int MEDIA_ERROR_DRM_LICENSE_NOT_FOUND = 3112;
    /**
     * This is the only negative code. It lies outside every thousand-based group.
     */
    public static final int MEDIA_ERROR_BAD_LICENSE = -2113929212;

    /**
     * HTTP failures start at 4004. The codes below that report network state changes rather than
     * server responses.
     */
    public static final int MEDIA_INFO_NETWORK = 4000;
    public static final int MEDIA_INFO_NETWORK_DOWN = 4001;
    public static final int MEDIA_INFO_NETWORK_NO_FILE = 4002;
    public static final int MEDIA_INFO_NETWORK_UP = 4003;
    public static final int MEDIA_ERROR_NETWORK_BAD_URL = 4004;
    public static final int MEDIA_ERROR_NETWORK_HTTP_UNAUTHORIZED = 4005;
    public static final int MEDIA_ERROR_NETWORK_HTTP_FORBIDDEN = 4006;
    public static final int MEDIA_ERROR_NETWORK_HTTP_REQUEST_TIMEOUT = 4007;
    public static final int MEDIA_ERROR_NETWORK_HTTP_CONFLICT = 4008;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GONE = 4009;
    public static final int MEDIA_ERROR_NETWORK_HTTP_INTERNAL_SERVER_ERROR = 4010;
    public static final int MEDIA_ERROR_NETWORK_HTTP_NOT_IMPLEMENTED = 4011;
    public static final int MEDIA_ERROR_NETWORK_HTTP_BAD_GATEWAY = 4012;
    public static final int MEDIA_ERROR_NETWORK_HTTP_SERVICE_UNAVAILABLE = 4013;
    public static final int MEDIA_ERROR_NETWORK_HTTP_GATEWAY_TIMEOUT = 4014;
    public static final int MEDIA_ERROR_NETWORK_HTTP_VERSION_NOT_SUPPORTED = 4015;

    public static final int MEDIA_INFO_BENCHMARK = 6000;
    public static final int MEDIA_INFO_BENCHMARK_STARTED = 6001;
    public static final int MEDIA_INFO_BENCHMARK_DONE = 6002;
    public static final int MEDIA_INFO_BENCHMARK_FAIL = 6003;


    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD = 7000;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_ENABLE = 7001;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_DISABLE = 7002;

    public static final int MEDIA_INFO_GENERIC = 8000;
    public static final int MEDIA_INFO_GENERIC_HACKING_DETECTED = 8001;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 8002;
    public static final int MEDIA_INFO_FIRST_FRAME_DISPLAYED = 8003;
    public static final int MEDIA_INFO_SCRUBBING_LEGACY_AVAILABLE = 8004;
    public static final int MEDIA_ERROR_MISSING_LICENSE_TIMEOUT = 8006;
    public static final int MEDIA_INFO_AD_SEEK_FORBIDDEN = 8007;

    public static final int MEDIA_INFO_CONTENT_INSERTION = 10000;
    public static final int MEDIA_INFO_PRIMARY_CONTENT_STARTED = 10001;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_STARTED = 10002;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_FINISHED = 10003;

    public static final int MEDIA_INFO_VAST = 11000;
    public static final int MEDIA_INFO_VAST_ADVERTISEMENT = 11001;
    public static final int MEDIA_INFO_VAST_NOT_ADVERTISEMENT = 11002;
    public static final int MEDIA_INFO_VAST_SKIPPABLE_IN_SEC = 11003;
    public static final int MEDIA_INFO_AD_SWITCH_POINT_DETECTED = 11004;
    public static final int MEDIA_INFO_AD_SWITCH_POINT_TRIGGERED = 11005;
    public static final int MEDIA_INFO_VAST_SERVER_COOKIES = 11006;
    public static final int MEDIA_INFO_VAST_NON_LINEAR_BEGIN = 11007;
    public static final int MEDIA_INFO_VAST_NON_LINEAR_END = 11008;

    public static final int MEDIA_ERROR_SECURITY = 13000;
    public static final int MEDIA_ERROR_SECURITY_RECORDING = 13001;
    public static final int MEDIA_ERROR_SECURITY_CASTING = 13002;

    public static final int MEDIA_INFO_SCRUBBING = 17000;
    public static final int MEDIA_INFO_SCRUBBING_AVAILABLE = 17001;
    public static final int MEDIA_INFO_SCRUBBING_COMPLETE = 17002;
    public static final int MEDIA_INFO_SCRUBBING_NOT_AVAILABLE = 17003;

    public static final int MEDIA_INFO_CHROMECAST = 19000;
    public static final int MEDIA_INFO_CHROMECAST_ERROR_PLAYBACK = 19001;
    public static final int MEDIA_INFO_WAO = 20000;


    /**
     * 8008 to 8010 belong to the 8000 generic group even though they are declared apart from it.
     * 8005 is not taken by any constant here.
     */
    public static final int MEDIA_PLAYER_STATE_CHANGE = 8008;
    public static final int MEDIA_SEEK_POSITION_READY = 8009;
    public static final int MEDIA_PLAYBACK_READY = 8010;
    public static final int MEDIA_INFO_WATERMARKING = 21000;
    public static final int MEDIA_INFO_WATERMARKING_PROVISIONNING_URL_NEEDED = 21001;


    private static final String[] drmEngineNames;
    private static final String[] drmAgentNames;
    private static WeakReference[] playerRefs;
    private static WeakReference lastPlayerRef;
    /**
     * Vector synchronizes each call on its own. Iterating it while another thread adds or removes
     * a player still needs an outer lock on the vector.
     */
    private static Vector<VOPlayer> activePlayers = new Vector<VOPlayer>();
    private static AudioManager audioManager = null;
    private static String defaultSessionTag = null;
    private static boolean assetsExtracted = false;
    /**
     * This is static, so the version is shared by all players. It stays UNKNOWN until assigned.
     */
    private static DRMAgentVersion drmAgentVersion = DRMAgentVersion.UNKNOWN;
    private static boolean debugConfigLoaded = false;
    private static boolean debugConfigApplied = false;
    private static String sdkInternalVersion = null;
    protected static final int MEDIA_ERROR_FAILED_TO_PARSE_VMAP = 11012;

    private static String cachedPlatformName = null;

    private static int lastErrorCode = -1;
    private static boolean cachedSupportFlag = false;
    private static boolean isAdPaused = false;
    private static int appVersion = 0;
    private static int seekModeIndex = 2;
    private static int debugCheckLimit = 3;
    private static int statePlaying = 5;
    private static int personalizationCheckCode = 6;
    private static int drmEngineLevel = 7;
    private static int codecLimit = 8;
    private static int maxSubtitleFiles = 10;
    private static boolean isVideoSurfaceReady;
    private static int instanceCounter;
    static Boolean cachedSupportResult;
    private String dataSource2;
    private long lastPositionMs;
    private static boolean isOverlayEnabled;
    /**
     * These strings are static, so a value set through one player is seen by every VOPlayer in the
     * process.
     */
    private static String drmCertificateUrl;
    private static String defaultSubtitleLanguage;
    private static String subtitleLanguageType2;
    private static String drmServerUrl;
    private static String currentSubtitleLanguage;
    private Surface renderSurface;
    private boolean screenOnWhilePlaying;
    private boolean initialized;
    /**
     * -1 cannot be a real width or height, so it marks a size not yet known, distinct from 0.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    /**
     * -1 matches none of the DISPLAY_MODE_* constants (0 to 2).
     */
    private int displayMode = -1;
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView tifOverlayView = null;
    private VOSurfaceView secondarySurfaceView = null;
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private Object renderTarget = null;
    private boolean surfaceAvailable = true;
    private boolean surfaceCreated = false;
    private long openTimeMs = 0L;
    private long prepareTimeMs = 0L;
    private long firstFrameTimeMs = 0L;
    private FrameTicker frameTicker = null;
    private long lastFrameTimeNanos = 0L;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Volume starts at 1.0F and playback speed at 1.0.
     */
    private float volume = 1.0F;
    private VOSystemInfo systemInfo = null;
    private boolean isLooping = false;
    private int pendingSeekPosition = -1;
    private boolean seekInProgress = false;
    private boolean seekPending = false;
    private int bufferingPercent = 0;
    private boolean isBuffering = false;
    /**
     * Track indices and bitrate limits start at -1, which no list index can be.
     */
    private int audioTrackIndex = -1;
    private int subtitleTrackIndex = -1;
    private int videoTrackIndex = -1;
    private int maxBitrate = -1;
    private int minBitrate = -1;
    private int startBitrate = -1;
    private String userAgent = null;
    private String cookies = null;
    private String customHeaders = null;
    private boolean isMuted = false;
    private boolean isLive = false;
    private boolean isSeekable = false;
    private int maxVideoWidth = -1;
    private int maxVideoHeight = -1;
    private boolean hdmiConnected = false;
    private Context mCtx = null;
    /**
     * Every player starts in CREATED.
     */
    private PlayerState state = PlayerState.CREATED;
    private boolean stateChangeNotified = false;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean sessionReportEnabled = false;
    private boolean isPrepared = false;
    private boolean isPreparing = false;
    private PlayerMessageHandler mainHandler = null;
    private boolean subtitlesEnabled = false;
    private boolean subtitlesLoaded = false;
    private VOSubtitleFile[] subtitleFiles = null;
    private boolean subtitleAutoSelect = true;
    private VOFingerprintData fingerprintData = null;
    private String fingerprintText = null;
    private long fingerprintTimestamp = 0L;
    private int currentBitrate = 0;
    private int currentAlternate = 0;
    VOAlternateInfo[] alternates = null;
    private int alternateCount = 0;
    private boolean lowLatencyEnabled = false;
    private boolean trickPlayEnabled = false;
    private boolean scrubbingEnabled = false;
    private boolean hardwareAccelerated = true;
    private String preferredAudioLanguage = null;
    private VOVRManager vrManager = null;
    private PlayerModule playerModule = null;
    private double playbackSpeed = 1.0;
    /**
     * These are separate private final monitors for state, surface, DRM and listeners. Because
     * they are private, no outside code can lock them. Any path that takes two of them must use
     * one fixed order to avoid deadlock.
     */
    private final Object stateLock = new Object();
    private final Object surfaceLock = new Object();
    private final Object drmLock = new Object();
    private final Object listenerLock = new Object();
    private boolean drmInitialized = false;
    private boolean drmLicenseAcquired = false;
    private boolean drmPersonalized = false;
    private String drmCustomData = null;
    private MediaCrypto mediaCrypto = null;
    private String drmLicenseServerUrl = null;
    private String[] drmRequestHeaderKeys = null;
    private String[] drmRequestHeaderValues = null;
    /**
     * The DRM type starts as DRM_TYPE_UNKNOWN and the engine as DefaultEngine until set.
     */
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
    private EmbeddedDrmAgent embeddedDrmAgent = null;
    private MediaDrmAgent mediaDrmAgent = null;
    private PlayReadyAgent playReadyAgent = null;
    private RightsInfoFetcher rightsInfoFetcher = null;
    private VodrmAgent voDrmAgent = null;
    private VerimatrixAgent verimatrixAgent = null;
    private int drmRetryCount = 0;
    private boolean personalizationInProgress = false;
    private PersonalizationThread personalizationThread = null;
    private ArrayList<LicenseAcquisitionThread> licenseAcquisitionThreads = null;
    private boolean mediaDrmSessionOpened = false;
    private DrmEventListener drmEventListener = null;
    private boolean secureDecoderRequired = false;
    private boolean recordingProtected = false;
    private boolean castingProtected = false;
    private int outputProtectionLevel = 0;
    private boolean watermarkingEnabled = false;
    private String watermarkingProvisioningUrl = null;
    private boolean adsEnabled = false;
    private String adRequestUrl = null;
    private int adBreakIndex = 0;
    private int adIndex = 0;
    private String adTagUrl = null;
    private String vmapUrl = null;
    private String adServerCookies = null;
    private String adClickThroughUrl = null;
    private String adTrackingUrl = null;
    private String adContentId = null;
    private VOAdBannerManager adBannerManager = null;
    private Object adBannerContainer = null;
    private String adSessionId = null;
    private String adPlayerId = null;
    private boolean adTrackingEnabled = true;
    private boolean adPlaying = false;
    private AdRequestOptions adRequestOptions = null;
    PlayerExtension playerExtension = null;
    private Handler uiHandler = null;
    private HdmiAudioReceiver hdmiAudioReceiver = null;
    /**
     * The observer is an inner class and holds a reference to this player. While it is registered
     * on a Lifecycle, that Lifecycle keeps the player reachable.
     */
    private VOLifecycleObserver lifecycleObserver = null;
    private Lifecycle lifecycle = null;
    private boolean lifecycleObserverRegistered = false;
    private String dataSource;
    protected PlayerHandler eventHandler;

    /**
     * This sits in the 11000 VAST group beside the public 11001 to 11008 codes. Keep it, 11010 and
     * 11012 distinct from those.
     */
    protected static final int MEDIA_INFO_VAST_CSAI_VMAP_USED = 11011;

    /**
     * This holder has public fields and no checks on assignment. The int options default to -1,
     * except vmapSeekBackwardPlayUpTo, which starts at 0. The booleans default to false.
     */
    public static class AdRequestOptions {
        public boolean nonLinearClosable = false;
        public int nonLinearDurationOverride = -1;
        public boolean vmapAutoRefresh = false;
        public int vmapAutoRefreshPeriod = -1;
        public int vmapSkipOffsetOverrideStatus = -1;
        public String vmapSkipOffsetOverrideValue = null;
        public int vmapSeekBackwardPlayUpTo = 0;
        public int vmapSeekForwardPlayUpTo = -1;
        public boolean vastReportLastProgressEvent = false;
        public boolean vastDefineUrlOnly = false;
    }

    // Tells the player whether the app went to the background (ON_STOP) or came back (ON_START).
    private class VOLifecycleObserver implements LifecycleEventObserver {
        @Override
        public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            VOPlayer player;
            boolean background;
            if (Lifecycle.Event.ON_STOP == event) {
                player = VOPlayer.this;
                background = true;
            } else {
                // Every other event returns here, including ON_PAUSE, ON_RESUME and ON_DESTROY.
                // The background flag therefore changes only on start and stop.
                if (Lifecycle.Event.ON_START != event) {
                    return;
                }
                player = VOPlayer.this;
                background = false;
            }
            player.setInBackground(background);
        }
    }

    private enum PlayerState {
        CREATED,
        PREOPENING,
        OPENING,
        PREPARED,
        PLAYING,
        PAUSED,
        BUFFERING,
        STOPPED,
        RELEASING
    }

    // Forwards messages to the player as long as it has not been collected.
    private static final class PlayerMessageHandler extends Handler {
        /**
         * The handler is a static class that holds only a weak reference, so messages still queued
         * after the player is dropped do not keep it reachable. Such messages are discarded
         * instead of delivered.
         */
        WeakReference<VOPlayer> playerRef;

        public PlayerMessageHandler(WeakReference<VOPlayer> playerRef) {
            this.playerRef = playerRef;
        }

        @Override
        public void handleMessage(Message message) {
            if (playerRef.get() != null) {
                playerRef.get().handlePlayerMessage(message);
            }
        }
    }

    public interface OnPreparedListener {

        void onPrepared(VOPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer player, int percent);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    public interface OnErrorListener {

        boolean onError(VOPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(VOPlayer player, int what, int extra);
    }

    public interface OnInformationListener {

        boolean onInformation(VOPlayer player, int what, int extra, Object object);
    }

    /**
     * CopyOnWriteArraySet iterates over a snapshot, so a listener may add or remove listeners
     * while it is being notified without a ConcurrentModificationException. Registering the same
     * listener twice keeps one entry, so it is called once per event.
     */
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekCompleteListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInfoListener> infoListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    protected static final int MEDIA_INFO_VAST_SSAI_VMAP_URL = 11010;

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    };

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    };

}
