/*
 * Hosts the process-wide script engine: a QuickJS runtime that runs the bundled smartlib.min.js
 * asset and exposes Java handlers to it as named singletons. init sets up the ad manager on the
 * calling thread, queues loadEngine on the CoreExecutor, then starts the executor. getManager and
 * getSingleton queue their script access on the same executor, so their callbacks run on its
 * thread. release queues releaseEngine, stops the executor and installs a new one, so init can run
 * again.
 */
package tv.zenmetor.smartlib.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.hippo.quickjs.android.JSObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.motorjs.JSRuntime;
import tv.zenmetor.motorjs.QuickJS;
import tv.zenmetor.smartlib.ad.InternalAdManager;
import tv.zenmetor.smartlib.engine.executor.CoreExecutor;
import tv.zenmetor.smartlib.engine.executor.CoreJSCallback;
import tv.zenmetor.smartlib.engine.executor.CoreWorker;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;
import tv.zenmetor.smartlib.engine.player.PlayerManagerHandler;
import tv.zenmetor.smartlib.engine.system.LoggerHandler;
import tv.zenmetor.smartlib.engine.system.MdnsHandler;
import tv.zenmetor.smartlib.engine.system.RequestHandler;
import tv.zenmetor.smartlib.plugins.omsdk.OMSDKPlugin;

public class CoreEngine {
    public static CoreEngine instance;

    public Context context;
    public CoreExecutor executor;
    public CoreWorker worker;
    public CoreSingleton singleton;
    public InternalAdManager internalAdManager;
    public JSContext jsContext;
    public JSObject smartlibObject;
    public RequestHandler requestHandler;
    public MdnsHandler mdnsHandler;
    public LoggerHandler loggerHandler;
    public OMSDKPlugin omsdkPlugin;
    public PlayerManagerHandler playerManagerHandler;
    public QuickJS quickJs;
    public JSRuntime runtime;

    /**
     * Guards init against a second run; release resets it, which allows a later init.
     */
    public boolean initialized = false;

    /**
     * The executor is created here and again in release, so each init queues work on an executor
     * that has not yet been stopped.
     */
    public CoreEngine() {
        loggerHandler = new LoggerHandler();
        executor = new CoreExecutor();
    }

    public static CoreEngine getInstance() {
        if (instance == null) {
            instance = new CoreEngine();
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    public CoreExecutor getCoreExecutor() {
        return executor;
    }

    public CoreSingleton getCoreSingleton() {
        return singleton;
    }

    public InternalAdManager getInternalAdManager() {
        return internalAdManager;
    }

    /**
     * synchronized, together with the initialized flag, makes concurrent or repeated calls return
     * early after the first.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }

        long start = System.currentTimeMillis();
        LoggerManager.getInstance().printDebugLogs("BpkCoreEngine", "Loading engine...");
        LoggerManager.getInstance().printDebugLogs("BpkCoreEngine", "Version: 50f043");

        this.context = context;

        //Start internal ad manager
        this.internalAdManager = new InternalAdManager(context, this);
        // Runs on the calling thread before the script engine exists; its init() runs later inside
        // loadEngine, once the JS context is ready.
        this.internalAdManager.initOnSameThread();

        //Create engine first
        this.executor.executeFirst(() -> this.loadEngine(context, start));
        this.executor.start();

        //Start plugins
        this.omsdkPlugin.activate();

        // Set as soon as loading is queued, not when loadEngine finishes.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        if (initialized) {
            initialized = false;
            // releaseEngine is queued on the executor that is stopped next, and a fresh executor
            // replaces it for a later init.
            this.executor.execute(this::releaseEngine);
            this.executor.stop();
            this.executor = new CoreExecutor();
        }
    }

    private void loadEngine(Context context, long start) {
        //Load javascript engine
        quickJs = new QuickJS.Builder().build();
        runtime = quickJs.createJSRuntime();

        //Set the max stack size
        runtime.setMaxStackSize(10000 * 1000);

        //Create the context
        jsContext = runtime.createJSContext();

        //Load smartlib javascript core
        String script = null;

        try {
            AssetManager manager = context.getAssets();

            InputStream inputStream = null;

            try {
                inputStream = manager.open("smartlib.min.js");
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            int size = inputStream.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Convert the buffer into a string.
            script = new String(buffer, StandardCharsets.UTF_8);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // The script must define a global smartlib object, because the next line casts that
        // property to JSObject.
        jsContext.evaluate(script, "smartlib.js");
        smartlibObject = jsContext.getGlobalObject().getProperty("smartlib").cast(JSObject.class);
        // CoreSingleton wraps the smartlib object, and the handlers below are registered into it
        // under the names the script looks up.
        singleton = new CoreSingleton(smartlibObject);

        LoggerManager.getInstance().printDebugLogs("BpkCoreEngine", "Registering system functions...");

        worker = new CoreWorker(this);
        // The LoggerManager, RequestManager and MdnsManager handlers are registered before
        // internalAdManager.init(), and PlayerManager is registered last.
        singleton.initSingleton("LoggerManager", loggerHandler.createJSObject(jsContext));
        requestHandler = new RequestHandler(this.context, this.jsContext);
        singleton.initSingleton("RequestManager", requestHandler.createJSObject());
        mdnsHandler = new MdnsHandler(this.context, this);
        singleton.initSingleton("MdnsManager", mdnsHandler.createJSObject());
        internalAdManager.init();
        omsdkPlugin = new OMSDKPlugin(this.context, this);
        omsdkPlugin.init();
        playerManagerHandler = new PlayerManagerHandler(this.jsContext);
        singleton.initSingleton("PlayerManager", playerManagerHandler.createJSObject());

        // start was taken in init on the calling thread, so the duration includes any time the
        // task waited in the queue.
        long duration = System.currentTimeMillis() - start;
        LoggerManager.getInstance().printDebugLogs("BpkCoreEngine", "Took " + duration + "ms to load");
    }

    private void releaseEngine() {
        mdnsHandler.release();
        internalAdManager.release();
        omsdkPlugin.release();
        // The context is closed before the runtime it was created from.
        jsContext.close();
        runtime.close();
    }

    public JSContext getJSContext() {
        return jsContext;
    }

    public void getManager(String managerName, CoreJSCallback callback) {
        this.executor.execute(() -> {
            // managerName is read as a property of the SmartLib singleton on the executor thread,
            // and the callback also runs on that thread.
            JSObject manager = singleton.getSingleton("SmartLib").getProperty(managerName).cast(JSObject.class);
            callback.run(manager);
        });
    }

    public PlayerManagerHandler getPlayerManager() {
        return playerManagerHandler;
    }

    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    public void getSingleton(String singletonName, CoreJSCallback callback) {
        this.executor.execute(() -> callback.run(singleton.getSingleton(singletonName)));
    }

    public CoreWorker getWorker() {
        return worker;
    }
}
