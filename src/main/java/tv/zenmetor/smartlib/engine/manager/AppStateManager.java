package tv.zenmetor.smartlib.engine.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tv.zenmetor.smartlib.engine.CoreEngine;

/**
 * Watches connectivity, media volume and process foreground/background state and forwards each
 * change to the "AppStateManager" singleton in the engine. It is itself the receiver for
 * connectivity broadcasts before Lollipop.
 */
public class AppStateManager extends BroadcastReceiver implements LifecycleObserver {
    /**
     * A single thread runs the periodic network check, so two scheduled checks never overlap each
     * other, though a broadcast or callback can still run updateNetworkState alongside it.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Holds the periodic 5 second check. It is null while paused, and pauseNetworkObserver resets
     * it to null after cancelling.
     */
    public ScheduledFuture networkFuture;

    /// <summary>Provides access to the smartlib engine</summary>
    public CoreEngine engine;

    /// <summary>Context used to access some platform services</summary>
    public Context context;

    /// <summary>Indicates whether the manager has been initialized</summary>
    public boolean initialized;

    /// <summary>Network callback registered with the connectivity manager</summary>
    public Object networkCallback;

    /// <summary>Observer of system settings changes used to track the volume</summary>
    public ContentObserver volumeObserver;

    /// <summary>Audio manager used to read the media volume</summary>
    public AudioManager audioManager;

    /// <summary>Last measured media volume</summary>
    public int lastVolume;

    /**
     * Type name of the last connected interface, or null when none is connected. It is used only
     * to log interface states once per change instead of on every 5 second check.
     */
    public String activeInterfaceName;

    /// <summary>
    /// Creates a new AppStateManager object.
    /// </summary>
    /// <param name="context">The base context to access platform service</param>
    /// <param name="engine">The javascript engine for communication with smartlib</param>
    public AppStateManager(Context context, CoreEngine engine) {
        // The application context is kept when available so that the receiver and observers
        // registered on it are not tied to the lifetime of an Activity.
        if(context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        this.engine = engine;
        initialized = false;
    }

    /// <summary>
    /// Checks current network status and notifies the engine if required.
    /// </summary>
    public void updateNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Check if there is an active network interface
            final NetworkInfo activeInterface = connectivityManager.getActiveNetworkInfo();

            // If there is an active interface connected
            if ((activeInterface != null) && (activeInterface.getState() == NetworkInfo.State.CONNECTED)) {
                // Interface states are dumped only when the connected interface type differs from
                // the last one seen, which keeps the periodic check from logging every 5 seconds.
                if ((activeInterfaceName == null) || (!activeInterfaceName.equals(activeInterface.getTypeName()))) {
                    // Network state changed: dump all interface states for debugging
                    for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                        if (info == null) {
                            continue;
                        }

                        LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", info.getTypeName() + "=" + info.getState());
                    }

                    LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", "Active interface: " + activeInterface.getTypeName() + "=" + activeInterface.getState());
                    // Store the last active interface
                    activeInterfaceName = activeInterface.getTypeName();
                }
            }

            // Every call that finds a connected interface notifies the engine, even when nothing
            // changed. The periodic check therefore re-sends the same code every 5 seconds.
            if (activeInterface != null) {
                if (activeInterface.getState() == NetworkInfo.State.CONNECTED) {
                    // Check current network type
                    int networkType = -1;
                    final int networkSubType;
                    // This re-reads the active network, so its state can differ from
                    // activeInterface. The DISCONNECTED and 99 branches cover that race.
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Engine network codes: 0 disconnected, 1 unrecognized, 1x Wi-Fi, 2x mobile,
                    // 30 Ethernet, 99 any other state. The tens digit is the interface family and
                    // the units digit the sub-kind.
                    if ((activeNetwork != null) && (activeNetwork.getState() == NetworkInfo.State.DISCONNECTED)) {
                        networkType = 0;
                    } else if ((activeNetwork != null) &&  (activeNetwork.getState() == NetworkInfo.State.CONNECTED)) {
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            // WIFI interface
                            android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            if (wifiInfo != null) {
                                // WifiInfo.getFrequency exists only from Lollipop, so older
                                // devices report 10 (Wi-Fi with unknown band).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    int wifiFrequency = wifiInfo.getFrequency();
                                    // The frequency is in MHz. For example 2437 gives 11 and 5180
                                    // gives 12. A frequency of 0, negative, or exactly 5000 falls
                                    // through to 1.
                                    if ((wifiFrequency > 0) && (wifiFrequency < 5000)) {
                                        // WIFI 2.4GHz
                                        networkType = 11;
                                    } else if (wifiFrequency > 5000) {
                                        // WIFI 5GHz
                                        networkType = 12;
                                    } else {
                                        // WIFI insufficient
                                        networkType = 1;
                                    }
                                } else {
                                    // WIFI with unknown frequency
                                    networkType = 10;
                                }
                            } else {
                                // WIFI with unknown frequency
                                networkType = 10;
                            }
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Mobile interface
                            networkSubType =  activeNetwork.getSubtype();
                            // Mobile radio technologies are grouped by generation: 21 is 2G, 22 is
                            // 3G, 23 is 4G and 24 is 5G. Subtypes not listed, including unknown,
                            // give 20.
                            switch (networkSubType) {
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                    // 2G
                                    networkType = 21;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    // 3G - UMTS
                                    networkType = 22;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                // This constant is not exposed by TelephonyManager on every API
                                // level, so the raw value is used.
                                case 19: // LTE_CA
                                    // 4G - LTE
                                    networkType = 23;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    // 5G or greater
                                    networkType = 24;
                                    break;
                                default:
                                    networkType = 20;
                                    break;
                            }
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            // Ethernet interface
                            networkType = 30;
                        } else {
                            // Unrecognized interface
                            networkType = 1;
                        }
                    } else {
                        // Reached when the re-read network is null or in a transitional state such
                        // as CONNECTING.
                        networkType = 99;
                    }

