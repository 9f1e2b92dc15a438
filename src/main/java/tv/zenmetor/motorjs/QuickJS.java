/*
 * Every runtime it creates is this package's type, so all contexts down the chain are too.
 */
package tv.zenmetor.motorjs;

/**
 * The engine's own handle on the QuickJS bindings: same API as com.hippo.quickjs.android.QuickJS,
 * handing out this package's runtimes and contexts.
 */
public class QuickJS extends com.hippo.quickjs.android.QuickJS {

    @Override
    public JSRuntime createJSRuntime() {
        return new JSRuntime();
    }

    /**
     * Takes no options; each build returns a new QuickJS.
     */
    public static class Builder {
        public QuickJS build() {
            return new QuickJS();
        }
    }
}
