/*
 * VODRM agent whose maturity-rating calls go through JniDrmManager native methods, most returning
 * a status paired with a value. The getters first check the environment or resolve a content
 * handle. A null result becomes ERROR_GENERAL_FAILURE, and any other non-success status is turned
 * into a VOException. The security level is fixed at 1, isSupported reports false, and the license
 * and security setters do nothing.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.util.Map;

public final class ViaccessAgent extends DrmAgent implements VOViaccessAgent {
	public ViaccessAgent(final Context context, final VOPlayer player) {
		super(context, DrmAgent.EDrmType.DRM_TYPE_VODRM, player);

		// A failure in initialize is only printed, so construction never throws.
		try {
			initialize(context);
		} catch (VOException e) {
			e.printStackTrace();
		}
	}

	private int readContentMaturityRatingThreshold(final int handle) throws VOException {

		Map.Entry<VOStatusCode, Integer> resultEntry = JniDrmManager
				.GetContentMaturityRatingThresholdByHandler(handle);
		VOStatusCode status;
		int value = 0;

		// A null entry from the native call is reported as ERROR_GENERAL_FAILURE. Any non-success
		// status goes to DrmHelperUtils.throwVOException.
		if (resultEntry == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}

		status = resultEntry.getKey();

		if (status == VOStatusCode.SUCCESS) {

			value = resultEntry.getValue();
		} else {
			DrmHelperUtils.throwVOException(status);
		}
		return value;
	}

	@Override
	public int getContentMaturityRatingThreshold() throws VOException {

		// A handle of -1 means unresolved, so resolveContentHandle runs before the native lookup.
		if (contentHandle == -1) {
			resolveContentHandle();
		}

		return readContentMaturityRatingThreshold(contentHandle);
	}

	@Override
	public int getMaturityRatingMaxAuthorizedThreshold() throws VOException {

		int returnedValue = 0;
		Map.Entry<VOStatusCode, Integer> resultEntry = null;

		checkEnvironment();

		// Looked up by drmType rather than by content handle, after checkEnvironment.
		resultEntry = JniDrmManager
				.GetMaturityRatingMaxAuthorizedThreshold(drmType);

		if (resultEntry == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}

		VOStatusCode status = resultEntry.getKey();

		if (status == VOStatusCode.SUCCESS) {

			returnedValue = resultEntry.getValue();
		} else {
			DrmHelperUtils.throwVOException(status);
		}

		return returnedValue;
	}

	@Override
	public int getMaturityRatingThreshold() throws VOException {

		int returnedValue = 0;
		Map.Entry<VOStatusCode, Integer> resultEntry = null;

		checkEnvironment();

		// Same status-and-value handling as the max authorized threshold, read for the current
		// threshold instead.
		resultEntry = JniDrmManager.GetMaturityRatingThreshold(drmType);

		if (resultEntry == null) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
		}

		VOStatusCode status = resultEntry.getKey();

		if (status == VOStatusCode.SUCCESS) {

			returnedValue = resultEntry.getValue();
		} else {
			DrmHelperUtils.throwVOException(status);
		}

		return returnedValue;
	}

	@Override
	public int getMaxSecurityLevel() {
		// The maximum equals the fixed level, so both report 1.
		return this.getSecurityLevel();
	}

	@Override
	public String getMaxSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getMaxSecurityLevel());
	}

	@Override
	public int getSecurityLevel() {
		return 1;
	}

	@Override
	public String getSecurityLevelString() {
		return VOMediaDrmManager.securityLevelName(getSecurityLevel());
	}

	@Override
	public boolean isSupported() {
		// Reports false whatever the device offers.
		return false;
	}

	@Override
	public void setLicenseAcquisitionType(
			final VOMediaDrmAgent.EDrmLicenseAcquisitionType licenseAcquisitionType) {
		// Nothing to do
	}

	@Override
	public void setLicenseValidityThreshold(final long thresholdInSeconds) {
		// Nothing to do
	}

	@Override
	public void setMaturityRatingThreshold(final int threshold)
			throws VOException {

		checkEnvironment();
		VOStatusCode status = JniDrmManager.SetMaturityRatingThreshold(drmType,
				threshold);

		// Unlike the getters, this throws the failing status directly as a new VOException.
		if (status != VOStatusCode.SUCCESS) {
			throw new VOException(status);
		}
	}

	@Override
	public void setSecurityLevel(final int securityLevel) {
		// Nothing to do
	}

	@Override
	public void unlockSession() {
		// Nothing to do
	}
}
