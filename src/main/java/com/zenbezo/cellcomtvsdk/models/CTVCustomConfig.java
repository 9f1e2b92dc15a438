/*
 * Gson reads the JSON "key" and "value" into mKey and mValue; both are only read back and stay
 * null when absent.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value entry of the older back end's custom configuration.
 */
public class CTVCustomConfig {

    @SerializedName("key")
    private String mKey;

    @SerializedName("value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
