/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

public final class JSNumber extends JSValue {
    JSNumber(JSContext context, Object value) {
        super(context, value);
    }

    public int getInt() {
        // Truncates here, so 1.9 gives 1; the library throws for a number that is not a whole int.
        return ((Number) value).intValue();
    }

    public long getLong() {
        return ((Number) value).longValue();
    }

    public double getDouble() {
        return ((Number) value).doubleValue();
    }
}
