/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public final class JSFunction extends JSObject {
    JSFunction(JSContext context, Scriptable value) {
        super(context, value);
    }

    /** Calls the function with the given this (the global object when null). */
    public JSValue invoke(JSValue thisObj, JSValue[] args) {
        Context cx = jsContext.enter();
        try {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = unwrap(args[i]);
            }
            // Any this that is not a JSObject also becomes the global object here; the library
            // passes the given value unchanged.
            Scriptable self = thisObj instanceof JSObject ? ((JSObject) thisObj).scriptable() : jsContext.scope;
            return wrap(jsContext, ((Function) value).call(cx, jsContext.scope, self, jsArgs));
        } finally {
            Context.exit();
        }
    }
}
