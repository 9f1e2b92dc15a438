package com.telvanex.voplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends VOPlayerBase {

	private static WeakReference lastPlayerRef;
	private static WeakReference[] playerRefs;
	private static AudioManager audioManager = null;
	private static String defaultSessionTag = null;
	private static int appVersion = 0;
	private static int debugCheckLimit = 3;
	private static int codecLimit = 8;
	private static boolean isVideoSurfaceReady;
	private static int instanceCounter;
	static Boolean autoPlayEnabled;
	private static boolean isOverlayEnabled;
	private static String subtitleLanguageType1;
	private static String subtitleLanguageType2;
	private static String drmServerUrl;
	private static String drmCertificateUrl;
	private static String currentSubtitleLanguage;
	private static final String[] drmLanguageCodes;
	private static final String[] drmAgentNames;

	private String dataSource2;
	private VOSurfaceView surfaceView = null;
	private VOSurfaceView secondarySurfaceView = null;
	private boolean autoPlay4 = true;
	private boolean detached = false;
	private SurfaceLayer frameCallback = null;
	private float playbackSpeed = 1f;
	private VOSystemInfo systemInfo = null;
	private boolean isReleased = false;
	private boolean castAvailable = false;
	private boolean isBuffering = false;
	private int pendingWidth = -1;
	private int certificateType = -1;
	private int cachedCodec = -1;
	private String logUrlParameters = null;
	private boolean autoPlay2 = false;
	private boolean forceRefresh = false;
	private int adPositionIndex = -1;
	private Context appContext = null;
	private PlayerState state = PlayerState.CREATED;
	// Cancellation flag
	private boolean cancelled = false;
	private VOPlaybackSessionReport sessionReport = null;
	private boolean isAdBreakActive = false;
	private boolean ended = false;
	private boolean autoPlay3 = false;
	private VOFingerprintData fingerprintData = null;
	private int codecType = 0;
	// debug mode of native sdk
	private boolean debugNativeSdk = false;
	private VOVRManager vrManager = null;
	private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
	private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
	private PlayReadyAgent playReadyAgent = null;
	private EmbeddedDrmAgent embeddedDrmAgent = null;
	private VerimatrixAgent verimatrixAgent = null;
	private ArrayList<LicenseAcquisitionThread> listenerThreads = null;
	private DrmEventListener drmEventListener = null;
	private boolean autoStart = true;
	private AdRequestOptions adRequestOptions = null;
	private Handler mainHandler = null;
	private HdmiAudioReceiver broadcastReceiver = null;
	private Lifecycle lifecycle = null;
	private String logTag;
	protected PlayerHandler eventHandler;
	private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
	private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
	private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
	private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
	private CopyOnWriteArraySet<OnSeekCompleteListener> seekCompleteListeners;
	private CopyOnWriteArraySet<OnErrorListener> errorListeners;
	private CopyOnWriteArraySet<OnInfoListener> infoListeners;
	private CopyOnWriteArraySet<OnInformationListener> informationListeners;
	private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO,
		DBG_OPT_OUTPUT_TO_FILE,
		DBG_OPT_SHOW_PLAYER_INFO,
		DBG_OPT_DISABLE_PROGUARD_CHECK
	}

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

	private enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE,
		LIVESEEK_MODE_POSITION_FIXED
	}

	public enum EDrmEngineType {
		DefaultEngine,
		Embedded,
		MediaDrm
	}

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

	// Playback state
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

	// Private opening thread
	private class OpenThread extends Thread {

		@Override
		public void run() {
			// On success the thread returns before the reset below, so state stays PREOPENING
			// until the handler processes message 11001.
			if (prepareSession()) {
				// Check event handler availability
				if (null != eventHandler) {
					// Send preparation event to event handler
					Message msg = eventHandler.obtainMessage(11001);
					eventHandler.sendMessage(msg);
					return;
				}
			}
			// When preparation fails or there is no handler, a PREOPENING player falls back to
			// CREATED so a new open can start. Any other state is left as is.
			if (PlayerState.PREOPENING == state) {
				state = PlayerState.CREATED;
			}
		}

	}

	// Private buffering thread
	private class BufferThread extends Thread {

		@Override
		public void run() {
			if (waitForSurface()) {
				// Check event handler availability
				if (null != eventHandler) {
					// Send surface ready event to event handler
					Message msg = eventHandler.obtainMessage(11002);
					eventHandler.sendMessage(msg);
					return;
				}
			}
			if (PlayerState.PREOPENING == state) {
				state = PlayerState.CREATED;
			}
		}

	}

	static{
		isVideoSurfaceReady = false;
		instanceCounter = 0;
		// Make sure the native libraries have been loaded
		if(true == (isVideoSurfaceReady = VOLibraryLoader.loadLibraries())){
			NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();
		}
		autoPlayEnabled = false;
		isOverlayEnabled = false;
		subtitleLanguageType1 = "Cp1252";
		subtitleLanguageType2 = "UTF-16LE";
		drmServerUrl = "UTF-8";
		drmCertificateUrl = "UTF-8";
		currentSubtitleLanguage = "Cp1252";
		drmLanguageCodes = new String[]{"Default - Unknown", "cs-CZ", "da-DK", "de-AT", "de-BE", "de-CH", "de-DE", "de-LI", "de-LU",
				"el-GR", "en-AU", "en-BE", "en-BW", "en-BZ", "en-CA", "en-GB", "en-HK", "en-IE", "en-IN", "en-JM",
				"en-MH", "en-MT", "en-NA", "en-NZ", "en-PH", "en-PK", "en-SG", "en-TT", "en-US", "en-US2", "en-VI",
				"en-ZA", "en-ZW", "es-ES", "es-US", "fr-BE", "fr-CA", "fr-CH", "fr-FR", "fr-LU", "fr-MC", "it-CH",
				"it-IT", "ja-JP", "ko-KR", "nb-NO", "nl-BE", "nl-NL", "pl-PL", "pt-BR", "pt-PT", "ru-RU", "sv-SE",
				"tr-TR", "zh-CN", "zh-HANS", "zh-HANT", "zh-TW"};
		// Indexed in parallel with drmLanguageCodes: both hold 58 entries, and entry i is the
		// charset for language code i. For example, "ja-JP" at index 43 maps to "MS932", and index
		// 0 ("Default - Unknown") maps to "UTF-8". Adding a code without a charset at the same
		// index shifts every later pair.
		drmAgentNames = new String[]{"UTF-8", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "MS932", "MS949", "Cp1252", "Cp1252", "Cp1252", "Cp1252",
				"Cp1252", "Cp1252", "Cp1252", "Cp1252", "Cp1252", "gb2312", "gb2312", "big5", "big5"};
	}

	private VOPlayer() {
	}

	/**
	  * Constructor <br/>
	  *@param ctx Application context.
	  **/
	public VOPlayer(Context ctx) throws SecurityException {
		// ctx must be non-null, since it is dereferenced below before any null check. The counter
		// is post-incremented, so the first player is tagged "VOPlayer#0".
		logTag = new String("VOPlayer#" + (instanceCounter ++));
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
		if (null != eventLoop) {
			eventHandler = new PlayerHandler(this, eventLoop, logTag + "$EventHandler");
			mainHandler = new Handler(eventLoop);
		}
		else {
			eventHandler = null;
		}
		// Check if event handler was correctly initialized
		if (null == eventHandler) {
			// Construction fails fast when no main looper is available, because every event is
			// dispatched through eventHandler.
			throw new IllegalStateException();
		}
		// Store this player's weak reference globally
		lastPlayerRef = new WeakReference<VOPlayer>(this);
		// The array grows by one per constructed player and is never shrunk here; after three
		// players it holds three weak references, possibly cleared. Weak references do not keep
		// released players alive.
		if (null != playerRefs) {
			playerRefs = Arrays.copyOf(playerRefs, playerRefs.length + 1);
			playerRefs[playerRefs.length - 1] = lastPlayerRef;
		}
		else {
			WeakReference[] initArray = new WeakReference[1];
			initArray[0] = lastPlayerRef;
			playerRefs = initArray;
		}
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
		// castAvailable stays true only if the Cast SDK class can be loaded.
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
			copyLicenseFile(ctx);
			setFilesDirectory(ctx);
			MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(defaultSessionTag);
			configureBitrates(ctx);
			QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(ctx, defaultSessionTag, DrmAgent.useAndroidXDependency());
			// Provide application package name
			RjNGRjZGMzAxMkVBNEZGNUFGNTUwMjVFOTExRkE4NzY(ctx.getPackageName());
		}
		// Do not force the logger minimum priority
		VOLogger.setForceMinPriority(false);
		// A true result disables native debug info and player info logs; a false result enables
		// both.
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

		try {
			// Initialize DRM agent
			DrmAgent.initialize(ctx);
		}
		catch(VOException e) {
			// Only missing-permission and aborted-operation failures are handled. Other DRM
			// initialization failures are ignored and construction continues.
			if (VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION == e.getStatus() || VOStatusCode.ERROR_OPERATION_ABORTED == e.getStatus()) {
				handleVoException(e);
			}
		}

		broadcastReceiver = new HdmiAudioReceiver(this);

		// Initialize list of license acquisition threads
		listenerThreads = new ArrayList<LicenseAcquisitionThread>();
		// Instantiate default drm event listener
		drmEventListener = new DrmEventListener();
	}

	private void restoreVolume() {
		updateDebugProperties();
		// Restoring currently configured volume
		setVolume(playbackSpeed, VOVolumeType.VOVolumeTypePlayer);
	}

	/**
	 * On cancellation, either at entry or after configuration, state returns to CREATED. A
	 * configuration exception reports error 0 and returns without touching state. A subtitle
	 * renderer failure is ignored.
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
						// The parameters are appended to the URL only when non-empty and no
						// separator is added, so the URL "base" with parameters "?a=1" gives
						// "base?a=1".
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
				sendErrorMessage(0);
				return;
			}
			// Check cancel state
			if (false == cancelled) {
				if (null != surfaceView) {
					try {
						surfaceView.setSubtitleHandler(RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(systemInfo, false), eventHandler);
					}
					catch (Exception e) {
						// Ignore renderer configuration failures
					}
				}
				// Check cancel state
				if (cancelled) {
					// Cancel preparation
					state = PlayerState.CREATED;
				}
				return;
			}
		}
		// Cancel preparation
		state = PlayerState.CREATED;
	}

	private void openSource() {
		// Check cancel state
		if (false == cancelled) {
			// Open source media
			try {
				// Attach the surface view
				if (false == detached) {
					attachSurfaceView(surfaceView, 0);
				}
				// Layouts are hidden only when both isReleased and autoPlay4 are true.
				if (true == isReleased && autoPlay4 == true) {
					hideSurfaceLayouts();
				}
				// Store current player state
				state = PlayerState.OPENING;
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
				// Any parse failure, including a null message or a missing "status=0x" marker,
				// leaves status 0.
				int status = 0;
				try {
					// Extract the status code from the exception message
					String[] statusArray = e.getMessage().split("status=0x");
					if (null != statusArray) {
						status = Integer.parseInt(statusArray[1]);
					}
				}
				catch (Exception hardError) {
					// Keep the default status
				}
				sendErrorMessage(status);
			}
		}
		if (PlayerState.PREOPENING == state) {
			state = PlayerState.CREATED;
		}
	}

	/**
	 * Runs the preparation steps in order and checks cancelled between each one, returning false
	 * at the first cancellation. When the benchmark is not up to date, message 6001 is posted
	 * first. The benchmark then runs synchronously on this thread and posts 6002 on success or
	 * 6003 on failure.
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
		// These resets apply to the instance held before the refresh below; the later rules write
		// to the refreshed instance.
		systemInfo.codecTypeForce = -1;
		// Refresh system info
		systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);
		// The first matching rule wins. An application codecType is used only when positive and
		// supported. A detached player always forces 7 for both exception and force.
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
			systemInfo.codecTypeException = 7;
			systemInfo.codecTypeForce = 7;
		}
		// Overrides the choice above: a value of 1 in either exception or force becomes a forced
		// 7.
		if (QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
			if (1 == systemInfo.codecTypeException || 1 == systemInfo.codecTypeForce) {
				systemInfo.codecTypeForce = 7;
			}
		}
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
			// Each active set falls back to its generic counterpart only when unset.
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

		QzdGRkY0NjFENTdBNDQ5RDk1NkRGQjRGMjAyOTYwOTc(systemInfo);
		// Set buffering flag
		isBuffering = true;
		// Check cancel state
		if (cancelled) {
			// Request cancellation upwards
			return false;
		}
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
		// Both flags are set only when every step completed without cancellation.
		isAdBreakActive = true;
		ended = true;
		return true;
	}

	private boolean waitForSurface(){
		if (cancelled) {
			return false;
		}
		int count = 0;
		// Below JELLY_BEAN no wait is done at all, and the method returns true unless cancelled.
		if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
			if (null != surfaceView) {
				TextureView view = (TextureView)surfaceView.getSurfaceChildView();
				if (null != view) {
					synchronized (drmLock) {
						// Wait for video surface
						try {
							// Bounded wait of at most 50 polls of 100 ms, about 5 s. A surface
							// that never becomes available still ends in a true return; only
							// cancellation makes waitForSurface return false.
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
					// isDrmReady is raised only while waiting on lockC and cleared right after,
					// including after an interrupt.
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
						// drmReady2 is raised only for the duration of this wait and cleared
						// before drmLock is released.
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

}
