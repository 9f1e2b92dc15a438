/*
 * Static bridge over android.media.MediaDrm for native callers. It creates MediaDrm objects from a
 * UUID split into two longs, relays events to a native callback, and wraps each MediaDrm call.
 * Most wrappers turn a NullPointerException, such as one caused by a null MediaDrm, into a null or
 * silent return, while declared checked exceptions propagate. Optional key parameters and key
 * status cross the boundary as flat strings of alternating keys and values separated by ";".
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrm.CryptoSession;
import android.media.MediaDrm.KeyRequest;
import android.media.MediaDrm.OnEventListener;
import android.media.MediaDrm.ProvisionRequest;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public final class VoMediaDrm {

	private static native void VoMediaDrmOnEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data);

	/**
	 * Example: a map of a=1 gives "a;1;". A null or empty map gives null rather than an empty
	 * string.
	 */
	private static String mapToString(HashMap<String, String> map) {

		if (map != null && map.size() > 0) {
			String str = "";
			Set<String> keys = map.keySet();
	
			for (String key : keys)
				str += key + ";" + map.get(key) + ";";
			return str;
		} else
			return null;
	}

	/**
	 * Example: "a;1;b;2;" splits into four parts, because split drops the trailing empty part, and
	 * gives {a=1, b=2}. An odd number of parts makes split[i + 1] go out of bounds on the last
	 * key.
	 */
	private static HashMap<String, String> stringToMap(String str) {

		if (str != null && str.length() > 0 && str.split(";") != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			String[] split = str.split(";");
			for (int i = 0; i < split.length; i += 2)
				map.put(split[i], split[i + 1]);
			return map;
		} else
			return null;
	}

	public static void closeSession(MediaDrm mediaDrm, byte[] sessionId) {
		try {
			mediaDrm.closeSession(sessionId);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static CryptoSession getCryptoSession(MediaDrm mediaDrm, byte[] sessionId, String cipherAlgorithm, String macAlgorithm) {
		try {
			return mediaDrm.getCryptoSession(sessionId, cipherAlgorithm, macAlgorithm);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static byte[] getDeviceIDByteArray(MediaDrm mediaDrm) {

		// Reads the device unique ID through the byte-array property wrapper, so it inherits that
		// wrapper's null return on NullPointerException.
		return getPropertyByteArray(mediaDrm, MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
	}

	public static KeyRequest getKeyRequest(MediaDrm mediaDrm, byte[] scope, byte[] initData, String mimeType, int keyType, String optionalParameters)
			throws NotProvisionedException {
		try {
			// A null or empty optionalParameters string becomes a null map.
			return mediaDrm.getKeyRequest(scope, initData, mimeType, keyType, stringToMap(optionalParameters));
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static byte[] getPropertyByteArray(MediaDrm mediaDrm, String propertyName) {
		try {
			return mediaDrm.getPropertyByteArray(propertyName);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static String getPropertyString(MediaDrm mediaDrm, String propertyName) {
		try {
			// Unlike the other wrappers, this one catches every Exception and returns null.
			return mediaDrm.getPropertyString(propertyName);
		} catch (Exception e) {
			return null;
		}
	}

	public static ProvisionRequest getProvisionRequest(MediaDrm mediaDrm) {
		try {
			return mediaDrm.getProvisionRequest();
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static boolean isCryptoSchemeSupported(long uuid_hi, long uuid_lo) {
		// The two longs are the most and least significant halves of the scheme UUID.
		return MediaDrm.isCryptoSchemeSupported(new UUID(uuid_hi, uuid_lo));
	}
	
	public static MediaDrm mediaDrm(long msb, long lsb) throws UnsupportedSchemeException {
		
		UUID uuid = new UUID(msb, lsb);
		MediaDrm drm = new MediaDrm(uuid);
		
		// Every event on this instance is logged and then relayed unchanged to the native
		// VoMediaDrmOnEvent.
		drm.setOnEventListener(new OnEventListener() {
            @Override
            public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
                Log.v("VoMediaDrm", "Widevine event :" + event);
                VoMediaDrmOnEvent(md, sessionId, event, extra, data);
            }
        });
		return drm;
	}

	public static byte[] openSession(MediaDrm mediaDrm) throws NotProvisionedException, ResourceBusyException {
		try {
			return mediaDrm.openSession();
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static byte[] provideKeyResponse(MediaDrm mediaDrm, byte[] scope, byte[] response) throws NotProvisionedException,
			DeniedByServerException {
		try {
			return mediaDrm.provideKeyResponse(scope, response);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static void provideProvisionResponse(MediaDrm mediaDrm, byte[] response) throws DeniedByServerException {
		try {
			mediaDrm.provideProvisionResponse(response);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static String queryKeyStatus(MediaDrm mediaDrm, byte[] keySetId) {
		try {
			return mapToString(mediaDrm.queryKeyStatus(keySetId));
		} catch (NullPointerException e) {
			return null;
		}
		catch (IllegalStateException e) {
			Log.e("VoMediaDrm", e.getMessage());
		}
		return null;
	}

	public static void release(MediaDrm mediaDrm) {
		try {
			mediaDrm.release();
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void removeKeys(MediaDrm mediaDrm, byte[] keySetId) {
		try {
			mediaDrm.removeKeys(keySetId);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void restoreKeys(MediaDrm mediaDrm, byte[] scope, byte[] keySetId) {
		try {
			mediaDrm.restoreKeys(scope, keySetId);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void setPropertyByteArray(MediaDrm mediaDrm, String propertyName, byte[] value) {
		try {
			mediaDrm.setPropertyByteArray(propertyName, value);
		} catch (NullPointerException e) {
			return;
		}
	}

	public static void setPropertyString(MediaDrm mediaDrm, String propertyName, String value) {
		try {
			mediaDrm.setPropertyString(propertyName, value);
		} catch (NullPointerException e) {
			return;
		}
	}

}
