/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import java.lang.reflect.Type;

/** A Java method that JavaScript may call, with the type it hands back. */
public final class Method {
    final Type returnType;
    final java.lang.reflect.Method method;

    private Method(Type returnType, java.lang.reflect.Method method) {
        this.returnType = returnType;
        this.method = method;
    }

    public static Method create(Type returnType, java.lang.reflect.Method rawMethod) {
        return new Method(returnType, rawMethod);
    }
}
