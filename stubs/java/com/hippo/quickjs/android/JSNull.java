/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

public final class JSNull extends JSValue {
    JSNull(JSContext context) {
        super(context, null);
    }
}
