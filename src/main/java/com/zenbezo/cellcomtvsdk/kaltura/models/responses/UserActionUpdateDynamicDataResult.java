/*
 * Result of a dynamic-data update, mapped from the key, userId and value JSON keys. Unlike the
 * other results here it has setters, so code can build or change it after deserialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class UserActionUpdateDynamicDataResult extends AbsKalturaResult {

    @SerializedName("key")
    private String mKey;

    @SerializedName("userId")
    private String mUserId;

    @SerializedName("value")
    private KDynamicDataItem mValue;

    public UserActionUpdateDynamicDataResult(String objectType) {
        super(objectType);
    }

    public String getmObjectType() {
        return mObjectType;
    }

    /**
     * Overwrites the inherited type name that the constructor set.
     */
    public void setmObjectType(String mObjectType) {
        this.mObjectType = mObjectType;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public KDynamicDataItem getValue() {
        return mValue;
    }

    /**
     * Replaces the stored item reference directly.
     */
    public void setValue(KDynamicDataItem mValue) {
        this.mValue = mValue;
    }
}
