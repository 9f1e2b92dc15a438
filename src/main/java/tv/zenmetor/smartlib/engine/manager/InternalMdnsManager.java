/*
 * Runs a JmDNS browse for one mDNS service type on a background thread and reports the results
 * through a DiscoveryListener. The manager builds and starts a runner thread; the runner holds a
 * Wi-Fi multicast lock, retries creating JmDNS, registers a service listener, then checks its
 * running flag once a second until stopRunner clears it. On exit the runner removes the listener,
 * closes JmDNS, releases the lock and reports that discovery stopped. Once the manager's listener
 * field is set, later discoverServices calls do nothing.
 */
package tv.zenmetor.smartlib.engine.manager;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class InternalMdnsManager {

    public InternalMdnsRunner runner;
    public Context context;
    public String serviceType;
    public DiscoveryListener listener;

    public interface DiscoveryListener {
        void onStartDiscoveryFailed(String serviceType, int errorCode);

        void onStopDiscoveryFailed(String serviceType, int errorCode);

        void onDiscoveryStarted(String serviceType);

        void onDiscoveryStopped(String serviceType);

        void onServiceFound(ServiceInfo serviceInfo);

        void onServiceLost(ServiceInfo serviceInfo);
    }

    public InternalMdnsManager(Context context, String serviceType) {
        this.context = context;
        this.serviceType = serviceType;
    }

    /**
     * The listener field acts as a guard, so discovery is started only when it is null; the
     * previous runner, if any, is told to stop before a new one starts.
     */
    public void discoverServices(DiscoveryListener listener) {
        if(this.listener == null) {
            this.listener = listener;

            if (runner != null) {
                // This only clears the old runner's flag, so that thread may still be sleeping and
                // finishes its cleanup on its own within about a second.
                runner.stopRunner();
            }

            // Instanciate the event listener runner
            runner = new InternalMdnsRunner(context, serviceType, listener);
            runner.startRunner();
        }
    }

    public void stopServiceDiscovery(DiscoveryListener listener) {
        if (runner != null) {
            runner.stopRunner();
            // The interrupt wakes the runner from its one-second sleep, so it reaches cleanup
            // without waiting out the pause.
            runner.interrupt();
        }
    }

    public static class InternalMdnsRunner extends Thread {
        public Context context;
        public String serviceType;
        public ServiceListener serviceListener;
        public WifiManager.MulticastLock multicastLock;
        public JmDNS jmdns;
        public DiscoveryListener listener;
        /**
         * Written by other threads through stopRunner and read by the runner loop.
         */
        public boolean running;


        public InternalMdnsRunner(Context context, String serviceType, DiscoveryListener listener) {
            this.context = context;
            this.serviceType = serviceType;
            this.listener = listener;
            this.running = true;
        }

        @Override
        public void run() {
            WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
            multicastLock = wifiManager.createMulticastLock("SmartLib.DNSLock");
            // Because the lock is reference counted, each acquire needs a matching release;
            // cleanup releases it once.
            multicastLock.setReferenceCounted(true);
            // Wi-Fi may drop multicast packets unless this lock is held, and mDNS depends on them.
            multicastLock.acquire();

            try {
                LoggerManager.getInstance().printDebugLogs("BpkInternalMdnsManager", "Discovery runner started " + hashCode());
                // Attempt up to 20 times, 50ms apart, to create the JmDNS instance
                int attempt = 0;
                // Each failed attempt waits 50 ms, so 20 attempts give up after about 20 × 50 =
                // 1000 ms of waiting.
                while ((attempt < 20) && (jmdns == null)) {
                    try {
                        // Create the JMDNS server
                        jmdns = JmDNS.create(InetAddress.getByName("0.0.0.0"), "");
                    } catch (IOException ex) {
                        // Wait for 50ms
                        try {
                            Thread.sleep(50);
                        } catch (Exception sleepEx) {
                            // Ignore sleeping exception failure
                        }
                    }
                    attempt++;
                }

                // On jmdns start failure: stop
                if (jmdns == null) {
                    LoggerManager.getInstance().printDebugLogs("BpkInternalMdnsManager", "Discovery runner start failed " + hashCode());
                    // cleanup still releases the multicast lock even though JmDNS was never
                    // created, and the failure is reported with error code 0.
                    cleanup();
                    this.stopRunner();
                    this.listener.onStartDiscoveryFailed(serviceType, 0);
                    return;
                }

                // If the runner is no longer running: abort everything
                if (!this.running) {
                    // If a stop arrived while JmDNS was being created, the runner cleans up and
                    // returns without calling onDiscoveryStarted or onDiscoveryStopped.
                    cleanup();
                    return;
                }

                // Advertise discovery state
                this.listener.onDiscoveryStarted(serviceType);

                // Create the service discovery and resolve listener
                serviceListener = new ServiceListener() {
                    // Nothing is reported here, so a service reaches onServiceFound only after
                    // serviceResolved fires for it.
                    @Override
                    public void serviceAdded(ServiceEvent event) {
                        // No resolution to schedule at this step
                    }

                    @Override
                    public void serviceRemoved(ServiceEvent event) {
                        // Notify the lost service
                        listener.onServiceLost(event.getInfo());
                    }

                    @Override
                    public void serviceResolved(ServiceEvent event) {
                        // Notify the service found after resolution
                        listener.onServiceFound(event.getInfo());
                    }
                };

                // Add the service listener
                jmdns.addServiceListener(serviceType, serviceListener);

                // Loop while the runner is running
                while (this.running) {
                    // The one-second sleep sets how quickly a cleared running flag is noticed when
                    // the thread is not interrupted.
                    try {
                        // Wait for 1 second
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                        // Ignore sleeping exception failure
                    }
                }

                // Cleanup Jmdns
                cleanup();

                LoggerManager.getInstance().printDebugLogs("BpkInternalMdnsManager", "Discovery runner stopped " + hashCode());

                // Advertise discovery state
                this.listener.onDiscoveryStopped(serviceType);
            } catch (Exception ex) {
                // After an unexpected exception the listener is not told that discovery stopped;
                // only resources are released.
                cleanup();
            }
        }

        public void startRunner() {
            this.start();
        }

        public void stopRunner() {
            this.running = false;
        }

        /**
         * Callable from the failure paths as well as after the loop; each step checks for null, so
         * it works whether or not JmDNS or the lock were created.
         */
        public final void cleanup() {
            // Release the JMDNS service
            if (jmdns != null) {
                // Unregister all services
                jmdns.unregisterAllServices();

                // Remove the service listener
                if (serviceListener != null) {
                    jmdns.removeServiceListener(serviceType, serviceListener);
                }

                // Close the JMDNS
                try {
                    jmdns.close();
                } catch (IOException e) {
                    // A failed close is reported to the listener as a stop failure with error code
                    // 0, and the lock is still released below.
                    this.listener.onStopDiscoveryFailed(serviceType, 0);
                }
            }

            // Remove previously added multicast lock
            if (multicastLock != null) {
                multicastLock.release();
            }
        }
    }
}
