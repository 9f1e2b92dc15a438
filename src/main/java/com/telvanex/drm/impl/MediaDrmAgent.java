/*
 * Ties the generic MediaDrm agent to one scheme UUID and store name, and builds its session
 * managers. newManager is shared with the Widevine and VO DRM agents, so all three set up
 * VOMediaDrmManager the same way from the agent's current licence settings. Initiator operations
 * are refused with ERROR_OPERATION_NOT_SUPPORTED.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import java.util.UUID;

/**
 * PlayReady agent of the MediaDrm engine: the platform MediaDrm sessions of BaseMediaDrmAgent with
 * the PlayReady scheme, for VOPlayer.getAgentPlayready(EDrmEngineType.MediaDrm).
 */
public class MediaDrmAgent extends BaseMediaDrmAgent implements VOPlayreadyAgent {

	/**
	 * Package-visible because VodrmAgent passes the same UUID to its base class.
	 */
	static final UUID PLAYREADY_UUID = new UUID(0x9a04f07998404286L, 0xab92e65be0885f95L);

	private String personalizationCustomData = null;

	public MediaDrmAgent(final Context context, final VOPlayer player) {
		super(context, EDrmType.DRM_TYPE_PLAYREADY, PLAYREADY_UUID, "playready_store", player);
	}

	/**
	 * Reads the URL, cookies, custom headers, acquisition type and security level from the agent
	 * at call time, so the manager gets whatever was set on the agent before the session starts.
	 */
	static VOMediaDrmManager newManager(BaseMediaDrmAgent agent, final byte[] initData,
			final EContentType contentType, final VOMediaDrmManager.OnDrmManagerListener listener) {
		// Copied into a final local so that the anonymous subclass reports persistence as it stood
		// at creation; changing the agent's acquisition type later does not affect an existing
		// manager.
		final boolean persistent = agent.licenseAcquisitionType == EDrmLicenseAcquisitionType.PERSISTENT;
		return new VOMediaDrmManager(agent.context, agent.uuid, agent.storeName,
				agent.licenseAcquisitionType, agent.securityLevel, agent.getLicenseAcquisitionURL(),
				agent.getLicenseAcquisitionCookies(), agent.getLicenseAcquisitionCustomHeaders(),
				initData, contentType, listener, false, opId, null, 0) {
			@Override
			protected boolean isPersistenceSupported() {
				return persistent;
			}
		};
	}

	@Override
	protected VOMediaDrmManager createManager(final Context context, final byte[] initData,
			final EContentType contentType, final VOMediaDrmManager.OnDrmManagerListener drmListener) {
		return newManager(this, initData, contentType, drmListener);
	}

	@Override
	protected BaseMediaDrmAgent createAgent(VOPlayer sourcePlayer) {
		return new MediaDrmAgent(context, sourcePlayer);
	}

	@Override
	public void setPersonalizationCustomData(String data) {
		this.personalizationCustomData = data;
	}

	@Override
	public void executeInitiator(android.net.Uri initiatorResponse) throws VOException {
		DrmHelperUtils.throwVOException(com.telvanex.exceptions.VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}

	@Override
	public void executeInitiator(String initiatorResponse) throws VOException {
		DrmHelperUtils.throwVOException(com.telvanex.exceptions.VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}

	@Override
	public VODrmChallenge generateInitiatorChallenge(String initiator) throws VOException {
		throw new VOException(com.telvanex.exceptions.VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED);
	}
}
