/*
 * CoreEngine.getSingleton hands the requested singleton to this callback, as smartlib.SmartLib
 * shows.
 */
package tv.zenmetor.smartlib.engine.executor;

import com.hippo.quickjs.android.JSObject;

/** Receives a script object on the engine's thread. */
public interface CoreJSCallback {
    void run(JSObject object);
}
