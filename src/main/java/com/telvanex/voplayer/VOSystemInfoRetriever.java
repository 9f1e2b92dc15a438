/*
 * Collects device facts into one cached VOSystemInfo, held in a static field, in two stages.
 * retrieve fills the values that come from Build, the runtime, sysfs and the codec list.
 * getSystemInfo calls retrieve first and then, given a context, adds the screen size, the leanback
 * flag and audio output data. Every public method is synchronized on the class, so a fill and the
 * context step never interleave. A screen width of zero marks that the context step has not run
 * yet.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Reads the device's system info once (model, screen, CPU, audio output, the AVC decoder) and
 * hands the same VOSystemInfo to every caller.
 */
public final class VOSystemInfoRetriever {

    /**
     * Null until the first retrieve. A forced retrieve swaps in a new object, so values that
     * getSystemInfo set on the old one are not carried over.
     */
    private static VOSystemInfo systemInfo = null;

    private VOSystemInfoRetriever() {
    }

    /** Reads the platform values that need no context; force reads them again. */
    public static synchronized void retrieve(boolean force) {
        if (systemInfo != null && !force) return;
        VOSystemInfo info = new VOSystemInfo();
        info.deviceBrand = Build.BRAND;
        info.deviceModel = Build.MODEL;
        info.devicePlatform = Build.HARDWARE;
        info.osArch = System.getProperty("os.arch");
        info.androidVersion = Build.VERSION.SDK_INT;
        // Any fingerprint containing "generic" counts as an emulator, and a null fingerprint
        // counts as a device.
        info.isEmulator = Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic");
        info.cpuCount = Runtime.getRuntime().availableProcessors();
        info.cpuMaxFrequency = readCpuMaxFrequency();
        readAvcDecoder(info);
        systemInfo = info;
    }

    /**
     * With withContext true, this also requires that getSystemInfo has already run with a context,
     * which shows as a screen width above zero.
     */
    public static synchronized boolean isSystemInfoAvailable(boolean withContext) {
        return systemInfo != null && (!withContext || systemInfo.screenWidth > 0);
    }

    /** The device's info, with the screen, TV and audio values read from the context. */
    public static synchronized VOSystemInfo getSystemInfo(Context context) {
        retrieve(false);
        // The context step runs once, because later calls see a nonzero width. A null context
        // leaves the screen, TV and audio values unread, so a later call with a context can still
        // fill them.
        if (context != null && systemInfo.screenWidth == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            systemInfo.screenWidth = metrics.widthPixels;
            systemInfo.screenHeight = metrics.heightPixels;
            PackageManager pm = context.getPackageManager();
            systemInfo.isTV = pm != null && pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Starts at 2, so the result is never below stereo, and each output device can only
            // raise it. For example, devices reporting {2} and {2, 6} give 6.
            systemInfo.audioChannels = 2;
            if (am != null) {
                for (android.media.AudioDeviceInfo device : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                    for (int count : device.getChannelCounts()) systemInfo.audioChannels = Math.max(systemInfo.audioChannels, count);
                    int[] encodings = device.getEncodings();
                    // Keeps the encodings array of whichever output device lists the most entries,
                    // rather than merging the arrays of all devices.
                    if (encodings.length > systemInfo.audioEncodings.length) systemInfo.audioEncodings = encodings;
                }
            }
        }
        return systemInfo;
    }

    /**
     * Reads only cpu0's maximum frequency as the number written in the sysfs file. A missing file,
     * a null line or non-numeric text all give 0.
     */
    private static long readCpuMaxFrequency() {
        File f = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(f))) {
            return Long.parseLong(r.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Takes the first non-encoder codec that lists video/avc, records its name and its first color
     * format (0 if it lists none), and stops scanning at that match.
     */
    private static void readAvcDecoder(VOSystemInfo info) {
        try {
            for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (codec.isEncoder()) continue;
                for (String type : codec.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        info.codecName = codec.getName();
                        int[] formats = codec.getCapabilitiesForType(type).colorFormats;
                        info.codecColorFormat = formats.length > 0 ? formats[0] : 0;
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            // no codec list on this platform
        }
    }
}
