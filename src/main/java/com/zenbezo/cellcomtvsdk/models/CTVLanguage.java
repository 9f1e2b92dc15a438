/*
 * Language name and code read by Gson. Unlike CTVCountry it defines no equality, so instances
 * compare by identity.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVLanguage {

    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;

    public String getmCode() {
        return mCode;
    }

    public String getmName() {
        return mName;
    }

}
