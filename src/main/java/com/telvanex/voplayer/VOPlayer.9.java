package com.telvanex.voplayer;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.telvanex.common.VOLogger;
import com.telvanex.drm.impl.DrmAgent;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {
	private class BufferThread extends Thread {
		@Override
		public void run() {
			// Message 11002 is posted only when waitForSurface() returns true and a handler
			// exists. Otherwise a player still in PREOPENING falls back to CREATED, and any other
			// state is left as it is.
			if (waitForSurface() && null != eventHandler) {
				Message msg = eventHandler
						.obtainMessage(11002);
				eventHandler.sendMessage(msg);
			} else if (PlayerState.PREOPENING == state) {
				state = PlayerState.CREATED;
			}
		}
	}

	public enum DebugOption {
		DBG_OPT_FORCE_MIN_INFO,
		DBG_OPT_OUTPUT_TO_FILE,
		DBG_OPT_SHOW_PLAYER_INFO,
		DBG_OPT_DISABLE_PROGUARD_CHECK
	}
	public enum DebugLevel {
		DBG_LVL_NO,
		DBG_LVL_ERROR,
		DBG_LVL_WARNING,
		DBG_LVL_INFO,
		DBG_LVL_ENTRY,
		DBG_LVL_DEV
	}


	public static class AbrControls {

		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;

		public int m_iMaxBufferValue = -1;
		public int m_iLatencyValue = -1;
		public boolean m_bDisableHlsv4AudioOnly = false;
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


	private class VOLifecycleObserver implements LifecycleEventObserver
	{
		@Override
		public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
			// Stopping suspends the player and starting resumes it; other lifecycle events are
			// ignored.
			if (Lifecycle.Event.ON_STOP == event) {
				setSuspended(true);
			} else if (Lifecycle.Event.ON_START == event) {
				setSuspended(false);
			}
		}
	}
	private static enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE,
		LIVESEEK_MODE_POSITION_FIXED
	}
	private static AudioManager audioManager = null;
	private static String defaultSessionTag;
	// When set, setDebugLevel no longer forwards debug levels to native.
	private static boolean debugConfigApplied = false;

	private String dataSource2;

	private VOSurfaceView surfaceView = null;
	private boolean autoPlay4 = true;

	private VOSystemInfo systemInfo = null;

	private boolean castAvailable = false;

	private int effectiveBitrate = -1;
	private int displayMode2 = -1;
	private int alternateRank = -1;
	private boolean released = false;
	private Context appContext = null;
	private VOPlaybackSessionReport sessionReport = null;


	private String codecsTypeName = null;
	private long alternateSwitchDeadline = 0;
	private int alternateBitrateIndex = 0;
	private int alternateBitrateCount = 0;
	VOAlternateInfo[] alternateInfos = null;
	private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;
	private int codecType = 0;
	private boolean disableMaxPlayableHeight = false;
	private boolean debugNativeSdk = false;
	private boolean abrAutomatic = true;
	private PlayerStub delegate = null;

	private int audioStreamType = 0;

	private boolean isPlaybackLocked = false;
	private boolean eventPlaylistEnabled = false;

	private String cookie = null;

	private VOAdBannerManager adBannerManager = null;

	private Object castSession = null;
	private String adUrl = null;
	private boolean autoStart = true;

	private Handler mainHandler = null;

	private VOLifecycleObserver lifecycleObserver = null;
	private Lifecycle lifecycle = null;

	private boolean applicationInBackground = false;

	private String logTag;

	public int setAlternateByIndex(int rank) throws UnsupportedOperationException {
		// Rank -1 switches ABR back to automatic and any other rank marks it manual. The flag is
		// set whatever the call returns.
		int ret = null == delegate ? Nzk2RDVGQTMzNjE3NDUxNjg1MjE2RDVCQkM2NDU3NDI(rank) : delegate.setAlternateByIndex(rank);
		abrAutomatic = -1 == rank;
		return ret;
	}
	public void setAnalyticsMetadata(String id, String str) throws IllegalArgumentException, IllegalStateException {
		// The session report is created on first use.
		if (null == sessionReport) {
			sessionReport = new VOPlaybackSessionReport(appContext, debugNativeSdk);
		}
		if (null == sessionReport) {
			throw new IllegalStateException();
		}
		// Only these ids are accepted, and each is stored under the "set_analytics_meta_data_"
		// prefix. A rejected value also raises IllegalArgumentException.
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
			// -1 turns the booster off; any other value turns it on with that mode.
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
			// AUDIOTRACK needs API 19; OPENSL is allowed on any level.
			if (Build.VERSION.SDK_INT < 19 && presenter == AudioPresenter.AUDIOTRACK) {
				throw new UnsupportedOperationException("min sdkVersion supported:19");
			}
			// The ordinal is sent, so AudioPresenter order matters.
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
		// A null language returns -1 without selecting anything. While casting, the selection goes
		// to the cast session instead.
		return null != lang ? isCasting() ? ((CastManager)castSession).selectTrack(lang) : NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(lang) : -1;
	}
	public void setCastChannelName(String name) {
		// The cast session is created by the first call and updated by later ones, and only while
		// isBenchmarkPending() holds; otherwise the call does nothing.
		if (isBenchmarkPending()) {
			if (null == castSession) {
				castSession = new CastManager(name, this);
			} else {
				((CastManager)castSession).setChannelName(name);
			}
		}
	}
	public void setCastContext(Object context) {
		// Same creation rule as setCastChannelName.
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
		// Snapshot of the previous flag, which is then reset to false. A map without
		// "DisableMaxPlayableHeight" therefore clears it. Bitrates are reconfigured only when the
		// value actually changes: true before and the key absent now gives false, so
		// configureBitrates runs.
		boolean forceConfBitrate = disableMaxPlayableHeight;
		disableMaxPlayableHeight = false;
		if (null != map) {
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String keyStr = iterator.next();
				if (keyStr.equals("AdaptiveBitrateSensitivity")) {
					// Values are cast to Integer, so a value of another type throws
					// ClassCastException and a null value throws NullPointerException on unboxing.
					// This can happen after earlier keys in the map were already applied.
					int sensitivity = (Integer) map.get(keyStr);
					// Only sensitivities 1 and 2 are forwarded; any other value is ignored.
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
					// 1 selects the variable live-seek mode; every other value selects the fixed
					// one.
					applyLiveSeekMode(1 == keyObj ? LiveSeekMode.LIVESEEK_MODE_POSITION_VARIABLE : LiveSeekMode.LIVESEEK_MODE_POSITION_FIXED);
				} else if (keyStr.equals("FaasOfflineMode")) {
					VOFragmentationManager.setOfflineMode(parseOfflineFlag((String) map.get(keyStr)));
				} else if (keyStr.equals("ScrubbingMode")) {
					RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(keyStr, map.get(keyStr));
				} else if (keyStr.equals("CodecType")) {
					int codecRank = (Integer) map.get(keyStr);
					// Codec ranks outside 0..8 are ignored and the previous codecType is kept.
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
					// Any value other than 1 is sent as 0.
					if (1 == (Integer) map.get(keyStr)) {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 1);
					} else {
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 0);
					}
				} else if (keyStr.equals("DolbyAudio")) {
					int mode = 0;
					int keyObj = (Integer) map.get(keyStr);
					// Only a value of 1 is mapped; any other value is forwarded unchanged. With 6
					// or more channels and encodings {6, 5}, mode ends at 2 whatever the order;
					// {5} gives 1; none of them gives 0. Fewer than 6 channels always sends 0.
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
					// Replaces any previous banner manager with one built from these parameters.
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
		// A URI with no scheme or a "file" scheme is opened by path; anything else by its full
		// string.
		String location = null == scheme || scheme.equals("file") ? path : uri.toString();
		setDataSource(location);
	}
	public void setDataSource(String path) throws IOException, IllegalArgumentException {
		VOCrashReporter.logEvent(logTag, "java6: " + path);
		// Null and empty paths are rejected, with distinct messages, before anything is recorded.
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
		// Stored before the source is applied; the cast session is notified last.
		dataSource2 = path;
		Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(path);
		if (null != castSession) {
			((CastManager)castSession).onDataSourceChanged(path);
		}
	}

	public void setDebugLevel(Map<DebugModule, DebugLevel> map) throws IllegalArgumentException, UnsupportedOperationException {
		// The flag is static, so once set, every player instance ignores this call.
		if (debugConfigApplied) {
			return;
		}
		if (null != map) {
			Iterator<?> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				DebugModule key = (DebugModule) iterator.next();
				// Enum ordinals are sent, so reordering DebugModule or DebugLevel changes what is
				// applied. A null level for a key throws NullPointerException.
				NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(key.ordinal(), map.get(key).ordinal());
			}
		}
	}

	public void setDebugOption(DebugOption option, Boolean bool) throws IllegalArgumentException, UnsupportedOperationException {
		// Player-info display is kept locally and not forwarded. Turning it off clears the cached
		// alternate data and refreshes the debug info.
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
			// Only stored locally; not forwarded.
			released = bool;
		} else {
			// Force-min-info also applies to VOLogger before being forwarded like the remaining
			// options.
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
		displayMode2 = bit;
		if (null != delegate) {
			delegate.setHttpStreamingMaximumBitrate(bit);
		} else {
			// The typical bitrate is pulled down to the new maximum only when both are
			// non-negative. Typical 3000000 and max 2000000 makes typical 2000000 and resends it.
			// A negative maximum is stored but not forwarded.
			if (effectiveBitrate > bit && bit >= 0 && effectiveBitrate >= 0) {
				effectiveBitrate = bit;
				MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(bit);
			}
			if (displayMode2 >= 0) {
				OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(displayMode2);
			}
		}
	}
	public void setHttpStreamingMetadataId3Enabled(boolean enabled) {
		RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(enabled);
	}
	public void setHttpStreamingMinimumBitrate(int minBit) throws UnsupportedOperationException {
		alternateRank = minBit;
		if (null != delegate) {
			delegate.setHttpStreamingMinimumBitrate(minBit);
		} else {
			// Mirror of the maximum case: typical 500000 and min 800000 raises typical to 800000.
			// A negative minimum is stored but not forwarded.
			if (effectiveBitrate < minBit && minBit >= 0 && effectiveBitrate >= 0) {
				effectiveBitrate = minBit;
				MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(minBit);
			}
			if (alternateRank >= 0) {
				RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(alternateRank);
			}
		}
	}
	public void setHttpStreamingOutputHttpHeaderFiltering(HttpHeaderFileType fileType, String pattern) {
		// The ordinal is sent, so HttpHeaderFileType order matters.
		MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(fileType.ordinal(), pattern);
	}

	public void setHttpStreamingTypicalBitrate(int bit) {
		// Stored even when a delegate handles the call, so later min/max clamping compares against
		// it.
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
		// The observer is detached from the old lifecycle only when a different one is given.
		// Passing null detaches it and attaches nothing.
		if (null != this.lifecycle
				&& null != lifecycleObserver
				&& lifecycle != this.lifecycle ) {
			this.lifecycle.removeObserver(lifecycleObserver);
		}
		this.lifecycle = lifecycle;
		if(null != this.lifecycle) {
			// One observer instance is reused across lifecycles.
			if (null == lifecycleObserver) lifecycleObserver = new VOLifecycleObserver();
			this.lifecycle.addObserver(lifecycleObserver);
		}
	}

	public void setLooping(boolean pass) {
		isPlaybackLocked = pass;
		N0I3ODcxNjA5NUNFNEVGRTgwQThCNkZBNjU4RDBBM0E(pass);
	}

	public int setMuted(boolean mute) {
		// The delegate takes precedence. While casting, mute is not applied locally and 0 is
		// returned.
		return null != delegate ? delegate.setMuted(mute) : isCasting() ? 0 : MjQ2NTAyQzU0NzNCNDg1N0FFMUM3NTQ5M0EwMzM3OEU(mute);
	}
	protected void setNetworkEmulator(int speed) {
		MzY3QkUxRkE2RDc3NDFDMTg3RDdBNUIzQ0U3QzIyQzA(speed);
	}

}
