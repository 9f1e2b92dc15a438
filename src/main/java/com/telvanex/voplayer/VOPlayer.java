/*
 * Wraps a native playback engine in a media-player API: public calls go to a PlayerStub delegate,
 * a CastManager session, or native methods. prepareAsyncInternal sets state to PREOPENING and
 * starts OpenThread, whose prepareSession benchmarks, picks a codec type and writes reports off
 * the main thread, then posts 11001 to PlayerHandler on the main looper. That handler sets licence
 * data and opens the source, or first starts BufferThread, which waits for a surface and posts
 * 11002. postEvent takes a weak player reference and re-posts engine events to PlayerHandler, so
 * listeners run on the main thread. stop(), reset() and the workers coordinate through cancelled,
 * state and the message queue.
 */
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
import android.os.Build;
import android.os.Looper;
import android.view.TextureView;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.util.Arrays;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.res.AssetManager;
import android.widget.RelativeLayout;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import com.telvanex.drm.impl.ViaccessAgent;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import java.util.AbstractMap;
import android.graphics.Rect;
import android.net.Uri;
import java.util.Iterator;
import java.util.Comparator;
import java.util.Locale;
import android.os.HandlerThread;
import android.view.Choreographer;
import com.telvanex.drm.VOMediaDrmAgent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import com.telvanex.drm.impl.VOMediaDrmManager;
import java.util.UUID;

/**
 * @brief This class presents the main functionality of the media player.
 * 
 *        It allows playing local or streamed media content.
 *
 * Player facade. Most getters forward to delegate when it is set, and only otherwise use the
 * built-in engine or the cast session. A new getter should keep that order.
 *
 * Public player facade. While a delegate stub is set (streams whose URL starts with "udp:"), most
 * calls are forwarded to it and the local state, casting and ad logic are bypassed.
 */
public class VOPlayer extends PlayerBase {

    /**
     * Modes for setAudioBoosterMode: OFF (-1) makes it send the native call with (1, false, 0),
     * and any other value is sent as (1, true, mode), so MEDIUM gives (1, true, 1).
     */
    public static final int AUDIO_BOOSTER_OFF = -1;
    public static final int AUDIO_BOOSTER_GENTLE = 0;
    public static final int AUDIO_BOOSTER_MEDIUM = 1;
    public static final int AUDIO_BOOSTER_EXTREME = 2;
    public static final int CERTIFICATE_TYPE_PEM = 0;
    public static final int CERTIFICATE_TYPE_DER = 1;
    public static final int CERTIFICATE_TYPE_ENG = 2;
    /**
     * Codec type codes. getCodecsType names them (5 "SW", 7 "HW/MC_TU_TV", 8 "HW/MC_TU_GL"),
     * prepareSession forces 2, 5 or 7 into systemInfo.codecTypeForce, and setCustomMode accepts
     * "CodecType" only in 0..8.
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
    /**
     * Seek modes passed to seekInternal: seekTo(int) uses CHUNK_ACCURATE (0), and seekTo(int, int)
     * switches to IFRAME_ACCURATE (1) while the thumbnail controller is AVAILABLE or COMPLETE.
     */
    public static final int SEEKTO_CHUNK_ACCURATE = 0;
    public static final int SEEKTO_IFRAME_ACCURATE = 1;
    /**
     * Modes accepted by setVideoExperienceMode and setVideoExperienceConfig; a value outside 0..2
     * is dropped without any native call.
     */
    public static final int VIDEO_EXPERIENCE_OFF = 0;
    public static final int VIDEO_EXPERIENCE_HD = 1;
    public static final int VIDEO_EXPERIENCE_SIDE_BY_SIDE = 2;
    /**
     * Info codes reach OnInfoListener as (arg1, arg2) pairs: arg1 is a category such as 1000 or
     * 3000, and arg2 the detail, such as 1002 for an alternate change under 1000.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_UNKNOWN = -1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_VIDEO = 0;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_AUDIO = 1;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_TEXT = 2;
    public static final int MEDIA_INFO_FRAGMENT_TYPE_DATA = 3;
    /**
     * reportPlaybackEvent writes the details 1001 (bandwidth), 1002 (alternate bitrate), 1004
     * (event playlist) and 1006 (duration) to the session report when they come under category
     * 1000.
     */
    public static final int MEDIA_INFO_HTTP_STREAMING = 1000;
    public static final int MEDIA_INFO_ALTERNATE_CHANGE = 1002;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    /**
     * PlayerHandler reports arg2 1006 and 1010 to listeners as this code, 1013.
     */
    public static final int MEDIA_INFO_SEEKABLE_RANGE_CHANGED = 1013;
    public static final int MEDIA_INFO_AES_KEYS_NOT_VALID = 1011;
    public static final int MEDIA_ERROR_NO_ATERNATE_SUPPORTED = 1009;
    public static final int MEDIA_INFO_NEW_CHUNK_DOWNLOADED = 1100;
    public static final int MEDIA_INFO_NEW_HEADER_AVAILABLE = 1200;
    /**
     * Comes as arg1 of an info message; on the MediaDrm engine PlayerHandler then starts a licence
     * thread for audio (arg2 1) or video, but only when adPreloaded is set.
     */
    public static final int MEDIA_INFO_NEW_DRM_HEADER_DETECTED = 1400;
    /**
     * Carries the new rate in arg2 as a percentage; PlayerHandler stores arg2 / 100.0 in
     * playbackRate, so 150 becomes 1.5.
     */
    public static final int MEDIA_PLAYBACK_SPEED_CHANGED = 1300;
    public static final int MEDIA_INFO_HD_DECODING_NOT_SUPPORTED = 1008;
    public static final int MEDIA_INFO_NEW_METADATA_ID3 = 1007;
    public static final int MEDIA_INFO_CURRENT_BITRATE = 1001;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_START = 1004;
    public static final int MEDIA_INFO_EVENT_PLAYLIST_STOP = 1005;
    public static final int MEDIA_INFO_DASH_EVENT = 1018;
    public static final int MEDIA_INFO_PERIOD_SWITCH_DETECTED = 1016;
    public static final int MEDIA_INFO_PERIOD_SWITCH_CHANGED = 1017;

    /**
     * 2100 and 2200 mark a subtitle's start and end; with the subtitle OSD on, PlayerHandler
     * reposts them to SubtitleHandler, which draws or removes the text of track arg2.
     */
    public static final int MEDIA_INFO_SUBTITLE = 2000;
    public static final int MEDIA_INFO_NEW_SUBTITLE_TRACK = 2003;
    public static final int MEDIA_INFO_OPEN_SUBTITLE_FILE_FAILURE = 2006;
    public static final int MEDIA_INFO_SUBTITLE_BEGIN = 2100;
    public static final int MEDIA_INFO_SUBTITLE_END = 2200;

    /**
     * DRM errors go out as error messages whose arg1 is the code rounded down to the hundred (3105
     * / 100 * 100 = 3100) and whose arg2 is the code itself; handleVoException and
     * DrmEventListener choose the code.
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
    public static final int MEDIA_ERROR_BAD_LICENSE = -2113929212;

    /**
     * reportTermination labels 4001 and 4002 under category 4000 and gives any other 4000 detail
     * the label " Network".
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

    /**
     * prepareSession posts 6001 before a platform benchmark and 6002 or 6003 after it, each as
     * info (6000, detail).
     */
    public static final int MEDIA_INFO_BENCHMARK = 6000;
    public static final int MEDIA_INFO_BENCHMARK_STARTED = 6001;
    public static final int MEDIA_INFO_BENCHMARK_DONE = 6002;
    public static final int MEDIA_INFO_BENCHMARK_FAIL = 6003;


    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD = 7000;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_ENABLE = 7001;
    public static final int MEDIA_INFO_VIDEOEXPERIENCEHD_DISABLE = 7002;

    /**
     * 8001 comes from handleVoException for a tampered OS, 8003 makes PlayerHandler refresh the
     * codec type, and 8004 is passed on as (17000, 17001) when no thumbnail controller exists.
     */
    public static final int MEDIA_INFO_GENERIC = 8000;
    public static final int MEDIA_INFO_GENERIC_HACKING_DETECTED = 8001;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = 8002;
    public static final int MEDIA_INFO_FIRST_FRAME_DISPLAYED = 8003;
    public static final int MEDIA_INFO_SCRUBBING_LEGACY_AVAILABLE = 8004;
    public static final int MEDIA_ERROR_MISSING_LICENSE_TIMEOUT = 8006;
    public static final int MEDIA_INFO_AD_SEEK_FORBIDDEN = 8007;

    /**
     * 10001 and 10002, like 8003, make PlayerHandler reread the codec type and set the buffer
     * level.
     */
    public static final int MEDIA_INFO_CONTENT_INSERTION = 10000;
    public static final int MEDIA_INFO_PRIMARY_CONTENT_STARTED = 10001;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_STARTED = 10002;
    public static final int MEDIA_INFO_SECONDARY_CONTENT_FINISHED = 10003;

    /**
     * Any info whose arg1 is 11000 goes to internalOnVASTEvent; 11007 and 11008 carry an
     * AdInformation in obj that PlayerHandler hands to the surface view.
     */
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
     * 8008 carries an int[] {old, new} of PlayerState ordinals, which PlayerHandler wraps in a
     * StateInfo for OnInformationListener.
     */
    public static final int MEDIA_PLAYER_STATE_CHANGE = 8008;
    public static final int MEDIA_SEEK_POSITION_READY = 8009;
    public static final int MEDIA_PLAYBACK_READY = 8010;
    public static final int MEDIA_INFO_WATERMARKING = 21000;
    public static final int MEDIA_INFO_WATERMARKING_PROVISIONNING_URL_NEEDED = 21001;


    private static final String[] subtitleTrackLanguageCodes;
    private static final String[] subtitleCharsets;
    /**
     * Weak reference to the most recently constructed player, also appended to playerRefs;
     * release() removes it from playerRefs and clears it.
     */
    private static WeakReference lastPlayerRef;
    /**
     * Players that have entered prepareAsyncInternal and not yet been released or finalized;
     * benchmarkIfNeeded refuses to run while this is non-empty unless told to ignore it.
     */
    private static Vector<VOPlayer> activePlayers = new Vector<VOPlayer>();
    /**
     * Shared by all players and replaced by each constructor; getVolume and setVolume use it for
     * the device STREAM_MUSIC volume.
     */
    private static AudioManager audioManager = null;
    private static DRMAgentVersion drmAgentVersion = DRMAgentVersion.UNKNOWN;
    /**
     * Version string cached by loadSdkVersion; retrieveSdkInternalVersion trims it on its own
     * first load, and prepareAsyncInternal flags a demo licence when it contains "demo_".
     */
    private static String sdkInternalVersion = null;
    protected static final int MEDIA_ERROR_FAILED_TO_PARSE_VMAP = 11012;

    private static String cachedPlatformName = null;

    private static int lastErrorCode = -1;
    private static boolean cachedSupportFlag = false;
    private static boolean isAdPaused = false;
    private static int appVersion = 0;
    /**
     * These five ints, like debugCheckLevel and drmEngineLevel, only serve as arguments to the
     * same native boolean check, each caller with its own value: 2 in getDisplayHeight, 3 in the
     * constructor, reset and prepareAsyncInternal, 5 in getDrmDescription, 6 in
     * PersonalizationThread and 8 in prepareSession.
     */
    private static int seekModeIndex = 2;
    private static int debugCheckLimit = 3;
    private static int statePlaying = 5;
    private static int personalizationCheckCode = 6;
    private static int codecLimit = 8;
    /**
     * Holds the result of VOLibraryLoader.loadLibraries() from the static block; the static native
     * init runs only when it is true.
     */
    private static boolean isVideoSurfaceReady;
    /**
     * Numbers the log tags across the process: the first player is "VOPlayer#0", the next
     * "VOPlayer#1".
     */
    private static int instanceCounter;
    static Boolean cachedSupportResult;
    private long lastPositionMs;
    /**
     * Shared by all players; attachSurfaceView adopts the OpenGL view only while this is false,
     * and clears it when it detaches the handler instead.
     */
    private static boolean isOverlayEnabled;
    /**
     * These statics hold charset names for setSubtitleTrack: drmCertificateUrl ("UTF-8") serves
     * resource type 6, subtitleLanguageType2 ("UTF-16LE") type 2, drmServerUrl ("UTF-8") type 3,
     * and defaultSubtitleCharset ("Cp1252") every other type.
     */
    private static String drmCertificateUrl;
    private static String defaultSubtitleCharset;
    private static String subtitleLanguageType2;
    private static String drmServerUrl;
    /**
     * Surface built by attachSurfaceView from the view's holder, TextureView texture or OpenGL
     * texture holder; null after the view is detached.
     */
    private Surface renderSurface;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private VOTIFVideoOverlayView tifOverlayView = null;
    /**
     * The view that last received a render surface; attachSurfaceView releases it when a different
     * view takes over, and prepareAsyncInternal reattaches it after a stop().
     */
    private VOSurfaceView secondarySurfaceView = null;
    /**
     * OpenGL child of the attached view, adopted by attachSurfaceView when the surface is valid
     * and the overlay flag is off.
     */
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private Object renderTarget = null;
    private boolean surfaceAvailable = true;
    private boolean surfaceCreated = false;
    private long openTimeMs = 0L;
    private long prepareTimeMs = 0L;
    private long firstFrameTimeMs = 0L;
    private FrameTicker frameTicker = null;
    private long lastFrameTimeNanos = 0L;
    /**
     * Rebuilt by setWakeMode, which carries the held state across the rebuild.
     */
    private PowerManager.WakeLock wakeLock = null;
    private float volume = 1.0F;
    private VOSystemInfo systemInfo = null;
    private boolean isLooping = false;
    private int pendingSeekPosition = -1;
    private boolean seekInProgress = false;
    private boolean seekPending = false;
    private int bufferingPercent = 0;
    private boolean isBuffering = false;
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
    private boolean stateChangeNotified = false;
    private boolean sessionReportEnabled = false;
    private boolean isPrepared = false;
    private boolean isPreparing = false;
    private boolean subtitlesEnabled = false;
    private boolean subtitlesLoaded = false;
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
    private PlayerModule playerModule = null;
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
     * Current DRM family. Set by setDrmType and as a side effect of every getAgent* call, and read
     * by getActiveDrmAgent, releaseDrm, acquireLicense and getDrmDescription to pick an agent.
     */
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    /**
     * MediaDrm routes licence handling through getActiveDrmAgent and LicenseAcquisitionThread; the
     * other values use the agent fields read in acquireLicense.
     */
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
    private EmbeddedDrmAgent embeddedDrmAgent = null;
    private PlayReadyAgent playReadyAgent = null;
    private RightsInfoFetcher rightsInfoFetcher = null;
    private VodrmAgent voDrmAgent = null;
    private VerimatrixAgent verimatrixAgent = null;
    private int drmRetryCount = 0;
    private boolean personalizationInProgress = false;
    private PersonalizationThread personalizationThread = null;
    private ArrayList<LicenseAcquisitionThread> licenseAcquisitionThreads = null;
    private boolean mediaDrmSessionOpened = false;
    /**
     * Receives agent events for every licence thread of this player and counts the acquisitions
     * still pending.
     */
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
    private Object adBannerContainer = null;
    private String adSessionId = null;
    private String adPlayerId = null;
    private boolean adTrackingEnabled = true;
    /**
     * Handed to the native layer by adSetRequest together with the request; the option setters
     * change its fields in place and reset() restores the defaults.
     */
    private AdRequestOptions adRequestOptions = null;
    PlayerExtension playerExtension = null;
    private Handler uiHandler = null;
    private HdmiAudioReceiver hdmiAudioReceiver = null;
    private VOLifecycleObserver lifecycleObserver = null;
    private Lifecycle lifecycle = null;
    private boolean lifecycleObserverRegistered = false;
    /**
     * Reapplied to the engine by reset() and stop() when not null; getAgentVerimatrix also passes
     * it to the agent.
     */
    private String dataSource;

    protected static final int MEDIA_INFO_VAST_CSAI_VMAP_USED = 11011;

    // Forwards messages to the player as long as it has not been collected.
    private static final class PlayerMessageHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public PlayerMessageHandler(WeakReference<VOPlayer> playerRef) {
            this.playerRef = playerRef;
        }

