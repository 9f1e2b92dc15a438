package com.telvanex.voplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.impl.BaseMediaDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.ViaccessAgent;
import com.telvanex.drm.impl.VodrmAgent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer extends PlayerBase {
    
    /**
     * benchmarkIfNeeded refuses to run while this list is non-empty.
     */
    private static Vector<VOPlayer> activePlayers = new Vector<>();
    
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;

    protected PlayerHandler eventHandler;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;
    private String logTag;
    
    /**
     * Internal player state machine enumeration.
     */
    private enum PlayerState {
        CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
    }
    
    /**
     * The ordinal of these constants is passed to native code, so reordering or inserting
     * constants changes the value sent.
     */
    private enum WmkFlag {
        WMK_SURFACE_CHECKED,
        ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    /**
     * The ordinal of these constants is passed to native code, so their order must stay fixed.
     */
    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE,
        LIVESEEK_MODE_POSITION_FIXED
    }
    

    private static String cachedPlatformName = null;
    private static boolean cachedSupportFlag = false;
    private static int appVersion = 0;
    private static int seekModeIndex = 2;
    private static boolean isOverlayEnabled;




    /**
     * On lookup failure this returns 0 and leaves the cached appVersion unchanged.
     */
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
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private VOSurfaceView secondarySurfaceView = null;
    private VOSurfaceViewOpenGL glSurfaceView = null;
    private Surface renderSurface;
    private Object renderLock = null;

    private boolean detached = false;
    private SurfaceLayer frameCallback = null;

    private VOSystemInfo systemInfo = null;


    private boolean isReleased = false;
    private int codecsType = -1;
    private boolean isHdEnabled = false;
    private int displayMode = 0;
    private boolean isBuffering = false;
    private int effectiveBitrate = -1;
    private boolean previousSurfaceReleased = false;
    private Context appContext = null;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean ended = false;
    private boolean playStartReported = false;

    private SurfaceHelper surfaceHelper = null;

    private boolean firstFrame = true;
    
    private boolean disableMaxPlayableHeight = false;
    private boolean demoLicenseDetected = false;

    private PlayerStub delegate = null;
    private String[] castAudioTracks = null;
    private String[] altUrls = null;
    private PlayReadyAgent playReadyAgent = null;
    private Object castSession = null;
    private String adUrl = null;
    private String licenseUrl = null;
    private boolean autoStart = true;
    private AdRequestOptions adRequestOptions = null;
    AdController adController = null;
    private Handler mainHandler = null;
    private Lifecycle lifecycle = null;


    /**
     * Asset URLs are copied to one fixed file in the app's files directory, which every call
     * overwrites. The returned path points to that copy. Non-asset URLs, and any copy that fails
     * with IOException, come back unchanged.
     */
    private String resolveAssetUrl(String url) {
        if (url != null && url.contains("/android_asset/")) {
            // Both prefix forms are stripped, because AssetManager.open expects a path relative to
            // the assets root.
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

    /**
     * Prepares the session off the calling thread. Message 11001 is posted only on success. On
     * failure, the state falls back to CREATED only if it is still PREOPENING.
     */
    private class OpenThread extends Thread {
        @Override
        public void run() {
            boolean result = false;
            result = VOPlayer.this.prepareSession();
            if (result && eventHandler != null) {
                Message m = eventHandler.obtainMessage(11001);
                eventHandler.sendMessage(m);
            } else if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }
    }
    
    /**
     * The surface view takes priority over the overlay view. Null data passes a null buffer and
     * zero sizes. Exceptions are swallowed only on the surface view path.
     */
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

        // The delegate is told about every attach or detach, including a null view, before any
        // local state changes.
        PlayerStub delegateLocal = delegate;
        if (delegateLocal != null) {
            delegateLocal.attachSurface(view, type);
        }
        
        // While not buffering, the view is only stored. No render surface is built and no refresh
        // happens.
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
                view.setDemoLicenseDetected(true);
            }
            
            if (this.surfaceView.isPlaybackActive()) {
                this.refreshSurface();
            }
            
            boolean setFlags = false;
            boolean setRenderTarget = false;
            if (type == 0 || 1 == type) {
                // The OpenGL path is taken only when the surface is valid, a GL view exists and
                // the overlay flag is off. Otherwise the handler is detached and the overlay flag
                // is cleared.
                if (view.isSurfaceValid() && view.getGlSurfaceView() != null && true != VOPlayer.isOverlayEnabled) {
                    this.glSurfaceView = this.surfaceView.getGlSurfaceView();
                    this.glSurfaceView
                            .setRendererDeletedListener(new VOSurfaceViewOpenGL.RendererDeletedListener() {
                                @Override
                                public void onRendererDeleted() {
                                    try {
                                        // Skipped once the previous surface's resources were
                                        // released during attach, so the teardown call is not made
                                        // twice.
                                        if (!VOPlayer.this.previousSurfaceReleased) {
                                            VOPlayer.this.NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();
                                        }
                                    } catch (Exception e) {}
                                }
                            });
                    
                    // Flags are pushed to the new view only when it replaces a different earlier
                    // view.
                    if (this.secondarySurfaceView != null &&
                            this.secondarySurfaceView != this.surfaceView) {
                        setFlags = true;
                    }
                    
                    // Used further down as the render-surface result when the platform-specific
                    // branch below is not taken.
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
            
            // Builds an explicit render Surface only for type 0 on API 16 or newer, and only when
            // the native check accepts the system info.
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
                            view.attachHandler(this.eventHandler, lock);
                        } catch (IllegalArgumentException | NullPointerException e) {
                        }
                    } else {
                        SurfaceTexture texture;
                        try {
                            texture = ((TextureView) view.getSurfaceChildView())
                                    .getSurfaceTexture();
                            this.renderLock = texture;
                        } catch (NullPointerException e) {
                            // Returning early here skips the display mode update and the final
                            // refresh.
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
                    // An unrecognised render type leaves the view stored but attaches no render
                    // surface.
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
            
            // Once a render surface exists, any earlier different view is released and the new
            // view becomes the one released on the next switch.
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
        
        // Reached on every path that did not return early.
        this.refreshSurface();
    }
    

    // A single visible overlay must sit above the video and cover at least 70% of it.
    private void verifyWmkLayout(Object context) {
        if (this.surfaceView == null) {
            this.notifyStop();
        } else {
            // The argument must be an int[] with at least one element. Only its low 28 bits are
            // compared against the surface's decoder state, which is masked the same way.
            int[] res = (int[]) context;
            int wrapperVisible = 0;
            int frameCount = res[0] & 0x0fffffff;
            int trimSize = this.surfaceView.getDecoderState() & 0x0fffffff;
            if (trimSize < frameCount) {
                // A stop happens only when the surface lags the reported value by more than 4150.
                // For example, 10000 against 5000 stops, 9000 against 5000 does not, and a surface
                // ahead of the report never stops here.
                if (4150 < frameCount - trimSize) {
                    this.notifyStop();
                    return;
                }
            }
            
            int sizeReference =
                    this.surfaceView.getSurfaceContainer().getChildCount() - 1;
            boolean refFound = false;
            View overlayView = null;
            // Walks the container's children from the last index down to 0, so each view is
            // examined just after the view drawn above it.
            while (sizeReference >= 0) {
                View currentView =
                        this.surfaceView.getSurfaceContainer().getChildAt(sizeReference);
                // refFound means the child visited just before this one (one index higher) was an
                // overlay. The view directly beneath an overlay must therefore be one of the four
                // video view classes.
                if (refFound) {
                    if (currentView.getClass() != VOSurfaceViewAmlogic.class
                            && currentView.getClass() != VOSurfaceViewOpenGL.class
                            && currentView.getClass() != AspectSurfaceView.class
                            && currentView.getClass() != AspectTextureView.class
                            ) {
                        this.notifyStop();
                        return;
                    }
                    
                    // Integer arithmetic: a 1920x1080 video needs an overlay of at least 1344x756,
                    // and a 1000-wide video needs 700.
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
                    // A second overlay-class child anywhere in the container stops playback, so
                    // exactly one overlay is allowed.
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
                    // Any other view class clears the pairing, so the size checks apply only to
                    // the view directly below the overlay.
                    refFound = false;
                    overlayView = null;
                }
                
                sizeReference--;
            }
            
            // Reaching the end without a visible overlay also stops playback. The checked state is
            // applied only after every rule has passed.
            if (wrapperVisible == 0) {
                this.notifyStop();
                return;
            }
            
            this.applyWmkState(WmkFlag.WMK_SURFACE_CHECKED);
        }
    }

    /**
     * castSession must be a CastManager. A cookies header is built only when an agent exists and
     * the URLs are non-null.
     */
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

        // Null entries are skipped. The URL array is still stored and forwarded to the cast
        // session.
        if (playReadyAgent != null && urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null) {
                    RjVDMDU0MDhDMzlFNDA0QTg4OTQ1N0ExQkUxQTk1Q0E(urls[i]);
                }
            }
        }
    }

    /**
     * Synchronized so that two players cannot benchmark or delete the results file at the same
     * time.
     */
    static private synchronized boolean benchmarkIfNeeded(Context context, boolean forceRun,
            boolean ignoreActiveCheck, boolean logEnabled) {
        boolean isBenchmarked = VOPlayer.isPlatformBenchmarkUpToDate(context);
        
        // A stale benchmark removes the previous results file before anything else runs.
        if (isBenchmarked != true) {
            File f = context.getFilesDir();
            if (f != null) {
                f = new File(f.getAbsolutePath() + "/Experience.txt");
                f.delete();
            }
        }
        
        // An up-to-date benchmark is reused unless forceRun is set.
        if (isBenchmarked == true && forceRun == false) {
            return true;
        }
        
        activePlayers.size();
        // Refuses to benchmark while any player is registered, unless ignoreActiveCheck is set.
        if (ignoreActiveCheck == false && activePlayers.size() > 0) {
            return false;
        }
        
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
            retrieveSdkInternalVersion(context);
            // The path is passed with a trailing slash. Cached platform info is refreshed only
            // when the native run succeeds.
            if (false == N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY("lib.so",
                    filesDir.getAbsolutePath() + "/", systemInfo.screenWidth, systemInfo.screenHeight, logEnabled)) {
                return false;
            }
            
            initPlatformInfo(context);
            return true;
        }
        
        return false;
    }

    /**
     * Returns true for every message type it owns, even when nothing was done. All of them are
     * ignored while isHdEnabled is set. A rejected frame, capability or packet stops playback.
     */
    private static boolean handleNativeEvent(VOPlayer player, int messageType, Object data) {
        switch (messageType) {
            case 20001:
                if (data != null) {
                    VOSurfaceView surfaceView = player.surfaceView;
                    if (surfaceView != null) {
                        if (false == player.isHdEnabled) {
                            // Expected layout: [0] an int[] holding the frame, [1] an int[] of at
                            // least four values, and [2] the byte payload.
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
                        // These types must carry a non-null int[]. There is no null check here,
                        // unlike the other cases.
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

    /**
     * Both arguments must be non-null. An empty items array returns false.
     */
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
        // Event 1000/1002 re-applies pixel aspect ratio and display mode, on the surface view if
        // present, otherwise on the overlay.
        if (eventType == 1000 && payload == 1002) {
            VOSurfaceView view = surfaceView;
            if (view != null) {
                try {
                    view.setPixelAspectRatio(getPixelAspectRatio());
                } catch (IllegalArgumentException | NullPointerException e) {
                }
                surfaceView.applyDisplayMode(displayMode, getVideoWidth(), getVideoHeight());
            } else {
                VOTIFVideoOverlayView overlay = this.overlayView;
                if (overlay != null) {
                    overlay.setVideoPixelAspectRatio(getPixelAspectRatio());
                    this.overlayView.updateVideoLayout(displayMode, getVideoWidth(), getVideoHeight());
                }
            }
        }
    }

    private void applyNativeSetting(boolean enabled) {
        OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(enabled);
    }

    private int getDisplayHeight(Context context) {
        int resolution = this.maxPlayableHeight;
        
        // When the native check rejects the seek mode and the limit is not disabled, the screen
        // height is used, raised to 640 when below 720. For example, 600 gives 640 and 1080 stays
        // 1080. Otherwise the configured maximum is returned, which starts at -1.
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
                + " Native:" + this.getNativeSecurityLevel(libInfo);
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
                // Duration in milliseconds becomes whole seconds, so 125500 gives 125.
                value = Integer.valueOf(this.getDuration()).intValue() / 1000;
                sessionReport.newValue("content_duration", value);
            }
        }
        
        if (1100 == eventType) {
            if (0 == payload) {
                // The start-failure check runs only for the first 1100/0 event of the session.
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
    
    /**
     * isHdEnabled also makes handleNativeEvent drop surface data. The native call is skipped while
     * casting. The surface is cleared only when suspending.
     */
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
            // RGB_565 takes 2 bytes per pixel, so 1280x720 needs 1843200 bytes. The buffer is
            // direct so native code can fill it.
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
                // -2063335424 is 0x85040000 as a signed int, so the label is added only when all
                // of those mask bits are set in subCode.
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
        
        // For example, code 4000 with subCode 4001 gives "0xfa0 & 0xfa1 Network down".
        String termCode =
                "0x" + Integer.toHexString(code) + " & 0x" + Integer.toHexString(subCode) + text;
        sessionReport.newValue("terminated_code", termCode);
    }
    
    private void setPlaybackEnabled(boolean shouldPlay) {
        try {
            // Stored before the native call, so the value is kept even if that call throws.
            this.firstFrame = shouldPlay;
            MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(shouldPlay);
        } catch (IllegalStateException e) {
        } catch (UnsupportedOperationException e) {
        }
    }
    /**
     * libInfo must be non-null. "NA" is reported for each part that is unsupported.
     */
    private String buildDrmInfo(String libInfo) {
        BaseMediaDrmAgent ali = new VodrmAgent(this.appContext, this);
        return "Plugin:"
                + (ali.isSupported() ? ali.getMaxSecurityLevelString() : "NA")
                + " Native:"
                + (libInfo.contains("vodrm") ? (new ViaccessAgent(
                        this.appContext, this)).getMaxSecurityLevelString() : "NA");
    }


    private static boolean readCachedSupportFlag(Context context) {
        // Loads the platform info first so that the cached static fields are filled before they
        // are read.
        loadPlatformInfo(context);
        return cachedSupportFlag;
    }

    protected static String getCachedPlatformName(Context context) {
        loadPlatformInfo(context);
        return cachedPlatformName;
    }

}
