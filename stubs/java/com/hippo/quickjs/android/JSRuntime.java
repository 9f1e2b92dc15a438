/*
 * Stand-in for the QuickJS Android bindings (com.hippo.quickjs.android), which no registry serves:
 * only the members the project calls; the scripts run on Mozilla Rhino.
 */
package com.hippo.quickjs.android;

import java.io.Closeable;

public class JSRuntime implements Closeable {
    int maxStackSize;
    private boolean closed;

    protected JSRuntime() {
    }

    public void setMaxStackSize(int stackSize) {
        this.maxStackSize = stackSize;
    }

    public JSContext createJSContext() {
        checkOpen();
        return new JSContext(this);
    }

    protected void checkOpen() {
        if (closed) {
            throw new IllegalStateException("The JSRuntime is closed");
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
