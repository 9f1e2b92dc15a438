package tv.zenmetor.smartlib.engine.manager;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSValue;

import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.system.LoggerHandler;

/// <summary>
/// The LoggerManager class
/// 
/// This class handle all logs from smartlib.
/// </summary>
public class LoggerManager {

    /// <summary>Remove all logs from smartlib</summary>
    public static final int LOG_LEVEL_OUTPUT_NONE = -1;

    /// <summary>Keep only basic logs from smartlib</summary>
    public static final int LOG_LEVEL_OUTPUT_BASIC = 0;

    /// <summary>Enable all logs from smartlib</summary>
    public static final int LOG_LEVEL_OUTPUT_VERBOSE = 1;

    /// <summary>Singleton entry point</summary>
    public static LoggerManager instance;

    /// <summary>The logger handler</summary>
    public LoggerHandler handler;

    /// <summary>Current log level</summary>
    public int logLevel;

    /// <summary>
    /// Get the singleton instance of the LoggerManager class
    /// </summary>
    public static synchronized LoggerManager getInstance() {
        // Synchronized, so concurrent first calls create exactly one instance.
        if (instance == null) {
            // Create the singleton instance
            instance = new LoggerManager();
        }

        // Return the singleton instance
        return instance;
    }

    /// <summary>
    /// Creates a new LoggerManager instance.
    /// </summary>
    public LoggerManager() {
        handler = new LoggerHandler();
        // Logging starts at verbose, so debug output appears until setLogLevel lowers it.
        logLevel = LOG_LEVEL_OUTPUT_VERBOSE;
    }

    /// <summary>
    /// Get the current log level
    /// </summary>
    /// <returns>The log level</returns>
    public int getLogLevel() {
        return logLevel;
    }

    /// <summary>
    /// Sets the log level
    /// </summary>
    /// <param name="logLevel">The log level</param>
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        // The same level is pushed to the engine's LoggerManager, so native and JavaScript logging
        // stay aligned. This requires the CoreEngine instance to exist.
        CoreEngine.getInstance().getSingleton("LoggerManager", (object) -> {
            object.getProperty("setLogLevel")
                    .cast(JSFunction.class)
                    .invoke(object, new JSValue[]{
                            CoreEngine.getInstance().getJSContext().createJSNumber(logLevel)
                    });
        });
    }

    /// <summary>
    /// Output verbose logs logs for debugging
    /// </summary>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printVerboseLogs(String module, String message) {
        // Verbose and debug output need level 1 or higher. Info, warning and error need only level
        // 0 or higher, and level -1 silences everything.
        if (this.logLevel < LOG_LEVEL_OUTPUT_VERBOSE) {
            // Logs are not enabled, log message is ignored
            return;
        }

        // Level 0: verbose
        this.printLogs(0, module, message);
    }

    /// <summary>
    /// Output debug logs for debugging
    /// </summary>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printDebugLogs(String module, String message) {
        if (this.logLevel < LOG_LEVEL_OUTPUT_VERBOSE) {
            // Logs are not enabled, log message is ignored
            return;
        }

        // Level 1: debug
        this.printLogs(1, module, message);
    }

    /// <summary>
    /// Output info logs for debugging and solution
    /// </summary>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printInfoLogs(String module, String message) {
        if (this.logLevel <= LOG_LEVEL_OUTPUT_NONE) {
            // Logs are not enabled, log message is ignored
            return;
        }

        // Level 2: info
        this.printLogs(2, module, message);
    }

    /// <summary>
    /// Output warning logs for debugging and solution
    /// </summary>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printWarnLogs(String module, String message) {
        if (this.logLevel <= LOG_LEVEL_OUTPUT_NONE) {
            // Logs are not enabled, log message is ignored
            return;
        }

        // Level 3: warning
        this.printLogs(3, module, message);
    }

    /// <summary>
    /// Output error logs for debugging and solution
    /// </summary>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printErrorLogs(String module, String message) {
        if (this.logLevel <= LOG_LEVEL_OUTPUT_NONE) {
            // Logs are not enabled, log message is ignored
            return;
        }

        // Level 4: error
        this.printLogs(4, module, message);
    }

    /// <summary>
    /// Logs a message
    /// </summary>
    /// <param name="level">The log level</param>
    /// <param name="module">The module responsable for the logs</param>
    /// <param name="message">The log message</param>
    public void printLogs(int level, String module, String message) {
        // Handler levels run from 0 (verbose) to 4 (error). No throwable is ever passed from these
        // helpers.
        handler.log(level, module, message, null);
    }
}
