package com.telvanex.voplayer;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class VOPlayer extends PlayerBase {

	protected AdController eventHandler;
	private boolean screenOnWhilePlaying;
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;
	private VOSurfaceView secondarySurfaceView = null;
	private boolean detached = false;
	private boolean cancelled = false;
	private boolean isReleased = false;
	private boolean isHdEnabled = false;
	private boolean castAvailable = false;
	private boolean initialized;
	private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
	private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
	private MediaDrmAgent mediaDrmAgent = null;
	private VodrmAgent voDrmAgent = null;
	private RightsInfoFetcher widevineAgent = null;
	private String castMediaUrl = null;
	private String[] castAudioTracks = null;
	private String[] altUrls = null;
	private String castSubtitleUrl = null;
	private String castMediaTitle = null;

	private boolean isNetworkLost = false;
	private int audioStreamType = 0;
	private boolean isPlaybackLocked = false;
	private String adTagUrl = null;
	private String dataSource2;
	
	private PlayerLayout frameCallback = null;

	private PowerManager.WakeLock wakeLock = null;
	private boolean eventPlaylistEnabled = false;
	private String proxyHost = null;
	private int bannerWidth = 0;
	private int bannerHeight = 0;
	private String cookieValue = null;
	private String proxyPassword = null;
	private String cookie = null;
	private float playbackSpeed = 1.0f;
	private String cookie2 = null;
	private String drmServerUrl2 = null;

	private VOSystemInfo systemInfo = null;

	private static int statePlaying = 5;
	
	private int codecsType = -1; 

	private int displayMode = 0;
	private boolean isBuffering = false;

	private int effectiveBitrate = -1;
	private int displayMode2 = -1;
	private int alternateRank = -1;
	
	private boolean forceRefresh = false;
	private boolean released = false;
	private Context appContext = null;
	private static Vector<VOPlayer> activePlayers = new Vector<VOPlayer>();

	private static int debugCheckLimit = 3;

	private boolean drmHeaderChangesProcessingEnabled = false;
	private boolean enabledByDefault = true;
	private AdRequestOptions adRequestOptions = null;
	private DisposableReceiver broadcastReceiver = null;
	private Lifecycle lifecycle = null;
	private boolean applicationInBackground = false;
	
	public static enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
	}

	private PlayerStub delegate = null;
	
	public static enum ProxyType {
			PROXY_TYPE_NONE,
			PROXY_TYPE_HTTP,
			PROXY_TYPE_SOCKS_V4,
			PROXY_TYPE_SOCKS_V5,
			PROXY_TYPE_HTTPS
	}
	public static enum AdRequestType {
		AD_REQUEST_VAST_URI,
		AD_REQUEST_VAST_BUFFER,
		AD_REQUEST_VMAP_URI,
		AD_REQUEST_VMAP_BUFFER
	}

	private String logTag;
	private InternalState state = InternalState.CREATED;
	private VOPlaybackSessionReport sessionReport = null;
	private boolean adPlaying = false;
	private boolean firstFrame = true;
	private boolean demoLicenseDetected = false;

	private enum InternalState {
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
	}
	
	public enum PlayerState {
		IDLE,
		INITIALIZED,
		PREPARING,
		PREPARED,
		PLAYING,
		PLAYBACK_COMPLETE,
		PAUSED,
		ERROR,
		RELEASED,
		CASTING
	}
	
	private enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE,
		LIVESEEK_MODE_POSITION_FIXED
	}
	
	private enum WmkFlag {
		WMK_SURFACE_CHECKED,
		ENABLE_WMK_FOR_CLEAR_CONTENT
	}

	public static enum VOPlayerEnabledReports {
		REPORT_NONE,
		REPORT_CRASHES,
		REPORT_ERRORS,
		REPORT_ALL
	}
	
	private class OpenThread extends Thread {

		@Override
		public void run() {
			// On success with a handler, event 11001 is posted and the state is left as is; in
			// every other case a state still at PREOPENING falls back to CREATED so prepare can be
			// called again.
			if (prepareSession()) {

				if (eventHandler != null) {
					Message msg = eventHandler.obtainMessage(11001);
					eventHandler.sendMessage(msg);
					return;
				}
			}
			if (InternalState.PREOPENING == state) {
				state = InternalState.CREATED;
			}
		}
	}

	/**
	 * Holds the player only weakly so queued messages do not keep it alive; messages arriving
	 * after it has been collected are dropped.
	 */
	private static final class PlayerHandler2 extends Handler {
		WeakReference<VOPlayer> playerRef;

		public PlayerHandler2(WeakReference<VOPlayer> player) {
			this.playerRef = player;
		}

		@Override
		public void handleMessage(Message msg) {

			if (playerRef.get() != null) {
				playerRef.get().dispatchMessage(msg);
			}
		}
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
		// The OS signature is compared case-insensitively, unlike the SDK version comparison
		// below.
		return !lastOs.equalsIgnoreCase(currentOs);
	}

	private ByteBuffer allocateSizedBuffer()
	{
		int bufferSize =  N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();
		// A non-positive size yields null rather than an empty buffer.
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
		// The version must be loaded before readSdkVersion is called.
		loadSdkVersion(context);
		String currentSdkVersion = readSdkVersion(context);
		return !lastSdkVersion.equals(currentSdkVersion);
	}

	private String getDrmDescription() throws VOException {
		String sResult = "\n";
		String secLevel = "None";
		String secLevelContent = "None";
		String lowerCase2 = "";
		// Failures here are ignored and leave the version string as initialized.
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
					// The security-level queries need API 18; on older devices both levels are
					// reported as "None".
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
					// On VOException the maturity thresholds stay at -1 in the description.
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
		// A missing entry reads as -1, so it counts as changed for any other version code.
		return cache.getInt("lastAppVersionCode", -1) != readVersionCode(context);
	}

	/**
	 * Example: RELEASE "13", INCREMENTAL "abc" and SDK_INT 33 give "13abc33". Any OS update
	 * changes it.
	 */
	private static String getOsSignature() {
		return Build.VERSION.RELEASE + Build.VERSION.INCREMENTAL + Build.VERSION.SDK_INT;
	}

	/**
	 * Returns null for any DRM type other than the three listed.
	 */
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
		// playerobject must be a WeakReference to a VOPlayer, otherwise the cast throws
		// ClassCastException. A collected player drops the event.
		VOPlayer currentPlayer = (VOPlayer) ((WeakReference) playerobject).get();
		if (currentPlayer == null) {
			return;
		}
		
		// A true result from handleNativeEvent means the event was consumed and is not forwarded
		// to the handler.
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
	
	/**
	 * Returns the same array for null or an out-of-range index; otherwise a new array one shorter.
	 * Example: {r0, r1, r2} with index 1 gives {r0, r2}.
	 */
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

	private static String sdkInternalVersion = null;
	
	/**
	 * Cached in a static field; loadSdkVersion is expected to fill it. A null result is not
	 * cached, so the load is retried on the next call.
	 */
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
	
		
	/**
	 * Static and synchronized, so runs are serialized across all players in the process.
	 */
	public static synchronized boolean runPlatformBenchmark(Context context, boolean deferBenchmark, boolean forceRun) {
		return benchmarkIfNeeded(context, deferBenchmark, false, forceRun);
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
		// Without cast support the cached flag is not read at all.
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
		// The child view is cast to TextureView; a child of another type throws
		// ClassCastException.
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

		// HashMap accepts null values, so unset URLs are logged as null.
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
		// Only IDLE, INITIALIZED or CASTING start a prepare; any other state returns silently.
		if (PlayerState.INITIALIZED == currentState || PlayerState.IDLE == currentState || PlayerState.CASTING == currentState) {
			clearPending();
			// A null data source throws before any state change or thread start.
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
			// Removing first keeps a single entry per player and moves it to the end of the list.
			activePlayers.remove(this);
			activePlayers.add(this);
			// After a network loss every stored setting is replayed onto the player before
			// opening, then the flag is cleared so the replay happens only once.
			if (true == isNetworkLost) {

				try {
					setDataSource(this.dataSource2);
				} catch (IOException e) {

				}
				setVideoView(secondarySurfaceView);
				setScreenOnWhilePlaying(screenOnWhilePlaying);
				setAudioStreamType(audioStreamType);
				setLooping(isPlaybackLocked);
				setHttpStreamingEventPlaylistEnabled(eventPlaylistEnabled);
				setHttpStreamingTypicalBitrate(effectiveBitrate);
				setHttpStreamingMinimumBitrate(alternateRank);
				setHttpStreamingMaximumBitrate(displayMode2);
				setPlaybackEnabled(firstFrame);
				// bannerHeight indexes ProxyType, so it must be in 0..4 or this throws
				// ArrayIndexOutOfBoundsException; 0 selects PROXY_TYPE_NONE.
				setProxyParameters(proxyHost, bannerWidth,ProxyType.values()[bannerHeight] , cookieValue,proxyPassword);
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
			setPlaybackEnabled(firstFrame);
			setProxyParameters(proxyHost, bannerWidth,ProxyType.values()[bannerHeight] , cookieValue,proxyPassword);
			
			// Without an event handler nothing is opened and the state stays unchanged.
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

	/**
	 * When a delegate is set, this and the following calls go to it and the local path is skipped.
	 */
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



	public void changeDisplayMode(int displayMode2) {
		
		if(delegate != null)
		{
			delegate.changeDisplayMode(displayMode2);
		}
		else 
		{
			int displayModeParam = displayMode2;
			// Mode 2 is mapped to 1 under this condition; the mapped value is what gets applied
			// and stored in displayMode.
			if(QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
				if (displayMode2 == 2)
					displayModeParam = 1;
			}
			REZFQTRFNUFCRTA3NEFGRkJBQTlGMDcxNEFFOUM0MUE(displayModeParam);
			if(surfaceView != null)
			{
				// Errors from setting the render alpha are swallowed so the video size is still
				// applied.
				try {
					surfaceView.setRenderAlpha(getPixelAspectRatio());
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
			clearSubtitles2();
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
		
		// Enabling only sets the flag; disabling also clears subtitles already shown.
		if (true == enable)
		{
			adPlaying = true;
			
		}
		else
		{
			adPlaying = false;
			clearSubtitles2();
			
		}
		
		
	}

	@Override
	protected void finalize() {
		// The state and the cancelled flag are set before pending tasks are cancelled.
		state = InternalState.RELEASING;
		cancelled = true;
		cancelPendingTasks();
		activePlayers.remove(this);
		if(broadcastReceiver != null) {
			broadcastReceiver.dispose();
			broadcastReceiver = null;
		}
		// The callback reference is cleared after the handler is passed to it, so this runs at
		// most once.
		if(frameCallback != null) {
			frameCallback.attachGlCallbacks(eventHandler);
			frameCallback = null;
		}
		ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();
		clearSessionReport();
	}

	public void forceDisplayAspectRatio(float ratio) {
		// The ratio is applied first so the views below read back the updated pixel aspect ratio.
		NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(ratio);
		if(surfaceView != null)
		{
			try {
				surfaceView.setRenderAlpha(getPixelAspectRatio());
			} catch (IllegalArgumentException e) {
			} catch (NullPointerException e) {
			}
		}
		if(overlayView != null)
		{
			overlayView.setVideoPixelAspectRatio(getPixelAspectRatio());
		}
	}
	

}
