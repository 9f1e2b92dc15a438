package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * This interface represents extensions added to the methods defined in the
 * {@link VOMediaDrmAgent} supported by the VOSDK.
 *
 */
public interface VOViaccessAgent extends VOMediaDrmAgent {
    /** Undefined maturity rating level value. */
    public static final int UndefinedMaturityRatingLevel = -1;

    /**
     * Define public custom data to be sent to the personalization server.
     * @param publicData A {@link String} containing the public part of the custom data to be added
     * to the request query sent to the personalization server.
     */
    public abstract void setPersonalizationPublicData(String publicData);

    /**
     * Define private custom data to be sent to the personalization server.
     * @param privateData  A {@link String} containing the private part of the custom data to be added
     * to the request query sent to the personalization server.
     */
    public abstract void setPersonalizationPrivateCustomData(String privateData);

    /**
     * The current rating level of the user.
     * @return The current user rating level.
     * @throws VOException Throws a {@link VOException} if the lookup of the maturity rating threshold
     * failed or if the feature is not available internally.
     */
    public abstract int getMaturityRatingThreshold() throws VOException;

    /**
     * Set the maturity rating threshold in the DRM agent.
     * @param ratingLevel The rating level to set in the personalization agent.
     * @throws VOException Throws a {@link VOException} if the setting of the maturity rating threshold
     * failed or if the feature is not available internally.
     */
    public abstract void setMaturityRatingThreshold(int ratingLevel) throws VOException;

    /**
     * Get the maturity rating threshold of the content.
     * @return The maturity rating threshold associated with the content.
     * @throws VOException  Throws a {@link VOException} if the lookup of the maturity rating threshold
     * failed or if the feature is not available internally.
     */
    public abstract int getContentMaturityRatingThreshold() throws VOException;

    /**
     * Acquire the rights for the given content.
     * @param contentURL  URL of DRM protected content.
     * @throws VOException Throws a {@link VOException} if the rights acquisition
     * failed or if the feature is not available internally.
     */
    public abstract void acquireRights(String contentURL) throws VOException;

    /**
     * Verify the rights of the current content.
     * @return True if the rights are valid, otherwise false.
     * @throws VOException Throws a {@link VOException} if the lookup of rights information
     * failed or if the feature is not available internally.
     */
    public abstract boolean verifyRights() throws VOException;

    /**
     * Check the rights of the content stored at the given URL.
     * @param contentURL  URL of DRM protected content.
     * @return True if the content is available and the rights are valid, otherwise false.
     * @throws VOException Throws a {@link VOException} if the lookup of rights information
     * failed or if the feature is not available internally.
     */
    public abstract boolean verifyRights(String contentURL) throws VOException;

    /**
     * Delete all the stored rights.
     * @throws VOException Throws a {@link VOException} if the access to rights was not possible,
     * or if the feature is not available internally.
     */
    @Override
    public abstract void deleteRights() throws VOException;

    /**
     * Delete all the rights associated with the given content.
     * @param contentURL  URL of DRM protected content.
     * @throws VOException Throws a {@link VOException} if the access to rights was not possible,
     * or if the feature is not available internally.
     */
    public abstract void deleteRights(String contentURL) throws VOException;

    /**
     * Get the current rights status information for the current session.
     * @return An array of {@link VODrmRightsInfo} which represents the current rights,
     * or null if no rights are available.
     * @throws VOException Throws a {@link VOException} if the lookup of rights information
     * failed or if the feature is not available internally.
     */
    @Override
    public abstract VODrmRightsInfo[] getRightsInfo() throws VOException;

    /**
     * Get the rights status information for the given content.
     * @param contentURL Content URL.
     * @return An array of {@link VODrmRightsInfo} which represents the current rights,
     * or null if no rights are available.
     * @throws VOException Throws a {@link VOException} if the lookup of rights information
     * failed or if the feature is not available internally.
     */
    public abstract VODrmRightsInfo[] getRightsInfo(String contentURL) throws VOException;

    /**
     * Get the maximum authorized maturity rating threshold.
     * @return The maximum authorized maturity rating threshold.
     * @throws VOException Throws a {@link VOException} if the lookup of the rating level
     * failed or if the feature is not available internally.
     */
    public abstract int getMaturityRatingMaxAuthorizedThreshold()
            throws VOException;

    /**
     * Unlock the current session.
     */
    public abstract void unlockSession();

    /**
     * Generate the challenge to renew the trusted time.
     * @return A {@link VODrmChallenge} to transmit to the server
     * through the HTTP session.
     * @throws VOException Throws a {@link VOException} if the challenge generation
     * failed or if the feature is not available internally.
     */
    public VODrmChallenge generateTrustedTimeChallenge() throws VOException;
}
