/*
 * Holds three optional strings from a DRM interaction, each set by its own setter and read by a
 * getter.
 */
package com.telvanex.drm.impl;

/**
 * Holds information the user can get after an interaction with a DRM agent.
 */
class JniDrmUserMessage {

	private String customData;
	private String redirectUrl;
	private String soapMessage;

	public String getCustomData() {
		return customData;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getSoapMessage() {
		return soapMessage;
	}

	/**
	 * True when at least one field is non-null. An empty string also counts as set.
	 */
	public boolean isSet() {

		boolean set = false;
		if (soapMessage != null || customData != null || redirectUrl != null) {
			set = true;
		}
		return set;
	}

	public void m2yugdva7tpoe4A14(String soapMessage) {
		this.soapMessage = soapMessage;

	}

	public void m2yugdva7tpoe4A15(String customData) {
		this.customData = customData;

	}

	public void m2yugdva7tpoe4A16(String redirectUrl) {
		this.redirectUrl = redirectUrl;

	}
}
