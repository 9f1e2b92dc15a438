package tv.zenmetor;

import android.util.Log;

/**
 * Loads the native "nanocdn" library when the class is first used.
 */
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
     * Uses the same level mapping as the multipath logger, but the message is only written to
     * logcat and nothing is kept in memory.
     */
    public synchronized void printNanoCdnLog(int logLevel, String logString, String message) {
        switch(logLevel) {
            case 1:
            case 2:
            case 3:
                Log.e(logTag, logString + ":" + message);
                break;
            case 4:
                Log.w(logTag, logString + ":" + message);
                break;
            case 5:
                Log.i(logTag, logString + ":" + message);
                break;
            case 6:
                Log.i(logTag, logString + ":" + message);
                break;
            case 7:
                Log.v(logTag, logString + ":" + message);
                break;
            default:
                break;
        }

    }
}
