/*
 * Widevine flavour of the MediaDrm agent. It fixes the scheme UUID and store name, maps the
 * Widevine-specific setters onto the base class, and builds its managers with
 * MediaDrmAgent.newManager.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.voplayer.VOPlayer;

import java.util.UUID;

/**
 * Widevine agent (VOPlayer.getAgentWidevine): MediaDrm sessions of BaseMediaDrmAgent with the
 * Widevine scheme.
 */
public class RightsInfoFetcher extends BaseMediaDrmAgent implements VOWidevineAgent {

	private static final UUID WIDEVINE_UUID = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);

	public RightsInfoFetcher(final Context context, final VOPlayer player) {
		super(context, EDrmType.DRM_TYPE_WIDEVINE, WIDEVINE_UUID, "widevine_store", player);
	}

	/**
	 * Alias for setLicenseAcquisitionURL.
	 */
	public void setDrmServerUrl(String url) {
		setLicenseAcquisitionURL(url);
	}

	@Override
	public void setLicenseAcquisitionType(VOWidevineAgent.EDrmLicenseAcquisitionType type) {
		setLicenseAcquisitionType(VOMediaDrmAgent.EDrmLicenseAcquisitionType.valueOf(type.name()));
	}

	@Override
	protected VOMediaDrmManager createManager(final Context context, final byte[] initData,
			final EContentType contentType, final VOMediaDrmManager.OnDrmManagerListener drmListener) {
		return MediaDrmAgent.newManager(this, initData, contentType, drmListener);
	}

	@Override
	protected BaseMediaDrmAgent createAgent(VOPlayer sourcePlayer) {
		return new RightsInfoFetcher(context, sourcePlayer);
	}
}
