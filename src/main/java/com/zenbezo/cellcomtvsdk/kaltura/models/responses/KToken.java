/*
 * Gson fills this pair from the JSON keys "key" and "value"; there are no setters, and a missing
 * key leaves its field null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Token block of the device configuration.
 */
public class KToken {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
