/*
 * Loads the native library at most once per process, caches the outcome for every later caller,
 * and checks the device's hardware name to decide whether the Amlogic video surface applies.
 */
package com.telvanex.common;

import android.os.Build;

/**
 * Loads the player SDK's native library once for all its classes (VOPlayer, VODownloader,
 * VOMemoryManager, PlayerLayout) and tells whether the natives can be called.
 */
public final class VOLibraryLoader {

    /**
     * Null until the first load attempt, then TRUE or FALSE for the rest of the process, so a
     * failed load is never retried.
     */
    private static Boolean loaded = null;

    private VOLibraryLoader() {
    }

    public static synchronized boolean loadLibraries() {
        if (loaded == null) {
            try {
                System.loadLibrary("voplayer");
                loaded = Boolean.TRUE;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }

    /** Amlogic set-top boxes get their own video surface (codec type 6). */
    public static boolean isAmlogicSupported() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase(java.util.Locale.ROOT);
        return hardware.contains("amlogic") || hardware.startsWith("meson");
    }
}
