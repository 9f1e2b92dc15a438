/*
 * Loads the native "nanocdn" library on first class use, declares its native entry points, and
 * maps its log levels onto logcat under the static tag "NanoCdnLib". Unlike the multipath wrapper,
 * it keeps no copy of the messages.
 */
package tv.zenmetor;

import android.util.Log;

import tv.zenmetor.analytics.NanoCdnManager;

public class NanoCdnLib {
    static String logTag = "NanoCdnLib";

    static {
        System.loadLibrary("nanocdn");
    }

    public native String getVersion();

    public native int setLogLevel(int logLevel);

    public native int startLib(String options);

    public native int stopLib();

    /**
     * Levels 1 to 3 log as error, 4 as warn, 5 and 6 as info, and 7 as verbose. Other levels are
     * dropped. logString is prefixed to the message, separated by ":".
     */
    public synchronized void printNanoCdnLog(int logLevel, String logString, String message) {
        switch(logLevel) {
            case NanoCdnManager.NANOCDN_LOG_LEVEL_PANIC:
            case NanoCdnManager.NANOCDN_LOG_LEVEL_FATAL:
            case NanoCdnManager.NANOCDN_LOG_LEVEL_ERROR:
                Log.e(logTag, logString + ":" + message);
                break;
            case NanoCdnManager.NANOCDN_LOG_LEVEL_WARN:
                Log.w(logTag, logString + ":" + message);
                break;
            case NanoCdnManager.NANOCDN_LOG_LEVEL_NOTICE:
                Log.i(logTag, logString + ":" + message);
                break;
            case NanoCdnManager.NANOCDN_LOG_LEVEL_INFO:
                Log.i(logTag, logString + ":" + message);
                break;
            case NanoCdnManager.NANOCDN_LOG_LEVEL_DEBUG:
                Log.v(logTag, logString + ":" + message);
                break;
            default:
                break;
        }

    }
}
