/*
 * Bridges a native media player to a JavaScript player-adapter object in the QuickJS engine, in
 * both directions. attachPlayer stores the JS object and installs Java methods on it as JS
 * functions. Script can then pull device info, bitrate, position, duration and capabilities, and
 * can ask for session setup, release and detach, with concrete subclasses supplying the
 * player-specific values. The other way, the notify and set methods push player events into that
 * same JS object as tasks on the engine's CoreExecutor, and the is/get accessors read session
 * state back the same way. Each of those tasks dereferences mJSPlayerAdapter, so attachPlayer must
 * have stored it first.
 */
package tv.zenmetor.smartlib.engine.player;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hippo.quickjs.android.JSBoolean;
import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSNumber;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSUndefined;
import com.hippo.quickjs.android.JSValue;
import com.hippo.quickjs.android.Method;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.motorjs.QuickJSUtils;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.executor.CoreExecutor;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

/**
 * Subclasses are instantiated by PlayerManagerHandler through a public no-argument constructor,
 * and one is attached when its checkPlayer returns true.
 */
public abstract class PlayerAdapterHandler {

    /**
     * Null until attachPlayer runs; every notify, set and read method below resolves its JS
     * function or session object from it inside an executor task.
     */
    public JSObject mJSPlayerAdapter;

    public CoreExecutor coreExecutor;
    public JSContext jsContext;

    /**
     * Takes the executor and JS context from the CoreEngine singleton, so the engine must already
     * hold both when a subclass is instantiated.
     */
    public PlayerAdapterHandler() {
        coreExecutor = CoreEngine.getInstance().getCoreExecutor();
        jsContext = CoreEngine.getInstance().getJSContext();
    }

    /**
     * Decides whether this adapter can handle the given player and listener; PlayerManagerHandler
     * attaches the first probed adapter for which it returns true.
     */
    public abstract boolean checkPlayer(Object player, Object listener);

