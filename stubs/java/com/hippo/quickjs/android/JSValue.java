/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/** A JavaScript value of a JSContext. */
public abstract class JSValue {
    final JSContext jsContext;
    final Object value;

    JSValue(JSContext jsContext, Object value) {
        this.jsContext = jsContext;
        this.value = value;
    }

    /** The value as the given type; a ClassCastException tells that it is another type. */
    public <T extends JSValue> T cast(Class<T> clazz) {
        if (clazz.isInstance(this)) {
            return clazz.cast(this);
        }
        throw new ClassCastException("expected " + clazz.getSimpleName() + ", got " + getClass().getSimpleName());
    }

    /** Wraps a Rhino value. */
    static JSValue wrap(JSContext context, Object value) {
        if (value == null) return new JSNull(context);
        if (value instanceof JSValue) return (JSValue) value;
        if (value == Undefined.instance || value == Scriptable.NOT_FOUND) return new JSUndefined(context);
        if (value instanceof Boolean) return new JSBoolean(context, value);
        if (value instanceof Number) return new JSNumber(context, value);
        if (value instanceof CharSequence) return new JSString(context, value.toString());
        if (value instanceof Function) return new JSFunction(context, (Scriptable) value);
        if (value instanceof NativeArray) return new JSArray(context, (Scriptable) value);
        if (value instanceof Scriptable) return new JSObject(context, (Scriptable) value);
        return new JSString(context, value.toString());
    }

    static Object unwrap(JSValue value) {
        return value == null ? null : value.value;
    }
}