                    // Notify the engine of network availability
                    final int networkCode = networkType;
                    (new Thread() {
                        // The engine call runs on a fresh thread so the caller is not blocked.
                        // This can be the main thread for broadcasts, or the scheduler or
                        // connectivity callback threads. Successive notifications are therefore
                        // not guaranteed to arrive in order.
                        @Override
                        public void run() {
                            // networkCode is copied to a final local because the lambda can only
                            // capture effectively final values.
                            engine.getSingleton("AppStateManager", (object) -> {
                                object.getProperty("notifyNetworkAvailable")
                                        .cast(JSFunction.class)
                                        .invoke(object, new JSValue[]{engine.getJSContext().createJSNumber(networkCode)});
                            });
                        }
                    }).start();
                } else if (activeInterface.getState() == NetworkInfo.State.DISCONNECTED) {
                    // No interface is connected

                    if (activeInterfaceName != null) {
                        // Network state changed: dump all interface states for debugging
                        for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                            if (info == null) {
                                continue;
                            }

                            LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", info.getTypeName() + "=" + info.getState());
                        }

                        // Reset the last active interface
                        activeInterfaceName = null;
                    }

                    // Notify the engine of network loss
                    (new Thread() {
                        @Override
                        public void run() {
                            engine.getSingleton("AppStateManager", (object) -> {
                                object.getProperty("notifyNetworkLost")
                                        .cast(JSFunction.class)
                                        .invoke(object, new JSValue[]{});
                            });
                        }
                    }).start();
                }
            } else {
                // No interface is connected

                if (activeInterfaceName != null) {
                    // Network state changed: dump all interface states for debugging
                    for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                        if (info == null) {
                            continue;
                        }

                        LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", info.getTypeName() + "=" + info.getState());
                    }

                    // Reset the last active interface
                    activeInterfaceName = null;
                }

                // Notify the engine of network loss
                (new Thread() {
                    @Override
                    public void run() {
                        engine.getSingleton("AppStateManager", (object) -> {
                            object.getProperty("notifyNetworkLost")
                                .cast(JSFunction.class)
                                .invoke(object, new JSValue[]{});
                        });
                    }
                }).start();
            }
        }
    }

    /// <summary>
    /// Initialize the object and boot target monitoring facilities
    /// </summary>
    public void init() {
        LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", "Initializing target app state manager...");

        // Repeated calls are ignored until release resets the flag, so observers are never
        // registered twice.
        if(!this.initialized) {
            // Store some global objects
            networkCallback = null;

            // Register network change observer
            this.registerNetworkObserver();

            // Register volume change observer
            this.registerVolumeObserver();

            // Hook lifecycle callbacks
            (new Handler(Looper.getMainLooper())).post(() -> {
                // ProcessLifecycleOwner must be observed from the main thread, hence the post. The
                // observer is therefore added after init returns.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            });

            // Get the list of active network interface
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
                    if (info == null) {
                        continue;
                    }

                    LoggerManager.getInstance().printDebugLogs("BpkAppStateMgr", info.getTypeName() + "=" + info.getState());
                }
            }

            // The flag is set before bind so that engine code reacting to bind sees the manager as
            // initialized.
            this.initialized = true;

            // Notify the engine that we are ready for binding
            this.engine.getSingleton("AppStateManager", (object) -> {
                object.getProperty("bind")
                    .cast(JSFunction.class)
                    .invoke(object, new JSValue[]{});
            });
        }
    }

    /// <summary>
    /// Releases consumed system resources
    /// </summary>
    public void release() {
        // Remove life cycle hooking
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Removal is posted to the main thread like the addition. Both posts go to the same
            // queue, so an add is always processed before a later remove.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        });

        // Unregister the network observer
        this.unregisterNetworkObserver();

        // Unregister the volume observer
        this.unregisterVolumeObserver();

        // After release, init can run again and re-register everything.
        this.initialized = false;
    }

    /// <summary>
    /// Method invoked when app go down on background
    /// </summary>
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // Pause the network monitoring
        this.pauseNetworkObserver();

        // Go through background in javascript engine
        this.engine.getSingleton("AppStateManager", (object) -> {
            object.getProperty("notifyBackground")
                .cast(JSFunction.class)
                .invoke(object, new JSValue[]{});
        });
    }

    /// <summary>
    /// Method invoked when app goes up on foreground
    /// </summary>
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Resume the network monitoring
        this.resumeNetworkObserver();

        // Go through foreground in smartlib
        this.engine.getSingleton("AppStateManager", (object) -> {
            object.getProperty("notifyForeground")
                    .cast(JSFunction.class)
                    .invoke(object, new JSValue[]{});
        });
    }

    /// <summary>
    /// Method invoked when network interface(s) state change
    /// </summary>
    @Override
    public void onReceive(Context context, Intent intent) {
        // Updates the network state
        this.pauseNetworkObserver();
        // The periodic check is stopped while the state is read and then restarted.
        // resumeNetworkObserver runs a check immediately with zero delay, so each event triggers
        // two reads in quick succession.
        this.updateNetworkState();
        this.resumeNetworkObserver();
    }

    /**
     * Cancels the periodic check. It may interrupt a running check, and it is safe to call when
     * nothing is scheduled.
     */
    public synchronized void pauseNetworkObserver() {
        // Cancel the last created future
        if (this.networkFuture != null) {
            this.networkFuture.cancel(true);
            this.networkFuture = null;
        }
    }

    /// <summary>
    /// Register the network change observer
    /// </summary>
    public void registerNetworkObserver() {
        // Updates the network state
        this.updateNetworkState();
        // The 5 second polling starts on every API level, in addition to the callback or broadcast
        // registered below.
        this.resumeNetworkObserver();

        // From Lollipop a NetworkCallback replaces the deprecated CONNECTIVITY_ACTION broadcast.
        // The empty default request matches networks with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the connectivity manager to hook network change observer
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
                this.networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The intent is null here and onReceive does not read it.
                        onReceive(context, null);
                    }

                    @Override
                    public void onLost(Network network) {
                        onReceive(context, null);
                    }
                };
                connectivityManager.registerNetworkCallback(requestBuilder.build(), (ConnectivityManager.NetworkCallback) this.networkCallback);
            }
        } else {
            // Hook network state change
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // On old devices this instance is the BroadcastReceiver. unregisterNetworkObserver
            // must unregister it with the same context.
            if (context != null) {
                context.registerReceiver(this, filter);
            }
        }
    }

    /// <summary>
    /// Register the volume change observer
    /// </summary>
    public void registerVolumeObserver() {
        // Get the audio manager service to get media volume
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Get the current media volume
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Check if the player is actually muted
        if (volume <= 1) {
            // If the player is muted: notify the engine
            this.engine.getSingleton("AppStateManager", (object) -> {
                object.getProperty("notifyMute")
                        .cast(JSFunction.class)
                        .invoke(object, new JSValue[]{});
            });
        }

        // Store the current volume value for further comparison
        lastVolume = volume;

        // Create the volume change observer
        volumeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            // This fires for any change under Settings.System, not only volume changes. Comparing
            // against lastVolume keeps notifications down to real crossings of the mute threshold.
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                // Get the new media volume measurement
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                // The engine is notified only on a crossing. For example, 1 to 5 gives unmute and
                // 5 to 0 gives mute, while 3 to 7 sends nothing.
                if ((volume > 1) && (lastVolume <= 1)) {
                    // If the player has been unmuted: notify the engine
                    engine.getSingleton("AppStateManager", (object) -> {
                        object.getProperty("notifyUnmute")
                                .cast(JSFunction.class)
                                .invoke(object, new JSValue[]{});
                    });
                } else if ((volume <= 1) && (lastVolume > 1)) {
                    // If the player has been mute: notify the engine
                    engine.getSingleton("AppStateManager", (object) -> {
                        object.getProperty("notifyMute")
                                .cast(JSFunction.class)
                                .invoke(object, new JSValue[]{});
                    });
                }

                // Store the current volume measurement for the next comparison
                lastVolume = volume;
            }
        };

        // Hook the volume change observer
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                volumeObserver);
    }

    /// <summary>
    /// Unregister the network change observer
    /// </summary>
    public void unregisterNetworkObserver() {
        if (context != null) {
            // This branch mirrors registerNetworkObserver: the callback is used on Lollipop and
            // later, the receiver before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (networkCallback != null) {
                    // Get the connectivity manager to unhook network change observer
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) networkCallback);
                    }
                }
                networkCallback = null;
            } else {
                // Unhook network state change
                context.unregisterReceiver(this);
            }
        }

        // Polling stops last, after the platform hooks are removed, so no new scheduled check is
        // left running.
        this.pauseNetworkObserver();
    }

    /// <summary>
    /// Unregister the volume change observer
    /// </summary>
    public void unregisterVolumeObserver() {
        // Unhook the volume change observer
        context.getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * Restarts the periodic check: any existing future is cancelled first, so only one schedule
     * exists at a time.
     */
    public synchronized void resumeNetworkObserver() {
        // Cancel the last created future
        this.pauseNetworkObserver();

        // Check network capabilies every 5s
        networkFuture = scheduler.scheduleAtFixedRate(() -> { updateNetworkState(); }, 0, 5, TimeUnit.SECONDS);
    }
}
