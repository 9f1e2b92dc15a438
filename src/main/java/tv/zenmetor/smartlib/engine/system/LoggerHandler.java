/*
 * Maps an integer level to the matching android.util.Log call and, through createJSObject, hands a
 * script context an object whose "log" property calls the three-argument overload on this
 * instance.
 */
package tv.zenmetor.smartlib.engine.system;

import android.util.Log;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.Method;

import tv.zenmetor.motorjs.JSContext;

/**
 * Writes the engine's logs to logcat, levels 0 (verbose) to 4 (error), for Java callers and for
 * the script through its LoggerManager singleton's "log" function.
 */
public class LoggerHandler {

    /**
     * Level 0 goes to Log.v and 3 to Log.w; anything else, such as 4, 9 or -1, falls to the
     * default branch and is logged as an error.
     */
    public void log(int level, String module, String message, Throwable throwable) {
        switch (level) {
            case 0: Log.v(module, message, throwable); break;
            case 1: Log.d(module, message, throwable); break;
            case 2: Log.i(module, message, throwable); break;
            case 3: Log.w(module, message, throwable); break;
            default: Log.e(module, message, throwable); break;
        }
    }

    public void log(int level, String module, String message) {
        log(level, module, message, null);
    }

    public JSObject createJSObject(JSContext jsContext) {
        JSObject jsObject = jsContext.createJSObject();
        try {
            // Only the overload without a throwable is bound, so script calls always pass null as
            // the throwable; if the lookup fails the object is still returned, without a "log"
            // property.
            jsObject.setProperty("log", jsContext.createJSFunction(this, Method.create(Void.class,
                    LoggerHandler.class.getMethod("log", int.class, String.class, String.class))));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return jsObject;
    }
}
