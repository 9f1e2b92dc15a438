/*
 * Wraps android.util.Log so that each level writes only while the SDK reports itself debuggable
 * and the message is non-empty. It also formats and logs heap usage.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;

public class CTVLogUtils {

    private CTVLogUtils() {
    }

    public static void v(String tag, String msg) {
        // TextUtils.isEmpty is true for both null and "", so either kind of message is dropped.
        if (CellcomTvSDK.isDebuggable() && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (CellcomTvSDK.isDebuggable() && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (CellcomTvSDK.isDebuggable() && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (CellcomTvSDK.isDebuggable() && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (CellcomTvSDK.isDebuggable() && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static String logMemoryState() {
        final long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        final long allocatedMemory = Runtime.getRuntime().totalMemory() / 1024;
        // Multiplying by 100 before dividing keeps the integer percentage: 65536 KB of 262144 KB
        // gives 6553600 / 262144 = 25.
        long usage = 100 * allocatedMemory / maxMemory;
        final String text = String.format("App Memory: %d\nUsed Memory: %d\nUsage: %d%%", maxMemory, allocatedMemory, usage);
        d("App Memory", text);
        // The text is returned even when d() writes nothing because the SDK is not debuggable.
        return text;
    }
}
