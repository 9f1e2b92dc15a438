package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import com.telvanex.drm.impl.VodrmAgent;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Public player facade. While a delegate stub is set (streams whose URL starts with "udp:"), most
 * calls are forwarded to it and the local state, casting and ad logic are bypassed.
 */
public class VOPlayer extends PlayerBase {

    // ---- Interfaces des listeners ----

    public interface OnPreparedListener {
        void onPrepared(VOPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer player, int percent);
    }

    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(VOPlayer player, int what, int extra);
    }

    public interface OnInformationListener {
        boolean onInformation(VOPlayer player, int what, int extra, Object value);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    // ---- Enums ----

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE,
        LIVESEEK_MODE_POSITION_FIXED
    }

    private enum PlayerState {
        CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    public enum VOVolumeType {
        VOVolumeTypePlayer,
        VOVolumeTypeDevice
    }

    // Posts the open message when the player is ready, otherwise drops back out of PREOPENING.
    private class OpeningThread extends Thread {
        /**
         * Runs off the main thread. Opening is only requested by message, so the actual open
         * happens on the event handler's thread.
         */
        @Override
        public void run() {
            if (VOPlayer.this.canOpen()) {
                Handler handler = VOPlayer.this.eventHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage(11001);
                    VOPlayer.this.eventHandler.sendMessage(message);
                    return;
                }
            }
            // Only PREOPENING is rolled back, so a state another path has set in the meantime is
            // kept. Leaving PREOPENING is also what ends the wait loop in reset().
            if (PlayerState.PREOPENING == VOPlayer.this.state) {
                VOPlayer.this.state = PlayerState.CREATED;
            }
        }
    }

    // ---- Variables instance ----

    private final Object prepareLock = new Object();
    /**
     * Message 11001 starts the open. reset() checks for it and for 11002 and 1 before clearing the
     * queue.
     */
    protected PlayerHandler eventHandler;

    // Surface views
    private VOSurfaceView surfaceView = null;
    private VOSurfaceView secondarySurfaceView = null;
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private Object renderLock = null;
    private boolean autoPlay4 = true;
    private PlayerLayout frameCallback = null;

    // State tracking
    private float playbackSpeed = 1.0f;
    private boolean isReleased = false;
    private int codecsType = -1;
    private boolean castAvailable = false;
    private int displayMode = 0;
    private boolean isBuffering = false;
    private int alternateRank = -1;
    private String dataSource = null;
    private boolean autoPlay2 = false;

    // Listeners
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
    private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
    private CopyOnWriteArraySet<OnSeekCompleteListener> seekCompleteListeners;
    private CopyOnWriteArraySet<OnErrorListener> errorListeners;
    private CopyOnWriteArraySet<OnInfoListener> infoListeners;
    private CopyOnWriteArraySet<OnInformationListener> informationListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    // Ad state
    private int adMessageCode = -1;
    private int adPositionIndex = -1;

    // Lifecycle flags
    private boolean cancelled = false;
    private Context appContext = null;
    private PlayerState state = PlayerState.CREATED;
    private boolean released = false;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean autoPlay3 = false;
    private SurfaceHelper surfaceHelper = null;
    private boolean adPlaying = false;
    private boolean isSeeking = false;

    // Subtitles
    private VOSubtitleFile[] subtitleFiles = null;
    private String logTag;

    // Drawing / fingerprint
    private boolean firstFrame = true;
    private VOFingerprintData fingerprintData = null;

    // Alternates (ABR)
    VOAlternateInfo[] alternateInfos = null;
    private boolean abrAutomatic = true;

    // VR
    private VOVRManager vrManager = null;

    // Delegation (UDP streaming)
    private PlayerStub delegate = null;

    // Chromecast
    private String castMediaUrl = null;
    private String[] castAudioTracks = null;
    private String[] altUrls = null;
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;

    // DRM
    private MediaDrmAgent mediaDrmAgent = null;
    private VodrmAgent voDrmAgent = null;
    private RightsInfoFetcher widevineAgent = null;
    private boolean drmReady = false;

    // Ad banner
    private boolean adPreloaded = false;
    private String castSubtitleUrl = null;
    private String castMediaTitle = null;
    private VOAdBannerManager adBannerManager = null;
    private Object castSession = null;
    private boolean autoStart = true;
    private boolean adBannerVisible = false;
    AdController adController = null;
    private Handler mainHandler = null;

    private HdmiAudioReceiver broadcastReceiver = null;

    // ---- Statics ----

    private static WeakReference[] playerRefs = null;
    /**
     * Static and shared across instances. release() removes this player from the list.
     */
    private static Vector<VOPlayer> activePlayers = new Vector<>();
    private static WeakReference lastPlayerRef = null;

    private static AudioManager audioManager = null;
    private static String defaultSessionTag = null;
    private static String defaultSubtitleLanguage;
    private static int debugCheckLimit = 3;
    /**
     * Upper bound on files held in subtitleFiles. openSubtitleFile() rejects the next one with
     * IllegalStateException.
     */
    private static int maxSubtitleFiles = 10;
    private static String currentSubtitleLanguage;

    // ---- Instance gets/setters ----

    public VOSubtitleFile[] getSubtitleFiles() {
        if (delegate != null) return delegate.getSubtitleFiles();
        return subtitleFiles;
    }

    public VOSubtitleTrack[] getSubtitleTracks() {
        if (delegate != null) return delegate.getSubtitleTracks();
        // The cast path assumes castSession holds a CastManager whenever isCasting() is true.
        return isCasting() ? ((CastManager) castSession).getSubtitleTracks()
                           : (VOSubtitleTrack[]) readSubtitleTracks();
    }

    public Rect getTIFLayoutSurface(int width, int height) {
        return VOUtils.getMediaCodecSurfacePosition(displayMode, getVideoWidth(), getVideoHeight(),
                getPixelAspectRatio(), width, height);
    }

    /**
     * Created lazily. The player is bound again on every call, so repeated calls return the same
     * manager tied to this instance.
     */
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
        // Device volume is the music stream level (stream 3) over its maximum. For example, 7 of
        // 15 gives about 0.47. The cast to float comes before the division, so the result is not
        // truncated to 0.
        if (VOVolumeType.VOVolumeTypeDevice == type && audioManager != null) {
            int max = audioManager.getStreamMaxVolume(3);
            return (float) audioManager.getStreamVolume(3) / max;
        }
        if (VOVolumeType.VOVolumeTypePlayer == type) {
            return delegate != null ? delegate.getVolume(type) : playbackSpeed;
        }
        // Also reached for the device type when no AudioManager is available.
        return 1.0f;
    }

    protected void internalOnVASTEvent(int event, Object data) {}

    public boolean isABRAutomaticMode() {
        return abrAutomatic;
    }

    public boolean isCasting() {
        // Both the local flag and the cast framework must report availability.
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

        clearSubtitles2();
        // File ids are 1-based and equal the new array length. With 3 files open, the new id is 4.
        // Once maxSubtitleFiles (10) files are open, the id stays -1 and the call fails.
        int newIndex = -1;
        if (subtitleFiles == null) {
            newIndex = 1;
        } else if (subtitleFiles.length < maxSubtitleFiles) {
            newIndex = subtitleFiles.length + 1;
        }
        if (newIndex < 0) throw new IllegalStateException("Exception 30004");

        // The file keeps only a weak reference, so an open subtitle does not keep a released
        // player alive.
        VOSubtitleFile file = new VOSubtitleFile(fileName, newIndex, new WeakReference<>(this));
        registerSubtitleFile(fileName, file.getFileId());
        currentSubtitleLanguage = defaultSubtitleLanguage;
        isSeeking = true;
        postRedraw();

        // A new array replaces the old one instead of growing it in place, so arrays already
        // returned by getSubtitleFiles() are left unchanged.
        VOSubtitleFile[] updated = new VOSubtitleFile[newIndex];
        for (int j = 0; j < newIndex - 1; j++) updated[j] = subtitleFiles[j];
        updated[newIndex - 1] = file;
        subtitleFiles = updated;
        return file;
    }

    public void pause() {
        VOCrashReporter.logEvent(logTag, "java2");
        // Looping is turned off before pausing on every path, including the delegate and cast
        // paths.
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
        // Blocking would stall the main looper, which prepare completion may need in order to
        // signal prepareLock. Callers on the main thread must use prepareAsync().
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException();

        prepareAsync();
        try {
            synchronized (prepareLock) {
                // Returns on notify or on interrupt. An interrupt is swallowed, so the caller
                // cannot tell it apart from completion.
                prepareLock.wait();
            }
        } catch (InterruptedException ignored) {
        }
    }

    public void prepareAsync() {
        try {
            // A udp stream creates the stub once and reuses it. Moving to any other URL releases
            // and drops an existing stub.
            if (delegate == null && getStreamURL().startsWith("udp:")) {
                delegate = new PlayerStub(appContext, this, surfaceView);
            } else if (!getStreamURL().startsWith("udp:") && delegate != null) {
                delegate.release();
                delegate = null;
            }
        } catch (Exception ignored) {
            // Any failure here, including an exception from getStreamURL(), falls back to the
            // local prepare path.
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
            // The local session is reset before the cast media, DRM and track settings are pushed
            // to the cast side.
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
            // The event handler is passed to the layout before the reference is dropped. reset()
            // does the same.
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
        // RELEASING is set after listeners and surfaces are cleared, so no prepared or error
        // callback reaches a cleared listener set.
        state = PlayerState.RELEASING;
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
        clearSubtitles2();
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

        // The flag stays true through the teardown below and is cleared once the queues and state
        // are cleared.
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
            // Any queued open or prepare message means the player never got past that step. The
            // state falls back to CREATED before the queue is emptied, so it does not report a
            // stage whose message was just dropped.
            if (eventHandler.hasMessages(11001)) state = PlayerState.CREATED;
            if (eventHandler.hasMessages(11002)) state = PlayerState.CREATED;
            if (eventHandler.hasMessages(1)) state = PlayerState.CREATED;
            eventHandler.removeCallbacksAndMessages(null);
        }

        // Waits up to one second for a pending open to leave PREOPENING.
        long elapsed = 0L;
        // Gives an opening thread already in flight up to 1000 ms, checked every 50 ms, at most 20
        // sleeps. An interrupt still counts as a step. After the limit, reset continues even if
        // the state is still PREOPENING.
        while (PlayerState.PREOPENING == state && elapsed < 1000L) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            elapsed += 50L;
        }

        clearSubtitles2();
        adPlaying = false;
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
        // Cleared a second time, because the steps above can post new messages.
        eventHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        firstFrame = true;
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

        // Ad request options are cleared one by one so the next session does not inherit them.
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
        // After clearing, the data source, session tag, DRM agent and package name are applied
        // again, so the same instance can be prepared again without being re-created.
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
        if (adController != null) adController.destroy();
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
                // Mode 0 is the default for plain seeks.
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
                // When the ad controller is AVAILABLE or COMPLETE, a non-zero ad position replaces
                // the requested one, and mode 1 is used regardless of the caller's mode.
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

}
