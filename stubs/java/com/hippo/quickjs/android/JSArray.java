/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

public final class JSArray extends JSObject {
    JSArray(JSContext context, Scriptable value) {
        super(context, value);
    }

    public int getLength() {
        return (int) ((NativeArray) value).getLength();
    }
}
