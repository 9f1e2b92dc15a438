/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

public final class JSString extends JSValue {
    JSString(JSContext context, String value) {
        super(context, value);
    }

    public String getString() {
        return (String) value;
    }
}
