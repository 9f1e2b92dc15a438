/*
 * Forwards mDNS discovery events from InternalMdnsManager to a JavaScript object that the engine
 * holds under the name "MdnsManager". Start, stop and failure callbacks are only logged under the
 * "BpkMdnsMgr" tag. Found and lost services are reduced to a service name and one host address,
 * then passed to the JS object's onServiceFound or onServiceLost function. The JS context is read
 * once, at construction, and reused to build the string arguments for every event.
 */
package tv.zenmetor.smartlib.engine.system;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSValue;

import javax.jmdns.ServiceInfo;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.manager.InternalMdnsManager;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class MdnsDiscoveryListener implements InternalMdnsManager.DiscoveryListener {
    public CoreEngine engine;
    public JSContext jsContext;

    public MdnsDiscoveryListener(CoreEngine engine){
        this.engine = engine;
        // The context is fetched here and kept, so events are built in whatever JS context the
        // engine had when this listener was created.
        jsContext = engine.getJSContext();
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        LoggerManager.getInstance().printDebugLogs("BpkMdnsMgr", "Service discovery started");
    }
    @Override
    public void onDiscoveryStopped(String serviceType) { LoggerManager.getInstance().printDebugLogs("BpkMdnsMgr", "Discovery stopped: " + serviceType); }
    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) { LoggerManager.getInstance().printWarnLogs("BpkMdnsMgr", "Discovery failed: Error code:" + errorCode); }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) { LoggerManager.getInstance().printWarnLogs("BpkMdnsMgr", "Discovery failed: Error code:" + errorCode); }

    @Override
    public void onServiceFound(ServiceInfo serviceInfo) {
        LoggerManager.getInstance().printDebugLogs("BpkMdnsMgr", "Service discovery success: " + serviceInfo.toString());
        // The first IPv4 address is reported; without one, the first other address or an empty
        // string is reported.
        String hostAddress = firstHostAddress(serviceInfo);


        // The lambda receives the "MdnsManager" object and calls its onServiceFound with that
        // object as this, passing two strings: the service name, then the address.
        engine.getSingleton("MdnsManager", object -> {
            object.getProperty("onServiceFound").cast(JSFunction.class).invoke(object, new JSValue[]{
                    jsContext.createJSString(serviceInfo.getName()),
                    jsContext.createJSString(hostAddress)
            });
        });
    }


    @Override
    public void onServiceLost(ServiceInfo serviceInfo) {
        // Same address rule as in onServiceFound.
        String hostAddress = firstHostAddress(serviceInfo);
        engine.getSingleton("MdnsManager", object -> {
            object.getProperty("onServiceLost").cast(JSFunction.class).invoke(object, new JSValue[]{
                    jsContext.createJSString(serviceInfo.getName()),
                    jsContext.createJSString(hostAddress)
            });
        });
    }

    /**
     * Example: a service with only an IPv6 address yields that address's text from
     * getHostAddresses. A service with no addresses yields "" rather than null.
     */
    private static String firstHostAddress(ServiceInfo serviceInfo) {
        if (serviceInfo.getInet4Addresses().length > 0) {
            return serviceInfo.getInet4Addresses()[0].getHostAddress();
        }
        String[] addresses = serviceInfo.getHostAddresses();
        return addresses.length > 0 ? addresses[0] : "";
    }
}
