/*
 * Accepts a JSValue, ignores its content, and only calls the inherited notifyCallback.
 */
package tv.zenmetor.smartlib.engine.executor;

import internal.engine.motor.callback.base.CastPlaybackManager;

import com.hippo.quickjs.android.JSValue;

public class MotorJSValueCallback extends CastPlaybackManager {
    public void callback(JSValue paramValue) {
        notifyCallback();
    }
}
