/*
 * Subclasses the bindings' JSContext so this package's JSRuntime can build it; it adds nothing.
 */
package tv.zenmetor.motorjs;

/** Same API as com.hippo.quickjs.android.JSContext. */
public class JSContext extends com.hippo.quickjs.android.JSContext {

    protected JSContext(JSRuntime runtime) {
        super(runtime);
    }
}
