package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.MediaCrypto;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @brief This class presents the main functionality of the media player.
 * 
 *        It allows playing local or streamed media content.
 */
public class VOPlayer extends VOPlayerBase {

    /** Path of the license file copied from the assets. */
    private static String defaultSessionTag = null;

    /** A flag that indicates whether the assets are already extracted. */
    private static boolean assetsExtracted = false;

    /** The media content data source URI. */
    private String dataSource2;

    /** Determines whether to hold the screen turned on while playback is on. */
    private boolean screenOnWhilePlaying;

    /**
     * Checked together with `screenOnWhilePlaying` when the keep-screen-on state is applied.
     */
    private boolean initialized;

    /** The surface on which the media content is rendered. */
    private VOSurfaceView surfaceView = null;

    /** An overlay view that also displays subtitles. */
    private VOTIFVideoOverlayView overlayView = null;

    private int alternateRank = -1;

    /** The application context. */
    private Context appContext = null;

    /** A playback session report object. */
    private VOPlaybackSessionReport sessionReport = null;

    private boolean autoStart = false;

    /** A message handler. */
    private PlayerHandler2 playerHandler = null;

    /**
     * Gates every subtitle event except the clear-all event.
     */
    private boolean adPlaying = false;

    /** Identifies if QuickPlayer SDK is loaded with a demo license. */
    private boolean demoLicenseDetected = false;

    /** Identifies if native QuickPlayer-SDK is loaded with debug configuration. */
    private boolean debugNativeSdk = false;

    /**
     * A synchronization object notified when the crypto setup completes.
     */
    private final Object lock = new Object();

    /** Determines whether crypto operation is in progress. */
    private boolean cryptoInProgress = false;

    /** The DRM type used for the content. */
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;

    /** The pending error code. */
    private int drmErrorCount = 0;

    private boolean deferErrors = false;

    /** Determines whether the channel has changed. */
    private boolean isCdnSwitched = false;

    /**
     * When set, the seekable range width is pushed to the cast manager as the session duration.
     */
    private boolean eventPlaylistEnabled = false;

    /** The CastManager object. */
    private Object /* CastManager */castSession = null;

    /**
     * Forwarded to the cast manager when loading.
     */
    private String adUrl = null;

    private String licenseUrl = null;

    private boolean featureEnabled = true;

    private boolean adBannerVisible = false;

    private Handler mainHandler = null;

