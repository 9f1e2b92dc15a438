/*
 * Discovers "_nanocdn._tcp" services through NsdManager and resolves each one to an IP address. It
 * asks RedirectorCDNManager whether a nanoCDN answers there and, if so, adds the IP to
 * MetricManagerCmn's host list. init must run first: it obtains NsdManager, records the current
 * SSID, registers this object for Wi-Fi state broadcasts and starts discovery. When a different
 * named network connects, discovery restarts. release unregisters and stops discovery, after which
 * init can run again.
 */
package tv.zenmetor.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;

import tv.zenmetor.logger.LoggerManager;

/**
 * MdnsManager is a singleton class responsible for managing mDNS service discovery
 * It tries to discover nanocdn services in the current network, and resolve their ip address to use them for the metrics service
 */
public class MdnsManager extends BroadcastReceiver {
    /**
     * Created lazily by getInstance. The constructor is private, so this is the only instance.
     */
    private static MdnsManager instance;
    public static final String MDNS_NANOCDN_SERVICE_TYPE = "_nanocdn._tcp";

    private MdnsManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MdnsManager getInstance() {
        if (instance == null) {
            instance = new MdnsManager();
        }
        return instance;
    }

    private NsdManager nsdManager;
    /**
     * Makes a repeated init a no-op until release resets it.
     */
    private boolean initialized = false;
    private NsdManager.DiscoveryListener discoveryListener;
    private NsdManager.ResolveListener resolveListener;
    /**
     * Last SSID seen. onReceive compares against it so that reconnecting to the same network does
     * not restart discovery.
     */
    private String wifiSsid;

    public synchronized void init(Context context) {

        // Returns without setting initialized, so a later call with a valid context can still
        // initialize.
        if (context == null) {
            LoggerManager.getInstance().printMetricsErrorLogs("mdns: can't start without context. Call SmartLib.setContext(context) to init the context");
            return;
        }

        if(!initialized) {
            initialized = true;

            // Initialize Vars
            nsdManager = (NsdManager) context.getSystemService(context.NSD_SERVICE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            wifiSsid = wifiManager.getConnectionInfo().getSSID();

            // Initialize Wifi Change Receiver
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registered on the application context. release unregisters from the application
            // context as well, so the two must stay matched.
            context.getApplicationContext().registerReceiver(this, intentFilter);

            // Initialize Resolver
            initializeResolveListener();

            // Start Service Discovery
            discoverServices();
        }
    }

    /**
     * Creates a new listener object; each resolveService call uses its own.
     */
    public void initializeResolveListener() {
        resolveListener = new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: resolve failed...");
            }

            @Override
            public void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
                String serviceName = nsdServiceInfo.getServiceName();
                // The textual IP is the key passed both to checkNanoCDNExists and to
                // addNanoCdnHost.
                String ip = nsdServiceInfo.getHost().getHostAddress();
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: found service " + serviceName + " ip:" + ip);
                RedirectorCDNManager redirectorCDNManager = RedirectorCDNManager.getInstance();
                // Only hosts confirmed here are added. A failed resolve only logs, so that service
                // is skipped until it is found again.
                boolean nanoCDNExists = redirectorCDNManager.checkNanoCDNExists(ip);
                if(nanoCDNExists){
                    // NanoCDN Exists, Add this host to the list so it can be used for metric url
                    MetricManagerCmn metricManagerCmn = MetricManagerCmn.getMetricManager();
                    metricManagerCmn.addNanoCdnHost(ip);
                }
            }
        };
    }

    public void initializeDiscoveryListener() {
        // Each discovery run gets a new listener. discoverServices stops the previous run before
        // this field is replaced.
        discoveryListener = new NsdManager.DiscoveryListener() {

            @Override
            public void onDiscoveryStarted(String s) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Service discovery started");

            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Service discovery success: " + serviceInfo.getServiceName());

                String serviceName = serviceInfo.getServiceName();
                // resolve the service address
                initializeResolveListener();
                // A fresh resolve listener is built before every resolve, so each resolveService
                // call has its own object.
                nsdManager.resolveService(serviceInfo, resolveListener);
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Service lost: " + serviceInfo);
            }

            @Override
            public void onDiscoveryStopped(String s) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Discovery stopped: " + s);
            }

            @Override
            public void onStartDiscoveryFailed(String s, int i) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Discovery failed: Error code:" + i);
                // The identity check clears the field only if it still holds this listener, so a
                // newer run's listener is not wiped by an older failure.
                if (discoveryListener == this) {
                    discoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String s, int i) {
                LoggerManager.getInstance().printMetricsDebugLogs("mdns: Discovery failed: Error code:" + i);
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action or any other broadcast is ignored.
        if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // checking if the type is WiFi
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
                if (wifiManager != null) {
                    // Getting the SSID
                    String ssid = wifiManager.getConnectionInfo().getSSID();
                    // Only a quoted SSID, i.e. a named network, is considered. Discovery restarts
                    // only when it differs from the stored one, and the new value is stored first.
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        if (!ssid.equals(wifiSsid)) {
                            wifiSsid = ssid;
                            discoverServices();
                        }
                    }
                }
            }
        }
    }

    /**
     * The old run must be stopped before a new listener is created. Otherwise the field would
     * already point to the new listener and the old discovery could no longer be stopped.
     */
    public void discoverServices() {
        // Clean older discovery
        stopDiscovery();
        // Initialize Discovery Listener
        initializeDiscoveryListener();
        // Start Service Discovery
        nsdManager.discoverServices(MDNS_NANOCDN_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Nulling the field makes repeated calls no-ops and keeps the same listener from being stopped
     * twice.
     */
    public void stopDiscovery() {
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
        }
    }

    /**
     * Acts only after a successful init. It resets the flag so init can register and discover
     * again; nsdManager is kept.
     */
    public void release(Context  context) {
        if (initialized) {
            context.getApplicationContext().unregisterReceiver(this);
            stopDiscovery();
            initialized = false;
        }
    }
}
