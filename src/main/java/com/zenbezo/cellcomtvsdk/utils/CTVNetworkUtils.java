/*
 * Gathers device network details for the SDK and hashes text. The MAC lookup uses the wired
 * interface when the SDK reports a set-top box, and the wireless one otherwise. getWifiInfo reads
 * the Wi-Fi details once into static fields, which the band and SSID getters then read, so those
 * getters return null until getWifiInfo has run with a Wi-Fi service available. The gateway comes
 * from the routes of the active network. Lookup failures are printed and become null or a fixed
 * fallback instead of exceptions.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Patterns;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

public class CTVNetworkUtils {
    public static String networkTypeWIFI = "WIFI";
    public static String networkTypeLAN = "LAN";

    /**
     * Shared state that only getWifiInfo fills in; it stays null when the Wi-Fi service cannot be
     * obtained.
     */
    private static WifiManager mWifiManager;
    private static WifiInfo mWifiInfo;
    private static WifiConfiguration mWifiConfiguration;

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the first interface with the chosen name and a non-empty hardware address
                // is used.
                if (nif.getName().equalsIgnoreCase(CellcomTvSDK.isStb() ? "eth0" : "wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // Interfaces without a hardware address are skipped
                    if (macBytes == null || macBytes.length == 0)
                        continue;

                    StringBuilder macAddress = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two hex digits and a colon, and a negative byte prints
                        // as its unsigned value, e.g. -1 gives "ff". A six-byte address yields 17
                        // characters once the trailing colon is removed below.
                        String s = String.format("%02x:", b);
                        macAddress.append(s);
                    }

                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }

                    return macAddress.toString().toUpperCase();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returned when no matching interface has an address or when enumerating the interfaces
        // throws.
        return "02:00:00:00:00:00";
    }

    public static void getWifiInfo() {
        Context applicationContext = CellcomTvSDK.getAppContext().getApplicationContext();
        mWifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = null;
        if (mWifiManager != null) {
            mWifiInfo = mWifiManager.getConnectionInfo();
            configuredNetworks = mWifiManager.getConfiguredNetworks();
        }
        if (mWifiInfo != null && configuredNetworks != null) {
            // If several configured networks match the current SSID, the last one is kept.
            for (WifiConfiguration config : configuredNetworks) {
                if (mWifiInfo.getSSID().equals(config.SSID))
                    mWifiConfiguration = config;
            }
        }
    }

    public static String getWifiBand() {
        String result = null;
        if (mWifiInfo != null) {
            // Integer division of the frequency in MHz picks the band, e.g. 5180 gives 5 and
            // "5.0GB", while 2437 gives 2 and "2.4GB". Any quotient other than 5 is reported as
            // 2.4.
            int channel = mWifiInfo.getFrequency() / 1000;
            result = String.valueOf(channel == 5 ? 5.0 : 2.4) + "GB";
        }

        return result;
    }

    public static String getDefaultGetwayIp() {
        String ipAddress = null;
        try {
            Context context = CellcomTvSDK.getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties != null) {
                List<RouteInfo> routes = linkProperties.getRoutes();
                if (routes != null) {
                    for (RouteInfo route : routes) {
                        try {
                            // A failure while reading one route's gateway is caught here, so the
                            // remaining routes are still checked.
                            String currIp = route.getGateway().getHostAddress();
                            // Patterns.IP_ADDRESS matches dotted IPv4 text, so non-IPv4 gateways
                            // are skipped and the first IPv4 gateway is returned. The result is
                            // null if none matches.
                            if (Patterns.IP_ADDRESS.matcher(currIp).matches()) {
                                ipAddress = currIp;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ipAddress;
    }

    public static String getWifiSsid() {
        if (mWifiInfo != null)
            return mWifiInfo.getSSID();

        return null;
    }

    /**
     * Returns 1 when CTVConnectivityManager reports a Wi-Fi connection and 0 otherwise.
     */
    public static int isWifiEnabled() {
        return CTVConnectivityManager.getInstance().isWifiConnected() ? 1 : 0;
    }

    public static String getSHA256(String text) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));

            StringBuilder stringBuffer = new StringBuilder();

            for (byte aByte : bytes) {
                // Masking with 0xFF treats the byte as unsigned, and a single-digit result is
                // padded, e.g. 0x0A becomes "0a". The output is therefore always 64 lowercase hex
                // characters.
                String inHex = Integer.toHexString(0xFF & aByte);

                if (inHex.length() == 1)
                    stringBuffer.append('0');
                stringBuffer.append(inHex);
            }

            result = stringBuffer.toString();
        } catch (Exception e) {
            // Any failure, including a null text, is rethrown unchecked, so the empty initial
            // result is never returned.
            throw new RuntimeException(e);
        }

        return result;
    }
}
