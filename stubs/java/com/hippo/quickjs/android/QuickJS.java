/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

public class QuickJS {
    protected QuickJS() {
    }

    public JSRuntime createJSRuntime() {
        return new JSRuntime();
    }

    public static class Builder {
        public QuickJS build() {
            return new QuickJS();
        }
    }
}
