/*
 * VO DRM agent over MediaDrm sessions that reuses the PlayReady UUID under its own store name and
 * adds maturity rating calls answered by JniDrmManager. Each call first checks the environment or
 * resolves the content handle, then unwraps the status and value pair through readThreshold.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.util.Map;

/**
 * VO DRM agent of the MediaDrm engine (VOPlayer.getAgentVodrm): MediaDrm sessions of
 * BaseMediaDrmAgent; maturity ratings come from the DRM manager as in ViaccessAgent.
 */
public class VodrmAgent extends BaseMediaDrmAgent implements VOViaccessAgent {

	public VodrmAgent(final Context context, final VOPlayer player) {
		// Shares MediaDrmAgent's UUID; only the DRM type and the store name differ.
		super(context, EDrmType.DRM_TYPE_VODRM, MediaDrmAgent.PLAYREADY_UUID, "vodrm_store", player);
	}

	public void setDrmServerUrl(String url) {
		setLicenseAcquisitionURL(url);
	}

	@Override
	protected VOMediaDrmManager createManager(final Context context, final byte[] initData,
			final EContentType contentType, final VOMediaDrmManager.OnDrmManagerListener drmListener) {
		return MediaDrmAgent.newManager(this, initData, contentType, drmListener);
	}

	@Override
	protected BaseMediaDrmAgent createAgent(VOPlayer sourcePlayer) {
		return new VodrmAgent(context, sourcePlayer);
	}

	/**
	 * Turns a status and value pair into the value. A null entry becomes ERROR_GENERAL_FAILURE,
	 * and any status other than SUCCESS goes to DrmHelperUtils.throwVOException. Otherwise the
	 * value is unboxed, so a null value would throw NullPointerException.
	 */
	private int readThreshold(Map.Entry<VOStatusCode, Integer> resultEntry) throws VOException {
		if (resultEntry == null) throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		if (resultEntry.getKey() != VOStatusCode.SUCCESS) DrmHelperUtils.throwVOException(resultEntry.getKey());
		return resultEntry.getValue();
	}

	@Override
	public int getMaturityRatingThreshold() throws VOException {
		checkEnvironment();
		return readThreshold(JniDrmManager.GetMaturityRatingThreshold(drmType));
	}

	@Override
	public int getMaturityRatingMaxAuthorizedThreshold() throws VOException {
		checkEnvironment();
		return readThreshold(JniDrmManager.GetMaturityRatingMaxAuthorizedThreshold(drmType));
	}

	@Override
	public int getContentMaturityRatingThreshold() throws VOException {
		// The per-content threshold is keyed by the content handle rather than the DRM type, so
		// the handle is resolved here instead of checking the environment.
		resolveContentHandle();
		return readThreshold(JniDrmManager.GetContentMaturityRatingThresholdByHandler(contentHandle));
	}

	@Override
	public void setMaturityRatingThreshold(int ratingLevel) throws VOException {
		checkEnvironment();
		VOStatusCode status = JniDrmManager.SetMaturityRatingThreshold(drmType, ratingLevel);
		if (status != VOStatusCode.SUCCESS) throw new VOException(status);
	}

	@Override
	public void unlockSession() {
		// Sessions are not locked by this engine.
	}
}
