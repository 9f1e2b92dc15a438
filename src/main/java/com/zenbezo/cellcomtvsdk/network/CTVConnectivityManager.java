/*
 * Tracks whether the device has a network, which kind it uses, and whether an HTTP probe succeeds,
 * and tells registered listeners. One lazily created instance receives the system connectivity
 * broadcast once registerConnectionManager has run. Each broadcast refreshes Wi-Fi details and
 * notifies the Wi-Fi listeners, then confirms a loss with one delayed recheck. On a real change it
 * stores the new state and connection type, resets the network clients when service returns, and
 * then notifies the connectivity listeners. The probe in hasActiveInternetConnection reports from
 * its own thread.
 */
package com.zenbezo.cellcomtvsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KEPAManager;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.AbsCTVController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.AbsCTVPrivateController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVNetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class CTVConnectivityManager extends BroadcastReceiver {


    /**
     * Fired only when the stored availability flips, not on every broadcast.
     */
    public interface OnConnectivityChanged {
        void onConnectivityChanged(boolean isAvailable);
    }
    /**
     * Receives the result of hasActiveInternetConnection on that method's background thread.
     */
    public interface OnConnectivityCheck {
        void connectivityStatus(boolean connected);
    }

    private static final String TAG = CTVConnectivityManager.class.getSimpleName();

    /**
     * Starts true, and only the accessor methods below read or change it.
     */
    private boolean mIsConnectionAvailableFromServer = true;
    /**
     * Evaluated while the singleton is built, before the constructor body runs, so
     * setupConnectionStatus sees the real state. Building the instance therefore needs the SDK's
     * app context to be usable.
     */
    private boolean mIsConnectionAvailable = isConnectionAvailable();
    private ArrayList<OnConnectivityChanged> mOnConnectivityChangedListeners = new ArrayList<>();
    /**
     * Wi-Fi listeners: unlike the connectivity listeners, they are told on every broadcast,
     * whether or not anything changed.
     */
    private ArrayList<OnWifiChanged> mOnWifiChangeds = new ArrayList<>();
    /**
     * Holds -1 until a connected type is found; after that it holds
     * ConnectivityManager.TYPE_ETHERNET, TYPE_WIFI or TYPE_MOBILE.
     */
    private int mConnectionType = -1;
    /**
     * Holds 1 while a delayed recheck of a loss is pending, and goes back to 0 once a broadcast is
     * handled in full.
     */
    private int mRetryConnectionFailureCheck;


    private CTVConnectivityManager()
    {
        setupConnectionStatus();
    }

    public void setIsConnectionAvailableFromServer(boolean isConnectionAvailableFromServer) {
        mIsConnectionAvailableFromServer = isConnectionAvailableFromServer;
    }

    public boolean isIsConnectionAvailableFromServer() {
        return mIsConnectionAvailableFromServer;
    }

    /** The same flag under the names that Kotlin callers use (property isConnectionAvailableFromServer). */
    public boolean isConnectionAvailableFromServer() {
        return mIsConnectionAvailableFromServer;
    }

    public void setConnectionAvailableFromServer(boolean isConnectionAvailableFromServer) {
        mIsConnectionAvailableFromServer = isConnectionAvailableFromServer;
    }

    //region Singleton
    private static class LazyHolder {
        /**
         * Holder idiom: the JVM creates the instance on the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        private static CTVConnectivityManager INSTANCE = new CTVConnectivityManager();
    }

    public static CTVConnectivityManager getInstance() {
        return LazyHolder.INSTANCE;
    }
    //endregion


    public void registerConnectionManager() {
        // Until this runs, onReceive is never called, and the stored state stays as it was at
        // construction.
        CellcomTvSDK.getAppContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterConnectionManager() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second unregister only logs.
        try {
            CellcomTvSDK.getAppContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            CTVLogUtils.e(TAG, "Can't unRegister: " + e.getMessage());
        }
    }

    //region Connection checks
    private boolean isInternetConnectedByType(int type) {
        // getNetworkInfo returns null for a type the device lacks, and that counts as not
        // connected. A network that is still connecting counts as connected.
        NetworkInfo networkInfo = getConnectivityManager().getNetworkInfo(type);

        return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
    }

    public boolean isWifiConnected()
    {
        return isInternetConnectedByType(ConnectivityManager.TYPE_WIFI);
    }

    public boolean is3GConnected()
    {
        return isInternetConnectedByType(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isLanCableConnected()
    {
        return isInternetConnectedByType(ConnectivityManager.TYPE_ETHERNET);

    }

    /**
     * setupConnectionStatus recomputes the type only while connected, so the type stays
     * TYPE_ETHERNET after a loss. Pulling the cable with no other network therefore leaves this
     * true until a connection returns.
     */
    public boolean isEthernetConnectedAndLanDisconnected() {
        return mConnectionType == ConnectivityManager.TYPE_ETHERNET && !isLanCableConnected();
    }

    /**
     * Stricter than isConnectionAvailable: only a fully connected active network counts, not one
     * still connecting. It also uses the given context rather than the SDK's.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void hasActiveInternetConnection(final Context context, final OnConnectivityCheck connectivityCheck) {
        // Each call starts a new thread so the blocking request stays off the caller's thread. The
        // callback runs on that thread, so UI work must be posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(context)) {
                    try {
                        // Only an HTTP 200 from the check-connection URL counts as online; any
                        // other code reports false.
                        HttpURLConnection urlc = (HttpURLConnection) (new URL(CTVKalturaUrlFactory.getCheckConnectionUrl()).openConnection());
                        urlc.setRequestProperty("User-Agent", "Test");
                        urlc.setRequestProperty("Connection", "close");
                        // 4 * 1000 = 4000 ms allowed to establish the connection.
                        urlc.setConnectTimeout(4 * 1000);
                        urlc.connect();
                        boolean success = urlc.getResponseCode() == 200;
                        connectivityCheck.connectivityStatus(success);
                        // Returning here means the false report below is reached only on an
                        // IOException or when no network is up, so each call reports once.
                        return;

                    } catch (IOException e) {
                        Log.e(TAG, "Error checking internet connection", e);
                    }
                } else {
                    Log.d(TAG, "No network available!");
                }

                connectivityCheck.connectivityStatus(false);
            }
        }).start();
    }

    /**
     * A network that is still connecting counts as available, so a link still negotiating reads as
     * up.
     */
    public boolean isConnectionAvailable()
    {
        NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    //endregion

    private ConnectivityManager getConnectivityManager()
    {
        return (ConnectivityManager) CellcomTvSDK.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        CTVLogUtils.e(TAG, "connectivity changed");

        // Read once and reused, so the Wi-Fi info refresh and the Wi-Fi listeners see the same
        // value.
        boolean isWifiConnected = isWifiConnected();
        if(isWifiConnected)
            CTVNetworkUtils.getWifiInfo();

        final boolean newConnectionStatus = isConnectionAvailable();

        for (OnWifiChanged listener : mOnWifiChangeds) {
            listener.onWifiChanged(isWifiConnected);
        }

        // On a first loss, recheck once after a delay before reporting it
        if (!newConnectionStatus && mRetryConnectionFailureCheck == 0) {
            // Example: a drop at t=0 sets the counter to 1 and reruns this method at t=4000 ms. If
            // the network is still down, the rerun skips this branch, clears the counter and
            // reports false. If it is back up, the new status matches the stored true and no one
            // is told. A second broadcast during the wait also skips this branch, because the
            // counter is already 1.
            ++mRetryConnectionFailureCheck;

            CellcomTvSDK.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onReceive(context, intent);
                }
            }, 4000);

            return;
        }

        // Cleared so that the next separate loss gets its own delayed recheck.
        mRetryConnectionFailureCheck = 0;

        // Listeners hear only real flips, so repeated broadcasts with the same availability change
        // nothing here.
        if (newConnectionStatus != mIsConnectionAvailable) {
            Log.d(TAG, "onReceive: " + newConnectionStatus);
            mIsConnectionAvailable = newConnectionStatus;

            // Must run after the flag update, because it recomputes the type only while the new
            // flag says connected.
            setupConnectionStatus();

            // The network clients are reset and sendAllErrorsReports is triggered before listeners
            // are told, so any work the listeners start follows the reset.
            if(mIsConnectionAvailable) {
                AbsCTVController.resetRetrofit(0, true);
                AbsCTVPrivateController.resetRetrofit();
                KEPAManager.getInstance().sendAllErrorsReports();
                KEPAManager.getInstance().sendAllErrorsReports();
            }

            // The loop iterates the plain list, so a listener that adds or removes listeners
            // inside its callback causes a ConcurrentModificationException.
            for (OnConnectivityChanged listener : mOnConnectivityChangedListeners) {
                listener.onConnectivityChanged(mIsConnectionAvailable);
            }
        }
    }



    private void setupConnectionStatus()
    {
        // When the network is unavailable the old type is kept, so getConnectionType still returns
        // the last real type after a loss.
        if(mIsConnectionAvailable) {
            mConnectionType = -1;
            // The order is Ethernet, then Wi-Fi, then mobile: with both a cable and Wi-Fi up, the
            // type is TYPE_ETHERNET.
            if (isLanCableConnected()) {
                mConnectionType = ConnectivityManager.TYPE_ETHERNET;
            } else if (isWifiConnected()) {
                mConnectionType = ConnectivityManager.TYPE_WIFI;
            } else if (is3GConnected()) {
                mConnectionType = ConnectivityManager.TYPE_MOBILE;
            }
        }

        CTVLogUtils.w(TAG, "Connection type = " + mConnectionType);
    }

    public int getConnectionType()
    {
        return mConnectionType;
    }


    /**
     * No duplicate check: a listener added twice is called twice, and one remove takes out only
     * one copy.
     */
    public void addOnConnectivityChangedListener(OnConnectivityChanged listener) {
        mOnConnectivityChangedListeners.add(listener);
    }

    public void removeOnConnectivityChangedListener(OnConnectivityChanged listener) {
        mOnConnectivityChangedListeners.remove(listener);
    }

    public void addOnWifiChangedListener(OnWifiChanged listener) {
        mOnWifiChangeds.add(listener);
    }

    public void removeOnWifiChangedListener(OnWifiChanged listener) {
        mOnWifiChangeds.remove(listener);
    }

    public interface OnWifiChanged {
        void onWifiChanged(boolean isConnectedToWifi);
    }
}
