/*
 * Holds one language and value pair for a channel name, filled by Gson from the "language" and
 * "value" keys.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class KMultilingualName {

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
