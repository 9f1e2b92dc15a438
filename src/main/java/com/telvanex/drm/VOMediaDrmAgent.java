package com.telvanex.drm;

/**
 * This interface represents the common features only of by Playready/Widevine DRM agent .
 * It has methods to get/set security levels used by the DRM agent.
 * This interface is not used to instantiate a DRM agent.
 */

public interface VOMediaDrmAgent extends VOCommonDrmAgent {
	/**	Defines the Security Level is unknown */
	public static final int SECURITY_LEVEL_UNKNOWN = 0;
	/** Defines the software decryption API is used but the opaque decrypted buffers are not secured */
	public static final int SECURITY_LEVEL_SW_SECURE_CRYPTO = 1;
	/** Defines the software decryption API is used and the opaque decrypted buffers are secured. */
	public static final int SECURITY_LEVEL_SW_SECURE_DECODE = 2;
	/** Defines the hardware protected API provided for decryption of the protected content
	 * but decode is being performed in software */
	public static final int SECURITY_LEVEL_HW_SECURE_CRYPTO = 3;
	/** Defines the hardware protected API provided for decryption AND decoding */
	public static final int SECURITY_LEVEL_HW_SECURE_DECODE = 4;
	/** Defines the entire path (including decoding and rendering) is HW protected. */
	public static final int SECURITY_LEVEL_HW_SECURE_ALL = 5;

	/**
	 * UNKNOWN lets an agent report that no acquisition type has been set or that it cannot be
	 * told.
	 */
	public enum EDrmLicenseAcquisitionType {
		PERSISTENT,
		TEMPORARY,
		UNKNOWN
	}

	/**
	 * Tells apart audio and video tracks; UNKNOWN covers any other track.
	 */
	public enum EContentType {
		AUDIO,
		VIDEO,
		UNKNOWN
	}

	/**
	 * Check if the DRM is supported by the device.
	 * @return true if DRM protection are supported by the platform.
	 */
	public boolean isSupported();

	/**
	 * Set the license acquisition type.
	 * @param type License acquisition type. See {@link EDrmLicenseAcquisitionType}.
	 */
	public void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type);

	/**
	 * Get the current security level of the DRM agent.
	 * @return an integer representing the current security level:
	 * {@link #SECURITY_LEVEL_UNKNOWN},
	 * {@link #SECURITY_LEVEL_SW_SECURE_CRYPTO},
	 * {@link #SECURITY_LEVEL_SW_SECURE_DECODE},
	 * {@link #SECURITY_LEVEL_HW_SECURE_CRYPTO},
	 * {@link #SECURITY_LEVEL_HW_SECURE_DECODE},
	 * {@link #SECURITY_LEVEL_HW_SECURE_ALL}.
	 */
	public int getSecurityLevel();

	/**
	 * Get the current security level of the DRM agent.
	 * @return a string representing the current security level.
	 */
	public String getSecurityLevelString();

	/**
	 * Get the maximum security level of the DRM agent.
	 * @return The maximum security level of the agent, for example: {@link #SECURITY_LEVEL_HW_SECURE_CRYPTO}.
	 */
	public int getMaxSecurityLevel();

	/**
	 * Get the maximum security level of the DRM agent.
	 * @return a string representing the maximum security level on the platform.
	 */
	public String getMaxSecurityLevelString();

	/**
	 * Set the security level of the DRM agent.
	 * @param aSecurityLevel integer representing the security level you want to apply, one of :
	 * {@link #SECURITY_LEVEL_UNKNOWN},
	 * {@link #SECURITY_LEVEL_SW_SECURE_CRYPTO},
	 * {@link #SECURITY_LEVEL_SW_SECURE_DECODE},
	 * {@link #SECURITY_LEVEL_HW_SECURE_CRYPTO},
	 * {@link #SECURITY_LEVEL_HW_SECURE_DECODE},
	 * {@link #SECURITY_LEVEL_HW_SECURE_ALL}.
	 */
	public void setSecurityLevel(int aSecurityLevel);

	/**
	 * Set a threshold of the available license validity time in seconds, before the DRM Agent will download
	 * a new license from the license server.
	 * @param validityThreshold The available license validity time remaining threshold in seconds.
	 */
	public void setLicenseValidityThreshold(long validityThreshold);
}
