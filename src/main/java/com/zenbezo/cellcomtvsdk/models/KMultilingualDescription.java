/*
 * Holds one language and value pair for a channel description, filled by Gson and read through two
 * getters.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class KMultilingualDescription {

    @SerializedName("language")
    private String mLanguage;

    @SerializedName("value")
    private String mValue;


    public String getmLanguage() {
        return mLanguage;
    }

    public String getmValue() {
        return mValue;
    }
}
