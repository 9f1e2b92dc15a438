/*
 * Tracks the A2DP profile proxy that the system hands to this listener, and reports whether any
 * connected A2DP device is streaming. The proxy is stored on connect and cleared on disconnect, so
 * queries made outside that window return false.
 */
package com.telvanex.drm.impl;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;

import java.util.List;

class BluetoothA2dpListener implements ServiceListener {

	private BluetoothA2dp bluetoothA2dp = null;
	
	public BluetoothA2dp getBluetoothA2dp() {
		return bluetoothA2dp;
	}

	/**
	 * Returns false when no proxy is held. Otherwise it returns true as soon as one connected
	 * device reports playback.
	 */
	public boolean isA2dpPlaying() {
		if(bluetoothA2dp == null) {
			return false;
		}
		
		List<BluetoothDevice> btDevicesList = bluetoothA2dp.getConnectedDevices();
		for(BluetoothDevice btDevice : btDevicesList) {
			if(bluetoothA2dp.isA2dpPlaying(btDevice)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if(profile == BluetoothProfile.A2DP) {
			bluetoothA2dp = (BluetoothA2dp)proxy;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if(profile == BluetoothProfile.A2DP) {
			bluetoothA2dp = null;
		}
	}

}
