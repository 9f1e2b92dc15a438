package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.preference.PreferenceManager;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.exceptions.VOException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VOPlayer extends PlayerBase {
    /**
     * These flags are static: the debug file is loaded and applied at most once for all players in
     * the process.
     */
    private static boolean debugConfigLoaded = false;
    private static boolean debugConfigApplied = false;
    private static int debugCheckLevel = 3;
    /**
     * This field and the next are -1 until sendExperienceReport reads the stored values, which
     * default to -2 when absent.
     */
    private int storedFailBuffer = -1;
    private int storedSuccessBuffer = -1;
    private VOSurfaceView surfaceView = null;
    private VOTIFVideoOverlayView overlayView = null;
    private float speedFactor = 1.0F;
    private int playerScreenSize = 0;
    /**
     * This field and the next stay -1 until set. Both are printed in the crash-report header
     * labelled as kbps.
     */
    private int pendingWidth = -1;
    private int maxHardwareBitrate = -1;
    private int cachedCodec = -1;
    private boolean startPending = false;
    private boolean stopPending = false;
    private int adMessageCode = -1;
    private int adPositionIndex = -1;
    private boolean released = false;
    private Context appContext = null;
    private InternalState internalState = InternalState.CREATED;
    private boolean cancelled = false;
    private VOPlaybackSessionReport sessionReport = null;
    private boolean isAdBreakActive = false;
    private boolean ended = false;
    private boolean isSeeking = false;
    private VOSubtitleFile[] subtitleFiles = null;
    private String codecsTypeName = null;
    private int alternateBitrateIndex = 0;
    private int alternateBitrateCount = 0;
    private boolean demoLicenseDetected = false;
    private boolean debugNativeSdk = false;
    private String cookie2 = null;
    private String castMediaUrl = null;
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
    private PlayReadyAgent playReadyAgent = null;
    private EmbeddedDrmAgent embeddedDrmAgent = null;
    private MediaDrmAgent mediaDrmAgent = null;
    private VodrmAgent voDrmAgent = null;
    private RightsInfoFetcher widevineAgent = null;
    private String adTagUrl = null;
    private String castSubtitleUrl = null;
    private String castMediaTitle = null;
    protected PlayerHandler eventHandler;
    /**
     * Copy-on-write sets ignore a listener added twice, and iteration works on a snapshot, so
     * listeners can be added or removed while events are dispatched.
     */
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    /**
     * Order matters: the debug config file picks levels by index 0 to 5, so reordering or
     * inserting values changes what existing files mean.
     */
    public enum DebugLevel {
        DBG_LVL_NO,
        DBG_LVL_ERROR,
        DBG_LVL_WARNING,
        DBG_LVL_INFO,
        DBG_LVL_ENTRY,
        DBG_LVL_DEV;
    }

    public enum EDrmEngineType {
        DefaultEngine,
        Embedded,
        MediaDrm
    }

    public enum VOMediaType {
        VOMediaTypeUnkwown, //< For unknown media type
        VOMediaTypeVideo,   //< For video
        VOMediaTypeAudio;   //< For audio
    }

    private void loadDebugConfig() {
        // When this check passes, the method returns before either flag is set, so a later call
        // will evaluate it again.
        if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(debugCheckLevel)) {
            return;
        }
        if (!debugConfigLoaded) {
            // optional debug levels, one "module;level" pair per line
            try {
                // The file name is fixed and lives in the shared Downloads directory. Any failure
                // to open or read it lands in the outer catch.
                String cfgName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/voplayer_debuglogs.cfg";
                BufferedReader br = new BufferedReader(new FileReader(cfgName));
                HashMap<DebugModule, DebugLevel> dbg_conf = new HashMap<>(0);
                String st;
                Pattern pattern = Pattern.compile("(\\d+);(\\d+)");
                while ((st = br.readLine()) != null) {
                    try {
                        Matcher matcher = pattern.matcher(st);
                        if (matcher != null) {
                            // The result of find() is not checked: a line with no "digits;digits"
                            // makes group(1) throw IllegalStateException, which the inner catch
                            // swallows, so only that line is skipped. Because find() searches
                            // anywhere in the line, "x12;3y" is read as module 12, level 3.
                            matcher.find();
                            int mod_id = Integer.valueOf(matcher.group(1));
                            int dbg_level = Integer.valueOf(matcher.group(2));
                            // Both numbers are ordinals. For example, "2;4" maps module index 2 to
                            // DBG_LVL_ENTRY, the fifth DebugLevel. An index past the end of either
                            // values() array throws and drops just that line. If a module appears
                            // twice, the later line wins.
                            dbg_conf.put(DebugModule.values()[mod_id], DebugLevel.values()[dbg_level]);
                        }
                    } catch (Exception ex) {
                    }
                }
                br.close();
                // Levels are applied only when the whole file was read without error.
                // debugConfigApplied stays false on any failure.
                setDebugLevel(dbg_conf);
                debugConfigApplied = true;
            } catch (Exception ex) {
            }
            // This is set even when the file is missing or unreadable, so the file is tried at
            // most once per process. The flag is static, so every instance shares it.
            debugConfigLoaded = true;
        }
    }

    private void clearPending() {
    }

    private void applySurfaceSize() {
        int[] videSize;
        // The surface view takes precedence: the overlay view is used only when there is no
        // surface view. Neither is touched unless isSeeking is true.
        if ((null != surfaceView) && (true == isSeeking)) {
            surfaceView.suspendPlayback();
            try {
                videSize = Q0M3QUY2MjFGQkM5NEQ3MDgzQjE1NDMzN0RBMDcxOEU();
            } catch (IllegalStateException ex) {
                videSize = null;
            }
            // The view is resized only for exactly two entries, both non-zero. Otherwise the
            // current size stays.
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

    private void updateCrashReportHeader() {
        String desc;
        String sr_summary = null;
        String drmDesc = null;
        try {
            // A null sessionReport throws here and is swallowed, so the summary is appended as the
            // text "null".
            sr_summary = sessionReport.toSummaryString();
        } catch (Exception ex) {
        }
        // Every part of the header is best effort. Any exception skips setReportHeader and leaves
        // the previous header in place.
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
            // Codec names are added only once the prepared-listener set exists.
            if (null != preparedListeners) {
                desc += "ac: " + getCodecName(VOMediaType.VOMediaTypeAudio);
                desc += ", vc: " + getCodecName(VOMediaType.VOMediaTypeVideo);
            }
            try {
                drmDesc = getDrmDescription();
            } catch (VOException e) {
            }
            // The DRM section is added only when a description was returned. A VOException leaves
            // it out entirely.
            if (null != drmDesc) {
                desc += drmDesc;
                desc += "\nDCr: " + castMediaTitle;
                desc += "\nLUrl: " + castMediaUrl;
                desc += "\nLCdt: " + castSubtitleUrl;
                // The two extra lines are added only for the Verimatrix DRM type.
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
        // Only the PlayReady, Widevine and VODRM agents have release() called. Any other type,
        // including unknown, releases nothing.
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
        // All agent references and both type fields are reset after the release. A second call
        // then finds DRM_TYPE_UNKNOWN and does nothing. Keep the release before these lines,
        // because the switch reads the fields being cleared.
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
        // The field is read once into a local, so the null check and the later use see the same
        // handler.
        PlayerHandler h = eventHandler;
        // A redraw is posted only while isSeeking is true.
        if ((null != h) && (true == isSeeking)) {
            // Removing before sending keeps at most one 11004 message queued, however often this
            // is called.
            h.removeMessages(11004);
            Message m = h.obtainMessage(11004);
            h.sendMessage(m);
        }
    }

    private void sendExperienceReport() {
        int successBuffer = -1, failBuffer = -1;
        // If either query throws, both counts end as -1: the first keeps its initial value, or the
        // second is reset here. Both then fall back to the ad fields below.
        try {
            successBuffer = QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
            failBuffer = Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
        } catch (Exception ignored) {
            successBuffer = -1;
        }

        // Each count that is still -1 falls back to its ad field independently.
        if (successBuffer == -1) {
            successBuffer = this.adMessageCode;
        }

        if (failBuffer == -1) {
            failBuffer = this.adPositionIndex;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing stored value defaults to -2. That value differs from every count that can get
        // past the checks below, so the first real pair is always reported.
        storedSuccessBuffer = preferences.getInt("SUCCESS_BUFFER", -2);
        storedFailBuffer = preferences.getInt("FAIL_BUFFER", -2);

        // Nothing is sent when both counts are -1 (unknown) or both are 0. A pair such as 5 and -1
        // is still reported.
        if ((-1 == successBuffer) && (-1 == failBuffer)) {
            return;
        }
        if (((0 == successBuffer) && (0 == failBuffer))) {
            return;
        }

        // A report goes out only when at least one count differs from the stored one.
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
        // The report is sent only when the manager says one is required for this id.
        // retrieve(false) runs first, in the same order as in sendExperienceReport.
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

}
