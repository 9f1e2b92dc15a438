/*
 * Pairs an object type with a string value, set by the constructor or read by Gson from
 * "objectType" and "value", and is Serializable for Java object serialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KalturaMediaMetaData implements Serializable {

    @SerializedName("objectType")
    protected String mObjectType;

    @SerializedName("value")
    String mValue;

    public KalturaMediaMetaData(String objectType, String value) {
        mObjectType = objectType;
        mValue = value;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Wraps both fields in quotes, so a null one shows as 'null'.
        return "KalturaMediaMetaData{" +
                "mObjectType='" + mObjectType + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
