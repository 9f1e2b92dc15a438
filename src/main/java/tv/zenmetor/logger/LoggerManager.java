/*
 * Writes Android log lines under two tags, one for metrics and one for the redirector, filtered by
 * a single shared level. Debug and verbose output needs level 1 or higher, while info, warnings
 * and errors appear at any level above -1. saveMetricsLogs also appends each line to an in-memory
 * buffer whatever the level, and resetLogs empties that buffer.
 */
package tv.zenmetor.logger;

import android.util.Log;

/**
 * Logger of the metrics library and the CDN redirector. Levels follow the smartlib engine's
 * LoggerManager: -1 none, 0 basic (info, warnings, errors), 1 verbose (debug and verbose too).
 * saveMetricsLogs keeps the lines of the current streaming session until resetLogs.
 */
public class LoggerManager {

    public static final int LOG_LEVEL_OUTPUT_NONE = -1;
    public static final int LOG_LEVEL_OUTPUT_BASIC = 0;
    public static final int LOG_LEVEL_OUTPUT_VERBOSE = 1;

    private static final String METRICS_TAG = "ZenmetorMetrics";
    private static final String REDIRECTOR_TAG = "ZenmetorRedirector";

    private static LoggerManager instance;

    /**
     * Starts at basic, so info, warnings and errors print but debug and verbose do not until
     * setLogLevel(1).
     */
    private int logLevel = LOG_LEVEL_OUTPUT_BASIC;
    /**
     * Grows with every saveMetricsLogs call until resetLogs clears it.
     */
    private final StringBuilder sessionLogs = new StringBuilder();

    public static synchronized LoggerManager getInstance() {
        if (instance == null) {
            instance = new LoggerManager();
        }
        return instance;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void printMetricsVerboseLogs(String message) {
        if (logLevel >= LOG_LEVEL_OUTPUT_VERBOSE) Log.v(METRICS_TAG, message);
    }

    public void printMetricsDebugLogs(String message) {
        if (logLevel >= LOG_LEVEL_OUTPUT_VERBOSE) Log.d(METRICS_TAG, message);
    }

    public void printMetricsInfoLogs(String message) {
        // Passes at levels 0 and 1 and is silenced only by -1; the same test guards errors and
        // redirector warnings.
        if (logLevel > LOG_LEVEL_OUTPUT_NONE) Log.i(METRICS_TAG, message);
    }

    public void printMetricsErrorLogs(String message) {
        if (logLevel > LOG_LEVEL_OUTPUT_NONE) Log.e(METRICS_TAG, message);
    }

    public void printRedirectorDebugLogs(String message) {
        if (logLevel >= LOG_LEVEL_OUTPUT_VERBOSE) Log.d(REDIRECTOR_TAG, message);
    }

    public void printRedirectorWarnLogs(String message) {
        if (logLevel > LOG_LEVEL_OUTPUT_NONE) Log.w(REDIRECTOR_TAG, message);
    }

    /**
     * The buffer always gets the line, even at level -1; the Logcat copy goes out only in verbose
     * mode. The method holds the instance lock so appends from different threads are not
     * interleaved.
     */
    public synchronized void saveMetricsLogs(String message) {
        sessionLogs.append(message).append('\n');
        printMetricsDebugLogs(message);
    }

    public synchronized void resetLogs() {
        // Sets the length to zero and reuses the same builder rather than allocating a new one.
        sessionLogs.setLength(0);
    }
}
