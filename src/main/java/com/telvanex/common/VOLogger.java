package com.telvanex.common;

import android.util.Log;

/**
 * Class used for logging.
 * Uses Android SDK to generate the logs.
 *
 */
public final class VOLogger {

    /**
     * Flag to force a specific logging priority.
     * When set, debug, info and verbose logs are written with warning priority.
     * Note: by default, no priority is forced by the VOLogger.
     */
    private static boolean forceMinPriority = false;

    /**
     * Set the global minimal level for the logger.
     * See the comment for forceMinPriority for more details.
     * @param aForceMinPriority
     * <p>
     *     Set to true to force a minimum level for logging, false to leave it unchanged.
     * </p>
     */
    public static void setForceMinPriority(boolean aForceMinPriority) {
        // The flag is a plain static field read by every logging method with no synchronization,
        // so a change made on one thread may not be seen at once by another.
        VOLogger.forceMinPriority = aForceMinPriority;
    }

    /**
     * Log a warning message.
     * @param tag
     * @param msg
     */
    public static final void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Log an info message.
     * @param tag
     * @param msg
     */
    public static final void i(String tag, String msg) {
        // Info, verbose and debug messages are raised to warning priority while the flag is set,
        // so they still show when lower priorities are filtered out; warning and error are never
        // changed.
        if(true == forceMinPriority) {
            Log.w(tag, msg);
        }
        else {
            Log.i(tag, msg);
        }
    }

    /**
     * Log a verbose message.
     * @param tag
     * @param msg
     */
    public static final void v(String tag, String msg) {
        if(true == forceMinPriority) {
            Log.w(tag, msg);
        }
        else {
            Log.v(tag, msg);
        }
    }

    /**
     * Log a debug message.
     * @param tag
     * @param msg
     */
    public static final void d(String tag, String msg) {
        if(true == forceMinPriority) {
            Log.w(tag, msg);
        }
        else {
            Log.d(tag, msg);
        }
    }

    /**
     * Log an error message.
     * @param tag
     * @param msg
     */
    public static final void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Log the call stack of extra information.
     * @param tag
     * @param debugMsg Extra debug message to add.
     */
    public static final void logCallStack(String tag, String debugMsg) {
        // The returned array also holds the getStackTrace frame and this method's own frame, so
        // the first lines logged are always about the logger itself.
        StackTraceElement[] myStack = Thread.currentThread().getStackTrace();

        // One log line per frame, each prefixed with the same debug message, so lines from one
        // call can be grouped by that prefix.
        for (StackTraceElement s : myStack) {
            if (true == forceMinPriority) {
                Log.w(tag, "STACK @ " + debugMsg + " | " +
                        "" + s.getClassName() + "." + s.getMethodName());
            }
            else {
                Log.d(tag, "STACK @ " + debugMsg + " | " +
                        "" + s.getClassName() + "." + s.getMethodName());
            }
        }
    }

    /**
     * Log information about a method call.
     * @param tag Log tag.
     * @param name Method name.
     * @param args Method arguments.
     */
    public final static void logMethod(String tag, String name, Object ... args)
    {
        // Arguments are joined with ", " and no separator follows the last; with no arguments the
        // result is "name()", and a null argument prints as "null".
        String msg = new String(name +"(");
        for (int i=0; i<args.length; ++i) {
            if (i == args.length-1) {
                msg += args [i];
            }
            else {
                msg += args [i] +", ";
            }
        }
        msg += ")";

        if(true == forceMinPriority) {
            Log.w(tag, msg);
        }
        else {
            Log.d(tag, msg);
        }
    }
}
