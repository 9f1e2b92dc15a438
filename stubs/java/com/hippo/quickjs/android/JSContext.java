/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;

/** One global scope of a JSRuntime; usable from any thread, one call at a time. */
public class JSContext implements Closeable {
    final JSRuntime runtime;
    final Scriptable scope;
    private boolean closed;

    protected JSContext(JSRuntime runtime) {
        this.runtime = runtime;
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /** Enters Rhino on the calling thread; callers leave with Context.exit(). */
    Context enter() {
        if (closed) {
            throw new IllegalStateException("The JSContext is closed");
        }
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1);
        if (runtime.maxStackSize > 0) {
            // QuickJS counts bytes of native stack; the interpreter counts frames.
            cx.setMaximumInterpreterStackDepth(Math.max(1, runtime.maxStackSize / 1000));
        }
        return cx;
    }

    public void evaluate(String script, String fileName) {
        Context cx = enter();
        try {
            cx.evaluateString(scope, script, fileName, 1, null);
        } finally {
            Context.exit();
        }
    }

    /** Evaluates the script and hands back its value as the given JSValue type. */
    public <T extends JSValue> T evaluate(String script, String fileName, Class<T> type) {
        Context cx = enter();
        try {
            // Only JSValue subtypes are accepted here; the library's evaluate takes any class and
            // converts the result through its registered type adapters.
            return JSValue.wrap(this, cx.evaluateString(scope, script, fileName, 1, null)).cast(type);
        } finally {
            Context.exit();
        }
    }

    /** Runs the queued promise jobs. */
    public void executePendingJobs() {
        Context cx = enter();
        try {
            cx.processMicrotasks();
        } finally {
            Context.exit();
        }
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope);
    }

    public JSObject createJSObject() {
        Context cx = enter();
        try {
            return new JSObject(this, cx.newObject(scope));
        } finally {
            Context.exit();
        }
    }

    public JSArray createJSArray(JSValue[] elements) {
        Context cx = enter();
        try {
            Object[] values = new Object[elements.length];
            for (int i = 0; i < elements.length; i++) {
                values[i] = JSValue.unwrap(elements[i]);
            }
            return new JSArray(this, cx.newArray(scope, values));
        } finally {
            Context.exit();
        }
    }

    public JSString createJSString(String value) {
        return new JSString(this, value);
    }

    public JSNumber createJSNumber(double value) {
        return new JSNumber(this, value);
    }

    public JSBoolean createJSBoolean(boolean value) {
        return new JSBoolean(this, value);
    }

    public JSUndefined createJSUndefined() {
        return new JSUndefined(this);
    }

    public JSNull createJSNull() {
        return new JSNull(this);
    }

    /** A JavaScript function that calls the Java method on the given instance. */
    public JSFunction createJSFunction(final Object instance, final Method method) {
        BaseFunction function = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                Class<?>[] types = method.method.getParameterTypes();
                Object[] javaArgs = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    javaArgs[i] = toJava(i < args.length ? args[i] : Undefined.instance, types[i]);
                }
                Object result;
                try {
                    result = method.method.invoke(instance, javaArgs);
                } catch (InvocationTargetException e) {
                    throw Context.throwAsScriptRuntimeEx(e.getCause());
                } catch (IllegalAccessException e) {
                    throw Context.throwAsScriptRuntimeEx(e);
                }
                // The result is converted by its runtime class and Method.returnType is never
                // read, while the library picks its type adapter from the declared return type.
                return toJS(result);
            }
        };
        function.setParentScope(scope);
        function.setPrototype(ScriptableObject.getFunctionPrototype(scope));
        return new JSFunction(this, function);
    }

    private Object toJava(Object arg, Class<?> type) {
        if (JSValue.class.isAssignableFrom(type)) return JSValue.wrap(this, arg);
        boolean missing = arg == null || arg == Undefined.instance;
        if (type == String.class) return missing ? null : Context.toString(arg);
        if (type == int.class || type == Integer.class) return missing ? 0 : (int) Context.toNumber(arg);
        if (type == long.class || type == Long.class) return missing ? 0L : (long) Context.toNumber(arg);
        if (type == double.class || type == Double.class) return missing ? 0d : Context.toNumber(arg);
        if (type == float.class || type == Float.class) return missing ? 0f : (float) Context.toNumber(arg);
        if (type == boolean.class || type == Boolean.class) return !missing && Context.toBoolean(arg);
        return missing ? null : Context.jsToJava(arg, type);
    }

    private Object toJS(Object result) {
        if (result == null) return Undefined.instance;
        if (result instanceof JSValue) return JSValue.unwrap((JSValue) result);
        if (result instanceof Number) return ((Number) result).doubleValue();
        if (result instanceof Boolean || result instanceof String) return result;
        return Context.javaToJS(result, scope);
    }

    @Override
    public void close() {
        // Only sets the flag: later calls that go through enter() throw, but getGlobalObject and
        // the value factories that never enter Rhino keep working, whereas the library frees the
        // context and rejects every later call.
        closed = true;
    }
}
