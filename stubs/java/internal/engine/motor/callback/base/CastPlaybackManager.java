/*
 * Stand-in for internal.engine.motor.callback.base.CastPlaybackManager, a base class of the engine's
 * callbacks that the tree does not hold: it records that the callback was called and wakes waiters.
 */
package internal.engine.motor.callback.base;

public abstract class CastPlaybackManager {
    protected int callCount;

    protected synchronized void notifyCallback() {
        callCount++;
        notifyAll();
    }
}
