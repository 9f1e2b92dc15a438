package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {
    /**
     * A value of -1 marks an override as unset.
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

    public static class ScrubbingSpriteInfo {
        public int mInterval;
        public int mSpriteColums;
        public int mSpriteLines;
    }

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE,
        LIVESEEK_MODE_POSITION_FIXED
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer player, int buffer);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer player);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer player, int buffer);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer player, int error_type, int error_code);
    }

    public interface OnInfoListener {
        boolean onInfo(VOPlayer player, int info_type, int info_code);
    }

    public interface OnInformationListener {
        boolean onInformation(VOPlayer player, int info_type, int info_code, Object object);
    }

    public interface OnPreparedListener {
        void onPrepared(VOPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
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

    // Forwards messages to the player as long as it has not been collected.
    private static final class PlayerHandler2 extends Handler {
        /**
         * The weak reference keeps queued messages from holding a released player in memory.
         */
        WeakReference<VOPlayer> playerRef;

        public PlayerHandler2(WeakReference<VOPlayer> player) {
            this.playerRef = player;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.playerRef.get() != null) {
                this.playerRef.get().dispatchMessage(msg);
            }
        }
    }

    private static final String[] drmAgentNames;
    private static final String[] drmEngineNames;
    private static String currentSubtitleLanguage;
    private static String defaultSubtitleLanguage;
    private static String drmCertificateUrl;
    private static String drmServerUrl;
    private static String subtitleLanguageType2;
    AdController adController = null;
    private AdRequestOptions adRequestOptions = null;
    private Object castSession = null;
    private PlayerLifecycleObserver lifecycleObserver = null;
    private Lifecycle lifecycle = null;
    private int bannerHeight = 0;
    private int bannerWidth = 0;
    private boolean cancelled = false;
    private String cookieValue = null;
    private PlayerStub delegate = null;
    private boolean detached = false;
    private boolean isSeeking = false;
    private String licenseUrl = null;
    private String logTag;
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
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView mVOTIFVideoOverlayView = null;
    private PlayerHandler2 eventHandler = null;
    private VOSystemInfo mVOSystemInfo = null;
    private int displayMode2 = -1;
    private boolean autoPlay = false;
    private double playbackRate = 1.0;
    private String proxyHost = null;
    private String proxyPassword = null;
    private PowerManager.WakeLock wakeLock = null;
    private boolean screenOnWhilePlaying;
    private InternalState state = InternalState.CREATED;
    private RightsInfoFetcher widevineAgent = null;

    public enum ProxyType {
        PROXY_TYPE_NONE,
        PROXY_TYPE_HTTP,
        PROXY_TYPE_SOCKS_V4,
        PROXY_TYPE_SOCKS_V5,
        PROXY_TYPE_HTTPS
    }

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
        // All ad option setters do nothing until adRequestOptions exists.
        if (this.adRequestOptions != null) {
            this.adRequestOptions.nonLinearClosable = closable;
        }
    }

    public void setNonLinearDurationOverride(int durationOverride) {
        if (this.adRequestOptions != null) {
            this.adRequestOptions.nonLinearDurationOverride = durationOverride;
        }
    }

    /**
     * Listeners are added, not replaced. The set holds each listener once, and adding during a
     * dispatch does not change the pass already running.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.mOnBufferingUpdateListeners.add(listener);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListeners.add(listener);
    }

    public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
        this.mOnDownloadUpdateListeners.add(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListeners.add(listener);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListeners.add(listener);
    }

    public void setOnInformationListener(OnInformationListener listener) {
        this.mOnInformationListeners.add(listener);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListeners.add(listener);
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListeners.add(listener);
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.mOnVideoSizeChangedListeners.add(listener);
    }

    public void setPerformancePoints(String mimeType, boolean secondary, final VOPerformancePoint[] performancePoints) {
        VOPerformancePoint[] sorted = null;
        if (performancePoints != null) {
            // The input is copied before sorting, so the caller's array keeps its order. A null
            // array stores null, clearing that set.
            sorted = (VOPerformancePoint[]) Arrays.copyOf(performancePoints, performancePoints.length);
            // Orders by 16x16 macroblocks per frame times frame rate.
            Arrays.sort(sorted, new Comparator<VOPerformancePoint>() {
                @Override
                public int compare(VOPerformancePoint perfA, VOPerformancePoint perfB) {
                    // A null entry anywhere in the array makes the sort throw
                    // NullPointerException, and nothing is stored.
                    if (perfA == null || perfB == null) {
                        throw null;
                    }
                    // Each point is weighed as ceil(width/16) * ceil(height/16) * frame rate, the
                    // integer division rounding up partial blocks. For example, 1920x1080 at 30
                    // fps gives 120 * 68 * 30 = 244800, and 1280x720 at 60 fps gives 80 * 45 * 60
                    // = 216000, so the 1080p point sorts after the 720p one.
                    return ((((perfA.getWidth() + 15) / 16) * ((perfA.getHeight() + 15) / 16)) * perfA.getFrameRate()) - ((((perfB.getWidth() + 15) / 16) * ((perfB.getHeight() + 15) / 16)) * perfB.getFrameRate());
                }
            });
        }
        // The MIME match ignores case. Any other type, including a null one, throws
        // IllegalArgumentException after the copy has been sorted.
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            if (secondary) {
                this.mVOSystemInfo.performancePointsSet1 = sorted;
            } else {
                this.mVOSystemInfo.performancePointsSet2 = sorted;
            }
        } else if ("video/hevc".equalsIgnoreCase(mimeType)) {
            if (secondary) {
                this.mVOSystemInfo.performancePointsSet3 = sorted;
            } else {
                this.mVOSystemInfo.performancePointsSet4 = sorted;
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
        // Only the direct path records the flag in autoPlay.
        N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(enable);
        this.autoPlay = enable;
    }

    public void setPlaybackSpeed(double value) {
        // The rate is recorded before forwarding, on the delegate path too.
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
        // 0.0 marks an unmapped speed, which is ignored. A null speed throws from the switch.
        if (0.0d != dbSpeed) {
            setPlaybackSpeed(dbSpeed);
        }
    }

    public void setPlayerType(VOPlayerType playerType) {
        PlayerState state2 = getState();
        // Outside PREPARED, PLAYING and PAUSED, the call is ignored without error.
        if (PlayerState.PREPARED == state2 || PlayerState.PLAYING == state2 || PlayerState.PAUSED == state2) {
            NjczNjY1OUMyMTY4NEExMUJDRjk2NjY4RjJBNTY2MTMK(VOPlayerType.TYPE_LEADER == playerType);
            if (this.surfaceView != null) {
                this.surfaceView.setSourceUrl("DEMO:" + this.logTag);
            }
        }
    }

    public void setProxyParameters(String proxyUrl, int proxyPort, ProxyType proxyType, String userName, String password) {
        this.proxyHost = proxyUrl;
        // The proxy port is kept in bannerWidth and the type in bannerHeight. The type is sent as
        // its ordinal: NONE 0, HTTP 1, SOCKS_V4 2, SOCKS_V5 3, HTTPS 4. Reordering ProxyType
        // changes the values passed on, and setProxyType expects the same numbering.
        this.bannerWidth = proxyPort;
        this.bannerHeight = proxyType.ordinal();
        this.cookieValue = userName;
        this.proxyPassword = password;
        // Nothing is applied without a host. setProxyUrl, setProxyPort and setProxyType only store
        // their values.
        if (this.proxyHost != null) {
            QTcyRDExOEU2QUU2NDRFRDg3RDRCREM3OTZGOTA2QUI(this.proxyHost, this.bannerWidth, this.bannerHeight, this.cookieValue, this.proxyPassword);
        }
    }

    public void setProxyPort(int proxyPort) {
        this.bannerWidth = proxyPort;
    }

    public void setProxyType(int proxyType) {
        this.bannerHeight = proxyType;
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
        // Screen-on handling is refreshed only when the flag actually changes.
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
        clearSubtitles2();
        // The requested track id is recorded even when the switch later fails.
        this.licenseUrl = certificateUrl;
        if (isCasting()) {
            ret = ((CastManager) this.castSession).setSubtitleTrack(certificateUrl, resourceType);
        } else {
            // Type 1 keeps the existing subtitles; every other type clears them before the switch.
            if (1 != resourceType) {
                clearSubtitles();
            }
            ret = RkYxQzg4QUUwNkMwNDk0QTg3MUFGNkU4MDc0QUQzRTc(certificateUrl, resourceType);
            // A return of 0 means the track was accepted, and only then is the state updated.
            if (ret == 0) {
                this.isSeeking = true;
                postRedraw();
                String languageUnderChange = defaultSubtitleLanguage;
                if (resourceType == 1) {
                    if (certificateUrl != null) {
                        int i = 0;
                        while (true) {
                            // drmEngineNames and drmAgentNames are parallel arrays: a match at
                            // index i selects drmAgentNames[i]. The comparison ignores case under
                            // the device default locale. With no match, or a null id, the default
                            // value is kept.
                            if (i >= drmEngineNames.length) {
                                break;
                            } else if (drmEngineNames[i].toLowerCase(Locale.getDefault()).equals(certificateUrl.toLowerCase(Locale.getDefault()))) {
                                languageUnderChange = drmAgentNames[i];
                                break;
                            } else {
                                i++;
                            }
                        }
                    }

                } else {
                    // Only types 2, 3 and 6 have their own value; every other type gets the
                    // default.
                    languageUnderChange = resourceType == 2 ? subtitleLanguageType2 : resourceType == 3 ? drmServerUrl : resourceType == 6 ? drmCertificateUrl : defaultSubtitleLanguage;
                }
                // This field is static, so the last successful call on any player instance sets it
                // for all of them.
                currentSubtitleLanguage = languageUnderChange;
            }
        }
        return ret;
    }

    public void setSubtitleVisibility(boolean visible) {
        if (this.delegate != null) {
            this.delegate.setSubtitleVisibility(visible);
            return;
        }
        // Hiding clears what is on screen. Showing redraws nothing here and relies on the event
        // that follows.
        if (!visible) {
            if (isCasting()) {
                ((CastManager) this.castSession).hideSubtitles();
            }
            clearSubtitles2();
        }
        setDelegateEvent(visible, -1);
    }

    public void setTIFVideoOverlayView(VOTIFVideoOverlayView videoOverlayView) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one. Each call replaces the previous handler.
        this.eventHandler = new PlayerHandler2(new WeakReference<>(this));
        this.mVOTIFVideoOverlayView = videoOverlayView;
    }

    public void setTIFVideoSurface(Surface surface) {
        this.detached = true;
        this.mSurface = surface;
        // Both codec fields are set before the system info is handed on, so the call that follows
        // sees them.
        this.mVOSystemInfo.codecTypeForce = 7;
        this.mVOSystemInfo.codecTypeException = 7;
        OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(this.mVOSystemInfo);
        RUQ3QTZDRTFBRDAyNDFBNDk2RDZDMTE0Q0U1MEM2QkI();
    }

    public void setThumbnailUrl(String videoId, ScrubbingSpriteInfo scrubInfo) {
        setThumbnailUrl(videoId, scrubInfo, null);
    }

    public void setThumbnailUrl(String videoId, ScrubbingSpriteInfo scrubInfo, ScrubbingConfiguration scrubConfig) {
        // Without native capability this call does nothing.
        if (hasNativeCapability()) {
            if (this.adController == null) {
                boolean isCurrentMediaPlayed = false;
                if (InternalState.PREPARED == this.state || InternalState.PLAYING == this.state || InternalState.PAUSED == this.state || InternalState.BUFFERING == this.state || InternalState.STOPPED == this.state) {
                    isCurrentMediaPlayed = true;
                }
                // The controller is built once. scrubConfig and the played-media flag are only
                // read on that first call; later calls reuse the existing controller.
                this.adController = new AdController(this, scrubConfig, isCurrentMediaPlayed);
            }
            this.adController.setThumbnailUrl(videoId, scrubInfo);
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        // The native layer is only updated for a non-null agent, but the DRM agent always receives
        // the value, null included.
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
        // Modes outside 0 to 2 are ignored, and this call has no delegate path.
        if (mode == 0 || mode == 1 || mode == 2) {
            QkNBOTk5NTU2MzNBNEY1RDg2NzEzMEZEMEI0QTdEQ0Y(mode);
        }
    }

    public void setVideoView(VOSurfaceView surfaceView) {
        this.eventHandler = new PlayerHandler2(new WeakReference<>(this));
        attachSurfaceView(surfaceView, 0);
        // Detaching the view also clears the fingerprint data.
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
            // The period is kept only while auto refresh is on; turning it off resets it to -1.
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
            // A status outside 0 to 2 or a null value resets both fields to unset.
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
        // The two channels are averaged and applied as device volume; 0.2 and 0.6 give 0.4.
        setVolume((leftVolume + rightVolume) / 2.0f, VOVolumeType.VOVolumeTypeDevice);
    }

    public void setVolume(float volume, VOVolumeType volumeType) {
        // Volume is clamped to the range 0 to 1 before either path uses it.
        if (volume < 0.0f) {
            volume = 0.0f;
        } else if (volume > 1.0f) {
            volume = 1.0f;
        }
        if (VOVolumeType.VOVolumeTypeDevice == volumeType) {
            if (audioManager != null) {
                // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 shows no volume UI. The level
                // truncates: a maximum of 15 at volume 0.5 gives 7.
                int volLevel = (int) (audioManager.getStreamMaxVolume(3) * volume);
                audioManager.setStreamVolume(3, volLevel, 0);
            }
        } else if (VOVolumeType.VOVolumeTypePlayer != volumeType) {
        } else {
            if (this.delegate != null) {
                this.delegate.setVolume(volume, volumeType);
                return;
            }
            this.playbackSpeed = volume;
            // Player volume is kept in playbackSpeed and sent as a percentage; 0.5 becomes 50.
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
        // 536870912 is PowerManager.ON_AFTER_RELEASE, added to the caller's mode. The old lock is
        // released first and the new one is re-acquired only if the old one was held, so the held
        // state carries over.
        this.wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(mode | 536870912, VOPlayer.class.getName());
        // Without reference counting, one release() undoes any number of acquire() calls.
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
            // -1.0 is passed here, where startAt passes the requested position.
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
        // Flags default to 0.
        startAt(sec, 0);
    }

    public void startAt(double sec, int flags) {
        setLooping2(true);
        if (this.delegate != null) {
            this.delegate.startAt(sec, flags);
        } else if (isCasting()) {
            updatePlaybackPosition(sec);
        } else {
            // The session starts before subtitles and playback, whereas start() begins it after
            // playback.
            if (this.sessionReport != null) {
                this.sessionReport.startSession();
            }
            refreshSubtitles();
            NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(sec, flags);
        }
    }
}
