/*
 * All three fields are final and never read in Java, so their values matter only when Gson writes
 * them out under objectType, key and value.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * Key/value entry of a Kaltura request body, sent as {"objectType", "key", "value"}.
 */
public class ExtraParametersObject {

    @SerializedName("objectType")
    private final String mObjectType;

    @SerializedName("key")
    private final String mKey;

    @SerializedName("value")
    private final String mValue;

    public ExtraParametersObject(String objectType, String key, String value) {
        mObjectType = objectType;
        mKey = key;
        mValue = value;
    }
}
