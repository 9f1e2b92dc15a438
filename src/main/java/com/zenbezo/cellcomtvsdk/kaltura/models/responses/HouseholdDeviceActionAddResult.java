/*
 * Carries the device record returned after adding a device to a household. Gson fills each field
 * from the JSON key in its annotation, and getters and setters read or replace those values.
 * getKalturaDevice copies part of that state into a separate KalturaDevice for code that works
 * with the device list type.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class HouseholdDeviceActionAddResult extends AbsKalturaResult {
    /**
     * Kept as a long even though its setter takes an int, so server values beyond the int range
     * still parse.
     */
    @SerializedName("activatedOn")
    private long mActivatedOn;
    @SerializedName("brandId")
    private int mBrandId;
    @SerializedName("householdId")
    private int mHouseholdId;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
    private String mState; //pending, activated
    @SerializedName("status")
    private String mStatus; //pending, OK
    @SerializedName("udid")
    private String mUdid;
    @SerializedName("deviceFamilyId")
    private int mDeviceFamilyId;
    @SerializedName("drm")
    private KResponseDRM mDrm;

    public HouseholdDeviceActionAddResult(String objectType) {
        super(objectType);
    }

    @Override
    public String getObjectType() {
        // Reads the protected mObjectType held by the base result class, so the value comes from
        // the constructor argument or from parsing.
        return mObjectType;
    }

    public void setObjectType(String objectType) {
        mObjectType = objectType;
    }

    public long getActivatedOn() {
        return mActivatedOn;
    }

    /**
     * Widens the int argument into the long field. An int caller can pass at most 2147483647.
     */
    public void setActivatedOn(int activatedOn) {
        mActivatedOn = activatedOn;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public void setBrandId(int brandId) {
        mBrandId = brandId;
    }

    public int getHouseholdId() {
        return mHouseholdId;
    }

    public void setHouseholdId(int householdId) {
        mHouseholdId = householdId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUdid() {
        return mUdid;
    }

    public void setUdid(String udid) {
        mUdid = udid;
    }

    public int getDeviceFamilyId() {
        return mDeviceFamilyId;
    }

    public void setDeviceFamilyId(int deviceFamilyId) {
        mDeviceFamilyId = deviceFamilyId;
    }

    public KResponseDRM getDrm() {
        return mDrm;
    }

    public void setDrm(KResponseDRM drm) {
        mDrm = drm;
    }

    /**
     * Builds a new KalturaDevice on each call from six fields only. Household id, device family
     * id, DRM data and object type are not passed on, and later edits to the returned device do
     * not reach this object.
     */
    public KalturaDevice getKalturaDevice() {
        return new KalturaDevice(mActivatedOn, mBrandId, name, mState, mStatus, mUdid);
    }
}
