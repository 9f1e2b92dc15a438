/*
 * Holds rights values set once by the constructor and returns them through the VODrmRightsInfo
 * getters; with no setters, the values stay as constructed. Start and end times arrive as
 * 'yyyy.MM.dd HH:mm:ss' strings and are parsed through DrmHelperUtils.getTimeFromString. The
 * license type, key status, renewal URL, permission flags and remaining durations return fixed
 * values whatever data was stored.
 */
package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent.VODrmRightsInfo;

import java.util.Date;
import java.util.HashMap;

final class DrmRightsInfo implements VODrmRightsInfo {

  private VODrmRightsInfo.EDrmRightsInfo mStatus;
  private final DrmAgent.EDrmType mDrmType;

  private boolean mHasTimeConstraint;
  private Date mStartTime;
  private Date mEndTime;
  private boolean mHasIntervalConstraint;
  private long mIntervalPeriodInSeconds;
  private boolean mHasCountConstraint;
  private long mInitialCount;
  private long mCountLeft;

  /* Constructor */
  DrmRightsInfo(DrmAgent.EDrmType drmType, EDrmRightsInfo rightsInfo, boolean hasTimeConstraint,
      String startTime, String endTime, boolean hasIntervalConstraint, long intervalPeriodInSeconds,
      boolean hasCountConstraint, long initialCount, long countLeft) {

    // Fills the returned attributes
    mDrmType = drmType;
    mStatus = rightsInfo;

    mHasTimeConstraint = hasTimeConstraint;
    // A null string stays null, and a string that does not parse also becomes null, so
    // getStartTime and getEndTime give null in both cases.
    mStartTime = startTime != null ? DrmHelperUtils.getTimeFromString(startTime) : null;
    mEndTime = endTime != null ? DrmHelperUtils.getTimeFromString(endTime) : null;
    mHasIntervalConstraint = hasIntervalConstraint;
    mIntervalPeriodInSeconds = intervalPeriodInSeconds;
    mHasCountConstraint = hasCountConstraint;
    mInitialCount = initialCount;
    mCountLeft = countLeft;
  }

  // ///////////////////
  // Public Methods - interface VODRMRightsInfo
  // ///////////////////

  public EDrmRightsInfo getStatus() {
    return mStatus;
  }

  public boolean hasTimeConstraint() {
    return mHasTimeConstraint;
  }

  public Date getStartTime() {
    return mStartTime;
  }

  public Date getEndTime(){
    return mEndTime;
  }


  public boolean hasIntervalConstraint() {
    return mHasIntervalConstraint;
  }

  public long getIntervalPeriodInSeconds() {
    // The period is reported only when the interval constraint is set; e.g. a stored 3600 with no
    // constraint returns -1.
    return hasIntervalConstraint()?mIntervalPeriodInSeconds:-1;
  }

  public boolean hasCountConstraint() {
    return mHasCountConstraint;
  }

  public long getInitialCount() {
    // Returned as stored, whether or not hasCountConstraint is true.
    return mInitialCount;
  }

  public long getCountLeft() {
    return mCountLeft;
  }

  public ELicenseType getLicenseType(){
    /* TODO: handle rights according to license type */
    return ELicenseType.STREAMING;
  }

  @Override
  public HashMap<String, String> getKeyStatus() {
    /* TODO: Handle key status */
    return null;
  }

  @Override
  public String getRenewalServerUrl() {
    /* TODO: Handle rights renewal */
    return "";
  }

  @Override
  public boolean isPlayAllowed() {
    /* TODO: Handle rights usage */
    return false;
  }

  @Override
  public boolean isRenewAllowed() {
    /* TODO: Handle rights usage */
    return false;
  }

  @Override
  public boolean isPersistAllowed() {
    /* TODO: Handle rights usage */
    return false;
  }

  @Override
  public long getLicenseDurationRemaining() {
    /* TODO: Handle local license duration */
    return 0;
  }

  @Override
  public long getPlaybackDurationRemaining() {
    /* TODO: Handle playback duration */
    return 0;
  }

}