    /**
     * PlayerManagerHandler runs this as a CoreExecutor task. Each Java method is wrapped with
     * Method.create from its return type and reflected method and bound to this instance, so a JS
     * call such as adapter.getPosition() runs the subclass override. The field is stored before
     * registration, so it is set even if a lookup throws; a NoSuchMethodException stops
     * registration at that property, and the ones already set stay on the object.
     */
    public boolean attachPlayer(JSObject jsPlayerAdapter, Object player, Object listener) {
        mJSPlayerAdapter = jsPlayerAdapter;

        try {
            jsPlayerAdapter.setProperty("getName", jsContext.createJSFunction(this, Method.create(String.class, PlayerAdapterHandler.class.getMethod("getName"))));
            jsPlayerAdapter.setProperty("getVersion", jsContext.createJSFunction(this, Method.create(String.class, PlayerAdapterHandler.class.getMethod("getVersion"))));
            jsPlayerAdapter.setProperty("getOSName", jsContext.createJSFunction(this, Method.create(String.class, PlayerAdapterHandler.class.getMethod("getOSName"))));
            jsPlayerAdapter.setProperty("getOSVersion", jsContext.createJSFunction(this, Method.create(String.class, PlayerAdapterHandler.class.getMethod("getOSVersion"))));
            jsPlayerAdapter.setProperty("getDeviceType", jsContext.createJSFunction(this, Method.create(String.class, PlayerAdapterHandler.class.getMethod("getDeviceType"))));
            jsPlayerAdapter.setProperty("getBitrate", jsContext.createJSFunction(this, Method.create(int.class, PlayerAdapterHandler.class.getMethod("getBitrate"))));
            jsPlayerAdapter.setProperty("getPosition", jsContext.createJSFunction(this, Method.create(double.class, PlayerAdapterHandler.class.getMethod("getPosition"))));
            jsPlayerAdapter.setProperty("getDuration", jsContext.createJSFunction(this, Method.create(double.class, PlayerAdapterHandler.class.getMethod("getDuration"))));
            jsPlayerAdapter.setProperty("getCapabilities", jsContext.createJSFunction(this, Method.create(JSValue.class, PlayerAdapterHandler.class.getMethod("getCapabilities"))));
            // Void.class marks functions that script calls for their effect; detachPlayer and the
            // two session hooks return nothing to JS.
            jsPlayerAdapter.setProperty("detachPlayer", jsContext.createJSFunction(this, Method.create(Void.class, PlayerAdapterHandler.class.getMethod("detachPlayer"))));
            jsPlayerAdapter.setProperty("initSessionPlayerObjects", jsContext.createJSFunction(this, Method.create(Void.class, PlayerAdapterHandler.class.getMethod("initSessionPlayerObjects"))));
            jsPlayerAdapter.setProperty("releaseSessionPlayerObjects", jsContext.createJSFunction(this, Method.create(Void.class, PlayerAdapterHandler.class.getMethod("releaseSessionPlayerObjects"))));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs on the caller's thread right after PlayerManagerHandler has queued the JS attach; the
     * base version does nothing, and subclasses can override it to hook into the player directly.
     */
    public void attachPlayerOnSameThread(Object player, Object listener) {

    }

    /**
     * Exposed to script by attachPlayer; the base version does nothing.
     */
    public void detachPlayer() {

    }

    public void detachPlayerOnSameThread() {

    }

    /**
     * Empty hooks in the base class; subclasses may override them.
     */
    public void attachPlayerFromSmartLibSingleton(){}

    public void detachPlayerFromSmartLibSingleton(){}

    public abstract void initSessionPlayerObjects();

    public abstract void releaseSessionPlayerObjects();

    public abstract String getName();

    public abstract String getVersion();

    public String getOSName(){
        return "Android";
    }

    public String getOSVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns one of "tv", "tablet" or "smartphone". The TV feature check runs first and wins over
     * screen size. When the context or the window manager is null, both checks stay false and the
     * result is "smartphone".
     */
    public String getDeviceType() {
        // Check if the device is a TV
        Context context = CoreEngine.getInstance().getContext();
        boolean isTV = false;

        if (context != null && context.getPackageManager() != null) {
            // Check if device has TV feature
            if (context.getPackageManager().hasSystemFeature("com.google.android.tv") ||
                    context.getPackageManager().hasSystemFeature("android.software.leanback")) {
                isTV = true;
            }
        }

        if (isTV) {
            return "tv";
        }

        // Check if the device is a tablet or smartphone
        boolean isTablet = false;
        Context desiredContext = CoreEngine.getInstance().getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (desiredContext != null) {
            WindowManager wm = (WindowManager) desiredContext.getSystemService(Context.WINDOW_SERVICE);

            if (wm != null) {
                // The int smallest width divided by the float density gives dp. A 1600x2560 px
                // screen at density 2.0 gives 1600 / 2.0 = 800 dp, a tablet; a 1080x2340 px screen
                // at density 2.625 gives about 411 dp, a smartphone.
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                // A long diagonal alone does not make a tablet: 1080x2400 px at 400 dpi is a phone
                // of about 6.58 in. So the smallest width is used.
                isTablet = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density >= 600; // A smallest width of 600dp or more (Android's tablet class) counts as a tablet
            }
        }

        if (isTablet) {
            return "tablet";
        } else {
            return "smartphone";
        }
    }

    public abstract int getBitrate();

    public abstract double getPosition();

    public abstract double getDuration();

    public abstract JSValue getCapabilities();

    /**
     * Full volume unless a subclass overrides it; attachPlayer does not install this method on the
     * JS object.
     */
    public double getVolume() {
        return 1.0;
    }

    /**
     * Each notify method looks up the named handler on the JS adapter and calls it with the
     * adapter as this, inside an executor task. This one and notifyClose also drain QuickJS
     * pending jobs after the call, so promise work queued by those two handlers runs in the same
     * task.
     */
    public void notifyLoading(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyLoading").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
            QuickJSUtils.executePendingJobs(jsContext);
        });
    }

