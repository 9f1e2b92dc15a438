/*
 * Adapts PlayReadyAgent to a constructor that takes only a context, and returns the licence custom
 * headers as one string built by generateCustomHeaders.
 */
package com.telvanex.drm.impl;

import android.content.Context;

/**
 * PlayReady agent of the embedded DRM engine, created from a context alone
 * (VOPlayer.getAgentPlayready when the embedded engine level is available).
 */
public class EmbeddedDrmAgent extends PlayReadyAgent {

	public EmbeddedDrmAgent(Context context) {
		super(context, null);
	}

	/** The licence request's custom headers, one "Name: value" line each. */
	public String getAdditionalData() {
		return generateCustomHeaders(getLicenseAcquisitionCustomHeaders());
	}
}
