/*
 * Gathers device and app values from the context supplied by DrmHelperUtils: telephony device ID,
 * Android ID, Wi-Fi MAC, and the private DRM and files directories. The MAC lookup tries
 * WifiManager first, then the wlan0 network interface, then the sysfs address file. If all of
 * these fail it falls back to a placeholder, so it never returns null. The numbered
 * getPlatformInfo methods return these same values typed as Object.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.File;
import java.io.FileInputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class PlatformUtils {

	/**
	 * Returns null when there is no wlan0 interface, when it has no hardware address, or when
	 * enumeration throws.
	 */
	private static String readWlanMacFromInterface() {
		String mac = null;
		/* Reads the hardware address of the wlan0 network interface */
		try {
			List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			Iterator<NetworkInterface> networkInterfacesIt = networkInterfaces.iterator();
			while(networkInterfacesIt.hasNext()) {
				NetworkInterface networkInterface = networkInterfacesIt.next();
				if(networkInterface.getName().equalsIgnoreCase("wlan0")) {
					byte[] wlanMacBytes = networkInterface.getHardwareAddress();
					if (wlanMacBytes == null)
						return null;
					StringBuilder wlanMacBuilder = new StringBuilder();
					for(byte b : wlanMacBytes)
						wlanMacBuilder.append(String.format("%02X:", b));
					if (wlanMacBuilder.length() > 0)
						wlanMacBuilder.deleteCharAt(wlanMacBuilder.length() - 1);
					mac = wlanMacBuilder.toString();
					break;
				}
			}
		} catch(Exception e) {}

		return mac;
	}

	private static String readWlanMacFromSysfs(WifiManager wifiManager) {
		FileInputStream fis = null;
		String mac = null;
		int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
		boolean wifiToggled = false;
		/* Reads the WLAN mac from sysfs, enabling Wi-Fi while reading and restoring its state afterwards */
		try {
			// The prior state is captured so the finally block can restore it. If getWifiState or
			// setWifiEnabled throws, wifiToggled stays false and nothing is restored.
			wifiState = wifiManager.getWifiState();
			wifiManager.setWifiEnabled(true);
			wifiToggled = true;
			File wlanMacFile = new File("/sys/class/net/wlan0/address");
			fis = new FileInputStream(wlanMacFile);
			StringBuilder sb = new StringBuilder();
			int c = -1;
			// Reads one byte at a time into chars. Nothing is trimmed, so any trailing newline in
			// the file stays in the result.
			while((c = fis.read()) != -1) {
				sb.append((char)c);
			}
			mac = sb.toString();
			fis.close();
		} catch(Exception e) {
		} finally {
			// Puts Wi-Fi back as it was: it stays enabled only if it was enabled before the read.
			// This runs even when reading throws.
			if (wifiToggled) {
				try {
					wifiManager.setWifiEnabled((WifiManager.WIFI_STATE_ENABLED == wifiState));
				} catch(Exception e) {}
			}
		}

		return mac;
	}

	/**
	 * Throws VOException when the context or TelephonyManager is missing, or when getDeviceId
	 * throws. A null returned by getDeviceId is passed back unchanged.
	 */
	public static String getDeviceId() throws VOException {
		Context context = DrmHelperUtils.getContext();
		if(context == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}
		TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
		if(telephonyManager == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}
		try {
			return telephonyManager.getDeviceId();
		} catch(Exception e) {}
		throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
	}

	public static String getWlanMacAddress() {
		Context context = DrmHelperUtils.getContext();
		String mac = null;
		WifiManager wifiManager = null;
		try {
			/* If the system prevents us from reading the MAC, do not raise exception
			 * but return a dummy MAC instead */
			if(context != null) {
				wifiManager = ((WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
				if(wifiManager != null) {
					final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					mac = (wifiInfo != null ? wifiInfo.getMacAddress() : null);
				}
			}
		} catch (Exception e) { }

		final String dummyMac = "02:00:00:00:00:00";
		// The placeholder is treated the same as a missing value, so either one triggers the
		// fallback readers.
		if (mac == null || mac.equals(dummyMac))
		{
			mac = readWlanMacFromInterface();

			// The sysfs reader needs the WifiManager to toggle Wi-Fi, so it is skipped when none
			// was obtained.
			if (mac == null && wifiManager != null) {
				// Last resort
				mac = readWlanMacFromSysfs(wifiManager);
			}
		}

		if (mac == null) {
			// Failed to get the MAC by all means, return a dummy MAC instead
			mac = dummyMac;
		}
		return mac;
	}

	public static String getAndroidId() {
		String androidId = null;
		try {
			// Returns null on API level ECLAIR or below, or when reading the setting throws, which
			// includes a null context.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
				androidId = Settings.Secure.getString(DrmHelperUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch(Exception e) {}
		return androidId;
	}

	public static String getDrmDirPath() {
		// Unlike the MAC and Android ID getters, a null context here is dereferenced directly and
		// throws NullPointerException.
		return DrmHelperUtils.getContext().getDir("DxDrm", Context.MODE_PRIVATE).getPath();
	}

	public static String getFilesDirPath() {
		// A trailing slash is appended so callers can concatenate file names onto the path.
		return DrmHelperUtils.getContext().getFilesDir().getPath() + "/";
	}

	// Platform values read by JniDrmManager's environment probe.
	public static Object getPlatformInfo3() {
		return getAndroidId();
	}

	public static Object getPlatformInfo4() {
		return getWlanMacAddress();
	}

	public static Object getPlatformInfo5() {
		return getDrmDirPath();
	}

	public static Object getPlatformInfo6() {
		return getFilesDirPath();
	}

	public static Object getPlatformInfo7() throws VOException {
		return getDeviceId();
	}
}
