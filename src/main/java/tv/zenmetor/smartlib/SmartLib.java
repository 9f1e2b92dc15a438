/*
 * Drives the script engine's SmartLib singleton for URL resolution without a player. init starts
 * the CoreEngine with the context and then calls the script's init with the three settings. getURL
 * calls the script's getURL inside the engine's singleton callback and carries the answer out
 * through an AtomicReference. release tears the whole engine down.
 */
package tv.zenmetor.smartlib;

import android.content.Context;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSString;
import com.hippo.quickjs.android.JSValue;

import java.util.concurrent.atomic.AtomicReference;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.CoreEngine;

/**
 * CDN entry point used without a player. init starts the script engine and hands it the collector
 * address, the nanoCDN host and the redirector domain list; getURL asks the engine's SmartLib
 * singleton for the URL to play.
 */
public class SmartLib {

    private static SmartLib instance;

    public static synchronized SmartLib getInstance() {
        if (instance == null) {
            instance = new SmartLib();
        }
        return instance;
    }

    public synchronized void init(Context context, String analyticsAddress, String nanoCDNHost, String zenmetorDomainNames) {
        CoreEngine engine = CoreEngine.getInstance();
        // The engine must be initialised before the singleton lookup below can reach the script
        // objects.
        engine.init(context);
        // The script call runs inside the callback the engine hands the SmartLib object to.
        engine.getSingleton("SmartLib", smartlib -> {
            JSContext js = engine.getJSContext();
            smartlib.getProperty("init").cast(JSFunction.class).invoke(smartlib, new JSValue[]{
                    js.createJSString(analyticsAddress), js.createJSString(nanoCDNHost), js.createJSString(zenmetorDomainNames)});
        });
    }

    /**
     * Returns the URL to play for the given stream URL, the URL itself when no redirection
     * applies, or an empty string when the redirector failed. Before init the URL is returned as is.
     */
    public String getURL(String url) {
        CoreEngine engine = CoreEngine.getInstance();
        // Before init, or after the engine reports itself uninitialised, nothing is resolved and
        // the input is echoed back.
        if (!engine.isInitialized()) {
            return url;
        }
        // The callback can only hand its answer out through a holder, because lambdas cannot
        // assign locals.
        AtomicReference<String> result = new AtomicReference<>();
        // The script's return value is cast to a string. Unlike init and release, this method is
        // not synchronized.
        engine.getSingleton("SmartLib", smartlib -> result.set(smartlib.getProperty("getURL").cast(JSFunction.class)
                .invoke(smartlib, new JSValue[]{engine.getJSContext().createJSString(url)})
                .cast(JSString.class).getString()));
        // If the callback has not stored a value by the time getSingleton returns, the original
        // URL is returned.
        return result.get() != null ? result.get() : url;
    }

    public synchronized void release() {
        CoreEngine.getInstance().release();
    }
}
