/*
 * Holds the state VOPlayer keeps outside the native engine: plain fields set by protected setters,
 * plus static platform info shared by every player in the process. The identity strings are built
 * from the constant version name and Build fields. A private SharedPreferences file tracks the
 * platform benchmark: initPlatformInfo records the SDK version and hardware,
 * isPlatformBenchmarkUpToDate compares against them, and loadPlatformInfo restores the platform
 * name after a restart. setFilesDirectory must run first for hasCapability or
 * providePersonalizationFile to succeed.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.exceptions.VOException;

import java.io.File;

/**
 * Base of VOPlayer (and PlayerStub): the bookkeeping kept beside the native engine (playback
 * intent, ad, debug and HDMI audio flags), the SDK's identity (version, signature, device id) and
 * the platform info cached per process.
 */
public abstract class PlayerBase {

    static final String SDK_VERSION_NAME = "5.0.0";
    private static final String PREFS = "VOPlayerBenchmarkPrefs";

    /**
     * Static, so one value is shared by all players; it stays null until initPlatformInfo or
     * loadPlatformInfo sets it.
     */
    private static String platformName = null;
    /**
     * Set by setFilesDirectory; while it is null, hasCapability returns false and
     * providePersonalizationFile does nothing.
     */
    private static File filesDirectory = null;

    private boolean playRequested = false;
    /**
     * Starts true, so audio counts as plugged in until the receiver reports otherwise.
     */
    private boolean hdmiAudioPlugged = true;
    private boolean debugInfoVisible = false;
    private int bufferLevel = 0;
    private int lastBufferingPercent = 0;
    private boolean adSeekToAllowed = true;
    private boolean adSkipPrevented = false;

    protected abstract int[] getHttpStreamingSeekableRangeExtended();

    // ---- SDK identity -------------------------------------------------------------------

    public static String getSdkVersionName(Context context) {
        return SDK_VERSION_NAME;
    }

    public static String getSdkVersion(Context context) {
        // Gives "voplayer_5.0.0" with the current constant.
        return "voplayer_" + getSdkVersionName(context);
    }

    /** Names this SDK build on the device: version, package and platform. */
    public static String getSdkSignature(Context context) {
        // Fields joined by "|" as version|package|manufacturer|model; a null context leaves the
        // package field empty.
        String pkg = context != null ? context.getPackageName() : "";
        return getSdkVersionName(context) + "|" + pkg + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }

    public static String getExtraInfo(Context context) {
        return "android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ") " + Build.HARDWARE;
    }

    public static String getUniqueIdentifier(Context context) throws VOException {
        return getUniqueIdentifier(context, VOPlayer.EUniqueIdentifierType.DEFAULT_ID);
    }

    public static String getUniqueIdentifier(Context context, VOPlayer.EUniqueIdentifierType type) throws VOException {
        return DrmAgent.getDeviceID(context, type);
    }

    protected static String readSdkVersion(Context context) {
        return getSdkVersion(context);
    }

    protected static String getReportId(Context context) {
        return getSdkSignature(context);
    }

    // ---- platform info ------------------------------------------------------------------

    protected static void setFilesDirectory(Context context) {
        filesDirectory = context.getFilesDir();
    }

    protected static void initPlatformInfo(Context context) {
        // Records the SDK version and hardware that the benchmark check later compares against.
        // apply writes asynchronously, while platformName is set at once.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("lastSDKVersion", readSdkVersion(context))
                .putString("lastPlatform", Build.HARDWARE).apply();
        platformName = Build.HARDWARE;
    }

    protected static void loadPlatformInfo(Context context) {
        // Fills only a missing name, so a value set by initPlatformInfo in this process wins over
        // the stored one. It stays null if nothing was ever stored.
        if (platformName == null) {
            platformName = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("lastPlatform", null);
        }
    }

    protected static boolean isPlatformBenchmarkUpToDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // True only when both the SDK version and the hardware equal the stored values, so a
        // change in either marks the benchmark as stale.
        return readSdkVersion(context).equals(prefs.getString("lastSDKVersion", ""))
                && Build.HARDWARE.equals(prefs.getString("lastPlatform", ""));
    }

    protected boolean hasCapability(Context context) {
        return context != null && filesDirectory != null;
    }

    protected void providePersonalizationFile() {
        if (filesDirectory != null) {
            new File(filesDirectory, "DxDrm").mkdirs();
        }
    }

    // ---- errors, playback intent and flags ------------------------------------------------

    protected void setLooping2(boolean playRequested) {
        this.playRequested = playRequested;
    }

    protected boolean readLooping() {
        return playRequested;
    }

    /** HDMI audio plugged in or out (HdmiAudioReceiver). */
    protected void setHdmiAudioPlugged(boolean hdmiAudioPlugged) {
        this.hdmiAudioPlugged = hdmiAudioPlugged;
    }

    protected void updateDebugInfo(boolean visible) {
        this.debugInfoVisible = visible;
    }

    /** "setprop log.tag.VOPlayer VERBOSE" lifts a forced minimum log priority. */
    protected void updateDebugProperties() {
        // isLoggable reads the tag's level set by system property. Only the VERBOSE case changes
        // anything, and nothing here turns the forced minimum back on.
        if (android.util.Log.isLoggable("VOPlayer", android.util.Log.VERBOSE)) {
            VOLogger.setForceMinPriority(false);
        }
    }

    protected void setBufferLevel(int level) {
        this.bufferLevel = level;
    }

    protected void reportBuffering(int percent) {
        this.lastBufferingPercent = percent;
    }

    /** Codec types 1 to 8 are built in; the Amlogic one (6) needs an Amlogic device. */
    protected boolean isFeatureSupported(int codecType) {
        // Zero, negative values and anything above CODECS_TYPE_HW_MC_TU_GL are rejected before the
        // hardware check runs.
        return codecType > 0 && codecType <= VOPlayer.CODECS_TYPE_HW_MC_TU_GL
                && (codecType != VOPlayer.CODECS_TYPE_AML || VOLibraryLoader.isAmlogicSupported());
    }

    protected void applyAdSeekToAllowed(boolean allowed) {
        this.adSeekToAllowed = allowed;
    }

    protected void applyAdSkipPrevention(boolean prevent) {
        this.adSkipPrevented = prevent;
    }

    /**
     * Restores the defaults the ad fields start with: seeking allowed and skipping not prevented.
     */
    protected void resetAdMetadata() {
        adSeekToAllowed = true;
        adSkipPrevented = false;
    }

    protected void clearSessionReport() {
        lastBufferingPercent = 0;
    }

    /** The FaasOfflineMode value is the offline codec payload; a blank one turns offline mode off. */
    protected static String parseOfflineFlag(String value) {
        // Trims surrounding whitespace, so "  abc " becomes "abc"; null or whitespace-only input
        // gives null.
        return (value == null || value.trim().isEmpty()) ? null : value.trim();
    }

    /** Frames are only kept for scrubbing (AdController); without one there is no frame. */
    protected Bitmap createFrameBitmap(int timeMs) {
        return null;
    }
}
