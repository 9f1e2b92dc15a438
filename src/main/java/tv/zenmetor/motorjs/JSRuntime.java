/*
 * Makes createJSContext return this package's JSContext, after the inherited checkOpen refuses a
 * closed runtime.
 */
package tv.zenmetor.motorjs;

/** Same API as com.hippo.quickjs.android.JSRuntime, creating this package's contexts. */
public class JSRuntime extends com.hippo.quickjs.android.JSRuntime {

    @Override
    public JSContext createJSContext() {
        checkOpen();
        return new JSContext(this);
    }
}
