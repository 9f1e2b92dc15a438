/*
 * Bridges the JavaScript SmartLib singleton into Java. Each call looks up the singleton's
 * nanoCDNHostManager object, invokes one of its JS methods with no arguments, and copies the
 * returned object, or each object of the returned array, into a NanoCDNDescr. Both methods read
 * the same seven JS properties with fixed types, so a property of another type makes its cast
 * fail. Results are gathered inside the callback passed to CoreEngine.getSingleton and returned
 * once that call comes back.
 */
package tv.zenmetor.smartlib.network;

import com.hippo.quickjs.android.JSArray;
import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSNumber;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSString;
import com.hippo.quickjs.android.JSValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tv.zenmetor.smartlib.engine.CoreEngine;

public class NanoCDNHostManager {
    /**
     * Engine that supplies the SmartLib singleton, set by the constructor.
     */
    public CoreEngine mCoreEngine;

    public NanoCDNHostManager(CoreEngine coreEngine) {
        mCoreEngine = coreEngine;
        coreEngine.getJSContext();
    }

    public NanoCDNDescr getCurrentNanoCDNDescr() {
        // The AtomicReference carries the result out of the lambda, since a lambda can only
        // capture effectively final locals; it starts as null, so null is returned if the callback
        // never sets it.
        AtomicReference<NanoCDNDescr> ref = new AtomicReference<>(null);
        mCoreEngine.getSingleton("SmartLib", (smartlib) -> {
            final JSObject nanocdnHostMgr = smartlib.getProperty("nanoCDNHostManager").cast(JSObject.class);
            try {
                // Any exception from the invocation, a cast or a property read in this block is
                // swallowed and becomes a null result; the nanoCDNHostManager lookup above sits
                // outside this try.
                JSObject nanocdnDescrObj = nanocdnHostMgr.getProperty("getCurrentNanoCDNDescr").cast(JSFunction.class).invoke(nanocdnHostMgr, new JSValue[0]).cast(JSObject.class);
                ref.set(new NanoCDNDescr(
                        nanocdnDescrObj.getProperty("hostIP").cast(JSString.class).getString(),
                        nanocdnDescrObj.getProperty("nbSessions").cast(JSNumber.class).getInt(),
                        nanocdnDescrObj.getProperty("maxNbSessions").cast(JSNumber.class).getInt(),
                        nanocdnDescrObj.getProperty("ratio").cast(JSNumber.class).getDouble(),
                        nanocdnDescrObj.getProperty("jsonAccountId").cast(JSString.class).getString(),
                        nanocdnDescrObj.getProperty("profilePrefetched").cast(JSNumber.class).getInt(),
                        nanocdnDescrObj.getProperty("mcastFrame").cast(JSNumber.class).getInt()
                ));
            } catch (Exception ignore) {
                ref.set(null);
            }
        });
        return ref.get();
    }

    public List<NanoCDNDescr> getNanoCDNDescrList() {
        // The callback fills this list in place, in JS array order; an empty JS array gives an
        // empty list.
        ArrayList<NanoCDNDescr> nanoCDNDescrList = new ArrayList<>();
        mCoreEngine.getSingleton("SmartLib", smartlib -> {
            final JSObject nanocdnHostMgr = smartlib.getProperty("nanoCDNHostManager").cast(JSObject.class);
            JSArray nanocdnDescrArray = nanocdnHostMgr.getProperty("getNanoCDNDescrList").cast(JSFunction.class).invoke(nanocdnHostMgr, new JSValue[0]).cast(JSArray.class);
            // The loop re-reads getLength on each pass, and each element i is cast to a JS object
            // and converted field by field, as in the single-descriptor method.
            for (int i = 0; i < nanocdnDescrArray.getLength(); ++i) {
                JSObject nanocdnDescrObj = nanocdnDescrArray.getProperty(i).cast(JSObject.class);
                nanoCDNDescrList.add(
                        new NanoCDNDescr(
                                nanocdnDescrObj.getProperty("hostIP").cast(JSString.class).getString(),
                                nanocdnDescrObj.getProperty("nbSessions").cast(JSNumber.class).getInt(),
                                nanocdnDescrObj.getProperty("maxNbSessions").cast(JSNumber.class).getInt(),
                                nanocdnDescrObj.getProperty("ratio").cast(JSNumber.class).getDouble(),
                                nanocdnDescrObj.getProperty("jsonAccountId").cast(JSString.class).getString(),
                                nanocdnDescrObj.getProperty("profilePrefetched").cast(JSNumber.class).getInt(),
                                nanocdnDescrObj.getProperty("mcastFrame").cast(JSNumber.class).getInt()
                        )
                );
            }
        });
        return nanoCDNDescrList;
    }
}
