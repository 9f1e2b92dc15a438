/*
 * Finds and attaches the player adapter that fits a given native player. Script calls
 * loadPlayerAdapters through the object built by createJSObject. That call registers in
 * adapterClasses each known adapter class present at runtime and returns their names to JS.
 * attachPlayer later instantiates the registered classes one by one and attaches the first that
 * accepts the player, so loadPlayerAdapters must have run first or no adapter is found.
 */
package tv.zenmetor.smartlib.engine.player;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;
import com.hippo.quickjs.android.Method;

import java.util.HashMap;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.motorjs.QuickJSUtils;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class PlayerManagerHandler {

    /**
     * Maps adapter name to class. HashMap iteration order is not insertion order, so the order in
     * which attachPlayer probes classes is not the order in which they were registered.
     */
    public HashMap<String, Class> adapterClasses;
    public JSContext jsContext;
    /**
     * JS object mapping each found adapter name to itself; each loadPlayerAdapters call creates a
     * new one.
     */
    public JSObject adapterNames;

    public PlayerManagerHandler(JSContext jsContext) {
        this.jsContext = jsContext;
        adapterClasses = new HashMap<>();
    }

    /**
     * Each registered class gets a new instance and is asked through checkPlayer. An exception
     * while creating or checking one is printed, and the next class is tried. On a match, the JS
     * attach is queued on the core executor with a new smartlib.PlayerAdapter JS object, the
     * same-thread hook runs on the caller's thread, and the handler is returned. When nothing
     * matches, including when the map is empty, the player and listener class names are logged as
     * warnings and null is returned.
     */
    public PlayerAdapterHandler attachPlayer(Object player, Object listener) {

        for(Class adapterClass : adapterClasses.values()) {

            try {
                PlayerAdapterHandler adapterHandler = (PlayerAdapterHandler) adapterClass.getConstructor().newInstance();

                if(adapterHandler.checkPlayer(player, listener)) {
                    CoreEngine.getInstance().getCoreExecutor().execute(() -> {
                        adapterHandler.attachPlayer(QuickJSUtils.create(jsContext, "smartlib.PlayerAdapter"), player, listener);
                    });

                    adapterHandler.attachPlayerOnSameThread(player, listener);

                    return adapterHandler;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(player != null)
            LoggerManager.getInstance().printWarnLogs("BpkPlayerManagerHandler","Player type: " + player.getClass().getName());
        else
            LoggerManager.getInstance().printWarnLogs("BpkPlayerManagerHandler","Player type: null");

        if(listener != null)
            LoggerManager.getInstance().printWarnLogs("BpkPlayerManagerHandler","Listener type: " + listener.getClass().getName());
        else
            LoggerManager.getInstance().printWarnLogs("BpkPlayerManagerHandler","Listener type: null");


        return null;
    }

    /**
     * Exposes loadPlayerAdapters to script as a JS function bound to this handler; if the method
     * lookup throws, the object is returned without that property.
     */
    public JSObject createJSObject() {

        JSObject jsPlayerManager = this.jsContext.createJSObject();

        try {
            jsPlayerManager.setProperty("loadPlayerAdapters", jsContext.createJSFunction(this, Method.create(JSValue.class, PlayerManagerHandler.class.getMethod("loadPlayerAdapters"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsPlayerManager;
    }

    /**
     * Each candidate is probed with Class.forName in its own try, so a class missing at runtime is
     * skipped silently while the rest still register. On repeated calls the same keys overwrite
     * their map entries rather than adding new ones, while adapterNames starts over as a fresh
     * object.
     */
    public JSValue loadPlayerAdapters()
    {
        this.adapterNames = jsContext.createJSObject();
        Class adapterClass;

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapter");
            adapterClasses.put("exoplayer", adapterClass);
            adapterNames.setProperty("exoplayer", jsContext.createJSString("exoplayer"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapterSupport");
            adapterClasses.put("exoplayersupport", adapterClass);
            adapterNames.setProperty("exoplayersupport", jsContext.createJSString("exoplayersupport"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapterSupport2_12_0");
            adapterClasses.put("exoplayersupport-2.12.0", adapterClass);
            adapterNames.setProperty("exoplayersupport-2.12.0", jsContext.createJSString("exoplayersupport-2.12.0"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.GenericPlayerAdapter");
            adapterClasses.put("generic", adapterClass);
            adapterNames.setProperty("generic", jsContext.createJSString("generic"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.LabgencyPlayerAdapter");
            adapterClasses.put("labgency", adapterClass);
            adapterNames.setProperty("labgency", jsContext.createJSString("labgency"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.VisualOnPlayerAdapter");
            adapterClasses.put("visualon", adapterClass);
            adapterNames.setProperty("visualon", jsContext.createJSString("visualon"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.VOPlayerAdapter");
            adapterClasses.put("voplayer", adapterClass);
            adapterNames.setProperty("voplayer", jsContext.createJSString("voplayer"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.KalturaPlayerAdapter");
            adapterClasses.put("kaltura", adapterClass);
            adapterNames.setProperty("kaltura", jsContext.createJSString("kaltura"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.ConnectPlayerAdapter");
            adapterClasses.put("connectplayer", adapterClass);
            adapterNames.setProperty("connectplayer", jsContext.createJSString("connectplayer"));
        } catch (Exception e) {
        }

        try {
            adapterClass = Class.forName("tv.zenmetor.smartlib.player.THEOPlayerAdapter");
            adapterClasses.put("theoplayer", adapterClass);
            adapterNames.setProperty("theoplayer", jsContext.createJSString("theoplayer"));
        } catch (Exception e) {
        }

        // When only the exoplayer and generic classes are present, this is {exoplayer:
        // "exoplayer", generic: "generic"}.
        return adapterNames;
    }

}
