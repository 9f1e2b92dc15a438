/*
 * Loads the native "multipath" library when the class is first initialized and declares its native
 * entry points. It also keeps an in-memory log: printMultipathLog sends each message to logcat by
 * level and appends it to a bounded list, and getLastLogs joins that list into one string. Both
 * methods synchronize on the instance, so appends and reads never interleave.
 */
package tv.zenmetor;

import android.util.Log;

import tv.zenmetor.analytics.MultipathManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Diversity {
    static {
        System.loadLibrary("multipath");
    }

    /**
     * Holds the most recent "tag:message" entries, oldest at index 0, capped at 1000.
     */
    private List<String> logs = new ArrayList();

    public native String getJobStats(String bracketText, int clientId);

    public native String getStats(String statsType, int interval);

    public native String getVersion();

    public native int setNbConnection(int nbConnection);

    public native int startLib(String options);

    public native int stopLib();

    /**
     * Levels 1 to 3 go to error, 4 to warn, 5 and 6 to info, and 7 to verbose. Any other level
     * skips logcat but is still stored below.
     */
    public synchronized void printMultipathLog(int logLevel, String logTag, String message) {
        switch(logLevel) {
            case MultipathManager.MULTIPATH_LOG_LEVEL_PANIC:
            case MultipathManager.MULTIPATH_LOG_LEVEL_FATAL:
            case MultipathManager.MULTIPATH_LOG_LEVEL_ERROR:
                Log.e("Multipath", logTag + ":" + message);
                break;
            case MultipathManager.MULTIPATH_LOG_LEVEL_WARN:
                Log.w("Multipath", logTag + ":" + message);
                break;
            case MultipathManager.MULTIPATH_LOG_LEVEL_NOTICE:
                Log.i("Multipath", logTag + ":" + message);
                break;
            case MultipathManager.MULTIPATH_LOG_LEVEL_INFO:
                Log.i("Multipath", logTag + ":" + message);
                break;
            case MultipathManager.MULTIPATH_LOG_LEVEL_DEBUG:
                Log.v("Multipath", logTag + ":" + message);
                break;
            default:
                break;
        }

        this.logs.add(logTag + ":" + message);
        // After the 1001st entry is added, the oldest is dropped, so the list never holds more
        // than 1000 entries.
        if (this.logs.size() > 1000) {
            this.logs.remove(0);
        }
    }

    public synchronized String getLastLogs() {
        String s = "";

        String l;
        // The loop's update clause appends each entry plus a newline once the body has read it. An
        // empty list returns "".
        for(Iterator iterator = this.logs.iterator(); iterator.hasNext(); s = s + l + "\n") {
            l = (String)iterator.next();
        }

        return s;
    }
}
