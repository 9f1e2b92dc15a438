package com.telvanex.drm;

/** This interface represents the implementation of
 * Widevine methods added to the methods defined in the
 * {@link VOMediaDrmAgent} supported by the VOSDK.
 *
 */
public interface VOWidevineAgent extends VOMediaDrmAgent {
	/**
	 * These values match the SECURITY_LEVEL constants of VOMediaDrmAgent one for one, from 0 to 5.
	 */
	public static final int WIDEVINE_SECURITY_LEVEL_UNKNOWN = 0;
	public static final int WIDEVINE_SECURITY_LEVEL_SW_SECURE_CRYPTO = 1;
	public static final int WIDEVINE_SECURITY_LEVEL_SW_SECURE_DECODE = 2;
	public static final int WIDEVINE_SECURITY_LEVEL_HW_SECURE_CRYPTO = 3;
	public static final int WIDEVINE_SECURITY_LEVEL_HW_SECURE_DECODE = 4;
	public static final int WIDEVINE_SECURITY_LEVEL_HW_SECURE_ALL = 5;

	/**
	 * This enum hides the one in VOMediaDrmAgent and has no UNKNOWN value, so the method below
	 * overloads the inherited setter rather than overriding it.
	 */
	public enum EDrmLicenseAcquisitionType {
		PERSISTENT,
		TEMPORARY
	}

	/**
	 * Set the Widevine related license acquisition type.
	 * It can be either temporary or persistent.
	 * @param type The license acquisition type.
	 */
	public void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type);
}
