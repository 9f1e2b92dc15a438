/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSObject extends JSValue {
    JSObject(JSContext context, Scriptable value) {
        super(context, value);
    }

    Scriptable scriptable() {
        return (Scriptable) value;
    }

    public JSValue getProperty(String name) {
        Context cx = jsContext.enter();
        try {
            return wrap(jsContext, ScriptableObject.getProperty(scriptable(), name));
        } finally {
            Context.exit();
        }
    }

    public JSValue getProperty(int index) {
        Context cx = jsContext.enter();
        try {
            return wrap(jsContext, ScriptableObject.getProperty(scriptable(), index));
        } finally {
            Context.exit();
        }
    }

    public void setProperty(String name, JSValue property) {
        Context cx = jsContext.enter();
        try {
            ScriptableObject.putProperty(scriptable(), name, unwrap(property));
        } finally {
            Context.exit();
        }
    }
}
