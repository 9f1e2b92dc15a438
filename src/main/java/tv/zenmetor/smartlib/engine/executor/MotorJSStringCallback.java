/*
 * Accepts a string value, ignores it, and only calls the inherited notifyCallback.
 */
package tv.zenmetor.smartlib.engine.executor;

import internal.engine.motor.callback.base.CastPlaybackManager;

public class MotorJSStringCallback extends CastPlaybackManager {

    public void callback(String paramValue) {
        notifyCallback();
    }
}
