package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

import java.util.Date;
import java.util.HashMap;

/**
 * This interface represents the common features of a DRM agent.
 * It has methods to deal with DRM agent initialization, challenge and license acquisition and
 * getting rights information.
 */
public interface VOCommonDrmAgent {

    /*
        Beginning of definitions for interfaces implemented by DrmAgent internal classes.
    */
    public interface VODrmChallenge {}

    /**
     * The rights info describes one license: its status, allowed operations, time, count and
     * interval limits, type and per-key status.
     */
    public interface VODrmRightsInfo {
        /**
         * The status values are exposed only by position, so their order must not be changed.
         */
        public enum EDrmRightsInfo {
            STATUS_0,
            STATUS_1,
            STATUS_2,
            STATUS_3,
            STATUS_4,
            STATUS_5
        }

        /**
         * UNKNOWN is used when the license is neither streaming nor offline.
         */
        public enum ELicenseType {
            /** The license is of streaming type. */
            STREAMING,
            /** The license is of offline type. */
            OFFLINE,
            /** The license type is unknown. */
            UNKNOWN
        }

        /**
         * Get the status of the license.
         * @return a {@link EDrmRightsInfo} value.
         */
        public EDrmRightsInfo getStatus();

        /**
         * Check if the renew operation is allowed.
         * @return true is a licence can be renewed, false otherwise.
         */
        public boolean isRenewAllowed();

        /**
         * Check if the play operation is allowed.
         * @return true is a licence can be used for playing content, false otherwise.
         */
        public boolean isPlayAllowed();

        /**
         * Check if the persist operation is allowed.
         * @return true is a licence can be kept for future usage, false otherwise.
         */
        public boolean isPersistAllowed();

        /**
         * Get the remaining time based rights information.
         * The time returned is in seconds.
         * @return The remaining time.
         */
        public long getLicenseDurationRemaining();


        /**
         * Get the remaining playback time based rights information.
         * @return The remaining playback time.
         */
        public long getPlaybackDurationRemaining();

        /**
         * Get the start of the time interval.
         * @return The start date of the interval.
         */
        public Date getStartTime();

        /**
         * Get the end of the time interval.
         * @return The end date of the interval.
         */
        public Date getEndTime();

        /**
         * Check if the license has an interval constraint.
         * @return true if the licence has an interval constraint, false otherwise.
         */
        public boolean hasIntervalConstraint();

        /**
         * Check if the license has a count constraint.
         * @return true if the licence has a count constraint, false otherwise.
         */
        public boolean hasCountConstraint();

        /**
         * Get the initial number of times the content can be started when the counter is used.
         * @return The initial number of times a content can be started.
         */
        public long getInitialCount();

        /**
         * Get the number of times the content can still be started when the counter is used.
         * @return The number of times the content can still start.
         */
        public long getCountLeft();

        /**
         * Get the interval period of the license.
         * @return The interval period in seconds.
         */
        public long getIntervalPeriodInSeconds();

        /**
         * Check if time based rights exist.
         * @return true if the licence has time based rights, false otherwise.
         */
        public boolean hasTimeConstraint();

        /**
         * Get the type of license.
         * @return The type of license, as a {@link ELicenseType} value.
         */
        public ELicenseType getLicenseType();

        /**
         * Get the key status of the license.
         * @return The key status.
         */
        public HashMap<String, String> getKeyStatus();

        /**
         * This returns the server address used to renew the license.
         */
        public String getRenewalServerUrl();
    }

    /*
        End of definitions for interfaces implemented by DrmAgent internal classes.
    */

    /**
     * Set the URL of the Personalization server.
     * @param url A {@link String} containing the URL to use.
     * @throws VOException when setting an invalid URL.
     */
    public abstract void setPersonalizationURL(String url) throws VOException;

    /**
     * Generate the challenge for a personalization request.
     * @return <p>
     *      A {@link VODrmChallenge} than can be sent to the personalization server via the URL set
     *      using {@link #setPersonalizationURL(String)}.
     * </p>
     * @throws VOException on internal VOSDK error.
     */
    public abstract VODrmChallenge generatePersonalizationChallenge() throws VOException;

    /**
     * Perform the personalization.
     * @throws VOException
     */
    public abstract void performPersonalization()
            throws VOException;

    /**
     * Allow or not the use of the VO Security Gateway.
     * @param yes True to activate, false to deactivate.
     */
    public void useVOSecurityGateway(boolean yes) throws VOException;

    /**
     * Verify if the agent has proceeded with the personalization.
     * @return true if the agent has been registered success, otherwise false.
     * @throws VOException
     */
    public abstract boolean verifyPersonalization()throws VOException;

    /**
     * Delete the personalization.
     * @throws VOException
     */
    public abstract void deletePersonalization()throws VOException;

    /**
     * Get the version of the SDK.
     * @return The version of the DRM.
     */
    public abstract String getVersion() throws VOException;

    /**
     * Set the URL of the License Acquisition server.
     * @param url  A {@link String} containing the URL to use.
     */
    public abstract void setLicenseAcquisitionURL(String url);

    /**
     * Set the Cookie's list of the License Acquisition server.
     * @param cookies  A {@link String} containing the cookies to use.
     */
    public abstract void setLicenseAcquisitionCookies(String[] cookies);

    /**
     * Set the Custom Headers of the License Acquisition server.
     * @param headers  A {@link String} containing the headers to use.
     */
    public abstract void setLicenseAcquisitionCustomHeaders(String[] headers);

    /**
     * Set the Custom Data of the License Acquisition server.
     * @param data  A {@link String} containing the custom data to use using the license server.
     */
    public abstract void setLicenseAcquisitionCustomData(String data);

    /**
     * Add or Update URL query string parameters.
     * @param data : query string parameters in format name1=value1&name2=value2
     */
    public abstract void setLicenseAcquisitionURLParameters(String data);

    /*
        Next functions concern the rights.
     */

    /**
     * Check if the content is a DRM content or not.
     * You MUST call {@link #setContentIdentifier(String)} first.
     * @return true if the content is DRM protected.
     * @throws VOException
     */
    public abstract boolean isDrmContent() throws VOException;

    /**
     * Check if the content at a specified URL is a DRM content.
     * @param contentUrl  A {@link String} containing the content's URL to use.
     * @return true if the content is DRM protected.
     * @throws VOException
     */
    public abstract boolean isDrmContent(String contentUrl) throws VOException;

    /**
     * Set the current content identifier to be used for rights purpose.
     * @param url Content identifier value.
     * @throws VOException
     */
    public abstract void setContentIdentifier(String url) throws VOException;

    /**
     * Acquire the rights for the current content.
     * @throws VOException on internal VOSDK error.
     */
    public abstract void acquireRights() throws VOException;

    /**
     * Delete all the rights.
     * @throws VOException
     */
    public abstract void deleteRights() throws VOException;

    /**
     * Get the current rights status information for the current session.
     * @return <p>
     *     An array of {@link VODrmRightsInfo} which represents the current rights, or null if no rights are available.
     * </p>
     * @throws VOException
     */
    public abstract VODrmRightsInfo[] getRightsInfo() throws VOException;

    /**
     * Delete all rights bound to the current session.
     * @throws VOException
     */
    public abstract void deleteStore() throws VOException;
}
