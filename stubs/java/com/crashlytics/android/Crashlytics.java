/**
 * Stand-in for the Fabric Crashlytics SDK, which no registry serves: the crash-report service is
 * not rebuilt; the messages and exceptions the app hands over go to the device log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