        @Override
        public void handleMessage(Message message) {
            // Forwards through handlePlayerMessage, which runs PlayerHandler's logic directly on
            // this handler's thread.
            if (playerRef.get() != null) {
                playerRef.get().handlePlayerMessage(message);
            }
        }
    }

    /**
     * Listener sets are CopyOnWriteArraySets: adding the same listener twice keeps one entry, and
     * PlayerHandler can iterate while the application adds or removes listeners from another
     * thread.
     */
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekCompleteListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInfoListener> infoListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;

    protected static final int MEDIA_INFO_VAST_SSAI_VMAP_URL = 11010;

    public enum DRMAgentVersion {
        UNKNOWN,
        VERSION_1,
        VERSION_2
    };

	private static String subtitleLanguageType1;
	private static final String[] subtitleLanguageCodes;
	/**
	 * Set by setClearVideoViewAtReset; when true, reset() hides the surface layouts, and
	 * openSource does the same once a reset has happened (isReleased).
	 */
	private boolean autoPlay4 = true;
	/**
	 * Set by setTIFVideoSurface. While true, openSource does not attach surfaceView and
	 * prepareSession forces codec type 7.
	 */
	private boolean detached = false;
	/**
	 * Set by reset(); together with autoPlay4 it makes the next openSource hide the surface
	 * layouts.
	 */
	private boolean isReleased = false;
	/**
	 * True only when the Google Cast class loads in the constructor; isCasting and
	 * isBenchmarkPending return false without it.
	 */
	private boolean castAvailable = false;
	private int certificateType = -1;
	private int cachedCodec = -1;
	private String logUrlParameters = null;
	private boolean autoPlay2 = false;
	/**
	 * Set by setVideoExperienceBenchmarkEnabled and passed to benchmarkIfNeeded as its last
	 * argument when prepareSession benchmarks.
	 */
	private boolean forceRefresh = false;
	/**
	 * Fallback fail count for sendExperienceReport when the native read returns -1; stop() and
	 * reset() refill it from the native counts.
	 */
	private int adPositionIndex = -1;
	// Cancellation flag
	private boolean cancelled = false;
	/**
	 * Set to true by prepareSession and by every local seek.
	 */
	private boolean isAdBreakActive = false;
	private boolean ended = false;
	private boolean autoPlay3 = false;
	/**
	 * Requested through setCustomMode("CodecType"); prepareSession uses it only when above 0 and
	 * supported, and reset() puts it back to 0.
	 */
	private int codecType = 0;
	// debug mode of native sdk
	private boolean debugNativeSdk = false;
	/**
	 * Licence threads started by PlayerHandler on info 1400 and 3003; cancelPendingTasks cancels
	 * each one and empties the list.
	 */
	private ArrayList<LicenseAcquisitionThread> listenerThreads = null;
	/**
	 * Set by setChromeCastMode and read by prepareChromeCast and isAutoplay: true starts the cast
	 * at once, false stores the start position and calls the prepared listeners.
	 */
	private boolean autoStart = true;
	private Handler mainHandler = null;
	/**
	 * Registered in the constructor and disposed by release() and finalize(); it tells the player
	 * about HDMI audio plug changes.
	 */
	private HdmiAudioReceiver broadcastReceiver = null;
	/**
	 * Per-player tag for crash-reporter events and for the surface label set by setPlayerType.
	 */
	private String logTag;

	/**
	 * Audio stream type
	 */
	public static enum VOVolumeType{
		/**
		 * player volume
		 */
		VOVolumeTypePlayer,
		/**
		 * device volume
		 */
		VOVolumeTypeDevice
	}

	// Private opening thread
	private class OpenThread extends Thread {

		@Override
		public void run() {
			// prepareSession runs on this worker because it reads files and preferences and may
			// run the benchmark. Only when it completes and a handler exists does 11001 go to
			// PlayerHandler, which continues on the main thread.
			if (prepareSession()) {
				// Check event handler availability
				if (null != eventHandler) {
					// Send preparation event to event handler
					Message msg = eventHandler.obtainMessage(11001);
					eventHandler.sendMessage(msg);
					return;
				}
			}
			// A cancelled or failed run must leave PREOPENING, because stop() and reset() poll
			// that state for up to one second.
			if (InternalState.PREOPENING == state) {
				state = InternalState.CREATED;
			}
		}

	}

	// Private buffering thread
	private class BufferThread extends Thread {

		@Override
		public void run() {
			// waitForSurface blocks for up to about five seconds on this worker; on success 11002
			// makes PlayerHandler call openSource on the main thread.
			if (waitForSurface()) {
				// Check event handler availability
				if (null != eventHandler) {
					// Send surface ready event to event handler
					Message msg = eventHandler.obtainMessage(11002);
					eventHandler.sendMessage(msg);
					return;
				}
			}
			if (InternalState.PREOPENING == state) {
				state = InternalState.CREATED;
			}
		}

	}

	static{
		isVideoSurfaceReady = false;
		instanceCounter = 0;
		// Make sure the native libraries have been loaded
		if(true == (isVideoSurfaceReady = VOLibraryLoader.loadLibraries())){
			// The static native init runs only when the libraries loaded; calling a native method
			// whose library is not loaded would throw UnsatisfiedLinkError while the class
			// initializes.
			NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();
		}
		// Stays false until a constructor learns from VOCrashReporter.init whether reporting is
		// on; being static, the latest constructor decides for every player.
		autoPlayEnabled = false;
		isOverlayEnabled = false;
		// The Cp1252 value becomes the default subtitle charset, which openSubtitleFile restores
		// as the current charset.
		subtitleLanguageType1 = "Cp1252";
		defaultSubtitleCharset = subtitleLanguageType1;
		subtitleLanguageType2 = "UTF-16LE";
		drmServerUrl = "UTF-8";
		drmCertificateUrl = "UTF-8";
		currentSubtitleCharset = "Cp1252";
		subtitleLanguageCodes = new String[]{"Default - Unknown", "cs-CZ", "da-DK", "de-AT", "de-BE", "de-CH", "de-DE", "de-LI", "de-LU",
				"el-GR", "en-AU", "en-BE", "en-BW", "en-BZ", "en-CA", "en-GB", "en-HK", "en-IE", "en-IN", "en-JM",
				"en-MH", "en-MT", "en-NA", "en-NZ", "en-PH", "en-PK", "en-SG", "en-TT", "en-US", "en-US2", "en-VI",
				"en-ZA", "en-ZW", "es-ES", "es-US", "fr-BE", "fr-CA", "fr-CH", "fr-FR", "fr-LU", "fr-MC", "it-CH",
				"it-IT", "ja-JP", "ko-KR", "nb-NO", "nl-BE", "nl-NL", "pl-PL", "pt-BR", "pt-PT", "ru-RU", "sv-SE",
				"tr-TR", "zh-CN", "zh-HANS", "zh-HANT", "zh-TW"};
		// The subtitle track lookup reads the same codes as subtitleLanguageCodes.
		subtitleTrackLanguageCodes = subtitleLanguageCodes;
		// Indexed in parallel with subtitleLanguageCodes: both hold 58 entries, and entry i is the
		// charset for language code i. For example, "ja-JP" at index 43 maps to "MS932", and index
		// 0 ("Default - Unknown") maps to "UTF-8". Adding a code without a charset at the same
		// index shifts every later pair.
		subtitleCharsets = new String[]{"UTF-8", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "MS932", "MS949", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "gb2312", "gb2312", "big5", "big5"};
	}

	/**
	 * Not reachable from the public API; it leaves eventHandler, the listener sets and systemInfo
	 * null.
	 */
	private VOPlayer() {
	}

	/**
	  * Constructor <br/>
	  *@param ctx Application context.
	  **/
	public VOPlayer(Context ctx) throws SecurityException {
		logTag = new String("VOPlayer#" + (instanceCounter ++));
		// Whether crash reporting is on is stored in the static autoPlayEnabled, which gates
		// updateCrashReportHeader for every player.
		if (VOCrashReporter.init(ctx)) {
			autoPlayEnabled = true;
			VOCrashReporter.logEvent(logTag, "java5");
			VOCrashReporter.sendPendingCrashReport();
		}
		else {
			autoPlayEnabled = false;
		}
		// Create handlers with main thread looper
		Looper eventLoop = Looper.getMainLooper();
		// PlayerHandler is bound to the main looper, so prepared, error, info and other listener
		// callbacks run on the main thread; prepare() relies on this when it refuses to block
		// there.
		if (null != eventLoop) {
			eventHandler = new PlayerHandler(this, eventLoop, logTag + "$EventHandler");
			mainHandler = new Handler(eventLoop);
		}
		else {
			eventHandler = null;
		}
		// Check if event handler was correctly initialized
		if (null == eventHandler) {
			throw new IllegalStateException();
		}
		// Store this player's weak reference globally
		lastPlayerRef = new WeakReference<VOPlayer>(this);
		// playerRefs grows by one per player, so [a] becomes [a, b] after a second constructor;
		// release() shrinks it again with remove().
		if (null != playerRefs) {
			playerRefs = Arrays.copyOf(playerRefs, playerRefs.length + 1);
			playerRefs[playerRefs.length - 1] = lastPlayerRef;
		}
		else {
			WeakReference[] initArray = new WeakReference[1];
			initArray[0] = lastPlayerRef;
			playerRefs = initArray;
		}
		// Hands the native layer a WeakReference to this player and the app data directory;
		// postEvent expects the same kind of weak reference, so a collected player's events are
		// dropped.
		ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(lastPlayerRef, ctx.getApplicationInfo().dataDir);

		// Get audio device manager interface
		audioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);

		// Instantiate listeners sets for application interactions with events
		preparedListeners = new CopyOnWriteArraySet<OnPreparedListener>();
		bufferingListeners = new CopyOnWriteArraySet<OnBufferingUpdateListener>();
		downloadUpdateListeners = new CopyOnWriteArraySet<OnDownloadUpdateListener>();
		completionListeners = new CopyOnWriteArraySet<OnCompletionListener>();
		seekCompleteListeners = new CopyOnWriteArraySet<OnSeekCompleteListener>();
		errorListeners = new CopyOnWriteArraySet<OnErrorListener>();
		infoListeners = new CopyOnWriteArraySet<OnInfoListener>();
		informationListeners = new CopyOnWriteArraySet<OnInformationListener>();
		videoSizeListeners = new CopyOnWriteArraySet<OnVideoSizeChangedListener>();
		// Instantiate fingerprint data
		fingerprintData = new VOFingerprintData();
		autoPlay2 = false;
		// Instantiate system info data class
		systemInfo = VOSystemInfoRetriever.getSystemInfo(ctx);
		// Initialize codec type exception
		systemInfo.codecTypeException = -1;
		// Create AdRequestOptions
		adRequestOptions = new AdRequestOptions();
		// Check Google Cast SDK availability
		castAvailable = true;
		// Probes the Google Cast SDK by class name; without it every cast path stays off because
		// isCasting returns false.
		try {
			Class.forName("com.google.android.gms.cast.Cast");
		}
		catch (Exception e) {
			castAvailable = false;
		}

		// Start playback when ready, by default
		autoStart = true;

		// Disable multithread decoding on blocked platforms
		if (false == VOPlatformAnalyzer.isNotBlockedModel()) {
			forceMultithreadDecoding(false);
		}
		// Retain application context
		this.appContext = ctx;
		if (null != ctx) {
			// copyLicenseFile must run before the native calls that follow, because it sets the
			// static defaultSessionTag path they receive.
			copyLicenseFile(ctx);
			setFilesDirectory(ctx);
			MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(defaultSessionTag);
			// May lower the maximum bitrate to the value recommended for this device; reset() and
			// a DisableMaxPlayableHeight change call it again.
			configureBitrates(ctx);
			QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(ctx, defaultSessionTag, DrmAgent.useAndroidXDependency());
			// Provide application package name
			RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(ctx.getPackageName());
		}
		// Do not force the logger minimum priority
		VOLogger.setForceMinPriority(false);
		// When the native check returns true, player-info debug output is turned off and the SDK
		// is marked as non-debug; startReportSession later writes that flag to the session report.
		if (true == Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(debugCheckLimit)) {
			// Disable native SDK debug info
			debugNativeSdk = false;
			// Disable player info logs
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
		}
		else {
			// Enable native SDK debug info
			debugNativeSdk = true;
			// Enable player info logs
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
		}

		// Failures of DrmAgent.initialize are only recorded for missing permission or an aborted
		// operation. Because deferErrors is still false, handleVoException just stores the code in
		// drmErrorCount, and PlayerHandler reports it when info 1400 or 3003 arrives.
		try {
			// Initialize DRM agent
			DrmAgent.initialize(ctx);
		}
		catch(VOException e) {
			if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == e.getStatus() || VOStatusCode.ERROR_OPERATION_ABORTED == e.getStatus()) {
				handleVoException(e);
			}
		}

		// Created after appContext is set, because the receiver registers through the player's
		// application context and applies the current sticky HDMI state at once.
		broadcastReceiver = new HdmiAudioReceiver(this);

		// Initialize list of license acquisition threads
		listenerThreads = new ArrayList<LicenseAcquisitionThread>();
		// Instantiate default drm event listener
		drmEventListener = new DrmEventListener();
	}

	/**
	 * playbackSpeed holds the player volume written by setVolume, so this resends the last volume
	 * to the engine once a source is prepared.
	 */
	private void restoreVolume() {
		updateDebugProperties();
		// Restoring currently configured volume
		setVolume(playbackSpeed, VOVolumeType.VOVolumeTypePlayer);
	}

	/**
	 * Runs on the main thread from PlayerHandler's 11001 case and hands the engine the licence
	 * parameters of the configured agent before the source opens. It leaves state untouched when
	 * it finishes normally, so the caller goes on to open the source; a cancel puts the state back
	 * to CREATED instead.
	 */
	private void acquireLicense() {
		// Check cancel state
		if (false == cancelled) {
			// Configure DRM type
			setDrmType(drmType, drmEngineType);
			try {
				switch (drmEngineType) {
				case MediaDrm: {
					DrmAgent activeDrmAgent = getActiveDrmAgent();
					if (null != activeDrmAgent) {
						String params = activeDrmAgent.getLicenseAcquisitionURLParameters();
						// A non-empty parameter string is appended to the URL, so URL "L" and
						// parameters "?p=1" give "L?p=1"; otherwise the URL alone is sent.
						if (null != params && 0 < params.length()) {
							params = activeDrmAgent.getLicenseAcquisitionURL() + params;
						}
						else {
							params = activeDrmAgent.getLicenseAcquisitionURL();
						}

						setTrackUrl(params);
						setDrmUrls(activeDrmAgent.getLicenseAcquisitionCookies());
						setAltUrls(activeDrmAgent.getLicenseAcquisitionCustomHeaders());
					}
					break;
				}
				default:
					// DRM type is PlayReady
					if (drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY) {
						// Check PlayReady agent
						if (null != playReadyAgent) {
							setTrackUrl(playReadyAgent.getLicenseAcquisitionURL());
							setCodecName(playReadyAgent.getLicenseAcquisitionCustomData());
							setCodecString(playReadyAgent.getLicenseAcquisitionURLParameters());
							setDrmUrls(playReadyAgent.getLicenseAcquisitionCookies());
							OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(playReadyAgent.getPersonalizationServerUrl());
							NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(playReadyAgent.getPersonalizationAppVersion());
							RjdEOEIyOUY2N0QwNEYwM0I5RUY0RTVGMTJFQ0VCQzg(playReadyAgent.getPersonalizationPublicData(), null);
							setAltUrls(playReadyAgent.getLicenseAcquisitionCustomHeaders());
						}
						// Check embedded PlayReady agent
						else if (null != embeddedDrmAgent) {
							setTrackUrl(embeddedDrmAgent.getLicenseAcquisitionURL());
							setCodecName(embeddedDrmAgent.getLicenseAcquisitionCustomData());
							setCodecString(embeddedDrmAgent.getLicenseAcquisitionURLParameters());
							sendEventMessage(embeddedDrmAgent.getAdditionalData());
						}
					}
					// Verimatrix
					if (null != verimatrixAgent) {
						setPrimaryUrl(verimatrixAgent.getBootAddress());
						setSecondaryUrl(verimatrixAgent.getCompanyName());
					}
					break;
				}
			}
			catch (Exception e) {
				// Any exception while reading agent settings is reported as error (1, 0) through
				// sendErrorMessage.
				sendErrorMessage(0);
				return;
			}
			// Check cancel state
			if (false == cancelled) {
				if (null != surfaceView) {
					try {
						// Gives the surface view the subtitle renderer type chosen by the native
						// layer and the event handler; failures are ignored so licence setup still
						// completes.
						surfaceView.setSubtitleHandler(RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo, false), eventHandler);
					}
					catch (Exception e) {
						// Ignore renderer configuration failures
					}
				}
				// Check cancel state
				if (cancelled) {
					// Cancel preparation
					state = InternalState.CREATED;
				}
				return;
			}
		}
		// Cancel preparation
		state = InternalState.CREATED;
	}

	/**
	 * Opens the source on the main thread, from PlayerHandler's 11001 or 11002 case, after the
	 * surface is attached.
	 */
	private void openSource() {
		// Check cancel state
		if (false == cancelled) {
			// Open source media
			try {
				// Attach the surface view
				if (false == detached) {
					// A TIF surface set through setTIFVideoSurface is used instead of surfaceView,
					// so no view is attached.
					attachSurfaceView(surfaceView, 0);
				}
				if (true == isReleased && autoPlay4 == true) {
					hideSurfaceLayouts();
				}
				// Store current player state
				state = InternalState.OPENING;
				if (autoPlayEnabled) {
					updateCrashReportHeader();
				}
				// Check available surface view
				if (null != surfaceView && QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
					try {
						surfaceView.checkCapability(-1, 20004);
					}
					catch (Exception e) {
						// Do nothing about exception
					}
				}
				// Open the source to play
				ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg();
			}
			catch (IllegalStateException e) {
				// Pulls the engine status out of a message containing "status=0x": "open failed
				// status=0x80000001" splits into two parts, the hex 80000001 parses as a long and
				// the int cast wraps it to -2147483647. A message without that marker, or a null
				// message, throws inside the try and leaves status 0.
				int status = 0;
				try {
					// Extract the status code from the exception message
					String[] statusArray = e.getMessage().split("status=0x");
					if (null != statusArray) {
						status = (int) Long.parseLong(statusArray[1], 16);
					}
				}
				catch (Exception hardError) {
					// Keep the default status
				}
				sendErrorMessage(status);
			}
		}
		// Still PREOPENING means the open never started, as after a cancel, so the player returns
		// to CREATED.
		if (InternalState.PREOPENING == state) {
			state = InternalState.CREATED;
		}
	}

	/**
	 * Runs on OpenThread and returns false as soon as cancelled is seen, which stop() sets; the
	 * checks between steps let a stop interrupt the long stages. A full run leaves isBuffering,
	 * isAdBreakActive and ended true.
	 */
	private boolean prepareSession() {
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Start report session
		startReportSession();
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Debug configuration
		loadDebugConfig();
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// check if benchmark data is available on this platform
		boolean platformBenchmarkUpToDate = isPlatformBenchmarkUpToDate(appContext);
		// Check session report object
		if (null != sessionReport) {
			// Set application version
			sessionReport.newValue("app_version", appVersion);
		}
		// Check benchmark status
		if (!platformBenchmarkUpToDate) {
			// Report missing benchmark
			eventHandler.sendMessage(Message.obtain(eventHandler, 200, 6000, 6001));
			// Run the benchmark and report its result
			eventHandler.sendMessage(Message.obtain(eventHandler, 200, 6000,
					benchmarkIfNeeded(appContext, false, true, forceRefresh) ? 6002 : 6003));
		}
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		providePersonalizationFile();
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Performance level information
		VOFragmentationManager.getCodecTypeException(appContext, true);
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}

		// Reset codec type forcing.
		systemInfo.codecTypeException = -1;
		systemInfo.codecTypeForce = -1;
		// Refresh system info
		systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);
		// The first matching rule sets codecTypeForce: an app-chosen supported type above 0; 7 on
		// the MediaDrm engine; 5 on an emulator below API 23; 7 on a TV supporting it when the
		// exception type is 0 or unsupported; 2 with VR enabled when the exception is 7 or 1. A TV
		// with codecType 0, the default engine and exception 0 gets 7.
		if (false == detached) {
			// Set application configured codec type
			if (0 < codecType && isFeatureSupported(codecType)) {
				systemInfo.codecTypeForce = codecType;
			}
			else if (EDrmEngineType.MediaDrm == drmEngineType) {
				systemInfo.codecTypeForce = 7;
			}
			else if (true == systemInfo.isEmulator && 23 > VOUtils.SDK_INT) {
				systemInfo.codecTypeForce = 5;
			}
			else if (true == systemInfo.isTV && isFeatureSupported(7) &&
					(0 == systemInfo.codecTypeException ||
							false == isFeatureSupported(systemInfo.codecTypeException))) {
				systemInfo.codecTypeForce = 7;
			}
			else if (null != vrManager && true == vrManager.isEnabled() && isFeatureSupported(2) &&
					(7 == systemInfo.codecTypeException ||
					1 == systemInfo.codecTypeException)) {
				systemInfo.codecTypeForce = 2;
			}
		}
		else {
			// A TIF surface forces type 7 both as exception and as forced type.
			systemInfo.codecTypeException = 7;
			systemInfo.codecTypeForce = 7;
		}
		// When the native check is true, type 1 as exception or forced type is replaced by forcing
		// 7.
		if (QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
			if (1 == systemInfo.codecTypeException || 1 == systemInfo.codecTypeForce) {
				systemInfo.codecTypeForce = 7;
			}
		}
		// When the native check with codecLimit is false and verimatrixAgent or
		// DRM_TYPE_VERIMATRIX is in use, error (3100, 3101) is queued, but preparation goes on.
		if (false == Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(codecLimit)
				&& (verimatrixAgent != null || drmType == DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX)) {
			setSeekMode(3101);
		}
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Fall back to the generic performance points when none are set
		if (null == systemInfo.activePerformancePointsForH264) {
			systemInfo.activePerformancePointsForH264 = systemInfo.performancePointsForH264;
		}
		if (null == systemInfo.activePerformancePointsForSecureH264) {
			systemInfo.activePerformancePointsForSecureH264 = systemInfo.performancePointsForSecureH264;
		}
		if (null == systemInfo.activePerformancePointsForHEVC) {
			systemInfo.activePerformancePointsForHEVC = systemInfo.performancePointsForHEVC;
		}
		if (null == systemInfo.activePerformancePointsForSecureHEVC) {
			systemInfo.activePerformancePointsForSecureHEVC = systemInfo.performancePointsForSecureHEVC;
		}

		// The native layer receives the final systemInfo, including codecTypeForce and the
		// performance points.
		QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(systemInfo);
		// Set buffering flag
		isBuffering = true;
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// From here on isBuffering is true, so attachSurfaceView builds a render surface instead
		// of only storing the view.
		OTEzNURFQkRGMEEyNDQ2NkE3NUZENTRCREI3QjNGRjY();
		// Check status
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Send fragmentation request
		sendFragmentationReport();
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
		// These flags are set only on a fully completed preparation.
		isAdBreakActive = true;
		ended = true;
		return true;
	}

	/**
	 * Runs on BufferThread and picks a wait by view kind: a TextureView waits on drmLock until the
	 * texture is available; a SurfaceHelper view waits on lockC until its surface is valid;
	 * renderer type 8 waits on drmLock until a render target exists. Each loop polls every 100 ms
	 * for at most 50 rounds, about five seconds, and the method returns true after a timeout too,
	 * unless cancelled.
	 */
	private boolean waitForSurface(){
		if (cancelled) {
			return false;
		}
		int count = 0;
		// Below API 16 no wait is done.
		if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
			if (null != surfaceView) {
				TextureView view = (TextureView)surfaceView.getSurfaceChildView();
				if (null != view) {
					synchronized (drmLock) {
						// Wait for video surface
						try {
							while (false == isTextureAvailable() && 50 > count) {
								drmLock.wait(100);
								count++;
							}
						}
						catch (InterruptedException e) {
							// Stop waiting when interrupted
						}
					}
				}
				else if (null != surfaceView.getSurfaceHelper()) {
					// isDrmReady tells PlayerHandler's 12002 case to notify lockC instead of
					// reattaching the view; it is cleared once the wait ends.
					isDrmReady = true;
					synchronized (lockC) {
						// Wait for video surface
						try {
							while (false == isSurfaceValid() && 50 > count) {
								lockC.wait(100);
								count++;
							}
						}
						catch (InterruptedException e) {
							// Stop waiting when interrupted
						}
					}
					isDrmReady = false;
				} else if (8 == RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo, false)) {
					synchronized (drmLock) {
						// drmReady2 does the same for the 12001 case and drmLock.
						drmReady2 = true;
						// Wait for a valid surface
						try {
							while (false == hasSurfaceView() && 50 > count) {
								drmLock.wait(100);
								count++;
							}
						}
						catch (InterruptedException e) {
							// Stop waiting when interrupted
						}
						drmReady2 = false;
					}
				}
			}
		}
		if (cancelled) {
			return false;
		}

		return true;
	}

    /**
     * Set after the first loadDebugConfig attempt, found or not, so the file is looked up once per
     * process.
     */
    private static boolean debugConfigLoaded = false;
    private static int debugCheckLevel = 3;
    /**
     * Last success and fail counts read from preferences by sendExperienceReport; -2 when none is
     * stored.
     */
    private int storedFailBuffer = -1;
    private int storedSuccessBuffer = -1;
    private float speedFactor = 1.0F;
    private int playerScreenSize = 0;
    /**
     * Both are shown in the crash report header only.
     */
    private int pendingWidth = -1;
    private int maxHardwareBitrate = -1;
    private boolean startPending = false;
    private boolean stopPending = false;
    /**
     * Set by DBG_OPT_DISABLE_PROGUARD_CHECK and release(), and briefly during reset(); while true,
     * prepareAsyncInternal skips its class-name check.
     */
    private boolean released = false;
    private InternalState internalState = InternalState.CREATED;
    /**
     * Set by openSubtitleFile and a successful setSubtitleTrack; postRedraw and applySurfaceSize
     * do nothing while it is false.
     */
    private boolean isSeeking = false;
    /**
     * Readable name of the codec type, refreshed by getCodecsType and shown in the crash report.
     */
    private String codecsTypeName = null;
    private int alternateBitrateCount = 0;
    /**
     * Replayed through setSecondaryUrl when prepareAsyncInternal reopens after stop().
     */
    private String cookie2 = null;
    /**
     * The RightsInfoFetcher returned by getAgentWidevine.
     */
    private RightsInfoFetcher widevineAgent = null;
    /**
     * castSubtitleUrl is resent through setCodecName, and castMediaTitle through setCodecString,
     * when a stream is reopened or cast.
     */
    private String castSubtitleUrl = null;
    private String castMediaTitle = null;

    /**
     * Ordinals are what reaches the native layer, and loadDebugConfig picks levels by index, so
     * "3;4" means DBG_MODULE_NET_ENG at DBG_LVL_ENTRY; reordering changes both.
     */
    public enum DebugLevel {
        DBG_LVL_NO,
        DBG_LVL_ERROR,
        DBG_LVL_WARNING,
        DBG_LVL_INFO,
        DBG_LVL_ENTRY,
        DBG_LVL_DEV;
    }

    /**
     * Reads per-module debug levels from voplayer_debuglogs.cfg in the public Downloads folder,
     * unless the native check with debugCheckLevel returns true.
     */
    private void loadDebugConfig() {
        if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(debugCheckLevel)) {
            return;
        }
        if (!debugConfigLoaded) {
            // optional debug levels, one "module;level" pair per line
            try {
                String cfgName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/voplayer_debuglogs.cfg";
                BufferedReader br = new BufferedReader(new FileReader(cfgName));
                HashMap<DebugModule, DebugLevel> dbg_conf = new HashMap<>(0);
                String st;
                // find() searches anywhere in the line, so "x 3;4" also matches. A line with no
                // match, or an index past either enum, throws, is caught and is skipped.
                Pattern pattern = Pattern.compile("(\\d+);(\\d+)");
                while ((st = br.readLine()) != null) {
                    try {
                        Matcher matcher = pattern.matcher(st);
                        if (matcher != null) {
                            matcher.find();
                            int mod_id = Integer.valueOf(matcher.group(1));
                            int dbg_level = Integer.valueOf(matcher.group(2));
                            dbg_conf.put(DebugModule.values()[mod_id], DebugLevel.values()[dbg_level]);
                        }
                    } catch (Exception ex) {
                    }
                }
                br.close();
                // setDebugLevel must run before debugConfigApplied is set, since it returns early
                // once the flag is true; afterwards the app can no longer override the file.
                setDebugLevel(dbg_conf);
                debugConfigApplied = true;
            } catch (Exception ex) {
            }
            debugConfigLoaded = true;
        }
    }

    private void clearPending() {
    }

    /**
     * Resizes the attached view to the native video size while isSeeking is set, from postRedraw's
     * 11004 message and the prepared case. A size like {1920, 1080} is applied; null, a wrong
     * length or a zero side is skipped, and IllegalStateException from the native read counts as
     * null.
     */
    private void applySurfaceSize() {
        int[] videSize;
        if ((null != surfaceView) && (true == isSeeking)) {
            surfaceView.suspendPlayback();
            try {
                videSize = Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
            } catch (IllegalStateException ex) {
                videSize = null;
            }
            if ((null != videSize) && (2 == videSize.length) && (videSize[0] != 0) && (videSize[1] != 0)) {
                surfaceView.setSurfaceSize(videSize[0], videSize[1]);
            }
        } else if ((null != overlayView) && (true == isSeeking)) {
            overlayView.ensureViews();
            try {
                videSize = Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
            } catch (IllegalStateException ex) {
                videSize = null;
            }
            if ((null != videSize) && (2 == videSize.length) && (videSize[0] != 0) && (videSize[1] != 0)) {
                overlayView.setVideoDimensions(videSize[0], videSize[1]);
            }
        }
    }

    /**
     * Builds the crash-report header from playback, codec and DRM state. Every failure inside is
     * swallowed so a report never disturbs playback. Bitrates are divided by 1000, so 2500000
     * shows as 2500 kbps.
     */
    private void updateCrashReportHeader() {
        String desc;
        String sr_summary = null;
        String drmDesc = null;
        try {
            sr_summary = sessionReport.toSummaryString();
        } catch (Exception ex) {
        }
        try {
            desc = "INFO [ url: " + getStreamURL() + "\nmSwBr: " + pendingWidth
                    + "kbps, mHwBr: " + maxHardwareBitrate + "kbps, mPlH: " + cachedCodec
                    + "\nr: " + getVideoWidth() + "x" + getVideoHeight()
                    + ", alt: " + getHttpStreamingAlternateBitrate() / 1000 + " kbps ("
                    + alternateBitrateIndex + "/" + alternateBitrateCount + ")"
                    + ", bw:" + getHttpStreamingCurrentBitrate() / 1000
                    + "kbps, buf: " + getCurrentBufferLevel()
                    + "ms, sp: " + getPlaybackSpeed()
                    + "\ndM: " + playerScreenSize + ", St: " + getState()
                    + ", cT: " + codecsTypeName
                    + "\ndL: " + demoLicenseDetected
                    + ", dN: " + debugNativeSdk + sr_summary;
            if (null != preparedListeners) {
                desc += "ac: " + getCodecName(VOMediaType.VOMediaTypeAudio);
                desc += ", vc: " + getCodecName(VOMediaType.VOMediaTypeVideo);
            }
            try {
                drmDesc = getDrmDescription();
            } catch (VOException e) {
            }
            // The DRM block, and for DRM_TYPE_VERIMATRIX the values passed to setSecondaryUrl and
            // setPrimaryUrl, appear only when a description was built.
            if (null != drmDesc) {
                desc += drmDesc;
                desc += "\nDCr: " + castMediaTitle;
                desc += "\nLUrl: " + castMediaUrl;
                desc += "\nLCdt: " + castSubtitleUrl;
                if (DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX == drmType) {
                    desc += "\nVCn: " + cookie2;
                    desc += "\nVBa: " + adTagUrl;
                }
            }
            VOCrashReporter.setReportHeader(desc + " ]\n");
        } catch (Exception ex) {
        }
    }

    /**
     * release selected DRM manager instance
     */
    private void releaseDrm() {
        DrmAgent drmAgent;
        switch (drmType) {
            case DRM_TYPE_PLAYREADY:
                drmAgent = playReadyAgent;
                break;
            case DRM_TYPE_WIDEVINE:
                drmAgent = widevineAgent;
                break;
            case DRM_TYPE_VODRM:
                drmAgent = voDrmAgent;
                break;
            default:
                drmAgent = null;
                break;
        }
        if (null != drmAgent) {
            drmAgent.release();
        }
        drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        drmEngineType = EDrmEngineType.DefaultEngine;
        playReadyAgent = null;
        embeddedDrmAgent = null;
        mediaDrmAgent = null;
        voDrmAgent = null;
        widevineAgent = null;
    }

    private native void JarSoAlignedRkJDRjJEMkFGRTZDNDgzOUIwMEVFRjgwNTQ4Q0ZDNTc081303();

    private void clearSubtitles() {
        subtitleFiles = null;
    }

    private void postRedraw() {
        PlayerHandler h = eventHandler;
        if ((null != h) && (true == isSeeking)) {
            h.removeMessages(11004);
            Message m = h.obtainMessage(11004);
            h.sendMessage(m);
        }
    }

    private void sendExperienceReport() {
        int successBuffer = -1, failBuffer = -1;
        try {
            successBuffer = QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
            failBuffer = Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
        } catch (Exception ignored) {
            successBuffer = -1;
        }

        if (successBuffer == -1) {
            successBuffer = this.adMessageCode;
        }

        if (failBuffer == -1) {
            failBuffer = this.adPositionIndex;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        storedSuccessBuffer = preferences.getInt("SUCCESS_BUFFER", -2);
        storedFailBuffer = preferences.getInt("FAIL_BUFFER", -2);

        if ((-1 == successBuffer) && (-1 == failBuffer)) {
            return;
        }
        if (((0 == successBuffer) && (0 == failBuffer))) {
            return;
        }

        if ((successBuffer != storedSuccessBuffer) || (failBuffer != storedFailBuffer)) {
            VOSystemInfoRetriever.retrieve(false);
            String reportedId = getReportId(appContext);
            VOFragmentationManager.sendExperienceReport(appContext, reportedId, failBuffer, successBuffer);
        }
    }

    private native int M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();
    private native void M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(String url);

    private native void M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(int value);

    private native void MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQ(Buffer audio, int bytes);
    private native int MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQSize();

    private native void MDFDRUQ1OEI5NDE3NEY4QkI2MTg5Rjg0REE2QkMwRkU(int type, boolean enable) throws IllegalArgumentException, UnsupportedOperationException;
    private native int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();

    private native void MDQzMUY3MjVCNjI4NDIzMUFCRjg5RDQ1RDE2NEM2NkM(String url, int type) throws IOException, UnsupportedOperationException;
    private native void MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(boolean loop) throws IllegalStateException;

    private native void MDY4MUQ4MjQ0OUM0NDMwRUFBOUY3MDE5QzU0NjE5Mzg(Buffer video);

    private native void MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(String codec);

    private native int MEIxQkYyQTUxQjA2NDM1OEE5MDlBQkFGM0Q5QjlGMDY();
    private native void MEMzOTI0NkE5NThENDMxRTg0QUU4RkNBNkE4MkVCOEE(int time);

    private native void MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(boolean mute) throws UnsupportedOperationException;

    private native void MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(String path);

    private native void MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();

    private native boolean MTdCN0I4NEM0QkRENEMzNTg4NjQ3ODA4NUEwM0Y3Qjc();

    private native boolean MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(Object surface);
    private native int MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();
    private native int MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();
    private native void MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(int maxBitRate);
    private native void MUUyOTVGQzNGNzhFNEE0RkEzQjU0QkYyREU3Mzk1N0E(int channels, boolean floatSample, int frequency);

    private native boolean MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc();

    private native void MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(boolean value) throws UnsupportedOperationException;
    private native int MjNENjlBNTMzNDcyNEZFQUI1QTI3NjJDNzQ3OEMwMUQ();
    private native int MjQ2NTAyQzU0NzNCNDg1N0FFMUM3NTQ5M0EwMzM3OEU(boolean decode) throws UnsupportedOperationException;
    private native void MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(String path);

    private native void MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(int code, String header);

    private native void MkI0Nzc4NDA3ODZFNDgzQUIyQjY1NzM1N0QzRTkyNTI(Buffer video, int width, int height, int bytes);

    private native void MzM0NjhCMzY2ODYxNEIwN0E4OTRBRTY2OTg3RjgwMjA(String agent);
    private native void MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(int width, int height);

    private native void MzQxMjk3MTVEMUE3NENCNEFCQzM3N0E3MUJDMjQ4OTA(String path, int start);

    private native void MzU4NDEyOURDMDQzNDQ0Qzg3RkU1OTdFREM1RjczNjI(float hue, float saturation, float contrast);

    private native void MzY3QkUxRkE2RDc3NDFDMTg3RDdBNUIzQ0U3QzIyQzA(int mode);

    private native void MzhGMzI0MjQ2NDZBNDdGMzgwQzM4QUE5NDYwMERCRTE(Buffer buffer);

    private native void MzkwNDdDNERCNjlBNDM1MTg1RDIzMzNBRTg5MEI4OUQ(String path);

    private void sendFragmentationReport() {

        VOSystemInfoRetriever.retrieve(false);
        String reportedId = getReportId(appContext);
        boolean required = VOFragmentationManager.isFragmentationReportRequired(appContext, reportedId);
        if (true == required) {
            VOFragmentationManager.sendFragmentationReport(appContext, reportedId);
        }
    }

    private native void N0I3ODcxNjA5NUNFNEVGRTgwQThCNkZBNjU4RDBBM0E(boolean enable);

    private native void N0NEREQxRkM4NkFBNEZDNTk4RTM5MUNGMDIwMDVENjE(int screen);
    private native void N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(boolean cache);
    private static native boolean N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY(String token, String type, int retention, int threshold, boolean verify);
    private native void N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(Buffer buffer, int size);
    private native int N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();
    private native void N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0E(Buffer buffer, int size);
    private native int N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();
    private native void N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(boolean resetCard, int timestampFormat);
    private native int NDJBMUIzNDI3NDFFNEQ4NUEwQURFQzE2NTM0MUY3OEM() throws UnsupportedOperationException;
    private native void NDMwNzdCOEZBN0VENDgxNEFBNzA2QUVCQTQ3NEUxQUM(String host, int port, String user, int pass);
    private native boolean NDQ0MzM0NjU1QjlFNDVDRUE1M0NEQUIzMEQ4OEY3QzU();
    private native void NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(String name);
    private static final native void NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();
    private native void NDZEQTU2RTQxQkEyNDYzQzkyMTY4MjJEQjQ2N0IzMjY(String path);
    private native void NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(float volumeLevel);
    private native int NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(String source) throws UnsupportedOperationException;
    private native void NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(int priority);
    private native void NUQ0MDk2QjI3RjBBNEIwMjkwN0Q5OUQ5MUUwNkM3NDg();
    private native void NUQwODJBOEQxREZDNEU3MjhCOUU0MTk4OTdGMjVGOTA(int seconds);
    private native void NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(int start, int duration) throws IllegalArgumentException, UnsupportedOperationException;

    private native float NUUwODM1RUMxRUUyNDA3QzhGOTBDRjAxMURBRTlGRTQ();
    private native void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDc(int width, int height);
    private native void NjFiZmY5MzkwNmRkNDFhMWI1MzFjY2UxZTk3ZWU1ODIK(boolean fullscreen);
    private native void NjczNjY1OUMyMTY4NEExMUJDRjk2NjY4RjJBNTY2MTMK(boolean mirror);
    private native void NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(int index);

    private native void NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(String path);

    private native void NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(Object callback) throws IllegalArgumentException, UnsupportedOperationException;
    private native void NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(String path);
    private native void NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(String path);

    private native void NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(int width, int height);
    private native int NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();
    private native int NzIxQjI5RTQ5RjY2NDczMThFQUNEOUNCMDIyMjE2MjE();
    private native int NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK();
    private native int NzMzM0I3MkJDMjczNEEyQUEyRjIyRTI0QjNEQkU2QTc(int selection);
    private native int NzQ4OTQ5MTlDOTFENDQ1MDg4QzE4QTNBNUI2M0NDNEU();
    private native void NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();

    private static native boolean Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(int policy);

    private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();
    private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(double sec, int preferredTimescale);
    private native int Nzk2RDVGQTMzNjE3NDUxNjg1MjE2RDVCQkM2NDU3NDI(int id);

    private void applyReportCode() {
        M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(20006);
    }

    private native void ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(String url);

    private final native void ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(Object url, String pUrl);

    private native int ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();
    private native void ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg();
    private native void ODVGQkJCOEUzODE1NEFGRkFCRUMzNTA0OTkzOERGRjU(String path);
    private native void ODYxNjhCNEVDRkZENDMzRjk0QkUwNkIyNjc4NjU2REY();
    private native long ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();
    private native int ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM();
    private native void ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(boolean enable);
    private final native void ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();

    private native void OEIyMzE0MkJDRUU5NENDMjkyNTc4NkM2RTExNTMzRTg(Object drmListener);

    private native int OENCQjg0N0ZDMTY4NEE0RDlGMTUyRDFCMjQwRjM4NEY();
    private native void OTEzNURFQkRGMEEyNDQ2NkE3NUZENTRCREI3QjNGRjY();

    private native void OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(String url);


    /** Path of the license file copied from the assets. */
    private static String defaultSessionTag = null;

    /** A flag that indicates whether the assets are already extracted. */
    private static boolean assetsExtracted = false;

    /** The media content data source URI. */
    private String dataSource2;

    /** Determines whether to hold the screen turned on while playback is on. */
    private boolean screenOnWhilePlaying;

    private boolean initialized;

    /** The surface on which the media content is rendered. */
    private VOSurfaceView surfaceView = null;

    /** An overlay view that also displays subtitles. */
    private VOTIFVideoOverlayView overlayView = null;

    private int minimumBitrate = -1;

    /** The application context. */
    private Context appContext = null;

    /** A playback session report object. */
    private VOPlaybackSessionReport sessionReport = null;

    /** A message handler. */
    private SubtitleHandler playerHandler = null;

    private boolean subtitlesOsdEnabled = false;

    /** Identifies if QuickPlayer SDK is loaded with a demo license. */
    private boolean demoLicenseDetected = false;

    /**
     * A synchronization object notified when the crypto setup completes.
     */
    private final Object lock = new Object();

    /** Determines whether crypto operation is in progress. */
    private boolean cryptoInProgress = false;

    /** The pending error code. */
    private int drmErrorCount = 0;

    private boolean deferErrors = false;

    /** Determines whether the channel has changed. */
    private boolean isCdnSwitched = false;

    private boolean eventPlaylistEnabled = false;

    /** The CastManager object. */
    private Object /* CastManager */castSession = null;

    private String adUrl = null;

    private String licenseUrl = null;

    private boolean featureEnabled = true;

    private boolean adBannerVisible = false;
    private CopyOnWriteArraySet< OnBufferingUpdateListener > bufferingListeners;

    //
    // Private methods
    //
    private void reportPreparedInfo() {
        if (sessionReport == null) {
            return;
        }
        int duration = getDuration();
        sessionReport.setAlternates(getAlternatesInfo());
        sessionReport.newValue("on_prepared", null);
        if (duration == 0) {
            sessionReport.newValue("session_type", "LIVE");
            sessionReport.newValue("content_duration", -1);
        }
        else {
            sessionReport.newValue("session_type", "VOD");
            sessionReport.newValue("content_duration", duration / 1000);
        }
        sessionReport.newValue("decoder_type", 5 != getCodecsType() ? "HW" : "SW");

        // Report the video shield state given by the native layer.
        switch (OENCQjg0N0ZDMTY4NEE0RDlGMTUyRDFCMjQwRjM4NEY()) {
        case 0:
            sessionReport.newValue("videoShield", "NONE");
            break;
        case 1:
            sessionReport.newValue("videoShield", "DISABLED");
            break;
        case 2:
            sessionReport.newValue("videoShield", "ENABLED");
            break;
        default:
            break;
        }
        sessionReport.newValue("new_alt_bitrate", getHttpStreamingAlternateBitrate());
    }

    private void startReportSession() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();
        int rootState = preferences.getInt("ROOT_BUFFER", 0);
        if (dataSource2.contains("127.0.0.1")) {
            if (sessionReport != null) {
                sessionReport.newValue("network_type", "OFFLINE");
            }
        }
        // Once a rooted device has been detected, it stays recorded as rooted.
        if (1 != rootState) {
            rootState = NzIxQjI5RTQ5RjY2NDczMThFQUNEOUNCMDIyMjE2MjE();
        }
        editor.putInt("ROOT_BUFFER", rootState);
        editor.commit();
        if (sessionReport != null) {
            sessionReport.newValue("rooted_device", rootState);
            sessionReport.newValue("demo_license_detected", demoLicenseDetected);
            sessionReport.newValue("debug_native_sdk", debugNativeSdk);
        }
        if (sessionReport != null) {
            sessionReport.startSession();
            if (isCdnSwitched) {
                sessionReport.newValue("just_zapping", isCdnSwitched);
            }
        }
    }

    private void updateKeepScreenOn() {
        RelativeLayout view = surfaceView;
        if (view != null) {
            view.setKeepScreenOn(screenOnWhilePlaying && initialized);
        }
    }

    private Boolean verifyClassNames(Boolean ret) {
        ret |= !VOSubtitle.class.getName().contains("ubtitl");
        if (ret && VOPlayer.class.getName().contains("layer")) {
            ret = false;
        }
        else {
            ret = true;
        }
        return ret;
    }

    private String resolveAssetPath(Context ctx, String path) {
        String targetFolder = "/tmpforqp";
        String agentAssetPrefix = "/android_asset/";

        // Resolve URI.
        if ((path != null) && path.contains(agentAssetPrefix) && (ctx != null)) {
            File dir = ctx.getFilesDir();
            path = path.replaceAll("file:///android_asset/", "");
            path = path.replaceAll(agentAssetPrefix, "");

            if (!assetsExtracted) {
                String[] list;
                InputStream in = null;
                OutputStream out = null;
                AssetManager mgr = ctx.getAssets();
                try {
                    list = mgr.list((path.length() > 0) && (path.charAt(path.length() - 1) == '/') ? path.substring(0, path.length() - 1) : path);
                }
                catch (final IOException e) {
                    path = null;
                    return path;
                }
                if (list.length > 0) {
                    for (String file : list) {
                        if ((null != file) && file.startsWith("dc=")) {
                            try {
                                in = mgr.open(path + file);
                                File outFile = new File(dir.getAbsolutePath() + targetFolder +  "/" + file);
                                outFile.getParentFile().mkdir();
                                out = new FileOutputStream(outFile);
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, read);
                                }
                                out.close();
                                in.close();
                            }
                            catch (final IOException e) {
                            }
                        }
                    }
                }
                assetsExtracted = true;
            }
            path = dir.getAbsolutePath() + targetFolder;
        }

        return path;
    }

    private String getSecurityLevel(String licenseFileName) {
        String securityLevel = "NA";
        boolean isSL2K = (licenseFileName.contains("_pr_") || licenseFileName.contains("_wvpr_") || licenseFileName.contains("_prwv_") || licenseFileName.contains("_plr_"));
        boolean isGeneralLic = licenseFileName.contains("_general_");
        if (isSL2K == true)
        {
            if (isGeneralLic == true)
            {
                securityLevel = "SL150";
            }
            else
            {
                securityLevel = "SL2000";
            }
        }
        return securityLevel;
    }

    private void updatePlaybackPosition(final double position) {
        // set session duration.
        if (eventPlaylistEnabled || adBannerVisible) {
            int sessionDurationTemp[] = getHttpStreamingSeekableRange();
            int sessionDuration = sessionDurationTemp[1] - sessionDurationTemp[0];
            final CastManager manager = (CastManager)castSession;
            manager.setDuration(sessionDuration);
        }
        double startPosition = position;
        if (-1.0 == startPosition) {
            final CastManager manager = (CastManager)castSession;
            startPosition = manager.getStartPosition();
        }
        final CastManager manager = (CastManager)castSession;
        manager.load(startPosition, (VOAudioTrack[]) QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E(), adUrl,
                (VOSubtitleTrack[]) RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks(), licenseUrl,
                getDuration() == 0 ? true : false);
    }

    private void notifyError(final int err, final int extra) {
        if ((null != surfaceView) && QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
            surfaceView.checkCapability(-1,20004);
        }
        reportTermination(err, extra);
        return;
    }

    private static void copyLicenseFile(final Context ctx) {
        boolean exists = false;
        if ((null == ctx) ||
                (((exists = defaultSessionTag != null ? !new File(defaultSessionTag).exists() : true) == false) && (null != defaultSessionTag))) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        String path = null;
        AssetManager mgr = ctx.getAssets();
        try {
            in = mgr.open("quickplayer.lic");
            path = ctx.getFilesDir().getAbsolutePath() + "/quickplayer.lic";
            File outFile = new File(path);
            out = new FileOutputStream(outFile);
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            defaultSessionTag = path;
        } catch (final IOException e) {
            return;
        }
    }

    private void setupCrypto(final MediaCrypto crypt) {
        boolean shd[] = new boolean[] {false,false};
        cryptoInProgress = true;
        if (null == crypt) {
            QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(null, false, false);
        } else {
            shd[0] = crypt.requiresSecureDecoderComponent("video/avc");
            shd[1] = crypt.requiresSecureDecoderComponent("audio/mp4a-latm");
            QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(crypt, shd[0], shd[1]);
        }
        cryptoInProgress = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private void dispatchMessage(final Message msg) {

        // Event 2201 clears subtitles on both views even when `subtitlesOsdEnabled` is false.
        if (2201 == msg.arg1) {
            if (surfaceView != null) {
                surfaceView.clearAllSubtitles();
            }

            if (overlayView != null) {
                overlayView.clearAllSubtitles();
            }
        }
        else {
            // Every other subtitle event is dropped unless `subtitlesOsdEnabled` is set.
            if (!subtitlesOsdEnabled) {
                return;
            }

            VOSubtitle subtitle = null;
            if (2100 == msg.arg1) {
                try {
                    subtitle = getSubtitle(msg.arg2);
                }
                catch (UnsupportedEncodingException e) {
                }
            }

            if (null != surfaceView){
                surfaceView.addSubtitle(msg.arg1, msg.arg2, subtitle);
            }
            if (null != overlayView) {
                overlayView.showSubtitle(msg.arg1, msg.arg2, subtitle);
            }
        }

        return;
    }

    private void setDrmType(final DrmAgent.EDrmType type, final EDrmEngineType engineType) {
        this. drmType = type;
        MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(type.ordinal(), engineType.ordinal());
        if (null != castSession) {
            final CastManager manager = (CastManager)this. castSession;
            manager.setDrmType(type);
        }
        return;
    }

    private void handleVoException(final VOException e) {
        int errorCode = drmErrorCount;
        if (errorCode == 0) {
            switch (e.getStatus()) {
            case ERROR_BAD_ARGUMENTS:
            case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
            case ERROR_CONTENT_TYPE_NOT_SUPPORTED:
            case ERROR_FILE_ACCESS:
            case ERROR_INVALID_FORMAT:
                errorCode = 3103;
                break;
            case ERROR_SECURITY_MISSING_PERMISSION:
                errorCode = 3104;
                break;
            case ERROR_SECURITY_OS_TAMPERED:
                errorCode = 8001;
                break;
            case ERROR_NETWORK_COMMUNICATION_FAILURE:
            case ERROR_NETWORK_SERVER_NOT_REACHABLE:
            case ERROR_NETWORK_NO_INTERNET_CONNECTION:
                errorCode = 3105;
                break;
            case ERROR_DRM_TRUSTED_TIME_NOT_SET:
                errorCode = 3106;
                break;
            case ERROR_NOT_SUPPORTED:
                errorCode = 3101;
                break;
            case ERROR_NOT_INITIALIZED:
            case ERROR_DRM_PROVISIONING_NOT_SET:
                errorCode = 3107;
                break;
            default:
                errorCode = 3102;
                break;
            }
        }
        if (true == deferErrors) {
            setSeekMode(errorCode);
        }
        else {
            drmErrorCount = errorCode;
        }
        return;
    }

    //
    // Native methods
    //
    private native void OTRDMTE1ODY2NzMwNEMyMkJEREVDNUQ3RTdBQ0UxNDE(final int value) throws IllegalStateException;
    private native void OTUyNTMxQkU1MzI4NDJDRjkyM0U2NDA2MzNBMDE3NUM(final int value);
    private native void OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(final int value) throws UnsupportedOperationException;
    private native void OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(final Object object);
    private native boolean OUM1NEQwMUQwRTVCNDM5MEI5M0E1MTFCQ0RDM0VEM0U() throws UnsupportedOperationException;
    private native void OURENjYyODJFNDg0NEVGNUI4RkM5MkU1NkIyQzkzQTY(final boolean enabled);
    private native void OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(final boolean enabled);
    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(FileDescriptor fd, long offset, long length)
    throws IOException, IllegalArgumentException;
    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path) throws IOException, IllegalArgumentException;
    private native void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path, Map<String, String> headers)
    throws IOException, IllegalArgumentException;
    private native int[] Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
    private native void Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();
    private native void Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(final String key, final String value);
    private native int Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU();
    private native void QTM3MEQ4OTNEODM1NEUwQ0I5NUVGMjYyMUE2QzBGM0EK(final Object object) throws UnsupportedOperationException;
    private native int QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
    private native void QTcyRDExOEU2QUU2NDRFRDg3RDRCREM3OTZGOTA2QUI(String name, int firstValue, int secondValue, String firstText, String secondText);
    private native boolean QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ();
    private native boolean QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY();
    private native Object[] QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();
    private native void QjJCQjVEQTZEMjQwNDg5MkFGMTRGQzg5M0QxNDAwMzc(final boolean enabled);
    private native void QjJDQTI0RUMyQkMzNEJCOTlDRDRDNzlCMTdBM0U3MDIK(final int value);
    private static native void QjM0NUNDMjRFMEJDNDQzNzgzREI4OUVFMEQzQzM0NkQ(String path);
    private native void QjNBRDRGMTEwMTZCNDg2NDhDQTU1RTE4MTFCQ0U4QTM(final String value);
    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();
    private native void QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzUContentProtectionDrmObject();
    private native void QkNBOTk5NTU2MzNBNEY1RDg2NzEzMEZEMEI0QTdEQ0Y(final int value) throws UnsupportedOperationException;
    private native boolean QkUxQTcyRjI0QjU4NDMzM0IyNzlBNkExMUZDNEZFMUU(final Object object);
    private native void QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(final Object crypt, final boolean secV, final boolean secA);
    private native void QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(final Context ctx, final String value, boolean enable);
    private native void QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();
    private native void QzAyQUI0NjcxMkU5NDhFMkI4QkE1MjM5QTIyNjg0NUU();
    private native Object[] QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E();
    private native void QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(final long start, final long length);
    private native int QzJERjMwRDY2RjQ5NDA2MkI3Mjg5REY0OTYwMEJCRTgK();
    private native int QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();
    private native void QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
    private final native void QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(final Object obj);
    private native void RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(final boolean enabled);
    private native int RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(final Object object, final boolean enabled);
    private native boolean RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(final Object object, final int index);
    private native Object[] RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks() throws UnsupportedOperationException;
    private native void RDQ4NTRCNzI5MjM2NENFNkI2MTI2MkZDNUUzMUNDNzA(final int value) throws UnsupportedOperationException;
    private final native void RDU0MjZFNDJBMDRBNEYyNEFFQUI2MDFEOTIxQjY1Mzg(final double position);
    private native void RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(final String name, final Object value)
    throws IllegalArgumentException, UnsupportedOperationException;
    private native Object REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(final int type);
    private native void REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(final int value);
    private native int RTMzNjdGRjI1NEE4NENENjk5QUFDM0Y1RkQ3QkQzQkE();
    private native int RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();
    private native void RTVDNUYxOEY5QjU5NEIyQUIwQkUyMkRBMzA2NUY5Rjg();
    private native void RUExNTAyMThDNDVCNDE2NUI1QzhFQUU2MDgxNDdCOTgK(final boolean enabled);
    private native void RUI2NkNCMjhBOEY2NDQ1REFDQ0M2RjkyRkI1Qzk1NzQ(final String name, final int type, final Object headers)
    throws IOException, IllegalArgumentException;
    private native void RUJDNDhENUIxOTA5NDM4MjkwRDQ3NkExNzA4QTdBOTQ(final String value);
    private native void RUM2MUFGQURBRTFGNEEzMEEwOTZEMTNBMUFENEEwRkY(final int width, final int height, final int orientation);
    private native void RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(final int value) throws UnsupportedOperationException;
    private native void RUQ3QTZDRTFBRDAyNDFBNDk2RDZDMTE0Q0U1MEM2QkI();
    private native boolean RURBNkY0M0FBRUYzNEUwMkIwQTA5NDFFM0YzM0VFN0I() throws UnsupportedOperationException;
    private native int[] RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();
    private native int RjAyNzJGMjIwODYwNDFCQ0E4MDcwRUE5OUIxQjA5M0U();
    private native boolean RjBEMEVFQzFERURDNEQ1QUI2OTE5NUEwM0FCRUVFNUU();
    private native void RjM3RURFNzE2NTRENDBEREI5MkIzRTBCQjk0QkMyOUM();
    private native void RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(final String value);
    private native void RjQ2QkJGQ0U5MkY3NDMwMjkzREY2MjNDMDU2NUJDOUU(final int filterType, final float gain, final int type, final int threshold, final int multiplier);
    private native void RjVDMDU0MDhDMzlFNDA0QTg4OTQ1N0ExQkUxQTk1Q0E(final String value);
    private native void RjdEOEIyOUY2N0QwNEYwM0I5RUY0RTVGMTJFQ0VCQzg(final String key, final String value);
    private native int Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
    private native void RjhBMEQwQkMyNDhGNEI1RDgyRDc1QjI2MjMwREQxMEQK(final int value);
    private native int RkYxQzg4QUUwNkMwNDk0QTg3MUFGNkU4MDc0QUQzRTc(String key, int index) throws UnsupportedOperationException;
    private native Object[] TDhEDQUI4QkQIzQzIyQTUxMUQ0IzQzIyQTDhERUE4QJD();
    private native void YTVhZTU2NzE0NGM4NGNiZmEwZWRkYWUwNWFkMjMwZWQK(final float value1, final float value2, final float value3);
    private native void YTgwNjNmMjZiOGU2NDhlOGI2MmMxMGQxNmJiYTZhNjcK(final String value);

    
    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE,
        LIVESEEK_MODE_POSITION_FIXED
    }




    private static int readVersionCode(Context context) {
        int versionCode = 0;
        try {
            String packageName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            appVersion = versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }



    private int maxPlayableHeight = -1;
    private Object renderLock = null;
    private int codecsType = -1;
    private boolean isHdEnabled = false;
    private int displayMode = 0;
    private int effectiveBitrate = -1;
    private boolean previousSurfaceReleased = false;
    private boolean playStartReported = false;

    private SurfaceHelper surfaceHelper = null;
    
    private boolean disableMaxPlayableHeight = false;
    private String[] castAudioTracks = null;
    private String[] altUrls = null;
    AdController adController = null;


    private String resolveAssetUrl(String url) {
        if (url != null && url.contains("/android_asset/")) {
            String fileName = url.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
            File filesDir = appContext.getFilesDir();
            AssetManager assetManager = appContext.getAssets();

            try {
                InputStream is = assetManager.open(fileName);
                String outputPath = filesDir.getAbsolutePath() + "/FaasDbOfflineCopy.zip";
                File outputFile = new File(outputPath);
                OutputStream os = new FileOutputStream(outputFile);

                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }

                os.close();
                is.close();

                return outputPath;
            } catch (IOException e) {
            }
        }
        return url;
    }
    
    private void setFingerprintData(VOFingerprintData fingerprintData) {
        if (surfaceView != null) {
            try {
                ByteBuffer frameBuffer = null;
                int frameWidth = 0;
                int frameHeight = 0;
                int pixelAspectY = 0;
                int pixelAspectX = 0;

                if (fingerprintData != null) {
                    frameBuffer = fingerprintData.getBuffer();
                    frameWidth = fingerprintData.getFrameCount();
                    frameHeight = fingerprintData.getBlockSize();
                    pixelAspectY = fingerprintData.getHashLength();
                    pixelAspectX = fingerprintData.getChecksum();
                }
                
                surfaceView.renderFrame(frameBuffer, frameWidth, frameHeight, pixelAspectY, pixelAspectX);
            } catch (Exception e) { }
        } else if (overlayView != null) {
            ByteBuffer frameBuffer = null;
            int frameWidth = 0;
            int frameHeight = 0;
            int pixelAspectY = 0;
            int pixelAspectX = 0;
            if (fingerprintData != null) {
                frameBuffer = fingerprintData.getBuffer();
                frameWidth = fingerprintData.getFrameCount();
                frameHeight = fingerprintData.getBlockSize();
                pixelAspectY = fingerprintData.getHashLength();
                pixelAspectX = fingerprintData.getChecksum();
            }
            
            overlayView.setImageOverlay(frameBuffer, frameWidth, frameHeight, pixelAspectY, pixelAspectX);
        }
    }


    private void applyWmkState(WmkFlag flag) {
        N0NEREQxRkM4NkFBNEZDNTk4RTM5MUNGMDIwMDVENjE(flag.ordinal());
    }


    private void applyLiveSeekMode(LiveSeekMode mode) {
        OTRDMTE1ODY2NzMwNEMyMkJEREVDNUQ3RTdBQ0UxNDE(mode.ordinal());
    }
    private void attachSurfaceView(VOSurfaceView view, int type) {

        PlayerStub delegateLocal = delegate;
        if (delegateLocal != null) {
            delegateLocal.attachSurface(view, type);
        }
        
        if (!isBuffering && view != null) {
            this.surfaceView = view;
            return;
        }

        if (view != null) {
            // 7: SurfaceView holder, 1: TextureView, 8: OpenGL renderer
            int renderType = RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(this.systemInfo, false);
            boolean hasRenderSurface = false;
            view.isSurfaceValid();
            
            this.surfaceView = view;
            if (view != null && this.demoLicenseDetected) {
                view.setControlsVisible(true);
            }
            
            if (this.surfaceView.isPlaybackActive()) {
                this.refreshSurface();
            }
            
            boolean setFlags = false;
            boolean setRenderTarget = false;
            if (type == 0 || 1 == type) {
                if (view.isSurfaceValid() && view.getGlSurfaceView() != null && true != VOPlayer.isOverlayEnabled) {
                    this.glSurfaceView = this.surfaceView.getGlSurfaceView();
                    this.glSurfaceView
                            .setRendererDeletedListener(new VOSurfaceViewOpenGL.RendererDeletedListener() {
                                @Override
                                public void onRendererDeleted() {
                                    try {
                                        if (!VOPlayer.this.previousSurfaceReleased) {
                                            VOPlayer.this.NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();
                                        }
                                    } catch (Exception e) {}
                                }
                            });
                    
                    if (this.secondarySurfaceView != null &&
                            this.secondarySurfaceView != this.surfaceView) {
                        setFlags = true;
                    }
                    
                    if (8 != renderType) {
                        setRenderTarget = true;
                    }
                } else {
                    try {
                        view.detachHandler(this.eventHandler);
                        VOPlayer.isOverlayEnabled = false;
                        this.glSurfaceView = null;
                        setFlags = true;
                    } catch (IllegalArgumentException e) {
                        setFlags = false;
                    }
                }
            }
            
            if (type == 0 && 16 <= this.systemInfo.androidVersion
                    && QkUxQTcyRjI0QjU4NDMzM0IyNzlBNkExMUZDNEZFMUU(this.systemInfo)) {
                if (7 == renderType) {
                    this.renderLock = null;
                    if (view.getSurfaceHelper() == null) {
                        view.removeHandler(this.eventHandler);
                    }
                    
                    if (this.isSurfaceHolderAvailable()) {
                        this.renderSurface = view.getSurfaceHelper().getHolder()
                                .getSurface();
                        hasRenderSurface = true;
                    }
                } else if (1 == renderType) {
                    Object lock = this.renderLock;
                    if (lock != null) {
                        try {
                            view.sendToHandler(this.eventHandler, lock);
                        } catch (IllegalArgumentException | NullPointerException e) {
                        }
                    } else {
                        SurfaceTexture texture;
                        try {
                            texture = ((TextureView) view.getSurfaceChildView())
                                    .getSurfaceTexture();
                            this.renderLock = texture;
                        } catch (NullPointerException e) {
                            return;
                        }
                        
                        if (null == texture) {
                            return;
                        }
                    }
                    
                    if (this.isTextureAvailable()) {
                        this.renderSurface =
                                new Surface((SurfaceTexture) this.renderLock);
                        hasRenderSurface = true;
                    }
                } else if (8 == renderType) {
                    if (this.glSurfaceView != null) {
                        VOSurfaceViewOpenGL.SurfaceTextureHolder stHolder =
                                this.glSurfaceView.getSurfaceTextureHolder();
                        
                        if (stHolder == null) {
                            try {
                                view.attachHandler(this.eventHandler);
                            } catch (IllegalArgumentException | NullPointerException e) {
                            }
                        } else {
                            this.renderLock = stHolder;
                            this.renderSurface = new Surface(
                                    (SurfaceTexture) this.renderLock);
                            hasRenderSurface = true;
                        }
                    }
                } else {
                    return;
                }
            } else {
                hasRenderSurface = setRenderTarget;
            }
            
            if (setFlags) {
                try {
                    this.surfaceView.setSurfaceFlag(this.codecsType);
                } catch (IllegalArgumentException e) {}
            }
            
            if (hasRenderSurface) {
                OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(this.systemInfo);
                VOSurfaceView secondarySurface = this.secondarySurfaceView;
                if (secondarySurface != null && secondarySurface != this.surfaceView) {
                    try {
                        secondarySurface.releaseResources();
                        if (type == 0 || 1 == type) {
                            this.previousSurfaceReleased = true;
                        }
                    } catch (Exception e) {}
                }
                this.secondarySurfaceView = this.surfaceView;
            }
            
            this.changeDisplayMode(this.displayMode);
        } else if (this.surfaceView != null) {
            if (this.surfaceView.isPlaybackActive()) {
                this.refreshSurface();
                this.surfaceView = null;
            }
            this.surfaceView = null;
            if (type == 0 || 1 == type) {
                this.glSurfaceView = null;
            }
            this.renderSurface = null;
            OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(this.systemInfo);
        }
        
        this.refreshSurface();
    }
    

    // A single visible overlay must sit above the video and cover at least 70% of it.
    private void verifyWmkLayout(Object context) {
        if (this.surfaceView == null) {
            this.notifyStop();
        } else {
            int[] res = (int[]) context;
            int wrapperVisible = 0;
            int frameCount = res[0] & 0x0fffffff;
            int trimSize = this.surfaceView.getDecoderState() & 0x0fffffff;
            if (trimSize < frameCount) {
                if (4150 < frameCount - trimSize) {
                    this.notifyStop();
                    return;
                }
            }
            
            int sizeReference =
                    this.surfaceView.getSurfaceContainer().getChildCount() - 1;
            boolean refFound = false;
            View overlayView = null;
            while (sizeReference >= 0) {
                View currentView =
                        this.surfaceView.getSurfaceContainer().getChildAt(sizeReference);
                if (refFound) {
                    if (currentView.getClass() != VOSurfaceViewAmlogic.class
                            && currentView.getClass() != VOSurfaceViewOpenGL.class
                            && currentView.getClass() != AspectSurfaceView.class
                            && currentView.getClass() != AspectTextureView.class
                            ) {
                        this.notifyStop();
                        return;
                    }
                    
                    if (overlayView.getWidth() < currentView.getWidth() * 70 / 100) {
                        this.notifyStop();
                        return;
                    }
                    
                    if (overlayView.getHeight() < currentView.getHeight() * 70 / 100) {
                        this.notifyStop();
                        return;
                    }
                }
                
              
                if (currentView.getClass() == OverlaySurfaceView.class
                        || currentView.getClass() == VideoGLView.class
                        || currentView.getClass() == ImageOverlayView.class) {
                    if (wrapperVisible != 0) {
                        this.notifyStop();
                        return;
                    }
                    
                    if (currentView.getVisibility() != View.VISIBLE) {
                        this.notifyStop();
                        return;
                    }
                    
                    wrapperVisible++;
                    refFound = true;
                    overlayView = currentView;
                } else {
                    refFound = false;
                    overlayView = null;
                }
                
                sizeReference--;
            }
            
            if (wrapperVisible == 0) {
                this.notifyStop();
                return;
            }
            
            this.applyWmkState(WmkFlag.WMK_SURFACE_CHECKED);
        }
    }

    private void setDrmUrls(String[] urls) {
        castAudioTracks = urls;
        
        if (castSession != null) {
            ((CastManager) castSession).updateDrmUrls(urls);
        }
        
        DrmAgent agent = playReadyAgent;
        if (agent != null && urls != null) {
            String cookiesHeader = agent.generateCookiesHeader(urls);
            MzkwNDdDNERCNjlBNDM1MTg1RDIzMzNBRTg5MEI4OUQ(cookiesHeader);
        }
    }

    private void setAltUrls(String[] urls) {
        altUrls = urls;

        if (castSession != null) {
            ((CastManager) castSession).updateAltUrls(urls);
        }

        if (playReadyAgent != null && urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null) {
                    RjVDMDU0MDhDMzlFNDA0QTg4OTQ1N0ExQkUxQTk1Q0E(urls[i]);
                }
            }
        }
    }

    static private synchronized boolean benchmarkIfNeeded(Context context, boolean forceRun,
            boolean ignoreActiveCheck, boolean logEnabled) {
        boolean isBenchmarked = VOPlayer.isPlatformBenchmarkUpToDate(context);
        
        if (isBenchmarked != true) {
            File f = context.getFilesDir();
            if (f != null) {
                f = new File(f.getAbsolutePath() + "/Experience.txt");
                f.delete();
            }
        }
        
        if (isBenchmarked == true && forceRun == false) {
            return true;
        }
        
        activePlayers.size();
        if (ignoreActiveCheck == false && activePlayers.size() > 0) {
            return false;
        }
        
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
            retrieveSdkInternalVersion(context);
            if (false == N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY("lib.so",
                    filesDir.getAbsolutePath() + "/", systemInfo.screenWidth, systemInfo.screenHeight, logEnabled)) {
                return false;
            }
            
            initPlatformInfo(context);
            return true;
        }
        
        return false;
    }

    private static boolean handleNativeEvent(VOPlayer player, int messageType, Object data) {
        switch (messageType) {
            case 20001:
                if (data != null) {
                    VOSurfaceView surfaceView = player.surfaceView;
                    if (surfaceView != null) {
                        if (false == player.isHdEnabled) {
                            Object[] media = (Object[]) data;
                            int frame = ((int[]) media[0])[0];
                            int metadata = ((int[]) media[1])[0];
                            int pad = ((int[]) media[1])[1];
                            int checksum = ((int[]) media[1])[2];
                            int type = ((int[]) media[1])[3];
                            
                            if (!surfaceView.feedData(frame, (byte[]) media[2], metadata, pad, checksum, type)) {
                                player.notifyStop();
                            }
                        }
                    }
                }
                return true;
            case 20002:
            case 20003:
            case 20004:
            case 20008: {
                VOSurfaceView surfaceView = player.surfaceView;
                if (surfaceView != null) {
                    if (false == player.isHdEnabled) {
                        if (!surfaceView.checkCapability(((int[]) data)[0], messageType)) {
                            player.notifyStop();
                        }
                    }
                }
                return true;
            }
                
            case 20007:
                if (data != null) {
                    VOSurfaceView surfaceView = player.surfaceView;
                    if (surfaceView != null) {
                        if (false == player.isHdEnabled) {
                            Object[] info = (Object[]) data;
                            int size = ((int[]) info[0])[0];
                            if (!surfaceView.processPacket((byte[]) info[1], size)) {
                                player.notifyStop();
                            }
                        }
                    }
                }
                return true;
                
            default:
                return false;
        }
    }

    private static boolean containsAny(String input, String[] items) {
        for (int i = 0; i < items.length; i++) {
            if (input.contains(items[i])) {
                return true;
            }
        }
        return false;
    }

    private void handlePlaybackEvent(int eventType, int payload) {
        reportPlaybackEvent(eventType, payload);
        if (eventType == 1000 && payload == 1002) {
            VOSurfaceView view = surfaceView;
            if (view != null) {
                try {
                    view.setVideoScale(getPixelAspectRatio());
                } catch (IllegalArgumentException | NullPointerException e) {
                }
                surfaceView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
            } else {
                VOTIFVideoOverlayView overlay = this.overlayView;
                if (overlay != null) {
                    overlay.setVideoPixelAspectRatio(getPixelAspectRatio());
                    this.overlayView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
                }
            }
        }
    }

    private void applyNativeSetting(boolean enabled) {
        OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(enabled);
    }

    private int getDisplayHeight(Context context) {
        int resolution = this.maxPlayableHeight;
        
        if (true != Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(seekModeIndex) && true != disableMaxPlayableHeight)
        {
            VOSystemInfo sysInfo = VOSystemInfoRetriever.getSystemInfo(context);
            resolution = sysInfo.screenHeight;
            if (720 > resolution)
                resolution = 640;
        }
        return resolution;
    }
    
    private String buildNativeInfo(String libInfo) {
        BaseMediaDrmAgent ali = new MediaDrmAgent(this.appContext, this);
        return "Plugin:"
                + (ali.isSupported() ? ali.getMaxSecurityLevelString() : "NA")
                + " Native:" + this.getSecurityLevel(libInfo);
    }
    

    private void reportPlaybackEvent(int eventType, int payload) {
        if (sessionReport == null) {
            return;
        }
        
        if (1000 == eventType) {
            Integer value = null;
            if (1004 == payload) {
                sessionReport.newValue("session_type", "EVENT");
            } else if (1002 == payload) {
                value = this.getHttpStreamingAlternateBitrate();
                sessionReport.newValue("new_alt_bitrate", value);
            } else if (1001 == payload) {
                value = this.getHttpStreamingCurrentBitrate();
                sessionReport.newValue("bandwidth", value);
            } else if (1006 == payload) {
                value = Integer.valueOf(this.getDuration()).intValue() / 1000;
                sessionReport.newValue("content_duration", value);
            }
        }
        
        if (1100 == eventType) {
            if (0 == payload) {
                if (!playStartReported) {
                    sessionReport.checkVideoStartFailure();
                }
                playStartReported = true;
            }
        }
    }

    private void reportError(VOPlayer player, int code, int subCode) {
        if (player == null)
            return;

        String text = "0x" + Integer.toHexString(code) + " & 0x"
                + Integer.toHexString(subCode);
        String details = text;

        VOCrashReporter.sendErrorReport(player, details, false);
    }
    
    private void setSuspended(boolean suspended) {
        if (suspended) {
            isHdEnabled = true;
            if (!isCasting()) {
                MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(true);
            }
            this.clearSurfaceView();
        } else {
            isHdEnabled = false;
            if (!isCasting()) {
                MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(false);
            }
        }
    }

    private Bitmap captureFrame(int index) {
        int width = RTMzNjdGRjI1NEE4NENENjk5QUFDM0Y1RkQ3QkQzQkE();
        int height = MjNENjlBNTMzNDcyNEZFQUI1QTI3NjJDNzQ3OEMwMUQ();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            ShortBuffer buffer = ByteBuffer.allocateDirect(width * height * 2).asShortBuffer();
            ((Buffer) buffer).position(0);
            MkI0Nzc4NDA3ODZFNDgzQUIyQjY1NzM1N0QzRTkyNTI(buffer, width, height, index);
            ((Buffer) buffer).position(0);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        }
        return null;
    }
    
    private void reportTermination(int code, int subCode) {
        if (sessionReport == null)
            return;
        
        sessionReport.pauseSession();
        String text = "";
        switch (code) {
            case 1:
                if ((subCode & 0x85040000) == -2063335424) {
                    text = " VMX";
                }
                break;
                
            case 1000:
                text = 1008 == subCode ? " HD not supported"
                        : 1009 == subCode ? " No alternate supported"
                                : "";
                break;
                
            case 4000:
                text = 4001 == subCode ? " Network down"
                        : 4002 == subCode ? " Network no file"
                                : " Network";
                break;
        }
        
        String termCode =
                "0x" + Integer.toHexString(code) + " & 0x" + Integer.toHexString(subCode) + text;
        sessionReport.newValue("terminated_code", termCode);
    }
    
    private void setPlaybackEnabled(boolean shouldPlay) {
        try {
            this.playbackEnabled = shouldPlay;
            MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(shouldPlay);
        } catch (IllegalStateException e) {
        } catch (UnsupportedOperationException e) {
        }
    }
    private String buildDrmInfo(String libInfo) {
        BaseMediaDrmAgent ali = new VodrmAgent(this.appContext, this);
        return "Plugin:"
                + (ali.isSupported() ? ali.getMaxSecurityLevelString() : "NA")
                + " Native:"
                + (libInfo.contains("vodrm") ? (new ViaccessAgent(
                        this.appContext, this)).getMaxSecurityLevelString() : "NA");
    }


    private static boolean readCachedSupportFlag(Context context) {
        loadPlatformInfo(context);
        return cachedSupportFlag;
    }

    protected static String getCachedPlatformName(Context context) {
        loadPlatformInfo(context);
        return cachedPlatformName;
    }


	private boolean isNetworkLost = false;
	private int audioStreamType = 0;
	private boolean looping = false;
	
	private PlayerLayout frameCallback = null;
	private String proxyHost = null;
	private int proxyPort = 0;
	private int proxyType = 0;
	private String proxyUserName = null;
	private String proxyPassword = null;
	private String cookie = null;
	private String drmServerUrl2 = null;
	private int maximumBitrate = -1;

	private boolean drmHeaderChangesProcessingEnabled = false;
	private boolean enabledByDefault = true;
	private boolean applicationInBackground = false;

	public static enum VOPlayerEnabledReports {
		REPORT_NONE,
		REPORT_CRASHES,
		REPORT_ERRORS,
		REPORT_ALL
	}

	private ByteBuffer allocateSmallBuffer()
	{
		 ByteBuffer smallBuffer = ByteBuffer.allocateDirect(16);
		 if(smallBuffer!=null) {
			MDY4MUQ4MjQ0OUM0NDMwRUFBOUY3MDE5QzU0NjE5Mzg(smallBuffer);
		 }
		 return smallBuffer;
	}

	private static boolean hasOsSignatureChanged(Context context) {
		SharedPreferences cache = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
		String lastOs = cache.getString("lastOSSignature", "");
		String currentOs = getOsSignature();
		return !lastOs.equalsIgnoreCase(currentOs);
	}

	private ByteBuffer allocateSizedBuffer()
	{
		int bufferSize =  N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();
		if(bufferSize<=0)
			return null;
		ByteBuffer userBuffer = ByteBuffer.allocateDirect(bufferSize);
		if(userBuffer!=null) {
			N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0E(userBuffer, bufferSize);
		}
		return userBuffer;
	}

	private static boolean hasSdkVersionChanged(Context context) {
		SharedPreferences cache = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
		String lastSdkVersion = cache.getString("lastSDKVersion", "");
		loadSdkVersion(context);
		String currentSdkVersion = readSdkVersion(context);
		return !lastSdkVersion.equals(currentSdkVersion);
	}

	private String getDrmDescription() throws VOException {
		String sResult = "\n";
		String secLevel = "None";
		String secLevelContent = "None";
		String lowerCase2 = "";
		try {
			if(Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(statePlaying)) {
				lowerCase2 = retrieveSdkInternalVersion(appContext).toLowerCase();
			} else {
				lowerCase2 = DrmAgent.getDrmVersion(appContext).toLowerCase();
			}
		} catch (Exception ignored) {
		}

		Integer thres = -1;
		Integer thres_content = -1;
		switch (drmType) {
			case DRM_TYPE_UNKNOWN:
				sResult += "DRM: ";
				sResult += "Clear content";
				break;
			case DRM_TYPE_PLAYREADY:
				if (EDrmEngineType.MediaDrm == drmEngineType) {
					if(Build.VERSION.SDK_INT >= 18) {
						secLevel = getAgentPlayready(EDrmEngineType.MediaDrm).getSecurityLevelString();
						secLevelContent = getAgentPlayready(EDrmEngineType.MediaDrm).getMaxSecurityLevelString();
					}

					sResult += "DRM: PlayReady -> Security level : Device:" + secLevelContent + ",Session:" + secLevel;
				} else {
					sResult += "DRM: PlayReady -> Security level : Embedded:"+getSecurityLevel(lowerCase2);
				}
				break;
			case DRM_TYPE_WIDEVINE:
				if(Build.VERSION.SDK_INT >= 18) {
					secLevel = getAgentWidevine().getSecurityLevelString();
					secLevelContent = getAgentWidevine().getMaxSecurityLevelString();
				}
				sResult += "DRM: Widevine -> Security level, Device:" + secLevelContent + ",Session:" + secLevel;
				break;
			case DRM_TYPE_VODRM:
				if(Build.VERSION.SDK_INT >= 18) {
					secLevel = getAgentVodrm().getSecurityLevelString();
					secLevelContent = getAgentVodrm().getMaxSecurityLevelString();
					try
					{
						thres_content = getAgentVodrm().getContentMaturityRatingThreshold();
						thres = getAgentVodrm().getMaturityRatingThreshold();
					}
					catch(VOException e)
					{
					}
				}
				sResult += "DRM: voDrm -> Security level, Device:" + secLevelContent + ",Session:" + secLevel + ",sessionMR:" + thres + ",contentMR:" + thres_content;
				break;
			case DRM_TYPE_VERIMATRIX:
				sResult += "DRM: ";
				sResult += "Verimatrix -> Security level : Software";
				break;
			default:
				sResult += "DRM: ";
				sResult += "Unknown";
				break;
		}
		
		return sResult;
	}

	private static boolean hasAppVersionChanged(Context context) {
		SharedPreferences cache = context.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
		return cache.getInt("lastAppVersionCode", -1) != readVersionCode(context);
	}

	private static String getOsSignature() {
		return Build.VERSION.RELEASE + Build.VERSION.INCREMENTAL + Build.VERSION.SDK_INT;
	}

	protected BaseMediaDrmAgent getActiveDrmAgent() {
		BaseMediaDrmAgent agent = null;
		switch (drmType)
		{
			case DRM_TYPE_PLAYREADY:
				agent = mediaDrmAgent;
				break;
			case DRM_TYPE_WIDEVINE:
				agent = widevineAgent;
				break;
			case DRM_TYPE_VODRM:
				agent = voDrmAgent;
				break;
		}
		return agent;
	}
	
	private static void postEvent(Object playerobject, int what, int arg1, int arg2, Object obj) {
		if (playerobject == null) {
			return;
		}
		VOPlayer currentPlayer = (VOPlayer) ((WeakReference) playerobject).get();
		if (currentPlayer == null) {
			return;
		}
		
		if (handleNativeEvent(currentPlayer, arg2, obj) == false) {
			if (currentPlayer.eventHandler != null) {
				// send an event with some parameters: a message id and values
				Message msg = currentPlayer.eventHandler.obtainMessage(
						what, arg1, arg2, obj);
				currentPlayer.eventHandler.sendMessage(msg);
			}
		}

	}
	
	private void hideSurfaceLayouts() {
		if (surfaceView != null) {
			try {
				surfaceView.hidePlayerLayouts();
			} catch (Exception e) {
			}
		}
	}
	
	public static WeakReference[] remove(WeakReference[] a, int index)
	{
		if(null==a)
			return a;
		int lgth = a.length;
		if(index<0||index>=lgth)
			return a;
		WeakReference[] res = new WeakReference[lgth-1];
		for(int i=0, j=0; i<lgth;++i)
		{
			if(i!=index)
			{
				res[j]=a[i];
				++j;
			}
		}
		return res;
	}
	
	protected static String retrieveSdkInternalVersion(Context context)
	{
		if(sdkInternalVersion == null)
		{
			loadSdkVersion(context);
			if(sdkInternalVersion!= null)
				sdkInternalVersion = sdkInternalVersion.trim();
		}
		return sdkInternalVersion;
	}
	
		
	public static synchronized boolean runPlatformBenchmark(Context context, boolean deferBenchmark, boolean forceRun) {
		return benchmarkIfNeeded(context, forceRun, false, deferBenchmark);
	}

	private void pauseReportSession() {
		if(sessionReport!=null)
			sessionReport.pauseSession();
	}
	
	public static void setEnabledReports(Context context, VOPlayerEnabledReports reports) {
		VOCrashReporter.init(context);
		VOCrashReporter.setEnabledReports(reports);
	}


	private void resetState() {
	}

	private boolean isBenchmarkPending() {
		if(!castAvailable) return false;
		return readCachedSupportFlag(appContext);
	}

	public static void updateCrashReportEnablementStatus(Context context) {
		VOCrashReporter.init(context);
		VOCrashReporter.updateCrashReportEnablementStatus();
	}

	private boolean hasSurfaceView() {
		return surfaceView != null && (surfaceView.getRenderTarget() != null);
	}

	private boolean isSurfaceValid() {
		return (surfaceView != null && surfaceView.getSurfaceHelper() != null && surfaceView.getSurfaceHelper().getHolder() != null && surfaceView.getSurfaceHelper().getHolder().getSurface() != null && true == surfaceView.getSurfaceHelper().getHolder().getSurface().isValid());
	}

	private boolean isTextureAvailable() {
		if (surfaceView == null) return false;
		TextureView textureView = (TextureView) surfaceView.getSurfaceChildView();
		return textureView != null && textureView.isAvailable();
	}

	private boolean hasNativeCapability() {
		return hasCapability(appContext);
	}

	private void prepareAsyncInternal()
	{
		if(sessionReport!=null)
			sessionReport.newValue("set_prepare_async", null);

		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("p1", dataSource2);
			params.put("p2", drmType.toString());
			params.put("p3", castMediaUrl);
			params.put("p4", castSubtitleUrl);
		} catch(Exception e) {
			params.put("px", "error to retreive them...");
		}
		VOCrashReporter.logEvent(logTag, "java7", params);

		PlayerState currentState = getState();
		if (PlayerState.INITIALIZED == currentState || PlayerState.IDLE == currentState || PlayerState.CASTING == currentState) {
			clearPending();
			if (this.dataSource2 == null) {
				throw new IllegalStateException("Exception 30003");
			}
			if(lifecycle == null && !applicationInBackground && QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY())
			{
				throw new IllegalStateException("Exception 30005");
			}
			if (!released && !verifyClassNames(QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY() && Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(debugCheckLimit))) {
				throw new IllegalStateException("Proguard mapping failed!");
			}
			String version = retrieveSdkInternalVersion(appContext);
			if(version!=null && version.contains("demo_")) {
				demoLicenseDetected = true;
				if(surfaceView!=null) {
					surfaceView.setControlsVisible(demoLicenseDetected);
				}
			}
			activePlayers.remove(this);
			activePlayers.add(this);
			if (true == isNetworkLost) {

				try {
					setDataSource(this.dataSource2);
				} catch (IOException e) {

				}
				setVideoView(secondarySurfaceView);
				setScreenOnWhilePlaying(screenOnWhilePlaying);
				setAudioStreamType(audioStreamType);
				setLooping(looping);
				setHttpStreamingEventPlaylistEnabled(eventPlaylistEnabled);
				setHttpStreamingTypicalBitrate(effectiveBitrate);
				setHttpStreamingMinimumBitrate(minimumBitrate);
				setHttpStreamingMaximumBitrate(maximumBitrate);
				setPlaybackEnabled(playbackEnabled);
				// proxyType indexes ProxyType, so it must be in 0..4 or this throws
				// ArrayIndexOutOfBoundsException; 0 selects PROXY_TYPE_NONE.
				setProxyParameters(proxyHost, proxyPort,ProxyType.values()[proxyType] , proxyUserName,proxyPassword);
				setCookie(cookie);
				setUserAgent(drmServerUrl2);
				setSecondaryUrl(cookie2);
				setPrimaryUrl(adTagUrl);
				setDrmType(this.drmType, drmEngineType);
				setCodecString(castMediaTitle);
				setTrackUrl(castMediaUrl);
				setDrmUrls(castAudioTracks);
				setAltUrls(altUrls);
				setCodecName(castSubtitleUrl);
				isNetworkLost = false;
			}
			// set all by default
			setPlaybackEnabled(playbackEnabled);
			setProxyParameters(proxyHost, proxyPort,ProxyType.values()[proxyType] , proxyUserName,proxyPassword);
			
			if (eventHandler != null) {
				state = InternalState.PREOPENING;
				(new OpenThread()).start();
			}
		}
	}

	protected void applyVideoFilter(float quality, float moreQuality,
			float lessQuality) {
			YTVhZTU2NzE0NGM4NGNiZmEwZWRkYWUwNWFkMjMwZWQK(quality, moreQuality, lessQuality);
	}

	protected void applyAudioMode(int audioModeIndex) {
			MEMzOTI0NkE5NThENDMxRTg0QUU4RkNBNkE4MkVCOEE(audioModeIndex);
	}

	protected void applyFrameSettings(int frame, float ratio, int i1, int i2, int rotation) {
			RjQ2QkJGQ0U5MkY3NDMwMjkzREY2MjNDMDU2NUJDOUU(frame, ratio, i1, i2, rotation);
	}

	protected void applyFlag(boolean flag)
	{
		NjFiZmY5MzkwNmRkNDFhMWI1MzFjY2UxZTk3ZWU1ODIK(flag);
	}

	protected void setDelegateEvent(boolean isFixed, int index)
	{
		if(delegate != null)
		{
			delegate.notifyDisplayChange(isFixed, index);
		}
		else
		{
			N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(isFixed, index);
		}
	}

	protected void applyWmkIfRequested(boolean wmkChecked)
	{
		if(true == wmkChecked)
		{
			applyWmkState(WmkFlag.ENABLE_WMK_FOR_CLEAR_CONTENT);
		}
	}

	public void adSetRequest(String requestData, AdRequestType requestType) throws IOException, IllegalArgumentException {
		if(delegate != null)
		{
			delegate.adSetRequest(requestData, requestType);
		}
		else 
		{
			RUI2NkNCMjhBOEY2NDQ1REFDQ0M2RjkyRkI1Qzk1NzQ(requestData, requestType.ordinal(), adRequestOptions);
		}
	}

	public void addSecondaryContent(VOSecondaryContent secondaryContent) {
		if(delegate != null)
		{
			delegate.addSecondaryContent(secondaryContent);
		}
		else 
		{
			OEIyMzE0MkJDRUU5NENDMjkyNTc4NkM2RTExNTMzRTg(secondaryContent);
		}
	}

	protected int getSurfaceWidth() {
		if(delegate != null)
		{
			return delegate.getSurfaceIndex();
		}
		else
		{
			return NzQ4OTQ5MTlDOTFENDQ1MDg4QzE4QTNBNUI2M0NDNEU();
		}
	}

	protected void applyColorCorrection(float brightness, float contrast,
			float saturation) {
		MzU4NDEyOURDMDQzNDQ0Qzg3RkU1OTdFREM1RjczNjI(brightness, contrast, saturation);
	}

	protected void applyOverlayMode(int mode) {
			OTUyNTMxQkU1MzI4NDJDRjkyM0U2NDA2MzNBMDE3NUM(mode);
	}

	protected float getPixelAspectRatio() {
		if(delegate != null)
		{
			return delegate.getPlaybackRate();
		}
		return NUUwODM1RUMxRUUyNDA3QzhGOTBDRjAxMURBRTlGRTQ();
	}

	public boolean canVideoExperienceBeEnabled() throws UnsupportedOperationException  {
		return OUM1NEQwMUQwRTVCNDM5MEI5M0E1MTFCQ0RDM0VEM0U();
	}
	
	public void cancelSecondaryContent() {
		if(delegate != null)
		{
			delegate.cancelSecondaryContent();
		}
		else 
		{
			JarSoAlignedRkJDRjJEMkFGRTZDNDgzOUIwMEVFRjgwNTQ4Q0ZDNTc081303();
		}
	}



	public void changeDisplayMode(int displayMode) {
		
		if(delegate != null)
		{
			delegate.changeDisplayMode(displayMode);
		}
		else 
		{
			int displayModeParam = displayMode;
			if(QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
				if (displayMode == 2)
					displayModeParam = 1;
			}
			REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(displayModeParam);
			if(surfaceView != null)
			{
				try {
					surfaceView.setVideoScale(getPixelAspectRatio());
				} catch (IllegalArgumentException e) {
				} catch (NullPointerException e) {
				}
				surfaceView.setVideoSize(displayModeParam, getVideoWidth(),
						getVideoHeight());
			}
			if(overlayView != null)
			{
				overlayView.setVideoPixelAspectRatio(getPixelAspectRatio());
				overlayView.setVideoSize(displayModeParam, getVideoWidth(),
						getVideoHeight());
			}
			this.displayMode = displayModeParam;
		}

	}

	public void closeSubtitleFile() throws UnsupportedOperationException {
		if(delegate != null)
		{
			delegate.closeSubtitleFile();
		}
		else 
		{
			clearSubtitlesOnScreen();
			RTVDNUYxOEY5QjU5NEIyQUIwQkUyMkRBMzA2NUY5Rjg();
			clearSubtitles();
		}
	}

	protected boolean isSurfaceReady() {
		if(delegate != null)
		{
			return delegate.isReady();
		}
		else
		{
			return MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc();
		}
		
		
	}

	public int decodeFrame(int times) {
		if(delegate != null)
		{
			return delegate.decodeFrame(times);
		}
		else 
		{
			return NzMzM0I3MkJDMjczNEEyQUEyRjIyRTI0QjNEQkU2QTc(times);
		}

	}
	
	public void enableDrmHeaderChangesProcessing() {
		drmHeaderChangesProcessingEnabled = true;
	}
	
	public void enableSubtitlesOSD(boolean enable) {
		
		if (true == enable)
		{
			subtitlesOsdEnabled = true;
			
		}
		else
		{
			subtitlesOsdEnabled = false;
			clearSubtitlesOnScreen();
			
		}
		
		
	}

	@Override
	protected void finalize() {
		state = InternalState.RELEASING;
		cancelled = true;
		cancelPendingTasks();
		activePlayers.remove(this);
		if(broadcastReceiver != null) {
			broadcastReceiver.dispose();
			broadcastReceiver = null;
		}
		if(frameCallback != null) {
			frameCallback.attachGlCallbacks(eventHandler);
			frameCallback = null;
		}
		ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();
		clearSessionReport();
	}

	public void forceDisplayAspectRatio(float ratio) {
		NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(ratio);
		if(surfaceView != null)
		{
			try {
				surfaceView.setVideoScale(getPixelAspectRatio());
			} catch (IllegalArgumentException e) {
			} catch (NullPointerException e) {
			}
		}
		if(overlayView != null)
		{
			overlayView.setVideoPixelAspectRatio(getPixelAspectRatio());
		}
	}

    private static String currentSubtitleCharset;
    private static int drmEngineLevel = 7;
    private String lastLicenseUrl = null;
    private String defaultCodecName = null;
    private double playbackRate = 1.0;

    /**
     * The possible DRM types
     */
    public enum EDrmType {
        /** PlayReady DRM */
        PLAYREADY,
        /** Widevine DRM */
        WIDEVINE,
        /** VoDRM */
        VODRM,
        /** FairPlay DRM */
        FAIRPLAY,
        /** Verimatrix DRM */
        VERIMATRIX
    }

    /**
     * The possible DRM engine types
     */
    public enum EDrmEngineType {
        /** Default DRM engine */
        DefaultEngine,
        /** Embedded DRM engine */
        Embedded,
        /** MediaDrm DRM engine */
        MediaDrm
    }

    /**
     * The media type
     */
    public enum VOMediaType {
        /** Unknown media type */
        VOMediaTypeUnkwown,
        /** Video stream */
        VOMediaTypeVideo,
        /** Audio stream */
        VOMediaTypeAudio
    }

    /**
     * The possible state
     */
    public enum PlayerState {
        /** state after VOPlayer has just been created */
        IDLE,

        /** state after playback source has been assigned*/
        INITIALIZED,

        /** state during prepare()*/
        PREPARING,

        /** state after prepare()*/
        PREPARED,

        /** state during playback*/
        PLAYING,

        /** state after playback is finished */
        PLAYBACK_COMPLETE,

        /** state after pause() is called*/
        PAUSED,

        /** state after an error occurred*/
        ERROR,

        /** state after release() is called*/
        RELEASED,

        /** state while casting */
        CASTING,
    }

    public void forceMultithreadDecoding(boolean multithreadDecodingType) {
        ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(multithreadDecodingType);
    }

    public VOAdSwitchPoint[] getAdSwitchPoints() {
        if (this.delegate!= null)
            return this.delegate.getAdSwitchPoints();
        return (VOAdSwitchPoint[])TDhEDQUI4QkQIzQzIyQTUxMUQ0IzQzIyQTDhERUE4QJD();
    }

    public VOPlayreadyAgent getAgentPlayready() {
        return this.getAgentPlayready(EDrmEngineType.Embedded);
    }

    public VOPlayreadyAgent getAgentPlayready(final EDrmEngineType drmEngineType) {
        VOPlayreadyAgent drmAgent = null;

        switch (drmEngineType) {
            case MediaDrm:
                if (this.mediaDrmAgent == null)
                    this.mediaDrmAgent = new MediaDrmAgent(this.appContext, this);

                drmAgent=this.mediaDrmAgent;
                break;
            case Embedded:
            case DefaultEngine:
                if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(drmEngineLevel)) {
                    if (this.embeddedDrmAgent == null)
                        this.embeddedDrmAgent = new EmbeddedDrmAgent(this.appContext);

                    drmAgent=this.embeddedDrmAgent;
                } else {
                    if (this.playReadyAgent == null)
                        this.playReadyAgent = new PlayReadyAgent(this.appContext, this);

                    drmAgent=this.playReadyAgent;
                }
                break;
        }

         /* If it is a valid PR agent, then set the drm type and the drm engine type */
        if (drmAgent != null) {
            this.drmType=DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
            this.drmEngineType=drmEngineType;
        }

        return drmAgent;
    }

    public VOVerimatrixAgent getAgentVerimatrix() {
        String uniqueIdentifier = null;
        try {
            uniqueIdentifier = this.getUniqueIdentifier(this.appContext);
        } catch (VOException e) {
            e.printStackTrace();
        }
        this.verimatrixAgent = VerimatrixAgent.getInstanceWithKeys(this, this.dataSource, uniqueIdentifier);
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
        return this.verimatrixAgent;
    }

    public VOViaccessAgent getAgentVodrm() {
        if (this.voDrmAgent == null) {
            this.voDrmAgent = new com.telvanex.drm.impl.VodrmAgent(this.appContext, this);
            this.drmEngineType=EDrmEngineType.MediaDrm;
            this.voDrmAgent.setDrmServerUrl(this.drmServerUrl2);
        }
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_VODRM;
        return this.voDrmAgent;
    }

    public VOWidevineAgent getAgentWidevine() {
        if (this.widevineAgent == null) {
            this.widevineAgent = new RightsInfoFetcher(this.appContext, this);
            this.drmEngineType=EDrmEngineType.MediaDrm;
            this.widevineAgent.setDrmServerUrl(this.drmServerUrl2);
        }
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
        return this.widevineAgent;
    }

    public VOAlternateInfo[] getAlternatesInfo() {
        if (this.delegate != null)
            return this.delegate.getAlternatesInfo();
        return (VOAlternateInfo[])QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();
    }

    public VOAudioTrack[] getAudioTracks() {
        if (this.delegate != null)
            return this.delegate.getAudioTracks();
        return (VOAudioTrack[])(this.isCasting() ? ((CastManager)this.castSession).getAudioTracks() : QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E());
    }

    public String getCodecName(VOMediaType mediaType) {
        String codecName;
        if (this.delegate != null)
            codecName = this.delegate.getCodecName(mediaType);
        else {
            switch (mediaType) {
                default:
                    codecName="Media type Unknow";
                    break;
                case VOMediaTypeVideo:
                    NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(0);
                    codecName = this.defaultCodecName;
                    break;
                case VOMediaTypeAudio:
                    NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(1);
                    codecName = this.defaultCodecName;
                    break;
            }
            if (codecName == null || codecName.equals("")) {
                codecName = "voplayer.sw.unknow";
            }

        }
        return codecName;
    }

    public int getCodecsType() {
        int codecsType;
        if (this.delegate != null)
            codecsType = this.delegate.getCodecsType();
        else {
            codecsType = RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(this.systemInfo, true);
            String codecsTypeName = null;
            switch (codecsType) {
                default:
                    codecsTypeName = null;
                    break;
                case 5:
                    codecsTypeName = "SW";
                    break;
                case 2:
                    codecsTypeName = "HW/MC_NT";
                    break;
                case 4:
                    codecsTypeName = "HW/SF_NT";
                    break;
                case 1:
                    codecsTypeName = "HW/MC_TU";
                    break;
                case 3:
                    codecsTypeName = "HW/SF_TU";
                    break;
                case 7:
                    codecsTypeName = "HW/MC_TU_TV";
                    break;
                case 6:
                    codecsTypeName = "HW/AML";
                    break;

                case 8:
                    codecsTypeName = "HW/MC_TU_GL";
                    break;

            }

            this.codecsTypeName = codecsTypeName;
        }
        return codecsType;
    }

    public int getCurrentBufferLevel() {
        if (this.delegate != null)
            return this.delegate.getCurrentBufferLevel();
        return QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();
    }


    public int getCurrentLiveLatency() {
        if (this.delegate != null)
            return this.delegate.getCurrentLiveLatency();
        return NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();
    }

    /**
     * Returns the current presentation time stamp.
     *
     * @return The current PTS.
     */
    public long getCurrentPTS() {
        if (this.delegate != null)
            return this.delegate.getCurrentPTS();
        return ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();
    }

    public int getCurrentPosition() {
        int position;

        if (this.delegate != null)
            position = this.delegate.getCurrentPosition();
        else {
            if (this.isCasting())
                position = ((CastManager)this.castSession).getPosition();
            else {
                position = 0;
                try {
                    position = MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();
                } catch (IllegalStateException ex) {
                    // position stays 0
                }
            }
            if (position > 0 && this.castSession != null) {
                ((CastManager) this.castSession).setPosition(position);
            }
        }
        return position;
    }

    public int getCurrentPositionAbsolute() {
        int position;

        if (this.delegate != null)
            position = this.delegate.getCurrentPositionAbsolute();
        else {
            if (this.isCasting())
                position = ((CastManager)this.castSession).getPosition();
            else {
                position = 0;
                try {
                    position = MEIxQkYyQTUxQjA2NDM1OEE5MDlBQkFGM0Q5QjlGMDY();
                } catch (IllegalStateException ex) {
                    // position stays 0
                }
            }
            if (position > 0 && this.castSession != null) {
                ((CastManager) this.castSession).setPosition(position);
            }
        }
        return position;
    }

    public int getCurrentUTCTime() {
        if (this.delegate != null)
            return this.delegate.getCurrentUTCTime();
        return ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();
    }

    public ArrayList<Map.Entry<VOPlayer.EDrmType, String>> getDRMAgentCapabilities(Context context)
            throws VOException {
        ArrayList<Map.Entry<VOPlayer.EDrmType, String>> capabilities = new ArrayList<>();

        // FairPlay
        capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.FAIRPLAY, "None"));

        // Widevine
        String widevineCapabilities;
        if (Build.VERSION.SDK_INT>=18)
            widevineCapabilities = this.getAgentWidevine().getMaxSecurityLevelString();
        else
            widevineCapabilities = "None";
        capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.WIDEVINE, widevineCapabilities));

        try {
            String sdkVersion = this.getSdkVersion(this.appContext).toLowerCase();
            // VoDRM
            String vodrmCapabilities;
            vodrmCapabilities = buildDrmInfo(sdkVersion);
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VODRM, vodrmCapabilities));

            // PlayReady
            String  playReadyCapabilities;
            playReadyCapabilities = buildNativeInfo(sdkVersion);
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.PLAYREADY, playReadyCapabilities));

            // Verimatrix
            String verimatrixCapabilities;
            if (sdkVersion.contains("_vmx"))
                verimatrixCapabilities = "Software";
            else
                verimatrixCapabilities = "None";
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VERIMATRIX, verimatrixCapabilities));

        } catch (Exception e) {
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VODRM, "Unknown"));
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.PLAYREADY, "Unknown"));
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VERIMATRIX, "Unknown"));

        }
        return capabilities;
    }

    public VOPerformancePoint[] getDefaultPerformancePoints(String mimeType, boolean isDecoder) {
        VOPerformancePoint[] ppoints;
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            ppoints = isDecoder ? this.systemInfo.performancePointsForSecureH264 : this.systemInfo.performancePointsForH264;
        } else {
            if (!"video/hevc".equalsIgnoreCase(mimeType)) {
                throw new IllegalArgumentException();
            }
            ppoints = isDecoder ? this.systemInfo.performancePointsForSecureHEVC : this.systemInfo.performancePointsForHEVC;
        }
        return ppoints;
    }

    public VODownloadedFragment getDownloadedFragment(int position) {
        VODownloadedFragment ret;
        if (this.delegate != null)
            ret = this.delegate.getDownloadedFragment(position);
        else {
            ret = (VODownloadedFragment)REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(position);
            if (ret == null)
                ret = null;
        }
        return ret;
    }

    public int getDuration() {
        if (this.delegate != null)
            return this.delegate.getDuration();
        return M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();
    }

    public int getExperienceMetricsFail() throws UnsupportedOperationException {
        return Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
    }

    public int getExperienceMetricsSuccess() throws UnsupportedOperationException {
        return QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
    }

    public Bitmap getFrameAt(int uTimeMs) {
        return (this.adController!=null) ? this.adController.getFrame(uTimeMs) : this.createFrameBitmap(uTimeMs);
    }

    public int getHttpStreamingAlternateBitrate() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingAlternateBitrate();
        return MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();
    }

    public int getHttpStreamingCurrentBitrate() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingCurrentBitrate();
        return RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();
    }

    public int getHttpStreamingEdgePosition() {
        int edge;
        if (this.delegate != null)
            edge = this.delegate.getHttpStreamingEdgePosition();
        else {
            edge = 0;
            int[] range = this.getHttpStreamingSeekableRangeExtended();
            if (range != null && 3 <= range.length)
                edge = range[2];
        }
        return edge;
    }

    public ByteBuffer getHttpStreamingMetadataId3() {
        int size = N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();
        if (size <= 0)
            return null;
        ByteBuffer id3Buffer = ByteBuffer.allocateDirect(size);
        if (id3Buffer != null)
            N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(id3Buffer, size);
        return id3Buffer;
    }

    public int[] getHttpStreamingSeekableRange() {
        int[] range = getHttpStreamingSeekableRangeExtended();
        return Arrays.copyOfRange(range, 0, 2);
    }

    @Override
    protected int[] getHttpStreamingSeekableRangeExtended() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingSeekableRangeExtended();
        int[] range;
        range = RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();
        if (range == null || -1 == range[0]) {
            range = new int[]{0, 0, 0};
            range[1] = range[2] = getDuration();
        }
        return range;
    }

    VOPlaybackSessionReport getNonFilteredPlaybackSessionReport() {
        return (QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ()) ? this.sessionReport : null;
    }

    public VOPerformancePoint[] getPerformancePoints(String mimeType, boolean isDecoder) {
        VOPerformancePoint[] ppoints;
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            ppoints = isDecoder ? this.systemInfo.customPerformancePointsForSecureH264 : this.systemInfo.customPerformancePointsForH264;
        } else {
            if (!"video/hevc".equalsIgnoreCase(mimeType)) {
                throw new IllegalArgumentException();
            }
            ppoints = isDecoder ? this.systemInfo.customPerformancePointsForSecureHEVC : this.systemInfo.customPerformancePointsForHEVC;
        }
        return (ppoints == null) ? this.getDefaultPerformancePoints(mimeType, isDecoder) : ppoints;
    }

    public VOPlaybackSessionReport getPlaybackSessionReport() {
        if (!QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ())
            return null;
        if (this.sessionReport == null)
            return null;

        try {
            // Return null if the session report contains invalid fields
            if (this.sessionReport.getInternalValues() == null)
                return null;

            if(((String)this.sessionReport.getInternalValues().get("terminated_code")).length() > 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_bitrate")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_bandwidth")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_time_in_rebuffering")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("nb_alternate_switch_dn")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("nb_alternate_switch_up")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("session_duration")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("rebuffering_count")) < 0) {
                return null;
            }
        } catch (Exception ex) {
            return this.sessionReport;
        }

        return this.sessionReport;
    }

    public double getPlaybackSpeed() {
        return this.playbackRate;
    }

    public int getPlayerType() {
        PlayerState state = this.getState();
        if ((PlayerState.PREPARED == state) || (PlayerState.PLAYING == state) || (PlayerState.PAUSED == state))
            return NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK();
        return -1;
    }

    public PlayerState getState() {
        if (this.delegate != null)
            return this.delegate.getState();
        return this.isCasting() ? PlayerState.CASTING : PlayerState.values()[ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM()];
    }

    public String getStreamURL() {
        QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();
        return this.lastLicenseUrl;
    }

    public String getStreamUri() {
        return this.dataSource2;
    }

    public VOSubtitle getSubtitle(int subtitleTrackIndex) throws UnsupportedEncodingException {
        if (this.delegate != null)
            return this.delegate.getSubtitle(subtitleTrackIndex);
        VOSubtitle subtitle = new VOSubtitle("emptySub");
        if (RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(subtitle, subtitleTrackIndex)){
            String subtitleCharsetType;

            switch (subtitle.getFormat()) {
                case 0:
                case 1:
                    // Text that does not survive a UTF-8 round trip falls back to Cp1252
                    if (currentSubtitleCharset.equals("UTF-8") && (new String(subtitle.getRAWText(), "UTF-8")).getBytes().length != subtitle.getRAWText().length) {
                        subtitleCharsetType = "Cp1252";
                    } else {
                        subtitleCharsetType = currentSubtitleCharset;
                    }
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                case 2:
                    subtitleCharsetType = "UTF-8";
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                case 3:
                    subtitleCharsetType = "UTF-16LE";
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                default:
                    // Other formats default to the unicode charset
                    subtitle.setText(
                            subtitle.getRAWText(),
                            "unicode");
                    break;
            }

            return subtitle;
        }
        return null;
    }


    // Posts the open message when the player is ready, otherwise drops back out of PREOPENING.
    private class OpeningThread extends Thread {
        @Override
        public void run() {
            if (VOPlayer.this.prepareSession()) {
                Handler handler = VOPlayer.this.eventHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage(11001);
                    VOPlayer.this.eventHandler.sendMessage(message);
                    return;
                }
            }
            if (InternalState.PREOPENING == VOPlayer.this.state) {
                VOPlayer.this.state = InternalState.CREATED;
            }
        }
    }
    protected PlayerHandler eventHandler;

    // State tracking
    private float playbackSpeed = 1.0f;

    // Ad state
    private int adMessageCode = -1;

    // Subtitles
    private VOSubtitleFile[] subtitleFiles = null;

    // Drawing / fingerprint
    private boolean playbackEnabled = true;

    // Alternates (ABR)
    VOAlternateInfo[] alternateInfos = null;
    private boolean abrAutomatic = true;

    // VR
    private VOVRManager vrManager = null;

    // Delegation (UDP streaming)
    private PlayerStub delegate = null;

    // Chromecast
    private String castMediaUrl = null;

    // DRM
    private MediaDrmAgent mediaDrmAgent = null;
    private boolean drmReady = false;

    // Ad banner
    private boolean adPreloaded = false;

    // ---- Statics ----

    private static WeakReference[] playerRefs = null;
    private static int maxSubtitleFiles = 10;

    // ---- Instance gets/setters ----

    public VOSubtitleFile[] getSubtitleFiles() {
        if (delegate != null) return delegate.getSubtitleFiles();
        return subtitleFiles;
    }

    public VOSubtitleTrack[] getSubtitleTracks() {
        if (delegate != null) return delegate.getSubtitleTracks();
        return isCasting() ? ((CastManager) castSession).getSubtitleTracks()
                           : (VOSubtitleTrack[]) readSubtitleTracks();
    }

    public Rect getTIFLayoutSurface(int width, int height) {
        return VOUtils.getMediaCodecSurfacePosition(displayMode, getVideoWidth(), getVideoHeight(),
                getPixelAspectRatio(), width, height);
    }

    public VOVRManager getVRManager() {
        if (vrManager == null) vrManager = new VOVRManager(this);
        vrManager.setPlayer(this);
        return vrManager;
    }

    public int getVideoExperienceMode() throws UnsupportedOperationException {
        return readVideoExperienceMode();
    }

    public int getVideoHeight() {
        if (delegate != null) return delegate.getVideoHeight();
        return readVideoHeight();
    }

    public int getVideoWidth() {
        if (delegate != null) return delegate.getVideoWidth();
        return readVideoWidth();
    }

    public float getVolume(VOVolumeType type) {
        if (VOVolumeType.VOVolumeTypeDevice == type && audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
        }
        if (VOVolumeType.VOVolumeTypePlayer == type) {
            return delegate != null ? delegate.getVolume(type) : playbackSpeed;
        }
        return 1.0f;
    }

    protected void internalOnVASTEvent(int event, Object data) {}

    public boolean isABRAutomaticMode() {
        return abrAutomatic;
    }

    public boolean isCasting() {
        if (!castAvailable) return false;
        return CastManager.isAvailable();
    }

    public boolean isHttpStreamingAlternateAudioOnly() {
        if (delegate != null)
            return delegate.isHttpStreamingAlternateAudioOnly();
        return readHttpStreamingAlternateAudioOnly();
    }

    public boolean isLooping() {
        return readLooping();
    }

    public boolean isPlaying() {
        if (delegate != null) return delegate.isPlaying();
        if (castSession != null && isCasting()) return ((CastManager) castSession).isPlaying();
        return isSurfaceReady();
    }

    public boolean isPrimaryContentPlaying() {
        if (delegate != null)
            return delegate.isPrimaryContentPlaying();
        return readPrimaryContentPlaying();
    }

    public VOSubtitleFile openSubtitleFile(String fileName) throws IOException, UnsupportedOperationException {
        if (delegate != null) return delegate.openSubtitleFile(fileName);

        clearSubtitlesOnScreen();
        int newIndex = -1;
        if (subtitleFiles == null) {
            newIndex = 1;
        } else if (subtitleFiles.length < maxSubtitleFiles) {
            newIndex = subtitleFiles.length + 1;
        }
        if (newIndex < 0) throw new IllegalStateException("Exception 30004");

        VOSubtitleFile file = new VOSubtitleFile(fileName, newIndex, new WeakReference<>(this));
        registerSubtitleFile(fileName, file.getFileId());
        currentSubtitleCharset = defaultSubtitleCharset;
        isSeeking = true;
        postRedraw();

        VOSubtitleFile[] updated = new VOSubtitleFile[newIndex];
        for (int j = 0; j < newIndex - 1; j++) updated[j] = subtitleFiles[j];
        updated[newIndex - 1] = file;
        subtitleFiles = updated;
        return file;
    }

    public void pause() {
        VOCrashReporter.logEvent(logTag, "java2");
        setLooping2(false);

        if (delegate != null) {
            delegate.pause();
        } else {
            if (sessionReport != null) {
                sessionReport.incrementPauseCount();
                sessionReport.pauseSession();
            }
            if (isCasting()) {
                ((CastManager) castSession).pause();
            } else {
                resetLocalSession();
            }
        }
    }

    public void prepare() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException();

        PlayerState startState = getState();
        prepareAsync();
        // Nothing is started for a delegate stream or outside IDLE, INITIALIZED and CASTING, so
        // no notify would come.
        if (delegate != null || (PlayerState.INITIALIZED != startState && PlayerState.IDLE != startState
                && PlayerState.CASTING != startState)) {
            return;
        }
        try {
            synchronized (prepareLock) {
                prepareLock.wait();
            }
        } catch (InterruptedException ignored) {
        }
    }

    public void prepareAsync() {
        try {
            if (delegate == null && getStreamURL().startsWith("udp:")) {
                delegate = new PlayerStub(appContext, this, surfaceView);
            } else if (!getStreamURL().startsWith("udp:") && delegate != null) {
                delegate.release();
                delegate = null;
            }
        } catch (Exception ignored) {
            delegate = null;
        }

        if (delegate != null) {
            delegate.prepareAsync();
        } else {
            prepareAsyncInternal();
        }
    }

    public void prepareChromeCast() {
        if (isCasting()) {
            resetLocalSession();
            setDrmType(drmType, drmEngineType);
            setCodecString(castMediaTitle);
            setTrackUrl(castMediaUrl);
            setDrmUrls(castAudioTracks);
            setAltUrls(altUrls);
            setCodecName(castSubtitleUrl);

            int startPosition = readChromeCastStartPosition();
            if (autoStart) {
                startAt(startPosition);
            } else {
                ((CastManager) castSession).setStartPosition(startPosition);
                if (preparedListeners != null) {
                    for (OnPreparedListener l : preparedListeners) {
                        l.onPrepared(this);
                    }
                }
            }
        }
    }

    public void release() {
        VOCrashReporter.logEvent(logTag, "java4");

        setLifecycle(null);
        isCasting();
        if (broadcastReceiver != null) broadcastReceiver.dispose();
        if (adBannerManager != null) adBannerManager.reset();

        if (frameCallback != null) {
            frameCallback.attachGlCallbacks(eventHandler);
            frameCallback = null;
        }

        if (surfaceView != null && shouldReportSurfaceRelease()) {
            surfaceView.checkCapability(-1, 20004);
        }

        if (delegate != null) {
            delegate.release();
            delegate = null;
        }

        setLooping2(false);
        releaseSurfaceLayouts();
        preparedListeners.clear();
        bufferingListeners.clear();
        downloadUpdateListeners.clear();
        completionListeners.clear();
        seekCompleteListeners.clear();
        errorListeners.clear();
        infoListeners.clear();
        informationListeners.clear();
        videoSizeListeners.clear();
        surfaceView = null;
        glSurfaceView = null;
        released = true;
        cancelPendingTasks();
        adPreloaded = false;
        state = InternalState.RELEASING;
        activePlayers.remove(this);
        clearSessionReport();
        sessionReport = null;

        int removeIdx = 0;
        for (int i = 0; i < playerRefs.length; i++) {
            if (playerRefs[i] == lastPlayerRef) removeIdx = i;
        }
        playerRefs = remove(playerRefs, removeIdx);
        lastPlayerRef = null;

        fingerprintData.setBuffer(null, 0);
        autoPlay2 = false;
        sendExperienceReport();
        clearSubtitlesOnScreen();
        clearNativeState();
        clearSubtitles();
        cancelPendingTasks();

        if (widevineAgent != null) widevineAgent.waitForSdkReady();
        if (voDrmAgent != null) voDrmAgent.waitForOsCheck();
        if (mediaDrmAgent != null) mediaDrmAgent.waitForOsCheck();
        drmReady = false;
        releaseDrm();

        if (renderLock != null) {
            renderLock = null;
        }
        if (castSession != null) {
            ((CastManager) castSession).release();
            castSession = null;
        }

        adBannerVisible = false;
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
    }

    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListeners.remove(listener);
    }

    public void removeOnCompletionListener(OnCompletionListener listener) {
        completionListeners.remove(listener);
    }

    public void removeOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        downloadUpdateListeners.remove(listener);
    }

    public void removeOnErrorListener(OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void removeOnInfoListener(OnInfoListener listener) {
        infoListeners.remove(listener);
    }

    public void removeOnInformationListener(OnInformationListener listener) {
        informationListeners.remove(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        preparedListeners.remove(listener);
    }

    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.remove(listener);
    }

    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListeners.remove(listener);
    }

    public void reset() {
        if (delegate != null) {
            delegate.reset();
            return;
        }

        released = true;
        cancelPendingTasks();
        autoPlay3 = false;
        setLifecycle(null);

        if (isCasting()) {
            ((CastManager) castSession).reset();
        }

        if (adBannerManager != null) {
            adBannerManager.reset();
            adBannerManager = null;
        }

        if (frameCallback != null) {
            frameCallback.attachGlCallbacks(eventHandler);
            frameCallback = null;
        }

        if (eventHandler != null) {
            if (eventHandler.hasMessages(11001)) state = InternalState.CREATED;
            if (eventHandler.hasMessages(11002)) state = InternalState.CREATED;
            if (eventHandler.hasMessages(1)) state = InternalState.CREATED;
            eventHandler.removeCallbacksAndMessages(null);
        }

        // Waits up to one second for a pending open to leave PREOPENING.
        long elapsed = 0L;
        while (InternalState.PREOPENING == state && elapsed < 1000L) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            elapsed += 50L;
        }

        clearSubtitlesOnScreen();
        subtitlesOsdEnabled = false;
        playbackSpeed = 1.0f;
        released = false;
        isReleased = true;
        setLooping2(false);
        alternateInfos = null;
        adUrl = null;
        adMessageCode = readDefaultAdMessageCode();
        adPositionIndex = readDefaultAdPositionIndex();
        resetAdMetadata();
        clearSubtitles();
        cancelPendingTasks();

        if (autoPlay4) hideSurfaceLayouts();
        attachSurfaceView(null, 0);
        autoPlay2 = false;
        secondarySurfaceView = null;
        isBuffering = false;
        codecsType = -1;
        eventHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        playbackEnabled = true;
        codecType = 0;

        if (widevineAgent != null) widevineAgent.waitForOsCheck();
        if (voDrmAgent != null) voDrmAgent.waitForOsCheck();
        if (mediaDrmAgent != null) mediaDrmAgent.waitForOsCheck();

        drmReady = false;
        releaseDrm();
        castMediaUrl = null;
        castAudioTracks = null;
        altUrls = null;
        castSubtitleUrl = null;
        castMediaTitle = null;
        cookie2 = null;
        adTagUrl = null;
        cryptoInProgress = false;
        drmErrorCount = 0;

        adRequestOptions.nonLinearClosable = false;
        adRequestOptions.nonLinearDurationOverride = -1;
        adRequestOptions.vmapAutoRefresh = false;
        adRequestOptions.vmapAutoRefreshPeriod = -1;
        adRequestOptions.vmapSkipOffsetOverrideStatus = -1;
        adRequestOptions.vmapSkipOffsetOverrideValue = null;
        adRequestOptions.vmapSeekBackwardPlayUpTo = 0;
        adRequestOptions.vmapSeekForwardPlayUpTo = -1;
        adRequestOptions.vastReportLastProgressEvent = false;
        adRequestOptions.vastDefineUrlOnly = false;

        clearSessionReport();
        isCdnSwitched = true;
        if (dataSource != null) applyDataSource(dataSource);
        if (defaultSessionTag != null) applyDefaultSessionTag(defaultSessionTag);

        initDrmAgent(appContext, defaultSessionTag, DrmAgent.useAndroidXDependency());
        applyPackageName(appContext.getPackageName());

        if (!VOPlatformAnalyzer.isNotBlockedModel()) {
            forceMultithreadDecoding(false);
        }

        configureBitrates(appContext);
        VOLogger.setForceMinPriority(false);

        if (isDebugLevelEnabled(debugCheckLimit)) {
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
        } else {
            setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
        }

        fingerprintData.setBuffer(null, 0);
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
    }

    public void seekTo(int position) {
        VOCrashReporter.logEvent(logTag, "java3: " + position);

        if (delegate != null) {
            delegate.seekTo(position);
        } else {
            isAdBreakActive = true;
            if (isCasting()) {
                ((CastManager) castSession).seekTo(position);
            } else {
                seekTo(position, 0);
            }
        }
    }

    public void seekTo(int position, int mode) {
        if(this.delegate != null) {
            this.delegate.seekTo(position, mode);
        } else {
            this.isAdBreakActive = true;
            if(this.sessionReport != null) {
                this.sessionReport.incrementSeekCount();
            }

            if(this.isCasting()) {
                ((CastManager)this.castSession).seekTo(position);
            } else if(this.adController != null && (this.adController.getState() == AdController.AdState.AVAILABLE || this.adController.getState() == AdController.AdState.COMPLETE)) {
                int adPosition = this.adController.getPosition();
                if(adPosition != 0) {
                    position = adPosition;
                }

                this.seekInternal(position, 1);
            } else {
                this.seekInternal(position, mode);
            }
        }

    }

    public void setAdSeekToAllowed(boolean allowed) {
        applyAdSeekToAllowed(allowed);
    }

    public void setAdSkipPrevention(boolean prevent) {
        applyAdSkipPrevention(prevent);
    }


	public static class AdBannerParameters {
		/**
		 * Enum describing the different AdBanner events.
		 *  
		 */
		public enum AdBannerEventType {
			/**
			 * Event signaling that AdBanner has changed
			 */
			AD_BANNER_EVENT_CHANGED,
			/**
			 * Event signaling that AdBanner has been clicked
			 */
			AD_BANNER_EVENT_CLICKED,
			/**
			 * Event signaling that AdBanner event has been reported
			 */
			AD_BANNER_EVENT_REPORTED,
			/**
			 * Event signaling that banner dimensions has changed
			 */
			AD_BANNER_EVENT_DIMENSIONS_CHANGED

		};

		/**
		 * Interface definition for a callback to be invoked when an AdBanner
		 * event occurs.
		 *  
		 */
		public interface OnAdBannerEventListener {
			/**
			 * Called when an AdBanner event has been issued.
			 * 
			 * @param event
			 *            The event type that has been issued.
			 * @param data
			 *            The event data.
			 *  
			 */
			public void onAdBannerEvent(AdBannerEventType event, Object data);
		}

		public boolean visibility = false;
		public boolean closable = false;
		public int duration = -1;
		public String requestURL = null;
		OnAdBannerEventListener eventListener = null;

		public void removeOnAdBannerEventListener(
				OnAdBannerEventListener listener) {
			eventListener = null;
		}

		public void setOnAdBannerEventListener(
				OnAdBannerEventListener listener) {
			eventListener = listener;
		}
	}

	/**
	 * The Audio Presentation class.
	 *
	 */
	public enum AudioPresenter {
		/**
		 * Select or get the audio OPENSL output option.
		 */
		OPENSL,
		/**
		 * Select or get the audio AUDIOTRACK output option.
		 */
		AUDIOTRACK
	}
	/**
	 * The Function of Http Header Filtering class.
	 *
	 */
	public enum HttpHeaderFileType {
		/**
		 * Specifies sending Http header to NONE type of file.
		 */
		VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE,
		/**
		 * Specifies sending Http header to PLAYLIST type of file.
		 */
		VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
		/**
		 * Specifies sending Http header to FRAGMENT type of file.
		 */
		VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT,
		/**
		 * Specifies sending Http header to ALL type of file.
		 */
		VOMEDIA_INFO_HEADER_FILE_TYPE_ALL
	}
	// When set, setDebugLevel no longer forwards debug levels to native.
	private static boolean debugConfigApplied = false;

	public int setAlternateByIndex(int rank) throws UnsupportedOperationException {
		int ret = null == delegate ? Nzk2RDVGQTMzNjE3NDUxNjg1MjE2RDVCQkM2NDU3NDI(rank) : delegate.setAlternateByIndex(rank);
		abrAutomatic = -1 == rank;
		return ret;
	}
	public void setAnalyticsMetadata(String id, String str) throws IllegalArgumentException, IllegalStateException {
		if (null == sessionReport) {
			sessionReport = new VOPlaybackSessionReport(appContext, debugNativeSdk);
		}
		if (null == sessionReport) {
			throw new IllegalStateException();
		}
		String[] idList = { "CHANNEL_ID", "CHANNEL_NAME", "CONTENT_ID", "CONTENT_NAME", "OPERATOR_NAME", "ACCOUNT_ID", "PROFILE_ID", "APPLICATION_NAME", "APPLICATION_VERSION", "CDN_ID", "SERIAL_NUMBER_ID" };
		if (!containsAny(id, idList)) {
			throw new IllegalArgumentException();
		}
		if ( !sessionReport.newValue("set_analytics_meta_data_" + id, str) ) {
			throw new IllegalArgumentException();
		}
	}
	public void setApplicationInBackground(boolean background) {
		applicationInBackground = true;
		setSuspended(background);
	}
	public void setAudioBoosterMode(int mode) throws UnsupportedOperationException {
		if (null != delegate) {
			delegate.setAudioBoosterMode(mode);
		} else if ( -1 == mode) {
			MUUyOTVGQzNGNzhFNEE0RkEzQjU0QkYyREU3Mzk1N0E(1, false, 0);
		} else {
			MUUyOTVGQzNGNzhFNEE0RkEzQjU0QkYyREU3Mzk1N0E(1, true, mode);
		}
	}

	public void setAudioPresenter(AudioPresenter presenter) throws UnsupportedOperationException, IllegalStateException
	{
		if (null != delegate) {
			delegate.setAudioPresenter(presenter);
		} else {
			if (Build.VERSION.SDK_INT < 19 && presenter == AudioPresenter.AUDIOTRACK) {
				throw new UnsupportedOperationException("min sdkVersion supported:19");
			}
			QjJDQTI0RUMyQkMzNEJCOTlDRDRDNzlCMTdBM0U3MDIK(presenter.ordinal());
		}
	}

	public void setAudioStreamType(int streamtype) {
		audioStreamType = streamtype;
		NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(streamtype);
	}

	public int setAudioTrack(String lang) throws UnsupportedOperationException {
		adUrl = lang;
		if (null != delegate) {
			delegate.setAudioTrack(lang);
			return -1;
		}
		return null != lang ? isCasting() ? ((CastManager)castSession).selectTrack(lang) : NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(lang) : -1;
	}
	public void setCastChannelName(String name) {
		if (isBenchmarkPending()) {
			if (null == castSession) {
				castSession = new CastManager(name, this);
			} else {
				((CastManager)castSession).setChannelName(name);
			}
		}
	}
	public void setCastContext(Object context) {
		if (isBenchmarkPending()) {
			if (null == castSession) {
				castSession = new CastManager(context, this);
			} else {
				((CastManager)castSession).setContext(context);
			}
		}
	}
	public void setCastMetadata(Object data) {
		if (null != castSession) {
			((CastManager)castSession).setMetadata(data);
		}
	}
	public void setChromeCastAlternateParameters(String contentType, String trackingId, DrmAgent.EDrmType drmType, String[] audioTracks, String[] subtitles, String assetId, VOCCastExternalSubtitle[] externalSubtitles) {
		if (null != castSession) {
			((CastManager)castSession).setAlternateParameters(contentType, trackingId, drmType, audioTracks, subtitles, assetId, externalSubtitles);
		}
	}
	public void setChromeCastMode(boolean enabled) {
		autoStart = enabled;
	}
	public void setClearVideoViewAtReset(boolean set) {
		autoPlay4 = set;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
		if (null != cookie) {
			M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(cookie);
		}
	}
	public void setCustomMode(Map<String, Object> map) throws IllegalArgumentException, UnsupportedOperationException {
		boolean forceConfBitrate = disableMaxPlayableHeight;
		disableMaxPlayableHeight = false;
		if (null != map) {
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String keyStr = iterator.next();
				if (keyStr.equals("AdaptiveBitrateSensitivity")) {
					int sensitivity = (Integer) map.get(keyStr);
					if (1 == sensitivity) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(1, 0);
					} else if (2 == sensitivity) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(3, -1);
					}
				} else if (keyStr.equals("LiveLatency")) {
					NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(4, (Integer) map.get(keyStr));
				} else if (keyStr.equals("ZeroLagAlternateSwicthDemo")) {
					NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(2, 0);
				} else if (keyStr.equals("APIModeForHLSLiveSeek")) {
					int keyObj = (Integer) map.get(keyStr);
					applyLiveSeekMode(1 == keyObj ? LiveSeekMode.LIVESEEK_MODE_POSITION_VARIABLE : LiveSeekMode.LIVESEEK_MODE_POSITION_FIXED);
				} else if (keyStr.equals("FaasOfflineMode")) {
					VOFragmentationManager.setOfflineMode(parseOfflineFlag((String) map.get(keyStr)));
				} else if (keyStr.equals("ScrubbingMode")) {
					RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(keyStr, map.get(keyStr));
				} else if (keyStr.equals("CodecType")) {
					int codecRank = (Integer) map.get(keyStr);
					if (codecRank >= 0 && codecRank <= 8) {
						codecType = codecRank;
					}
				} else if (keyStr.equals("AlternativeMediaCodecTime")) {
					RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(keyStr, map.get(keyStr));
				} else if (keyStr.equals("DisableMaxPlayableHeight")) {
					int keyObj = (Integer) map.get(keyStr);
					if (1 == keyObj) {
						disableMaxPlayableHeight = true;
					} else {
						disableMaxPlayableHeight = false;
					}
				} else if (keyStr.equals("SmoothStreamingUpdateManifest")) {
					int keyObj = (Integer) map.get(keyStr);
					if (1 == keyObj) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 1);
					} else if (keyObj == 0) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 0);
					}
				} else if (keyStr.equals("PreferredIPResolveType")) {
					NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(6, (Integer) map.get(keyStr));
				} else if (keyStr.equals("TemporaryRedirectAsPermanent")) {
					if (1 == (Integer) map.get(keyStr)) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 1);
					} else {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 0);
					}
				} else if (keyStr.equals("DolbyAudio")) {
					int mode = 0;
					int keyObj = (Integer) map.get(keyStr);
					if (1 == keyObj) {
						// Pick the highest supported encoding (5, then 6) on multichannel outputs.
						if (systemInfo.audioChannels >= 6) {
							for(int it = 0; it < systemInfo.audioEncodings.length; ++it) {
								if (5 == systemInfo.audioEncodings[it] && mode < 1) {
									mode = 1;
								} else if (6 == systemInfo.audioEncodings[it] && mode < 2) {
									mode = 2;
								}
							}
							keyObj = mode;
						} else {
							keyObj = 0;
						}
					}
					RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(keyStr, new Integer(keyObj));
				} else if (keyStr.equals("AdBanner")) {
					AdBannerParameters keyObj = (AdBannerParameters) map.get(keyStr);
					adBannerManager = new VOAdBannerManager(keyObj);
				} else if (keyStr.equals("LowLatencyCMAF")) {
					int keyObj = (Integer) map.get(keyStr);
					NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(8, keyObj);
				} else if (keyStr.equals("ForceKeepLatency")) {
					int keyObj = (Integer) map.get(keyStr);
					NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(9, keyObj);
				} else if ((!keyStr.equals("AutoPauseIfHdmiUnplugged")) || systemInfo.isTV) {
					RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(keyStr, map.get(keyStr));
				}
			}
		}
		if (forceConfBitrate != disableMaxPlayableHeight) {
			configureBitrates(appContext);
		}
	}
	public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException
	{
		String path = uri.getPath();
		String scheme = uri.getScheme();
		String location = null == scheme || scheme.equals("file") ? path : uri.toString();
		setDataSource(location);
	}
	public void setDataSource(String path) throws IOException, IllegalArgumentException {
		VOCrashReporter.logEvent(logTag, "java6: " + path);
		if (null == path) {
			throw new IllegalArgumentException("Exception 30000");
		}
		if (path.isEmpty()) {
			throw new IllegalArgumentException("Exception 30001");
		}
		path.contains(" ");
		if (null == sessionReport) {
			sessionReport = new VOPlaybackSessionReport(appContext, debugNativeSdk);
		}
		if (null != sessionReport) {
			sessionReport.newValue("set_data_source", path);
		}
		dataSource2 = path;
		Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(path);
		if (null != castSession) {
			((CastManager)castSession).onDataSourceChanged(path);
		}
	}

	public void setDebugLevel(Map<DebugModule, DebugLevel> map) throws IllegalArgumentException, UnsupportedOperationException {
		if (debugConfigApplied) {
			return;
		}
		if (null != map) {
			Iterator<?> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				DebugModule key = (DebugModule) iterator.next();
				NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(key.ordinal(), map.get(key).ordinal());
			}
		}
	}

	public void setDebugOption(DebugOption option, Boolean bool) throws IllegalArgumentException, UnsupportedOperationException {
		if (DebugOption.DBG_OPT_SHOW_PLAYER_INFO == option) {
			if (bool) {
				alternateSwitchDeadline = System.currentTimeMillis();
			} else {
				alternateSwitchDeadline = 0;
				codecsTypeName = null;
				alternateBitrateIndex = 0;
				alternateBitrateCount = 0;
				alternateInfos = null;
				updateDebugInfo(false);
			}
		} else if (DebugOption.DBG_OPT_DISABLE_PROGUARD_CHECK == option) {
			released = bool;
		} else {
			if (DebugOption.DBG_OPT_FORCE_MIN_INFO == option) {
				VOLogger.setForceMinPriority(bool);
			}
			MDFDRUQ1OEI5NDE3NEY4QkI2MTg5Rjg0REE2QkMwRkU(option.ordinal(), bool);
		}
	}

	public void setHttpAuthentication(String str, String str2) {
		Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(str, str2);
	}

	public void setHttpCustomHeader(String header) {
		NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(header);
	}

	public void setHttpStreamingAbrControlSettings(AbrControls abrControls) throws IllegalArgumentException, UnsupportedOperationException {
		if (null != abrControls) {
			NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(abrControls);
		}
	}
	public void setHttpStreamingEventPlaylistEnabled(boolean enabled) throws UnsupportedOperationException {
		eventPlaylistEnabled = enabled;
		MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(enabled);
	}
	public void setHttpStreamingMaximumBitrate(int bit) throws UnsupportedOperationException {
		maximumBitrate = bit;
		if (null != delegate) {
			delegate.setHttpStreamingMaximumBitrate(bit);
		} else {
			if (effectiveBitrate > bit && bit >= 0 && effectiveBitrate >= 0) {
				effectiveBitrate = bit;
				MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(bit);
			}
			if (maximumBitrate >= 0) {
				OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(maximumBitrate);
			}
		}
	}
	public void setHttpStreamingMetadataId3Enabled(boolean enabled) {
		RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(enabled);
	}
	public void setHttpStreamingMinimumBitrate(int minBit) throws UnsupportedOperationException {
		minimumBitrate = minBit;
		if (null != delegate) {
			delegate.setHttpStreamingMinimumBitrate(minBit);
		} else {
			if (effectiveBitrate < minBit && minBit >= 0 && effectiveBitrate >= 0) {
				effectiveBitrate = minBit;
				MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(minBit);
			}
			if (minimumBitrate >= 0) {
				RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(minimumBitrate);
			}
		}
	}
	public void setHttpStreamingOutputHttpHeaderFiltering(HttpHeaderFileType fileType, String pattern) {
		MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(fileType.ordinal(), pattern);
	}

	public void setHttpStreamingTypicalBitrate(int bit) {
		effectiveBitrate = bit;
		if (null != delegate) {
			delegate.setHttpStreamingTypicalBitrate(bit);
		} else {
			MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(bit);
		}
	}

	/**
	 * Sets the lifecycle that the player observes.
	 */
	public void setLifecycle(Lifecycle lifecycle) {
		if (null != this.lifecycle
				&& null != lifecycleObserver
				&& lifecycle != this.lifecycle ) {
			this.lifecycle.removeObserver(lifecycleObserver);
		}
		this.lifecycle = lifecycle;
		if(null != this.lifecycle) {
			if (null == lifecycleObserver) lifecycleObserver = new VOLifecycleObserver();
			this.lifecycle.addObserver(lifecycleObserver);
		}
	}

	public void setLooping(boolean pass) {
		looping = pass;
		N0I3ODcxNjA5NUNFNEVGRTgwQThCNkZBNjU4RDBBM0E(pass);
	}

	public int setMuted(boolean mute) {
		return null != delegate ? delegate.setMuted(mute) : isCasting() ? 0 : MjQ2NTAyQzU0NzNCNDg1N0FFMUM3NTQ5M0EwMzM3OEU(mute);
	}
	protected void setNetworkEmulator(int speed) {
		MzY3QkUxRkE2RDc3NDFDMTg3RDdBNUIzQ0U3QzIyQzA(speed);
	}

    private CopyOnWriteArraySet<OnPreparedListener> mOnPreparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> mOnBufferingUpdateListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> mOnDownloadUpdateListeners;
    private CopyOnWriteArraySet<OnCompletionListener> mOnCompletionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> mOnSeekCompleteListeners;
    private CopyOnWriteArraySet<OnErrorListener> mOnErrorListeners;
    private CopyOnWriteArraySet<OnInfoListener> mOnInfoListeners;
    private CopyOnWriteArraySet<OnInformationListener> mOnInformationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> mOnVideoSizeChangedListeners;
    private Surface mSurface;
    private boolean autoPlay = false;

    public enum VOPlayerPlaybackSpeed {
        SPEED_0_25,
        SPEED_0_50,
        SPEED_0_80,
        SPEED_1_00,
        SPEED_1_10,
        SPEED_1_20,
        SPEED_1_50,
        SPEED_2_00,
        SPEED_4_00
    }

    public enum VOPlayerType {
        TYPE_LEADER,
        TYPE_FOLLOWER
    }

    public static class VOQuarterInfo {
        public int animationDuration;
        public boolean isAnimationEnable;
        public VOPlayerQuarterDisplay quarter;
    }

    public void setNonLinearClosable(boolean closable) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.nonLinearClosable = closable;
        }
    }

    public void setNonLinearDurationOverride(int durationOverride) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.nonLinearDurationOverride = durationOverride;
        }
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingListeners.add(listener);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListeners.add(listener);
    }

    public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        this.downloadUpdateListeners.add(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListeners.add(listener);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListeners.add(listener);
    }

    public void setOnInformationListener(OnInformationListener listener) {
        this.informationListeners.add(listener);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListeners.add(listener);
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListeners.add(listener);
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeListeners.add(listener);
    }

    public void setPerformancePoints(String mimeType, boolean secondary, final VOPerformancePoint[] performancePoints) {
        VOPerformancePoint[] sorted = null;
        if (performancePoints != null) {
            sorted = Arrays.copyOf(performancePoints, performancePoints.length);
            // Orders by 16x16 macroblocks per frame times frame rate.
            Arrays.sort(sorted, new Comparator<VOPerformancePoint>() {
                @Override
                public int compare(VOPerformancePoint perfA, VOPerformancePoint perfB) {
                    if (perfA == null || perfB == null) {
                        throw null;
                    }
                    return ((((perfA.getWidth() + 15) / 16) * ((perfA.getHeight() + 15) / 16)) * perfA.getFrameRate()) - ((((perfB.getWidth() + 15) / 16) * ((perfB.getHeight() + 15) / 16)) * perfB.getFrameRate());
                }
            });
        }
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            if (secondary) {
                this.systemInfo.customPerformancePointsForSecureH264 = sorted;
            } else {
                this.systemInfo.customPerformancePointsForH264 = sorted;
            }
        } else if ("video/hevc".equalsIgnoreCase(mimeType)) {
            if (secondary) {
                this.systemInfo.customPerformancePointsForSecureHEVC = sorted;
            } else {
                this.systemInfo.customPerformancePointsForHEVC = sorted;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void setPlatformAudioDecodingEnabled(boolean enable) throws UnsupportedOperationException {
        if (this.delegate != null) {
            this.delegate.setPlatformAudioDecodingEnabled(enable);
            return;
        }
        N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(enable);
        this.autoPlay = enable;
    }

    public void setPlaybackSpeed(double value) {
        this.playbackRate = value;
        if (this.delegate != null) {
            this.delegate.setPlaybackSpeed(value);
        } else {
            RDU0MjZFNDJBMDRBNEYyNEFFQUI2MDFEOTIxQjY1Mzg(value);
        }
    }

    public void setPlaybackSpeed(VOPlayerPlaybackSpeed speed) {
        double dbSpeed = 0.0d;
        switch (speed) {
            case SPEED_0_25:
                dbSpeed = 0.25d;
                break;
            case SPEED_0_50:
                dbSpeed = 0.5d;
                break;
            case SPEED_0_80:
                dbSpeed = 0.8d;
                break;
            case SPEED_1_00:
                dbSpeed = 1.0d;
                break;
            case SPEED_1_10:
                dbSpeed = 1.1d;
                break;
            case SPEED_1_20:
                dbSpeed = 1.2d;
                break;
            case SPEED_1_50:
                dbSpeed = 1.5d;
                break;
            case SPEED_2_00:
                dbSpeed = 2.0d;
                break;
            case SPEED_4_00:
                dbSpeed = 4.0d;
                break;
        }
        if (0.0d != dbSpeed) {
            setPlaybackSpeed(dbSpeed);
        }
    }

    public void setPlayerType(VOPlayerType playerType) {
        PlayerState currentState = getState();
        if (PlayerState.PREPARED == currentState || PlayerState.PLAYING == currentState || PlayerState.PAUSED == currentState) {
            NjczNjY1OUMyMTY4NEExMUJDRjk2NjY4RjJBNTY2MTMK(VOPlayerType.TYPE_LEADER == playerType);
            if (this.surfaceView != null) {
                this.surfaceView.setSourceUrl("DEMO:" + this.logTag);
            }
        }
    }

    public void setProxyParameters(String proxyUrl, int proxyPort, ProxyType proxyType, String userName, String password) {
        this.proxyHost = proxyUrl;
        // The type is sent as
        // its ordinal: NONE 0, HTTP 1, SOCKS_V4 2, SOCKS_V5 3, HTTPS 4. Reordering ProxyType
        // changes the values passed on, and setProxyType expects the same numbering.
        this.proxyPort = proxyPort;
        this.proxyType = proxyType.ordinal();
        this.proxyUserName = userName;
        this.proxyPassword = password;
        if (this.proxyHost != null) {
            QTcyRDExOEU2QUU2NDRFRDg3RDRCREM3OTZGOTA2QUI(this.proxyHost, this.proxyPort, this.proxyType, this.proxyUserName, this.proxyPassword);
        }
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setProxyType(int proxyType) {
        this.proxyType = proxyType;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyHost = proxyUrl;
    }

    public void setQuarterDisplay(VOQuarterInfo info) {
        if (this.surfaceView != null) {
            this.surfaceView.setQuarterDisplay(info);
        }
    }

    public void setSSLCACert(String caCertPath, int tlsPeerAuth) {
        MzQxMjk3MTVEMUE3NENCNEFCQzM3N0E3MUJDMjQ4OTA(caCertPath, tlsPeerAuth);
    }

    public void setSSLClientCert(String clientCertPath, int tlsStoreType, String clientCertPasswd, int clientCertStoreUsage) {
        NDMwNzdCOEZBN0VENDgxNEFBNzA2QUVCQTQ3NEUxQUM(clientCertPath, tlsStoreType, clientCertPasswd, clientCertStoreUsage);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (this.screenOnWhilePlaying != screenOn) {
            this.screenOnWhilePlaying = screenOn;
            updateScreenOn();
        }
    }

    public int setSubtitleTrack(String certificateUrl, int resourceType) throws UnsupportedOperationException {
        int ret;
        if (this.delegate != null) {
            return this.delegate.setSubtitleTrack(certificateUrl, resourceType);
        }
        clearSubtitlesOnScreen();
        this.licenseUrl = certificateUrl;
        if (isCasting()) {
            ret = ((CastManager) this.castSession).setSubtitleTrack(certificateUrl, resourceType);
        } else {
            if (1 != resourceType) {
                clearSubtitles();
            }
            ret = RkYxQzg4QUUwNkMwNDk0QTg3MUFGNkU4MDc0QUQzRTc(certificateUrl, resourceType);
            if (ret == 0) {
                this.isSeeking = true;
                postRedraw();
                String subtitleCharset = defaultSubtitleCharset;
                if (resourceType == 1) {
                    if (certificateUrl != null) {
                        int i = 0;
                        while (true) {
                            // subtitleTrackLanguageCodes and subtitleCharsets are parallel arrays: a match at
                            // index i selects subtitleCharsets[i]. The comparison ignores case under
                            // the device default locale. With no match, or a null id, the default
                            // value is kept.
                            if (i >= subtitleTrackLanguageCodes.length) {
                                break;
                            } else if (subtitleTrackLanguageCodes[i].toLowerCase(Locale.getDefault()).equals(certificateUrl.toLowerCase(Locale.getDefault()))) {
                                subtitleCharset = subtitleCharsets[i];
                                break;
                            } else {
                                i++;
                            }
                        }
                    }

                } else {
                    subtitleCharset = resourceType == 2 ? subtitleLanguageType2 : resourceType == 3 ? drmServerUrl : resourceType == 6 ? drmCertificateUrl : defaultSubtitleCharset;
                }
                currentSubtitleCharset = subtitleCharset;
            }
        }
        return ret;
    }

    public void setSubtitleVisibility(boolean visible) {
        if (this.delegate != null) {
            this.delegate.setSubtitleVisibility(visible);
            return;
        }
        if (!visible) {
            if (isCasting()) {
                ((CastManager) this.castSession).hideSubtitles();
            }
            clearSubtitlesOnScreen();
        }
        setDelegateEvent(visible, -1);
    }

    public void setTIFVideoOverlayView(VOTIFVideoOverlayView videoOverlayView) {
        this.internalHandler = new SubtitleHandler(new WeakReference<>(this));
        this.overlayView = videoOverlayView;
    }

    public void setTIFVideoSurface(Surface surface) {
        this.detached = true;
        this.mSurface = surface;
        this.systemInfo.codecTypeForce = 7;
        this.systemInfo.codecTypeException = 7;
        OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(this.systemInfo);
        RUQ3QTZDRTFBRDAyNDFBNDk2RDZDMTE0Q0U1MEM2QkI();
    }

    public void setThumbnailUrl(String videoId, ScrubbingSpriteInfo scrubInfo) {
        setThumbnailUrl(videoId, scrubInfo, null);
    }

    public void setThumbnailUrl(String videoId, ScrubbingSpriteInfo scrubInfo, ScrubbingConfiguration scrubConfig) {
        if (hasNativeCapability()) {
            if (this.adController == null) {
                boolean isCurrentMediaPlayed = false;
                if (InternalState.PREPARED == this.state || InternalState.PLAYING == this.state || InternalState.PAUSED == this.state || InternalState.BUFFERING == this.state || InternalState.STOPPED == this.state) {
                    isCurrentMediaPlayed = true;
                }
                this.adController = new AdController(this, scrubConfig, isCurrentMediaPlayed);
            }
            this.adController.setThumbnailUrl(videoId, scrubInfo);
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        if (userAgent != null) {
            MzM0NjhCMzY2ODYxNEIwN0E4OTRBRTY2OTg3RjgwMjA(this.userAgent);
        }
        BaseMediaDrmAgent drmAgent = this.widevineAgent;
        if (drmAgent != null) {
            drmAgent.setUserAgent(userAgent);
        }
    }

    public void setVastDefineUrlOnly(boolean definedUrlOnly) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.vastDefineUrlOnly = definedUrlOnly;
        }
    }

    public void setVastReportLastProgressEvent(boolean reportLastProgressEvent) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.vastReportLastProgressEvent = reportLastProgressEvent;
        }
    }

    public void setVideoExperienceBenchmarkEnabled(boolean enable) {
        this.forceRefresh = enable;
    }

    public void setVideoExperienceConfig(int mode, int value) throws UnsupportedOperationException {
        if (this.delegate != null) {
            this.delegate.setVideoExperienceConfig(mode, value);
        } else if ((mode == 0 || mode == 1 || mode == 2) && value >= 0 && value <= 100) {
            RDQ4NTRCNzI5MjM2NENFNkI2MTI2MkZDNUUzMUNDNzA(value | (mode << 8));
        }
    }

    public void setVideoExperienceMode(int mode) throws UnsupportedOperationException {
        if (mode == 0 || mode == 1 || mode == 2) {
            QkNBOTk5NTU2MzNBNEY1RDg2NzEzMEZEMEI0QTdEQ0Y(mode);
        }
    }

    public void setVideoView(VOSurfaceView surfaceView) {
        this.internalHandler = new SubtitleHandler(new WeakReference<>(this));
        attachSurfaceView(surfaceView, 0);
        if (surfaceView == null) {
            setFingerprintData(null);
        }
        if (this.adBannerManager != null) {
            this.adBannerManager.setVideoView(surfaceView);
        }
        postRedraw();
    }

    public void setVmapAutoRefresh(boolean autoRefresh, int refreshValue) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.vmapAutoRefresh = autoRefresh;
            if (true == autoRefresh) {
                this.adRequestOptions.vmapAutoRefreshPeriod = refreshValue;
            } else {
                this.adRequestOptions.vmapAutoRefreshPeriod = -1;
            }
        }
    }

    public void setVmapSeekBackwardPlayUpTo(int percentage) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.vmapSeekBackwardPlayUpTo = percentage;
        }
    }

    public void setVmapSeekForwardPlayUpTo(int percentage) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.vmapSeekForwardPlayUpTo = percentage;
        }
    }

    public void setVmapSkipOffsetOverride(int status, String value) {
        if (this.adRequestOptions != null) {
            if (status < 0 || status > 2 || value == null) {
                this.adRequestOptions.vmapSkipOffsetOverrideStatus = -1;
                this.adRequestOptions.vmapSkipOffsetOverrideValue = null;
                return;
            }
            this.adRequestOptions.vmapSkipOffsetOverrideStatus = status;
            this.adRequestOptions.vmapSkipOffsetOverrideValue = value;
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        setVolume((leftVolume + rightVolume) / 2.0f, VOVolumeType.VOVolumeTypeDevice);
    }

    public void setVolume(float volume, VOVolumeType volumeType) {
        if (volume < 0.0f) {
            volume = 0.0f;
        } else if (volume > 1.0f) {
            volume = 1.0f;
        }
        if (VOVolumeType.VOVolumeTypeDevice == volumeType) {
            if (audioManager != null) {
                int volLevel = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volLevel, 0);
            }
        } else if (VOVolumeType.VOVolumeTypePlayer != volumeType) {
        } else {
            if (this.delegate != null) {
                this.delegate.setVolume(volume, volumeType);
                return;
            }
            this.playbackSpeed = volume;
            RjhBMEQwQkMyNDhGNEI1RDgyRDc1QjI2MjMwREQxMEQK((int) (100.0f * volume));
        }
    }

    public void setWakeMode(Context context, int mode) {
        boolean isWasHeld = false;
        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                isWasHeld = true;
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
        // PowerManager.ON_AFTER_RELEASE is added to the caller's mode. The old lock is
        // released first and the new one is re-acquired only if the old one was held, so the held
        // state carries over.
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, VOPlayer.class.getName());
        this.wakeLock.setReferenceCounted(false);
        if (isWasHeld) {
            this.wakeLock.acquire();
        }
    }

    public void setWatermarkingProvisionningUrl(String provisioningUrl) {
        YTgwNjNmMjZiOGU2NDhlOGI2MmMxMGQxNmJiYTZhNjcK(provisioningUrl);
    }

    public void signalFullScreen(boolean isFullscreen) {
        if (this.delegate != null) {
            this.delegate.signalFullScreen(isFullscreen);
        } else {
            QjJCQjVEQTZEMjQwNDg5MkFGMTRGQzg5M0QxNDAwMzc(isFullscreen);
        }
    }

    public void skipMedia() {
        if (this.delegate != null) {
            this.delegate.skipMedia();
        } else {
            ODYxNjhCNEVDRkZENDMzRjk0QkUwNkIyNjc4NjU2REY();
        }
    }

    public void start() {
        VOCrashReporter.logEvent(this.logTag, "java1");
        setLooping2(true);
        if (this.delegate != null) {
            this.delegate.start();
        } else if (isCasting()) {
            updatePlaybackPosition(-1.0d);
        } else {
            refreshSubtitles();
            NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();
            if (this.sessionReport != null) {
                this.sessionReport.startSession();
            }
        }
    }

    public void startAt(double sec) {
        startAt(sec, 0);
    }

    public void startAt(double sec, int flags) {
        setLooping2(true);
        if (this.delegate != null) {
            this.delegate.startAt(sec, flags);
        } else if (isCasting()) {
            updatePlaybackPosition(sec);
        } else {
            if (this.sessionReport != null) {
                this.sessionReport.startSession();
            }
            refreshSubtitles();
            NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(sec, flags);
        }
    }



    public static enum DebugModule {
        /** Module for LVMC Audio */
        DBG_MODULE_LVMC_AUDIO                 ,
        /** Module for LVMC JNI */
        DBG_MODULE_LVMC_JNI                   ,
        /** Module for LVMC Video */
        DBG_MODULE_LVMC_VIDEO                 ,
        /** Module for the network engine */
        DBG_MODULE_NET_ENG                    ,
        /** Module for the network engine audio callback*/
        DBG_MODULE_NET_ENG_AUCB               ,
        /** Module for Video Sink */
        DBG_MODULE_VIDEO_SINK                 ,
        /** Module for the player service */
        DBG_MODULE_VPS                        ,
        /** Module for the player service API */
        DBG_MODULE_VPS_API                    ,
        /** Module for the player service subtitles */
        DBG_MODULE_VPS_SUB                    ,
        /** Module for the player service interface layer */
        DBG_MODULE_VPSIL                      ,
        /** Module for the player service interface layer call backs */
        DBG_MODULE_VPSIL_CB                   ,
        /** Module for the player service interface layer others */
        DBG_MODULE_VPSIL_OTHERS               ,
        /** Module for the player service interface layer utils */
        DBG_MODULE_VPSIL_UTILS                ,
        /** Module for Video Decoder */
        DBG_MODULE_VIDEO_DECODER              ,
        /** Module for Video Presenter */
        DBG_MODULE_VIDEO_PRESENTER            ,
        /** Module for Video renderer */
        DBG_MODULE_VIDEO_RENDERER             ,
        /** Module for DRM */
        DBG_MODULE_DRM                        ,
        /** Module for LVVTB video */
        DBG_MODULE_LVVTB_VIDEO                ,
        /** Module for Audio presenter */
        DBG_MODULE_AUDIO_PRESENTER            ,
        /** Module for QP proxy */
        DBG_MODULE_QPPROXY                    ,
        /** Module for Audio Service */
        DBG_MODULE_AUDIO_SERVICE              ,
        /** Module for all sub modules Generic */
        DBG_MODULE_PLAYER_GENERIC             ,
        /** Module for offline viewing */
        DBG_MODULE_OFFLINE_VIEWING            ,
        /** Module for Subtitles Decoders */
        DBG_MODULE_SUBTITLE_DECODER           ,
        /** Module for SSM */
        DBG_MODULE_SSM                        ,
        /** Module for VAST */
        DBG_MODULE_VAST                       ,
        /** Module for VMAP */
        DBG_MODULE_VMAP                       ,
        /** Module for DRM agent */
        DBG_MODULE_DRM_AGENT                  ,
        /** Module for PGDL */
        DBG_MODULE_PGDL_ENG                   ,
        /** Module for HTTP stack */
        DBG_MODULE_HTTP_STACK                 ,
        /** Module for URI Handler */
        DBG_MODULE_M4TOOL_URI                 ,
        /** Module for Audio Decoder */
        DBG_MODULE_AUDIO_DECODER              ,
        /** Module for MSH */
        DBG_MODULE_MSH                        ,
        /** Module for VMX engine */
        DBG_MODULE_VMX                        ,
        /** Module for Depacketizer */
        DBG_MODULE_DEPACK                     ,
        /** Module for Demux */
        DBG_MODULE_DEMUX                      ,
        /** Module for Subtitle reader */
        DBG_MODULE_SUBTITLE_READER            ,
        /** Module for HTTP reader */
        DBG_MODULE_HTTPSTR_READER             ,
        /** Module for HSDM */
        DBG_MODULE_HSDM                       ,
        /** Module for Circular Buffer */
        DBG_MODULE_M4TOOL_CIRCBUF             ,
        /** Module for 3GP reader */
        DBG_MODULE_3GP_READER                 ,
        /** Module for Authentec   */
        DBG_MODULE_AUTHENTEC                  ,
        /** Module for WAO */
        DBG_MODULE_WAO
    }
    private String textValue;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeChangedListeners;

    private static class FrameTicker implements Choreographer.FrameCallback, Handler.Callback{
        private Choreographer choreographer = null;
        private int refCount = 0;

        private final HandlerThread thread;
        private final Handler handler;

        public volatile long frameTimeNanos = 0;
        private static CopyOnWriteArraySet<PlayerHandler> handlers;

        static {
            new FrameTicker();
            handlers = new CopyOnWriteArraySet<PlayerHandler>();
        }

        private FrameTicker() {
            if(android.os.Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                thread = new HandlerThread("ChoreographerOwner:Handler");
                thread.start();
                handler = new Handler(thread.getLooper(), this);
                handler.sendEmptyMessage(0); // init the choreographer on the handler thread
            }else{
                thread = null;
                handler = null;
            }
        }


        private void acquireFrameCallback() {
            if(++refCount == 1)
                choreographer.postFrameCallback(this);
        }


        private void initChoreographer() {
            choreographer = Choreographer.getInstance();
        }


        private void releaseFrameCallback() {
            if(--refCount == 0) {
                choreographer.removeFrameCallback(this);
                frameTimeNanos = 0;
            }           
        }


        protected void removeHandler(PlayerHandler handler) {
            if(android.os.Build.VERSION_CODES.JELLY_BEAN <= VOUtils.SDK_INT) {
                handlers.remove(handler);
                this.handler.sendEmptyMessage(2); // release the frame callback
            }
        }


        @Override
        public void doFrame(long frameTimeNanos) {
            this.frameTimeNanos = frameTimeNanos;

            Iterator<PlayerHandler> i = handlers.iterator();
            Handler handler;
            while(i.hasNext()) {
                handler = i.next();
                if(handler != null)
                    handler.sendMessage(handler.obtainMessage(11003));
            }
            
            choreographer.removeFrameCallback(this);
            
            choreographer.postFrameCallbackDelayed(this, 500);
        }


        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {              
            case 0: // init
                initChoreographer();
                return true;

            case 1: // acquire
                acquireFrameCallback();
                return true;

            case 2: // release
                releaseFrameCallback();
                return true;

            default:
                break;
            }
            return false;
        }
    }
                
    // adband related
    private VOAdBannerManager adBannerManager = null;
    private InternalState state = InternalState.CREATED;

    private String lastDrmError = null;
	
	
	/**
	 * Stops playback.
	 */
	public void stop(){
		if(delegate != null)
    		delegate.stop();
    	else {
    		cancelled = true;
    		cancelPendingTasks();
    		if(eventHandler != null) { 
                // a pending open or start request puts the player back to its created state
    		    if(eventHandler.hasMessages(11001)) {
    		        state = InternalState.CREATED;
    		    }
                if(eventHandler.hasMessages(11002)) {
                    state = InternalState.CREATED;
                }
                if(eventHandler.hasMessages(1)) {
                    state = InternalState.CREATED;
                }
                eventHandler.removeCallbacksAndMessages(null);
            }
    		int i = 0;
    		while( InternalState.PREOPENING == state && i < 1000 ) { // waits at most one second
                try {
                    Thread.sleep(50);
                }catch( InterruptedException e ) {
                    // nothing to do
                }
                i += 50;
    		}
    		clearSubtitlesOnScreen();
    		cancelled = false;
    		adMessageCode = QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
            adPositionIndex = Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
            setLooping2( false ); // disable looping
            QjczODQ2ODQwOTU3NDNBMkE0OThENDA1Mzg1QURCMzU();
            clearSubtitles();
            cancelPendingTasks();
            attachSurfaceView(null,0);
	    	if (dataSource!=null) {
	    		MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(dataSource);
	    	} 
			if (defaultSessionTag!=null) { 
				MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(defaultSessionTag);
				QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(appContext, defaultSessionTag, DrmAgent.useAndroidXDependency());
			}
            RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(appContext.getPackageName()); //store the owner package
	        N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(autoPlay);
	        isNetworkLost = true;
	        if (sessionReport!=null) {
	        	sessionReport.newValue("session_media_stop",true);
	        }
    	}
    }

	/**
	 * <p>
     * Returns the ad click-through url (VAST ad).
     * </p>
	 * @return VAST ad click-through url.
	 */
	public String vastClickThrough() {
	    String clickThrough = null;
		if(delegate != null) {
    		clickThrough = delegate.vastClickThrough();
    	}
    	else{
    	    Q0NGM0E1N0MxOTFBNEM1OEJCOUY5MzEwOEEwQThFNDE();
            clickThrough = lastDrmError;
    	}
		return clickThrough;
	}	
	
	
	/**
	 * Debug options
	 */
	
	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO, 
		/** Write log to a file */
		DBG_OPT_OUTPUT_TO_FILE,
        /** Show player info */
		DBG_OPT_SHOW_PLAYER_INFO,
        /** Disable the proguard check */
		DBG_OPT_DISABLE_PROGUARD_CHECK
	}
	
	

	/**
	 * Player Custom Mode
	 */
	
	public static class CustomMode {

		//CustomMode AdaptiveBitrateSensitivity values
		public static final int AUTOMATIC	= 0;
		public static final int LOW 		= 1;
		public static final int HIGH 		= 2;
		
		//CustomMode PreferredIPResolveType values
		public static final int IPV4	= 1;
		public static final int IPV6	= 2;
		
		//Generic CustomMode values
		public static final int DEFAULT	= 0;
		public static final int ENABLE 	= 1;
		public static final int FORCED	= 1;
		public static final int DISABLED	= 2;
		public static final int ALTERNATE	= 1;
		
		//Generic CustomMode names
		public static final String SCRUBBING_MODE						 		= "ScrubbingMode";
		public static final String CUSTOM_DNS_SERVERS							= "CustomDNSServers";
		public static final String ALTERNATIVE_MEDIACODEC_MODE					= "AlternativeMediaCodecTime";
		public static final String API_MODE_FOR_HTTP_STREAMING_LIVESEEK			= "APIModeForHLSLiveSeek";
		public static final String FORCE_MSS_UPDATE_MANIFEST_MODE				= "SmoothStreamingUpdateManifest";
		public static final String FORCE_TEMPORARY_REDIRECT_AS_PERMANENT         = "TemporaryRedirectAsPermanent";
		
		public static final String CODEC_TYPE 									= "CodecType";
		public static final String FORCE_KEEP_LATENCY 	                        = "ForceKeepLatency";
		public static final String DISABLE_MAX_PLAYABLE_HEIGHT_MODE 	        = "DisableMaxPlayableHeight";
		public static final String ADAPTIVE_BITRATE_SENSITIVITY 	            = "AdaptiveBitrateSensitivity";
		public static final String AUTO_PAUSE_IF_HDMI_UNPLUGGED                 = "AutoPauseIfHdmiUnplugged";
		public static final String DOLBY_AUDIO                 = "DolbyAudio";

		public static final String LOW_LATENCY_CMAF	= "LowLatencyCMAF";
		public static final String LIVE_LATENCY	= "LiveLatency";
        	public static final String PREFERRED_IP_RESOLVE_TYPE	= "PreferredIPResolveType";
		public static final String FAAS_OFFLINE_MODE			= "FaasOfflineMode";

		public static final String AD_BANNER_MODE             = "AdBanner";
	}
	
	
	/**
	 * Scrubbing thread priorities
	 */
	public static enum ThreadPriority {
	    SCRUBBING_THREAD_LOW,
	    SCRUBBING_THREAD_MEDIUM_LOW,
	    SCRUBBING_THREAD_MEDIUM,
	    SCRUBBING_THREAD_HIGH
	}

	/**
	 * Scrubbing bandwidth thresholds
	 */
	public static enum BandwidthThreshold {
	    SCRUBBING_BANDWIDTH_LOW,
	    SCRUBBING_BANDWIDTH_MEDIUM,
	    SCRUBBING_BANDWIDTH_HIGH
	}

	/**
	 * Scrubbing configuration data
	 */
	public static class ScrubbingConfiguration {
	    public long liveStartPosition; //The position in seconds from live at which to start playback
	    public boolean isRedirectAsPermanent; //Flag to indicate if temporary redirects must be set to permanent
	    public HashMap<BandwidthThreshold, Integer> bandwidthThreshold; //Bandwidth thresholds for scrubbing thumbnails
	    public HashMap<ThreadPriority, Integer> threadPriority; //Scrubbing thread priority
	}

	/**
	 * ScrubbingSpriteInfo class handles sprite informations
	 */
	public static class ScrubbingSpriteInfo {
        public int mInterval;
        public int mSpriteColums;
        public int mSpriteLines;
	}
	
	/**
	 * Constants to identify proxy types.
	 */
	
	public enum ProxyType { 
		/** Proxy is not used */
		PROXY_TYPE_NONE,       	
		/** HTTP Proxy */
		PROXY_TYPE_HTTP,       	
		/** SOCKS version 4 */
		PROXY_TYPE_SOCKS_V4,    	
		/** SOCKS version 5 */
		PROXY_TYPE_SOCKS_V5,
		/** HTTPS Proxy */
		PROXY_TYPE_HTTPS        
	
	}
	
	/**
	 * Options for request ad during playback.
	 */

	 
	public static class AdRequestOptions {
 		
 		/**
	 	 * Sets if ad is closable or not when opened. 
		 * <p>
		 * default: false.
		 */		
		public boolean nonLinearClosable = false;

 		/**
	 	 * Overrides the non-linear creative display duration.
		 * <p>
		 * default: -1.
		 */		
		public int nonLinearDurationOverride = -1;
 		
 		/**
	 	 * Sets VMAP auto refresh enabled or not. 
		 * <p>
		 * default: false.
		 */		
		public boolean vmapAutoRefresh = false;

 		/**
	 	 * VMAP auto refresh period.
		 * <p>
		 * default: -1.
		 */		
		public int vmapAutoRefreshPeriod = -1;

 		/**
		 * Sets VMAP has skip offset status override flag.
		 * <p>
		 * default: -1.
		 */ 
		public int vmapSkipOffsetOverrideStatus = -1;

        /**
         * VMAP skip offset override value.
         * <p>
         * default: null.
         */
        public String vmapSkipOffsetOverrideValue = null;

 		 /**
	 	 * <p>
		 * default: 0.
		 */	
		
		public int vmapSeekBackwardPlayUpTo = 0;
 		/**
	 	 * <p>
		 * default: -1.
		 */		
		public int vmapSeekForwardPlayUpTo = -1;
		

 		/**
	 	 * <p>
		 * default: false. 
		 */		
		public boolean vastReportLastProgressEvent = false;

 	    /** 
	 	 * Option to use the VAST defined URL only.
		 * <p>
		 * default: false.
		 */
		public boolean vastDefineUrlOnly = false;

		
	}
	
	/**
	 * Ad request type
	 */
	 
	public enum AdRequestType {
		AD_REQUEST_VAST_URI,
		AD_REQUEST_VAST_BUFFER,
		AD_REQUEST_VMAP_URI,
		AD_REQUEST_VMAP_BUFFER
	}
    /**
     * <p>
     * Class storing requested ad parameters
  	 * </p>
 	 */

    public static class AdInformation {
    	
    	public int adId;
		public String mimeType;
		public String mediaUri;
		public int width;
		public int height;
		public int expandedWidth;
		public int expandedHeight;
		public boolean maintainAspectRatio;
		public boolean scalable;
		public boolean closable;
		
		public AdInformation(String mime, String mediaUri,int adId,int width,int height,int expandedWidth,int expandedHeight,boolean maintainAspectRatio,boolean scalable,boolean closable) {
			this.adId = adId;
			this.mimeType = mime;
			this.mediaUri = mediaUri;
			this.width = width;
			this.height = height;
			this.expandedWidth = expandedWidth;
			this.expandedHeight = expandedHeight;
			this.maintainAspectRatio = maintainAspectRatio;
			this.scalable = scalable;
			this.closable = closable;
		}
	}

	/**
	 * An interface definition for a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	
	public interface OnInfoListener {
	    public boolean onInfo(VOPlayer mp,
                           int arg1,
                           int arg2);
	}
	
	/**
	 * An interface definition for a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	
	public interface OnInformationListener {
	    public boolean onInformation(VOPlayer mp,
                int arg1,
                int arg2,
	            Object object);
	}

	 /**
     * An interface definition for a callback to be invoked indicating download
     * status of a media resource being downloaded while streamed over the network.
     */
    
    public interface OnDownloadUpdateListener {
        public void onDownloadUpdate(VOPlayer mp, int percent);
    }
	
	
    public static class AbrControls {

        public int m_iMaxBufferValue = -1;
        public int m_iLatencyValue = -1;
        public boolean m_bDisableHlsv4AudioOnly = false;
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
        public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;
    }

    /**
     * An interface definition for a callback to be invoked when a seek
     * operation has been completed.
     */
    
    public interface OnSeekCompleteListener {
        public void onSeekComplete(VOPlayer mp);
    }

    /**
     * <p>
     * Interface for getting video size change calls
  	 * </p>
    */
	public interface OnVideoSizeChangedListener
	{
	/*
 	 * Called when the video size is known or updated
	 *
	 * @param mp the Player object that reports the video size.
	 * @param width the width of the video in pixels.
	 * @param height the height of the video in pixels.
  	 */
	public void onVideoSizeChanged(VOPlayer mp, int width, int height);	
	};
	

    public static class StateInfo{

        public PlayerState oldState;
        public PlayerState newState;

        public StateInfo(int old, int newState) {
            this.oldState = PlayerState.values()[old];
            this.newState = PlayerState.values()[newState];
        }

        public StateInfo(PlayerState old, PlayerState newState) {
            this.oldState = old;
            this.newState = newState;
        }
    }


	/**
	 * Internal states of the player
	 */
	private enum InternalState {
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
	
	static Boolean autoPlayEnabled;
	private long m329t7p639082847842;
	private long frameTimeNanos = 0L;
    private SubtitleHandler internalHandler = null;
    private long alternateSwitchDeadline = 0L;
	private int alternateBitrateIndex = 0;

	private final Object prepareLock = new Object();
	private final Object lockC = new Object();
	
	private boolean isDrmReady = false;
	private boolean drmReady2 = false;
	private PersonalizationThread downloadThread = null;

    /**
     * Interface definition for a callback to be invoked when the media
     * source is ready for playback.
     */
    public interface OnPreparedListener
    {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the VOPlayer that is ready for playback
         */
        void onPrepared(VOPlayer mp);
    }
    
    /**
     * Interface definition for a callback to be invoked when playback of
     * a media source has completed.
     */
    public interface OnCompletionListener 
    {
        /**
         * Called when playback of a media source has completed.
         *
         * @param mp the VOPlayer that completed playback
         */
        void onCompletion(VOPlayer mp);
    }
    
    /**
     * Interface definition of a callback to be invoked indicating buffering
     * status of a media resource.
     */
    public interface OnBufferingUpdateListener
    {
        /**
         * Called to update the buffering status of a media stream.
         *
         * @param mp the VOPlayer the update pertains to
         * @param percent the buffered amount of the content
         */
        void onBufferingUpdate(VOPlayer mp, int percent);
    }
    
    /**
     * Interface definition of a callback to be invoked indicating that
     * an error has occurred during an asynchronous operation.
     */
    public interface OnErrorListener
    {
        /**
         * Called to indicate an error.
         *
         * @param player the VOPlayer the error pertains to
         * @param what  the type of error
         * @param extra an extra code, specific to the error.
         * @return True if the method handled the error, false if it didn't.
         * Returning false, or not having an OnErrorListener at all, will
         * cause the OnCompletionListener to be called.
         */
    	boolean onError(VOPlayer player, int what, int extra);
    }
    
    protected class PlayerHandler extends Handler {
        
        private VOPlayer player;
		
		protected PlayerHandler(VOPlayer player, Looper looper, String msg){
            super(looper);
            this.player = player;
        }

		@Override
		public void handleMessage(Message msg) {
			// Starts as the incoming message. The ad branch below swaps in a copy, so the VAST
			// hook and the listener dispatch then see that copy, whose obj is null.
			Message infoMsg = msg;

		    // Do not handle the message once the native player is released
		    if (player.m329t7p639082847842 == 0L) return;

			switch (msg.what) {
			case 1: { // prepared
			    state = InternalState.PREPARED;
				restoreVolume();

                if (alternateSwitchDeadline > 0) {
                	alternateInfos = getAlternatesInfo();
                	if (null != alternateInfos) {
	                	alternateBitrateCount = alternateInfos.length;
	                    alternateBitrateIndex = 1;
	                    
                		int selectedBitrate = getHttpStreamingAlternateBitrate();
                    	for (int index = 0; index < alternateBitrateCount; ++index) {
                            if (alternateInfos[index].getBitrate() < selectedBitrate) {
                                ++alternateBitrateIndex;
                            }
                        }
                    }
                }
				
                synchronized (prepareLock) {
                    prepareLock.notify();
                }
                
                if (preparedListeners != null) {
                    for (OnPreparedListener listener : preparedListeners) {
                    	listener.onPrepared(player);
                    }
                }
                if (surfaceView != null) {
                    try {
                        surfaceView.setVideoScale(getPixelAspectRatio());
                    } catch (IllegalArgumentException ignored) {
                    } catch (NullPointerException ignored) {
                    }
                	surfaceView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
                    applySurfaceSize();
                }
                if (overlayView != null) {
                	overlayView.setVideoSize(displayMode, getVideoWidth(), getVideoHeight());
                	overlayView.setVideoPixelAspectRatio(getPixelAspectRatio());
                }
				if (autoPlayEnabled)
					updateCrashReportHeader();

				break;
			}
			case 2: { // playback complete

    			if (null != sessionReport) {
    				sessionReport.newValue("session_media_playback_complete", true);
    			}
				
				state = InternalState.STOPPED;
				pauseReportSession();

                if (completionListeners != null) {
                    for (OnCompletionListener listener : completionListeners) {
                    	listener.onCompletion(player);
                    }
                }
                setLooping2(false);
				break;
			}
			case 4: { // seek complete
				resetState();
                if (seekCompleteListeners != null) {
                    for (OnSeekCompleteListener listener : seekCompleteListeners) {
                    	listener.onSeekComplete(player);
                    }
                }
				break;
			}
			case 3: { // buffering update
			    reportBuffering(msg.arg1);
                if (bufferingListeners != null) {
                    for (OnBufferingUpdateListener listener : bufferingListeners) {
                    	listener.onBufferingUpdate(player, msg.arg1);
                    }
                }
				break;
			}
			case 6: { // download update
                if (downloadUpdateListeners != null) {
                    for (OnDownloadUpdateListener listener : downloadUpdateListeners) {
                    	listener.onDownloadUpdate(player, msg.arg1);
                    }
                }
				break;
			}
			case 5: { // video size changed
                if (videoSizeListeners != null) {
                    for (OnVideoSizeChangedListener listener : videoSizeListeners) {
                    	listener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                    }
                }
                if (surfaceView != null) {
                	surfaceView.setSurfaceOffset(msg.arg1, msg.arg2);
                }
                if (overlayView != null) {
                	overlayView.setVideoDimensions(msg.arg1, msg.arg2);
                }
        		if (sessionReport != null) {
        			sessionReport.newValue("resolution_width_height", new int[] {msg.arg1, msg.arg2});
        		}
				break;
			}
			case 100: { // error
			    state = InternalState.CREATED;
				if (sessionReport != null) {
					sessionReport.newValue("session_end_error", true);
				}
	            synchronized (prepareLock) {
	            	prepareLock.notify();
	            }
				notifyError(msg.arg1, msg.arg2);
				
				reportError(player, msg.arg1, msg.arg2);
             
				if ((3100 == msg.arg1)
				 && (3112 == msg.arg2)
				 && (EDrmEngineType.MediaDrm == drmEngineType)) {
					BaseMediaDrmAgent drmAgent = getActiveDrmAgent();
                	if (null != drmAgent) {
            			drmAgent.refreshLicense();
                	}
				}
				
                // only the answer of the last error listener counts
                boolean onErrorOccurred = false;
                if (errorListeners != null) {
                    for (OnErrorListener listener : errorListeners) {
                    	onErrorOccurred = listener.onError(player, msg.arg1, msg.arg2);
                    }
                }
                
                if (completionListeners != null && !onErrorOccurred) {
                    for (OnCompletionListener listener : completionListeners) {
                    	listener.onCompletion(player);
                    }
                }
                setLooping2(false);
				break;
			}
			case 200: { // info
				if (8003 == msg.arg2) {
	    			if (null != sessionReport) {
						sessionReport.newValue("first_frame_displayed", null);
	    			}
				}
				
				if (8003 == msg.arg2
            		|| 10001 == msg.arg2
                	|| 10002 == msg.arg2
                	|| 11001 == msg.arg2
                	|| 11002 == msg.arg2) {
					codecsType = getCodecsType();
					setBufferLevel(codecsType);
				} else if (1200 == msg.arg1) {
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
		                	if (null != msg.obj) {
		                    	listener.onInformation(player, msg.arg1, msg.arg2, msg.obj);
		                	}
		                }
					}
				} else if (1300 == msg.arg1) {
					playbackRate = msg.arg2 / 100.0;
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							if (null != msg.obj) {
		                    	listener.onInformation(player, msg.arg1, 0, null);
							}
		                }
					}
				} else if (1400 == msg.arg1) {
				    // A recorded DRM error code takes precedence. It is passed to setSeekMode and
				    // the return skips the generic dispatch.
				    if (0 != drmErrorCount) {
				    	setSeekMode(drmErrorCount);
				    	return;
				    }
					if (EDrmEngineType.MediaDrm != drmEngineType) {
						return;
					}
                	VOMediaDrmAgent.EContentType requestType = (1 == msg.arg2)
                			? VOMediaDrmAgent.EContentType.AUDIO : VOMediaDrmAgent.EContentType.VIDEO;
                	if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							listener.onInformation(player, msg.arg1, msg.arg2, null);
		                }
					}
					if (adPreloaded) {
                		LicenseAcquisitionThread thrdLicense = new LicenseAcquisitionThread(requestType);
						thrdLicense.start();
						listenerThreads.add(thrdLicense);
					}
				} else if (8008 == msg.arg2) {
					if (informationListeners != null) {
		                for (OnInformationListener listener : informationListeners) {
							if (null != msg.obj) {
								int[] states = (int[]) msg.obj;
								StateInfo info = new StateInfo(states[0], states[1]);
		                    	listener.onInformation(player, msg.arg1, msg.arg2, info);
								if (alternateSwitchDeadline > 0) {
					    			alternateSwitchDeadline = System.currentTimeMillis() + 500;
					    			updateDebugInfo(true);
								}
							}
		                }
					}
				} else if (8005 == msg.arg2) {
					// Returns early, so 8005 reaches no info listener.
					state = InternalState.PLAYING;
					if (autoPlayEnabled)
						updateCrashReportHeader();
					return;
                } else if (2004 == msg.arg2) {
                	if (null != surfaceView) {
                        int ph = MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();
                        if (ph > 0) {
                        	ByteBuffer data = ByteBuffer.allocateDirect(ph);
                        	if (null != data) {
                                fingerprintData.setBuffer(data, ph);
								if (MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(fingerprintData)) {
									setFingerprintData(fingerprintData);
								}
                        	}
                        }
                	}
                	player.eventHandler.removeMessages(2004);
                	return;
                } else if (2005 == msg.arg2) {
					fingerprintData.setBuffer(null, 0);
					setFingerprintData((VOFingerprintData)null);
                	player.eventHandler.removeMessages(2005);
                	return;
                } else if (3003 == msg.arg2) {
                	deferErrors = true;
                
                    if (0 != drmErrorCount) {
                        setSeekMode(drmErrorCount);
                    } else {
            			if (EDrmEngineType.MediaDrm == drmEngineType) {
    						if (VOUtils.SDK_INT >= 18) {
								drmEventListener.setMediaCryptoPending(true);
		                		LicenseAcquisitionThread thrdLicense = new LicenseAcquisitionThread(VOMediaDrmAgent.EContentType.VIDEO);
								thrdLicense.start();
                                listenerThreads.add(thrdLicense);

    			                if (downloadThread == null) {    				                	 
    			                    downloadThread = new PersonalizationThread(this.player);
    			                    downloadThread.start();
                                }
                            } else {
                                setSeekMode(3101);
                            }
                        } else {
                            setSeekMode(3107);
                        }
                    }
				} else if (1001 == msg.arg2) {
					MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();
					
					if (alternateSwitchDeadline > 0
							&& alternateSwitchDeadline <= System.currentTimeMillis()) {
		    			alternateSwitchDeadline = System.currentTimeMillis() + 500;
		    			updateDebugInfo(true);
					}
				} else if (1002 == msg.arg2) {
		            if (alternateSwitchDeadline > 0) {
		            	alternateBitrateIndex = 1;
		                int bitrateValue = getHttpStreamingAlternateBitrate();
		                for (int index = 0; index < alternateBitrateCount; ++index) {
                            if (alternateInfos[index].getBitrate() < bitrateValue) {
                                ++alternateBitrateIndex;
                            }
                        }
		            }
				} else if ((null != surfaceView || null != overlayView) && subtitlesOsdEnabled
						&& (2100 == msg.arg1 || 2200 == msg.arg1)) {
					// While subtitles OSD is on over a view, 2100/2200 info is reposted to
					// internalHandler as what 0 with the same arg1/arg2.
					Message subtitleBeginRef = Message.obtain(null, 0, 2100, msg.arg2);
					Message subtitleEndRef = Message.obtain(null, 0, 2200, msg.arg2);
					
					internalHandler.removeMessages(0, subtitleBeginRef);
					internalHandler.removeMessages(0, subtitleEndRef);
					infoMsg = Message.obtain(null, 0, msg.arg1, msg.arg2);
					internalHandler.sendMessage(infoMsg);
				} else if (8004 == msg.arg2
						&& null == adController) {
					msg.arg1 = 17000;
					msg.arg2 = 17001;
				} else if (null != surfaceView
							&& (11007 == msg.arg2
							|| 11008 == msg.arg2)) {
					surfaceView.suspendPlayback();
                    if (11007 == msg.arg2
                    		&& null != msg.obj) {
                    	surfaceView.setAdInformation((AdInformation)msg.obj);
                    }
					if (11008 == msg.arg2
							&& null != msg.obj) {
						surfaceView.setRenderMode(((AdInformation)msg.obj).adId);
					}
				} else if ((1010 == msg.arg2)
						|| (1006 == msg.arg2)) {
					if (null != adController) {
						adController.setAdSuspended(false);
					}
				} else if (1005 == msg.arg2) {
					if (null != adController) {
						adController.setAdSuspended(true);
					}
					adBannerVisible = false;
				} else if (1004 == msg.arg2) {
					adBannerVisible = true;
				} else if (20005 == msg.arg2) {
                	verifyWmkLayout(msg.obj);
                } else if ((1018 == msg.arg2) && (informationListeners != null)) {
	                for (OnInformationListener listener : informationListeners) {
						if (null != msg.obj) {
	                    	listener.onInformation(player, msg.arg1, msg.arg2, msg.obj);
						}
	                }
				}

                if (11000 == infoMsg.arg1) {
                	internalOnVASTEvent(infoMsg.arg2, infoMsg.obj);
                }

                if (null != infoListeners) {
                	if ((1010 == infoMsg.arg2) || (1006 == infoMsg.arg2)) {
					    for (OnInfoListener listener : infoListeners) {
					    	listener.onInfo(player, infoMsg.arg1, 1013);
					    }
		                for (OnInformationListener listener : informationListeners) {
		                	listener.onInformation(player, infoMsg.arg1, 1013, null);
		                }
                	} else if ((3003 != infoMsg.arg2)
                			&& (20000 != infoMsg.arg1)
                			&& (1200 != infoMsg.arg1)
                			&& (1300 != infoMsg.arg1)
                			&& (8008 != infoMsg.arg2)
                			&& (1400 != infoMsg.arg1)) {
					    for (OnInfoListener listener : infoListeners) {
					    	listener.onInfo(player, infoMsg.arg1, infoMsg.arg2);
					    }
		                for (OnInformationListener listener : informationListeners) {
		                	listener.onInformation(player, infoMsg.arg1, infoMsg.arg2, null);
		                }
                	}
                }

				break;
			}
			case 11001: {
	            acquireLicense();
				if (InternalState.PREOPENING == state) {
					boolean prepareNow = true;
					if (Build.VERSION.SDK_INT >= 16 && surfaceView != null) {
	        			TextureView texture = (TextureView)surfaceView.getSurfaceChildView();
	        			if (! isTextureAvailable() && null != texture
	        				|| ! isSurfaceValid() && null == texture) {
	                		(new BufferThread()).start();
	                		prepareNow = false;
	        			}
					}
					if (prepareNow) {
						openSource();
					}
				}
				break;
			}
			case 11002: {
				openSource();
				break;
			}
			case 11003: {
				QzExOEMzRjhFNkY3NDY3MUE1QzQ0N0E0RDc3OTMxQjk(frameTimeNanos, frameCallback.callbackId);
				break;
			}
			case 11004: {
				applySurfaceSize();
				break;
			}
			case 12000: {
            	if (msg.obj != null) {
            		player.attachSurfaceView((VOSurfaceView) msg.obj, 1);
            	}
            	break;
			}
			case 12001: {
                QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
            	if (drmReady2) {
                    synchronized (drmLock) {
                    	drmLock.notify();
                    }
                } else {
                	attachSurfaceView(surfaceView, 0);
                }
				break;
			}
			case 12002: {
                QzUwODQ2RThFM0YwNDVBQTk0RTRDRUY0RTcyNkM5RTM();
            	if (isDrmReady) {
                    synchronized (lockC) {
                    	lockC.notify();
                    }
                } else {
                	attachSurfaceView(surfaceView, 0);
                }
				break;
			}
            }
		}

	}

    private int bitrateIndex = -1;

    private class LicenseAcquisitionThread extends Thread {
        private boolean cancelled = false;
        private VOMediaDrmAgent.EContentType contentType;

        public LicenseAcquisitionThread(VOMediaDrmAgent.EContentType contentType) {
            this.contentType = contentType;
        }

        private synchronized boolean isCancelled() {
            return cancelled;
        }

        private boolean updateLicenseHeaders() {
            if (isCancelled()) {
                return false;
            }

            boolean updated = false;

            ByteBuffer serverSc = null;

            switch (contentType) {
                case AUDIO:
                    serverSc = createBuffer();
                    break;
                case VIDEO:
                    serverSc = allocateSmallBuffer();
                    break;
                default:
                    return false;
            }

            if (serverSc == null) {
                return false;
            }

            byte[] sc = new byte[serverSc.remaining()];

            serverSc.get(sc);

            if (null != altUrls) {
                String url = null;

                for (int i = 0; i < altUrls.length; i++) {
                    url = altUrls[i];
                    boolean replacePerformedOnCurrentUrl = false;

                    // Replace the key id placeholder with the content key UUID
                    if (url.contains("${KEYID}")) {
                        ByteBuffer buf = ByteBuffer.wrap(sc);

                        long high = buf.getLong();
                        long low = buf.getLong();

                        UUID contentUUID = new UUID(high, low);
                        updated             = true;
                        replacePerformedOnCurrentUrl = true;
                        url = url.replace("${KEYID}", contentUUID.toString().toUpperCase());
                    }

                    // Base64-encode every "#b64{...}#b64" section, from the last one backwards
                    int offsetEndParsing = url.lastIndexOf("}#b64");

                    while (offsetEndParsing > 0) {
                        int offsetStartParsing = url.lastIndexOf("#b64{", offsetEndParsing);

                        if (offsetStartParsing > 0) {

                            offsetStartParsing += 5;

                            String b64ToReplace = url.substring(offsetStartParsing, offsetEndParsing);
                            byte[] b64Data = Base64.encode(b64ToReplace.getBytes(), Base64.NO_WRAP);

                            updated = true;
                            replacePerformedOnCurrentUrl = true;

                            String b64Delimitors = url.substring(offsetStartParsing - 5, offsetEndParsing + 5);

                            url = url.replace(b64Delimitors, new String(b64Data));

                            offsetEndParsing = url.lastIndexOf("}#b64");
                        } else {
                            break;
                        }
                    }

                    if (replacePerformedOnCurrentUrl) {
                        altUrls[i] = url;
                    }
                }
            }

            return updated;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (isCancelled()) {
                return;
            }

            BaseMediaDrmAgent drmAgent = getActiveDrmAgent();

            if (true == updateLicenseHeaders()) {
                if (isCancelled()) return;

                if(castSession != null){
                    ((CastManager)castSession).setAltUrls(altUrls);
                }

                if (drmAgent != null) {
                    drmAgent.setLicenseAcquisitionCustomHeaders(altUrls);
                }
            }

            ByteBuffer serverSc = null;

            if (isCancelled()) return;

            switch (contentType) {
                case AUDIO:
                    serverSc = allocateBuffer();
                    break;
                case VIDEO:
                    serverSc = allocateSizedBuffer();
                    break;
                default:
                    return;
            };

            if (serverSc == null) {
                return;
            }

            byte[] sc = new byte[serverSc.remaining()];

            serverSc.get(sc);

            if (drmAgent != null) {
                drmReady = (drmAgent.getRequestType() != BaseMediaDrmAgent.RequestType.UNKNOWN);

                try {
                    if (drmAgent.addInitData(sc, contentType))
                    {
                        drmEventListener.registerLAEvent();

                        drmAgent.setDrmListener(drmEventListener);

                        if (isCancelled()) return;

                        drmAgent.addManager(sc, contentType);
                    }
                } catch (VOException e) {
                }
            }
        }
    }

    private class PersonalizationThread extends Thread {
        private boolean cancelled = false;
        protected VOPlayer player;

        public PersonalizationThread(VOPlayer player) {
            this.player = player;
        }

        private synchronized boolean isCancelled() {
            return cancelled;
        }

        public synchronized void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (isCancelled()) { return; }

            switch (drmEngineType) {
                case MediaDrm:
                    switch (drmType) {
                        case DRM_TYPE_PLAYREADY:
                            if (!Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(personalizationCheckCode)) {
                                return;
                            }

                            if (isCancelled()) { return; }

                            PlayReadyAgent drmAgent = new PlayReadyAgent(appContext, player);

                            try {
                                if (false == drmAgent.verifyPersonalization()) {
                                    drmAgent.setPersonalizationURL("https://perso.example/PersoServer/Personalization");
                                    if (isCancelled()) { return; }
                                    drmAgent.performPersonalization();
                                }
                            } catch (VOException e) {
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private class DrmEventListener
            implements VOMediaDrmManager.OnDrmManagerListener {
        private boolean mediaCryptoPending = false;
        private int drmHeaderCount = 0;

        public synchronized void registerLAEvent() {
            ++drmHeaderCount;
        }

        public synchronized void unregisterLAEvent() {
            --drmHeaderCount;
        }

        public synchronized boolean isDrmHeaderProcessingIsOngoing() {
            return (0 < drmHeaderCount);
        }

        public synchronized void setMediaCryptoPending(boolean pending) {
            mediaCryptoPending = pending;
        }

        public synchronized boolean isMediaCryptoPending() {
            return mediaCryptoPending;
        }

        @Override
        public synchronized void onDrmEvent(int event) {
            Message message;
            switch (event) {
                case 1:
                    if (false == drmReady) {
                        if (isMediaCryptoPending()) {
                            setMediaCryptoPending(false);

                            BaseMediaDrmAgent drmAgent = getActiveDrmAgent();
                            if (drmAgent != null) {
                                mediaCrypto = drmAgent.getMediaCrypto();
                                setupCrypto(mediaCrypto);
                            }
                        }
                    }
                    else {
                        message = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(message);
                    }

                    unregisterLAEvent();
                    break;

                case 2:
                    unregisterLAEvent();

                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3102);
                    }
                    break;

                case 3:
                    message = eventHandler.obtainMessage(200, 3000, 3001, null);
                    eventHandler.sendMessage(message);
                    break;

                case 4:
                    if (false == drmReady) {
                        message = eventHandler.obtainMessage(200, 3000, 3002, null);
                        eventHandler.sendMessage(message);
                    }
                    break;

                case 5:
                    unregisterLAEvent();

                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3109);
                    }
                    break;

                case 6:
                    unregisterLAEvent();
                    if ((drmHeaderCount < 1) && isMediaCryptoPending()) {
                        setSeekMode(3105);
                    }
                    break;

                case 7:
                    message = eventHandler.obtainMessage(200, 3000, 3007, null);
                    eventHandler.sendMessage(message);
                    break;

                case 8:
                    message = eventHandler.obtainMessage(200, 3000, 3008, null);
                    eventHandler.sendMessage(message);
                    break;
            }
        }
    }

    public enum EUniqueIdentifierType {
        VOPLAYER_ID,
        LEGACY_CSP_ID,
        LEGACY_QUICKPLAYER_ID,
        DEFAULT_ID,
        VOPLAYER_EXTENDED_ID,
        VOPLAYER_LONG_ID
    }

    public enum VOPlayerQuarterDisplay {
        FULL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public enum VOPlayerSeverity {
        SEVERITY_INFO,
        SEVERITY_WARNING,
        SEVERITY_ERROR
    }

    private class VOLifecycleObserver implements LifecycleEventObserver {
        @Override
        public void onStateChanged(LifecycleOwner arg0, Lifecycle.Event arg1) {
            if (Lifecycle.Event.ON_STOP == arg1) {
                setSuspended(true);
            } else if (Lifecycle.Event.ON_START == arg1) {
                setSuspended(false);
            }
        }
    }

    private static final class SubtitleHandler extends Handler {
        WeakReference<VOPlayer> playerRef;

        public SubtitleHandler(WeakReference<VOPlayer> ref)
        {
            playerRef = ref;
        }

        @Override
        public void handleMessage(Message msg)
        {
            if(playerRef.get() != null) {
                playerRef.get().dispatchMessage(msg);
            }
        }
    }

    private static final class HdmiAudioReceiver extends BroadcastReceiver {
        private static final String ACTION_NAME = "android.media.action.HDMI_AUDIO_PLUG";
        private static final String EXTRA_NAME = "android.media.extra.AUDIO_PLUG_STATE";
        static final int STATE_UNPLUGGED = 0;
        WeakReference<VOPlayer> playerRef;
        Context appContext = null;
        boolean hdmiPlugged = true;

        public HdmiAudioReceiver(VOPlayer player)
        {
            if (null != player) {
                String tag = player.logTag;
                playerRef = new WeakReference<VOPlayer>(player);
                if (null != player.appContext) {
                    appContext = player.appContext.getApplicationContext();
                }

                if (null != appContext) {
                    Intent intent = appContext.registerReceiver(this, new IntentFilter(ACTION_NAME));
                    if (null != intent) {
                        // Sticky broadcast: apply the current plug state right away
                        onReceive(appContext, intent);
                    } else {
                        boolean isTV = player.systemInfo.isTV;
                    }
                }
            }
        }

        public void dispose()
        {
            if (null != appContext) {
                try {
                    appContext.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                }
                appContext=null;
            }

            playerRef.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean hdmiPlug;
            hdmiPlug = (intent.getIntExtra(EXTRA_NAME, 1) != STATE_UNPLUGGED);

            if (hdmiPlug != hdmiPlugged) {
                hdmiPlugged = hdmiPlug;

                VOPlayer player = playerRef.get();
                if (null != player) {
                    player.setHdmiAudioPlugged(hdmiPlugged);
                }
            }
        }

    }
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;
    // ---- VR (VOVRManager) and flat 360 (VOFlat360Manager) settings -------------------------

    private int flat360Zoom = 0;
    private float flat360AspectRatio = 1.0f;

    public void setVrStereoParameters(int zoom, float aspectRatio, int pupillaryDistance, int offsetX, int offsetY) {
        applyFrameSettings(zoom, aspectRatio, pupillaryDistance, offsetX, offsetY);
    }

    public void setVrOrientation(float x, float y, float z) {
        applyVideoFilter(x, y, z);
    }

    public void setVrMode(int mode) {
        applyAudioMode(mode);
    }

    public void setVrLayout(int layout) {
        NUQwODJBOEQxREZDNEU3MjhCOUU0MTk4OTdGMjVGOTA(layout);
    }

    public void setBinauralizerEnabled(boolean enabled) {
        OURENjYyODJFNDg0NEVGNUI4RkM5MkU1NkIyQzkzQTY(enabled);
    }

    /** The listener's head orientation for the binauralizer, in whole degrees. */
    public void setAudioOrientation(float x, float y, float z) {
        RUM2MUFGQURBRTFGNEEzMEEwOTZEMTNBMUFENEEwRkY((int) x, (int) y, (int) z);
    }

    void SqNfMPGDFGDHDZARDDEOUA12303h(boolean enabled) {
        RUExNTAyMThDNDVCNDE2NUI1QzhFQUU2MDgxNDdCOTgK(enabled);
    }

    void SqNfMPGDFGDHDZARDDEOUA12303i(int zoom) {
        flat360Zoom = zoom;
        applyFrameSettings(flat360Zoom, flat360AspectRatio, 0, 0, 0);
    }

    void SqNfMPGDFGDHDZARDDEOUA12303j(float aspectRatio) {
        flat360AspectRatio = aspectRatio;
        applyFrameSettings(flat360Zoom, flat360AspectRatio, 0, 0, 0);
    }

    void SqNfMPGDFGDHDZARDDEOUA12303k(float x, float y, float z) {
        applyVideoFilter(x, y, z);
    }

    // ---- engine members the player's calls reach (natives of the engine library) ----------

    // Licence and cast parameters handed to the engine before the stream is opened.

    private void setTrackUrl(String licenseUrl) {
        ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(licenseUrl);
    }

    private void setCodecName(String licenseCustomData) {
        MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(licenseCustomData);
    }

    private void setCodecString(String licenseUrlParameters) {
        NDZEQTU2RTQxQkEyNDYzQzkyMTY4MjJEQjQ2N0IzMjY(licenseUrlParameters);
    }

    private void setPrimaryUrl(String bootAddress) {
        NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(bootAddress);
    }

    private void setSecondaryUrl(String companyName) {
        NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(companyName);
    }

    private void applyDataSource(String path) {
        try {
            Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(path);
        } catch (IOException | IllegalArgumentException e) {
            // the source is applied again by the next setDataSource
        }
    }

    private void applyDefaultSessionTag(String tag) {
        MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(tag);
    }

    private void initDrmAgent(Context context, String tag, boolean androidX) {
        QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(context, tag, androidX);
    }

    private void applyPackageName(String name) {
        RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(name);
    }

    public static DRMAgentVersion getDRMAgentVersion() {
        return drmAgentVersion;
    }

    public boolean isAutoplay() {
        return autoStart;
    }

    protected static void loadSdkVersion(Context context) {
        sdkInternalVersion = getSdkVersion(context);
    }

    /** The engine's experience counts (success, fail), read anew as stop() does. */
    private int readDefaultAdMessageCode() {
        return QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
    }

    private int readDefaultAdPositionIndex() {
        return Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
    }

    private void handlePlayerMessage(Message message) {
        if (eventHandler != null) eventHandler.handleMessage(message);
    }

    /** Reports a DRM error (3101 to 3109, 8001) to the error listeners as (3100, code) or (8000, code). */
    private void setSeekMode(int errorCode) {
        if (eventHandler != null) {
            eventHandler.sendMessage(eventHandler.obtainMessage(100, errorCode / 100 * 100, errorCode));
        }
    }

    /** Reports a failed open to the error listeners, with the engine's status as the extra code. */
    private void sendErrorMessage(int status) {
        if (eventHandler != null) {
            eventHandler.sendMessage(eventHandler.obtainMessage(100, MEDIA_ERROR_UNKNOWN, status));
        }
    }

    /** Clears the subtitles on screen (event 2201 of the subtitle handler, on the views' thread). */
    private void clearSubtitlesOnScreen() {
        Handler handler = internalHandler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, 2201, 0));
        }
    }

    /** Applies a pending subtitle change before playback starts. */
    private void refreshSubtitles() {
        postRedraw();
    }

    /** Whether the engine is built without debug output at that level (as the constructor checks). */
    private boolean isDebugLevelEnabled(int level) {
        return Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(level);
    }

    /** Cancels the licence acquisitions still running. */
    private void cancelPendingTasks() {
        if (listenerThreads == null) return;
        for (LicenseAcquisitionThread thread : listenerThreads) {
            thread.cancel();
        }
        listenerThreads.clear();
    }

    /** A rejected frame, capability or packet stops the local playback. */
    private void notifyStop() {
        setLooping2(false);
        resetLocalSession();
    }

    /** Caps the bitrate at what the device adaptation database recommends for this device. */
    private void configureBitrates(Context context) {
        int maxKbps = VODeviceAdaptation.getRecommendedMaxBitrate(context, true);
        if (maxKbps > 0) {
            setHttpStreamingMaximumBitrate(maxKbps * 1000);
        }
    }

    /** Releases the native player; the stream and its session end. */
    private void clearNativeState() {
        RjM3RURFNzE2NTRENDBEREI5MkIzRTBCQjk0QkMyOUM();
    }

    /** The local engine pauses; the session stays open so that start() resumes it. */
    protected void resetLocalSession() {
        NUQ0MDk2QjI3RjBBNEIwMjkwN0Q5OUQ5MUUwNkM3NDg();
    }

    protected void seekInternal(int position, int mode) {
        NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDc(position, mode);
    }

    private void registerSubtitleFile(String url, int fileId) throws IOException {
        MDQzMUY3MjVCNjI4NDIzMUFCRjg5RDQ1RDE2NEM2NkM(url, fileId);
    }

    private Object readSubtitleTracks() {
        return RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjETracks();
    }

    private int readVideoWidth() {
        return Q0ZCRThGNDg1MDI3NEVERUFEMzZENzk3MjMwNUY5MDU();
    }

    private int readVideoHeight() {
        return QzJERjMwRDY2RjQ5NDA2MkI3Mjg5REY0OTYwMEJCRTgK();
    }

    private int readVideoExperienceMode() {
        return RjAyNzJGMjIwODYwNDFCQ0E4MDcwRUE5OUIxQjA5M0U();
    }

    private int readChromeCastStartPosition() {
        return NDJBMUIzNDI3NDFFNEQ4NUEwQURFQzE2NTM0MUY3OEM();
    }

    private boolean readPrimaryContentPlaying() {
        return MTdCN0I4NEM0QkRENEMzNTg4NjQ3ODA4NUEwM0Y3Qjc();
    }

    private boolean readHttpStreamingAlternateAudioOnly() {
        return NDQ0MzM0NjU1QjlFNDVDRUE1M0NEQUIzMEQ4OEY3QzU();
    }

    private boolean shouldReportSurfaceRelease() {
        return RjBEMEVFQzFERURDNEQ1QUI2OTE5NUEwM0FCRUVFNUU();
    }

    private ByteBuffer createBuffer() {
        int bufferSize = MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQSize();
        if (bufferSize <= 0) return null;
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQ(buffer, bufferSize);
        return buffer;
    }

    private ByteBuffer allocateBuffer() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(16);
        MzhGMzI0MjQ2NDZBNDdGMzgwQzM4QUE5NDYwMERCRTE(buffer);
        return buffer;
    }

    /** Extra licence request data (custom headers) for the engine's licence requests. */
    private void sendEventMessage(String data) {
        if (data != null) QjNBRDRGMTEwMTZCNDg2NDhDQTU1RTE4MTFCQ0U4QTM(data);
    }

    private boolean isSurfaceHolderAvailable() {
        return surfaceView != null && surfaceView.getSurfaceHelper() != null
                && surfaceView.getSurfaceHelper().getHolder() != null;
    }

    private void refreshSurface() {
        if (surfaceView != null) surfaceView.requestLayout();
    }

    private void clearSurfaceView() {
        hideSurfaceLayouts();
    }

    private void releaseSurfaceLayouts() {
        hideSurfaceLayouts();
        glSurfaceView = null;
    }

    private void updateScreenOn() {
        if (surfaceView != null) surfaceView.setKeepScreenOn(screenOnWhilePlaying);
    }
}
