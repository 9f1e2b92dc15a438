/*
 * Checks at init whether the Omid class can be loaded and records the result, and activate then
 * sets the active flag only when that check found the class.
 */
package tv.zenmetor.smartlib.plugins.omsdk;

import android.content.Context;

import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

/**
 * Open Measurement plug-in of the engine. The OM SDK is looked up at run time; without it the
 * plug-in stays inactive and ad sessions are not measured.
 */
public class OMSDKPlugin {
    private static final String TAG = "BpkOMSDKPlugin";

    public final Context context;
    public final CoreEngine engine;
    public boolean sdkAvailable;
    public boolean active;

    public OMSDKPlugin(Context context, CoreEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    public void init() {
        try {
            // Class.forName loads and initialises the class, so a missing SDK shows up here as
            // ClassNotFoundException and not as a later linkage error.
            Class.forName("com.iab.omid.library.Omid");
            sdkAvailable = true;
        } catch (ClassNotFoundException e) {
            sdkAvailable = false;
        }
        LoggerManager.getInstance().printDebugLogs(TAG, "OM SDK available: " + sdkAvailable);
    }

    public void activate() {
        // Before init runs, sdkAvailable is still false, so calling activate first leaves the
        // plug-in inactive.
        active = sdkAvailable;
    }

    public void release() {
        active = false;
    }
}
