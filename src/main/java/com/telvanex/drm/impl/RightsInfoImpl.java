/*
 * Holds license rights behind VODrmRightsInfo: values are written through its setters and read
 * back unchanged through the interface getters. Count, interval and time constraints are not
 * tracked, so their getters return 0, null or false, and getStatus returns null.
 */
package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent;

import java.util.Date;
import java.util.HashMap;

final class RightsInfoImpl implements VOCommonDrmAgent.VODrmRightsInfo {

	
	// Available fields
	private VOCommonDrmAgent.VODrmRightsInfo.ELicenseType licenseType = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.STREAMING;
	private long licenseDuration = 0;
	private boolean playAllowed = false;
	private long playbackDuration = 0;
	private boolean persistAllowed = false;
	private String renewalServerUrl = "";
	private boolean renewAllowed = false;
	
	/**
	 * Created empty in the constructor and returned directly by getKeyStatus, so a caller that
	 * changes the returned map changes this object.
	 */
	private HashMap<String, String> keyStatus = null;
	
	RightsInfoImpl(){
		keyStatus = new HashMap<String,String>();
	}
	
	@Override
	public long getCountLeft() {
		// Not supported
		return 0;
	}

	@Override
	public Date getEndTime() {
		// Not supported
		return null;
	}

	@Override
	public long getInitialCount() {
		// Not supported
		return 0;
	}

	@Override
	public long getIntervalPeriodInSeconds() {
		// Not supported
		return 0;
	}

	@Override
	public HashMap<String, String> getKeyStatus() {
		return this.keyStatus;
	}

	@Override
	public long getLicenseDurationRemaining() {
		// Returns the value last passed to setLicenseDuration; no countdown happens here.
		return this.licenseDuration;
	}

	@Override
	public ELicenseType getLicenseType() {
		return this.licenseType;
	}

	@Override
	public long getPlaybackDurationRemaining() {
		return this.playbackDuration;
	}

	@Override
	public String getRenewalServerUrl() {
		return this.renewalServerUrl;
	}

	@Override
	public Date getStartTime() {
		// Not supported
		return null;
	}

	@Override
	public EDrmRightsInfo getStatus() {
		// No status is kept, so callers get null rather than an enum constant.
		return null;
	}

	@Override
	public boolean hasCountConstraint() {
		return false;
	}

	@Override
	public boolean hasIntervalConstraint() {
		return false;
	}

	@Override
	public boolean hasTimeConstraint() {
		return false;
	}

	@Override
	public boolean isPersistAllowed() {
		return this.persistAllowed;
	}

	@Override
	public boolean isPlayAllowed() {
		return this.playAllowed;
	}

	@Override
	public boolean isRenewAllowed() {
		return this.renewAllowed;
	}
	
	
	public void setLicenseDuration(final long value)
	{
		this.licenseDuration = value;
	}
	
	public void setLicenseType(final ELicenseType value)
	{
		this.licenseType= value;
	}
	
	
	public void setRenewalServerUrl(final String value)
	{
		this.renewalServerUrl= value;
	}
	
	public void setPersistAllowed(final boolean value)
	{
		this.persistAllowed= value;
	}
	public void setPlaybackDuration(final long value)
	{
		this.playbackDuration = value;
	}
	public void setPlayAllowed(final boolean value)
	{
		this.playAllowed= value;
	}
	public void setRenewAllowed(final boolean value)
	{
		this.renewAllowed= value;
	}
}