    private String logTag;
    /**
     * Copy-on-write sets can be iterated while listeners are added or removed, and a listener
     * registered twice is held once.
     */
    private CopyOnWriteArraySet< OnBufferingUpdateListener > bufferingListeners;
    private CopyOnWriteArraySet< OnVideoSizeChangedListener > videoSizeListeners;

    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE, LIVESEEK_MODE_POSITION_FIXED
    };

    /** An enumeration of values that identify available DRM engine types. */
    public enum EDrmEngineType {

        /** Identifies native engine type. */
        DefaultEngine,

        /** Identifies Embedded engine type. */
        Embedded,

        /** Identifies Media DRM engine type. */
        MediaDrm
    };

    private enum WmkFlag {

        WMK_SURFACE_CHECKED, ENABLE_WMK_FOR_CLEAR_CONTENT
    }

    //
    // Private methods
    //
    private void reportPreparedInfo() {
        if (sessionReport == null) {
            return;
        }
        int duration = getDuration();
        sessionReport.setAlternatesInfo(getAlternatesInfo());
        sessionReport.newValue("on_prepared", null);
        // A zero duration is treated as live content and reported with a duration of -1. VOD
        // durations are reported in whole seconds, e.g. 125400 ms gives 125.
        if (duration == 0) {
            sessionReport.newValue("session_type", "LIVE");
            sessionReport.newValue("content_duration", -1);
        }
        else {
            sessionReport.newValue("session_type", "VOD");
            sessionReport.newValue("content_duration", duration / 1000);
        }
        // Only codec type 5 is reported as "SW"; every other value is reported as "HW".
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
        // `dataSource2` must be set before this point. Loopback sources are reported as offline
        // playback.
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
        // `commit` writes synchronously, so the stored state is on disk before the session report
        // starts.
        editor.commit();
        if (sessionReport != null) {
            sessionReport.newValue("rooted_device", rootState);
            sessionReport.newValue("demo_license_detected", demoLicenseDetected);
            sessionReport.newValue("debug_native_sdk", debugNativeSdk);
        }
        if (sessionReport != null) {
            // "just_zapping" is only added after the session has started.
            sessionReport.startSession();
            if (isCdnSwitched) {
                sessionReport.newValue("just_zapping", isCdnSwitched);
            }
        }
    }

    private void updateKeepScreenOn() {
        RelativeLayout view = surfaceView;
        if (view != null) {
            // The screen stays on only when the flag is set and the player is initialized. Call
            // this again whenever either of them changes.
            view.setKeepScreenOn(screenOnWhilePlaying && initialized);
        }
    }

    /**
     * `ret` must not be null, because `|=` unboxes it. With the class names as they are, the
     * result is the inverse of the argument: true gives false, and false gives true.
     */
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

    /**
     * Only a non-null path containing "/android_asset/" with a non-null context is rewritten. Any
     * other path is returned unchanged. A rewritten path becomes the extraction folder, not a
     * single file.
     */
    private String resolveAssetPath(Context ctx, String path) {
        String targetFolder = "/tmpforqp";
        String agentAssetPrefix = "/android_asset/";

        // Resolve URI.
        if ((path != null) && path.contains(agentAssetPrefix) && (ctx != null)) {
            File dir = ctx.getFilesDir();
            path = path.replaceAll("file:///android_asset/", "");
            path = path.replaceAll(agentAssetPrefix, "");

            // Extraction runs at most once per process because the flag is static. It is set even
            // when single copies fail, so those files are not retried.
            if (!assetsExtracted) {
                String[] list;
                InputStream in = null;
                OutputStream out = null;
                AssetManager mgr = ctx.getAssets();
                try {
                    // The trailing slash is trimmed only for listing. If listing fails, null is
                    // returned and nothing is extracted.
                    list = mgr.list((path.length() > 0) && (path.charAt(path.length() - 1) == '/') ? path.substring(0, path.length() - 1) : path);
                }
                catch (final IOException e) {
                    path = null;
                    return path;
                }
                if (list.length > 0) {
                    for (String file : list) {
                        // Only asset entries whose names start with "dc=" are copied.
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

    /**
     * `licenseFileName` must not be null. For example, "x_prwv_general.lic" gives SL150,
     * "x_pr_y.lic" gives SL2000, and a name with none of the markers gives "NA".
     */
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

    /**
     * `castSession` must hold a `CastManager`. A position of -1.0 means resuming from the cast
     * manager's own start position.
     */
    private void updatePlaybackPosition(final double position) {
        // set session duration.
        if (eventPlaylistEnabled || adBannerVisible) {
            int sessionDurationTemp[] = getHttpStreamingSeekableRange();
            // The duration is the width of the seekable range, e.g. [100, 700] gives 600.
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
        // The surface event is sent only when the native check agrees; termination is reported in
        // every case.
        if ((null != surfaceView) && QTlBRjkxNkNGQTZENDJGNUI0QjMzQUEwMTY4NjBGMjY()) {
            surfaceView.notifyEvent(-1,20004);
        }
        reportTermination(err, extra);
        return;
    }

    private static void copyLicenseFile(final Context ctx) {
        boolean exists = false;
        // Copies only when there is no recorded path or the recorded file no longer exists.
        // `exists` is true in both of those cases, so the early return fires only for a missing
        // context or a recorded file that is still present.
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
            // The path is recorded only after a complete copy. On an IOException it keeps its
            // previous value, so a later call tries the copy again.
            defaultSessionTag = path;
        } catch (final IOException e) {
            return;
        }
    }

    /**
     * A null crypto object is passed on with no secure-decoder requirement.
     */
    private void setupCrypto(final MediaCrypto crypt) {
        boolean shd[] = new boolean[] {false,false};
        cryptoInProgress = true;
        if (null == crypt) {
            QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(null, false, false);
        } else {
            // Secure decoding is queried only for these two MIME types.
            shd[0] = crypt.requiresSecureDecoderComponent("video/avc");
            shd[1] = crypt.requiresSecureDecoderComponent("audio/mp4a-latm");
            QkVGQjU2QzZBMkE2NDgyRTgwQUYxRjEzOUQ5OTAxNDg(crypt, shd[0], shd[1]);
        }
        // The flag is cleared before waiters on `lock` are woken, so a woken waiter sees the setup
        // as finished.
        cryptoInProgress = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private void dispatchMessage(final Message msg2) {

        // Event 2201 clears subtitles on both views even when `adPlaying` is false.
        if (2201 == msg2.arg1) {
            if (surfaceView != null) {
                surfaceView.clearAllSubtitles();
            }

            if (overlayView != null) {
                overlayView.clearAllSubtitles();
            }
        }
        else {
            // Every other subtitle event is dropped unless `adPlaying` is set.
            if (!adPlaying) {
                return;
            }

            VOSubtitle subtitle = null;
            // Only event 2100 fetches subtitle data, by the index in `arg2`. If decoding fails,
            // null is still forwarded to the views.
            if (2100 == msg2.arg1) {
                try {
                    subtitle = getSubtitle(msg2.arg2);
                }
                catch (UnsupportedEncodingException e) {
                }
            }

            if (null != surfaceView){
                surfaceView.onSubtitleEvent(msg2.arg1, msg2.arg2, subtitle);
            }
            if (null != overlayView) {
                overlayView.onSubtitleEvent(msg2.arg1, msg2.arg2, subtitle);
            }
        }

        return;
    }

    private void setDrmType(final DrmAgent.EDrmType type, final EDrmEngineType engineType) {
        this. drmType = type;
        // The enum ordinals are what the native layer receives, so reordering either enum's
        // constants changes the values sent.
        MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(type.ordinal(), engineType.ordinal());
        if (null != castSession) {
            final CastManager manager = (CastManager)this. castSession;
            manager.setDrmType(type);
        }
        return;
    }

    private void handleVoException(final VOException e) {
        // A pending non-zero code is kept as is, so the first mapped error wins over later ones.
        // For example, a network failure with nothing pending becomes 3105.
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
        // When errors are deferred, the code is forwarded at once and not stored as pending.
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
    /**
     * The three overloads take the source as a descriptor with offset and length, as a path, or as
     * a path with request headers.
     */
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
}
