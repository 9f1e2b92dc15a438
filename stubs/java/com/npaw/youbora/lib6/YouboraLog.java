/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6;

import android.util.Log;

public final class YouboraLog {
    private static final String TAG = "Youbora";

    private YouboraLog() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void debug(String message) {
        // Always written here; the library drops debug lines below its configured log level.
        Log.d(TAG, message);
    }
}
