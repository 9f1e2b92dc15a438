package com.telvanex.drm;

import android.net.Uri;

import com.telvanex.exceptions.VOException;

/**
 * This interface represents Playready extensions added to the methods defined in the
 * {@link VOMediaDrmAgent} supported by the VOSDK.
 *
 */
public interface VOPlayreadyAgent extends VOMediaDrmAgent {
	/**
	 * Set the personalization custom data for provisioning.
	 * @param data
	 */
	public void setPersonalizationCustomData(String data);

	/**
	 * Generate the challenge for PlayReady secure clock.
	 * @return A {@link VODrmChallenge} to transmit to the license server through the HTTP session.
	 * @throws VOException
	 */
	public VODrmChallenge generateTrustedTimeChallenge() throws VOException;

	/**
	 * Execute the initiator given as a {@link Uri}.
	 * @throws VOException
	 */
	public void executeInitiator(Uri initiatorResponse) throws VOException;

	/**
	 * Execute the initiator given as a {@link String}.
	 * @throws VOException
	 */
	public void executeInitiator(String initiatorResponse) throws VOException;

	/**
	 * Generate the challenge for an initiator.
	 * @param initiator
	 * @return A {@link VODrmChallenge} to transmit to the server through the HTTP session.
	 * @throws VOException
	 */
    public VODrmChallenge generateInitiatorChallenge(String initiator) throws VOException;

	/**
	 * Create the challenge for a license acquisition request.
	 * @param customData Custom data to send to the license server.
	 * @param url Optional LA url different than the one set using
	 * {@link #setLicenseAcquisitionURL}.
	 * @return A {@link VODrmChallenge} to transmit to the license server through the HTTP session.
	 * @throws VOException
	 */
    public VODrmChallenge generateLicenseAcquisitionChallenge(String customData, String url) throws VOException;

	/**
	 * Create the challenge for a license acquisition request.
	 * You MUST call {@link #setLicenseAcquisitionURL} once before
	 * to set the license server URL.
	 * @return A {@link VODrmChallenge} to transmit to the license server through the HTTP session.
	 * @throws VOException
	 */
	public VODrmChallenge generateLicenseAcquisitionChallenge() throws VOException;

	/**
	 * Acquire the rights for the given content.
	 * @param kid The content identifier.
	 * @throws VOException
	 */
	public void acquireRights(String kid) throws VOException;

	/**
	 * Verify the rights for the given content.
	 * @param kid The content identifier.
	 * @return true if the rights are valid, otherwise false.
	 * @throws VOException
	 */
	public boolean verifyRights(String kid) throws VOException;

	/**
	 * Verify the rights for the current content.
	 * You MUST call {@link #setContentIdentifier(String)} first.
	 * @return true if the rights are valid, otherwise false.
	 * @throws VOException
	 */
	public boolean verifyRights() throws VOException;

	/**
	 * Delete all the rights associated with the given content.
	 * @param aContentURL URL of DRM protected content.
	 * @throws VOException
	 */
	public void deleteRights(String aContentURL) throws VOException;

	/**
	 * Get the rights status information for the given content.
	 * @param aContentURL Content URL.
	 * @return An array of {@link VODrmRightsInfo} which represents the current
	 * rights, or null if no rights are available.
	 * @throws VOException
	 */
	public VODrmRightsInfo[] getRightsInfo(String aContentURL) throws VOException;

	/**
	 * Set the (optional) personalization app version.
	 * @throws VOException
	 */
	public void setPersonalizationAppVersion(String appVersion) throws VOException;
}
