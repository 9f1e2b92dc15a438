/*
 * Exposes mDNS discovery to JavaScript as an object with start(serviceType) and stop(). start
 * builds a new InternalMdnsManager for the given type and a new MdnsDiscoveryListener, then begins
 * discovery. The started flag turns repeated start calls into no-ops until stop clears it. stop
 * ends discovery on the current manager and drops the listener, and release does the same.
 */
package tv.zenmetor.smartlib.engine.system;

import android.content.Context;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.Method;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.InternalMdnsManager;

public class MdnsHandler {
    public Context context;
    public JSContext jsContext;
    public CoreEngine engine;
    public boolean started = false;
    public InternalMdnsManager.DiscoveryListener listener;
    public InternalMdnsManager manager;

    public MdnsHandler(Context context, CoreEngine engine) {
        // The application context is preferred over the given one. If getApplicationContext
        // returns null, the given context is kept instead.
        if(context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        this.engine = engine;
        this.jsContext = engine.getJSContext();
    }

    public JSObject createJSObject() {
        JSObject jsObject = jsContext.createJSObject();

        try {
            // If a reflective lookup fails, the exception is only printed and that property is
            // left unset on the returned object.
            jsObject.setProperty("start", jsContext.createJSFunction(this, Method.create(Void.class, MdnsHandler.class.getMethod("start", String.class))));
            jsObject.setProperty("stop", jsContext.createJSFunction(this, Method.create(Void.class, MdnsHandler.class.getMethod("stop"))));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return jsObject;
    }

    public void release() {
        stop();
    }

    // JavaScript Methods

    public void start(String serviceType) {
        if(!started) {
            started = true;
            if(manager != null) {
                manager.stopServiceDiscovery(listener);
            }

            // A new manager is built on every start, so a different serviceType takes effect after
            // stop followed by start.
            manager = new InternalMdnsManager(context, serviceType);
            if(listener != null) {
                manager.stopServiceDiscovery(listener);
                listener = null;
            }
            listener = new MdnsDiscoveryListener(engine);
            manager.discoverServices(listener);
        }
    }

    public void stop() {
        // manager is non-null whenever listener is, because start assigns manager before it
        // creates the listener.
        if(listener != null) {
            manager.stopServiceDiscovery(listener);
            listener = null;
        }

        started = false;
    }
}
