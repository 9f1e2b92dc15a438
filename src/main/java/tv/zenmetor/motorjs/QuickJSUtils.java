/*
 * Moves values between Java and the script engine and creates script objects by name. toMap and
 * toJava walk engine objects recursively into maps, lists, strings, booleans and Long or Double
 * numbers. toJS goes the other way and turns maps into objects and lists into arrays. Numbers
 * cross as doubles: a whole number sent by toJS comes back from toMap as a Long, e.g. Integer 3 to
 * JS 3 to Long 3.
 */
package tv.zenmetor.motorjs;

import com.hippo.quickjs.android.JSArray;
import com.hippo.quickjs.android.JSBoolean;
import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSNumber;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSString;
import com.hippo.quickjs.android.JSValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Conversions between Java values and the engine's values, and object creation by class path. */
public final class QuickJSUtils {

    private QuickJSUtils() {
    }

    /** Creates an object with a global constructor, e.g. "smartlib.PlayerAdapter". */
    public static JSObject create(JSContext context, String className) {
        // The class path is pasted into script source unchanged, so it must be a valid constructor
        // expression. Any result that is not an object fails the cast.
        return context.evaluate("new " + className + "()", "create.js", JSObject.class);
    }

    /**
     * Runs the jobs the engine has queued, such as promise reactions; without this call they stay
     * pending.
     */
    public static void executePendingJobs(JSContext context) {
        context.executePendingJobs();
    }

    /**
     * The object's own enumerable properties; whole numbers come back as Long, other numbers as
     * Double, nested objects as maps and arrays as lists.
     */
    public static Map<String, Object> toMap(JSContext context, JSObject object) {
        Map<String, Object> map = new HashMap<>();
        // A null object gives an empty map rather than null.
        if (object == null) {
            return map;
        }
        // Keys come from the script's own Object.keys, so only own, enumerable, string-keyed
        // properties are copied; inherited ones are skipped.
        JSObject objectClass = context.getGlobalObject().getProperty("Object").cast(JSObject.class);
        JSArray keys = objectClass.getProperty("keys").cast(JSFunction.class)
                .invoke(objectClass, new JSValue[]{object}).cast(JSArray.class);
        for (int i = 0; i < keys.getLength(); i++) {
            String key = keys.getProperty(i).cast(JSString.class).getString();
            map.put(key, toJava(context, object.getProperty(key)));
        }
        return map;
    }

    private static Object toJava(JSContext context, JSValue value) {
        if (value instanceof JSString) return ((JSString) value).getString();
        if (value instanceof JSBoolean) return ((JSBoolean) value).getBoolean();
        if (value instanceof JSNumber) {
            double number = ((JSNumber) value).getDouble();
            // Example: 3.0 equals rint(3.0) and becomes Long 3, while 2.5 stays Double. Infinities
            // stay Double, and NaN fails the equality and also stays Double.
            if (number == Math.rint(number) && !Double.isInfinite(number)) return (long) number;
            return number;
        }
        // Arrays and functions are tested before the general object case, so they do not fall into
        // toMap.
        if (value instanceof JSArray) {
            JSArray array = (JSArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.getLength(); i++) {
                list.add(toJava(context, array.getProperty(i)));
            }
            return list;
        }
        // Functions are returned as engine values so callers can still invoke them.
        if (value instanceof JSFunction) return value;
        if (value instanceof JSObject) return toMap(context, (JSObject) value);
        // Anything else, such as JS null or undefined, maps to Java null.
        return null;
    }

    /** A Java string, number, boolean, map or list as an engine value; null gives JS null. */
    public static JSValue toJS(JSContext context, Object value) {
        if (value == null) return context.createJSNull();
        // Values that are already engine values pass through unchanged, so callers can mix them
        // into maps and lists.
        if (value instanceof JSValue) return (JSValue) value;
        if (value instanceof String) return context.createJSString((String) value);
        // Every Number becomes a double, so a long above 2^53 may lose precision.
        if (value instanceof Number) return context.createJSNumber(((Number) value).doubleValue());
        if (value instanceof Boolean) return context.createJSBoolean((Boolean) value);
        if (value instanceof Map) {
            JSObject object = context.createJSObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key becomes the property "null".
                object.setProperty(String.valueOf(entry.getKey()), toJS(context, entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            JSValue[] elements = new JSValue[list.size()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = toJS(context, list.get(i));
            }
            return context.createJSArray(elements);
        }
        // Any other object is sent as its toString text.
        return context.createJSString(value.toString());
    }
}