    public void notifyFirstImage(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyFirstImage").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
        });
    }

    /**
     * Arguments become JS values inside the task: errorCode as a JS number, errorMessage as a JS
     * string.
     */
    public void notifyPlayerError(int errorCode, String errorMessage) {
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyPlayerError").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSNumber(errorCode), jsContext.createJSString(errorMessage)});
        });
    }

    public void notifyVolumeChanged(double newVolume){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyVolumeChanged").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSNumber(newVolume)});
        });
    }

    public void notifyStallStart(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyStallStart").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
        });
    }

    /**
     * isOnError reaches the JS handler as a JS boolean.
     */
    public void notifyStallEnd(boolean isOnError){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyStallEnd").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSBoolean(isOnError)});
        });
    }

    public void notifyPause(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyPause").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
        });
    }

    public void notifyResume(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyResume").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
        });
    }

    /**
     * Both positions are sent as JS numbers, in the order from, to.
     */
    public void notifySeek(long from,long to){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifySeek").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSNumber(from),jsContext.createJSNumber(to)});
        });
    }

    public void notifyClose(){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyClose").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{});
            QuickJSUtils.executePendingJobs(jsContext);
        });
    }

    /**
     * Forwards a dimension name and value to the JS adapter as two JS strings.
     */
    public void setCustomParameter(String dimensionName, String dimensionValue) {
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("setCustomParameter").cast(JSFunction.class)
                    .invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSString(dimensionName), jsContext.createJSString(dimensionValue)});
        });
    }

    /**
     * The new bitrate reaches the JS handler as a JS number.
     */
    public void notifyLayerSwitch(int newBitrate){
        coreExecutor.execute(() -> {
            mJSPlayerAdapter.getProperty("notifyLayerSwitch").cast(JSFunction.class).invoke(mJSPlayerAdapter, new JSValue[]{jsContext.createJSNumber(newBitrate)});
        });
    }

    /**
     * Writes into session.sessionReport instead of calling a handler. When session is not a JS
     * object, nothing is written and a warning is logged. Once session is an object, sessionReport
     * is cast without a check.
     */
    public void setStatusCode(int statusCode) {
        coreExecutor.execute(() -> {
            JSObject sessionReport = null;
            JSValue jsSession = mJSPlayerAdapter.getProperty("session");
            if (jsSession instanceof JSObject) {
                sessionReport = jsSession.cast(JSObject.class).getProperty("sessionReport").cast(JSObject.class);
                sessionReport.setProperty("statusCode", jsContext.createJSNumber(statusCode));
            } else
                LoggerManager.getInstance().printWarnLogs("BpkPlayerAdapterHandler","Session is undefined, status code not set");
        });
    }

    /**
     * Same path as setStatusCode, storing the code as a JS string under playerErrorCode.
     */
    public void setPlayerErrorCode(String playerErrorCode) {
        coreExecutor.execute(() -> {
            JSObject sessionReport = null;
            JSValue jsSession = mJSPlayerAdapter.getProperty("session");
            if (jsSession instanceof JSObject) {
                sessionReport = jsSession.cast(JSObject.class).getProperty("sessionReport").cast(JSObject.class);
                sessionReport.setProperty("playerErrorCode", jsContext.createJSString(playerErrorCode));
            } else
                LoggerManager.getInstance().printWarnLogs("BpkPlayerAdapterHandler","Session is undefined, player error code not set");
        });
    }

    /**
     * Forwards the event to session.adSession.onDashEvent with adSession as this, and drops it
     * when adSession is undefined. Unlike the two setters above, session itself is cast without a
     * check.
     */
    public void onDashEvent(String eventDetail) {
        coreExecutor.execute(() -> {
            JSValue jsAdSession = mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("adSession");

            if(!(jsAdSession instanceof JSUndefined)) {
                jsAdSession.cast(JSObject.class).getProperty("onDashEvent")
                        .cast(JSFunction.class).invoke(jsAdSession, new JSValue[]{jsContext.createJSString(eventDetail)});
            }
        });
    }

    /**
     * The flag is read inside an executor task and handed back through an AtomicBoolean, because a
     * lambda can only capture effectively final locals; false is its starting value.
     */
    public boolean isPlaying() {
        AtomicBoolean isPlaying = new AtomicBoolean(false);
        coreExecutor.execute(() -> {
            isPlaying.set(mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("metricsManager").cast(JSObject.class).getProperty("playing").cast(JSBoolean.class).getBoolean());
        });
        return isPlaying.get();
    }

    /**
     * Same path as isPlaying, reading session.metricsManager.started.
     */
    public boolean isStarted() {
        AtomicBoolean isStarted = new AtomicBoolean(false);
        coreExecutor.execute(() -> {
            isStarted.set(mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("metricsManager").cast(JSObject.class).getProperty("started").cast(JSBoolean.class).getBoolean());
        });
        return isStarted.get();
    }

    /**
     * Same path as isPlaying, reading session.metricsManager.buffering.
     */
    public boolean isBuffering() {
        AtomicBoolean isBuffering = new AtomicBoolean(false);
        coreExecutor.execute(() -> {
            isBuffering.set(mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("metricsManager").cast(JSObject.class).getProperty("buffering").cast(JSBoolean.class).getBoolean());
        });
        return isBuffering.get();
    }

    /**
     * Reads session.deviceInitDate as a long through an AtomicLong whose starting value is 0.
     */
    public long getDeviceInitDate() {
        AtomicLong deviceInitDate = new AtomicLong(0);
        coreExecutor.execute(() -> {
            deviceInitDate.set(mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("deviceInitDate").cast(JSNumber.class).getLong());

        });
        return deviceInitDate.get();
    }

    /**
     * Same path as getDeviceInitDate, reading session.manifestInitDate.
     */
    public long getManifestInitDate() {
        AtomicLong manifestInitDate = new AtomicLong(0);
        coreExecutor.execute(() -> {
            manifestInitDate.set(mJSPlayerAdapter.getProperty("session").cast(JSObject.class).getProperty("manifestInitDate").cast(JSNumber.class).getLong());
        });
        return manifestInitDate.get();
    }

    /**
     * Null until attachPlayer has stored the JS object.
     */
    public JSObject getJSPlayerAdapter() {
        return mJSPlayerAdapter;
    }

}
