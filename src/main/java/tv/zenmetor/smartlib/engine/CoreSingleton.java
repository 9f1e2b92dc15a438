/*
 * Reads and writes the script's named singletons as properties of one shared object. Java and
 * script code therefore see the same instances: a singleton set from Java is visible to the script
 * under that name, and the reverse.
 */
package tv.zenmetor.smartlib.engine;

import com.hippo.quickjs.android.JSObject;

/**
 * The script's singletons (SmartLib, JobManager, LoggerManager ...), held as properties of the
 * global "smartlib" object so that script and Java reach the same objects.
 */
public class CoreSingleton {
    public final JSObject smartlibObject;

    public CoreSingleton(JSObject smartlibObject) {
        this.smartlibObject = smartlibObject;
    }

    public void initSingleton(String name, JSObject singleton) {
        // Setting an existing name replaces the earlier object.
        smartlibObject.setProperty(name, singleton);
    }

    public JSObject getSingleton(String name) {
        // Reads the property and casts it to an object.
        return smartlibObject.getProperty(name).cast(JSObject.class);
    }
}
