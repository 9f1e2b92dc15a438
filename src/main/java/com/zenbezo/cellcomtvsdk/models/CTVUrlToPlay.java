/*
 * Gson maps the JSON "url" into mUrl; the getter returns null if the reply lacks it.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * The playable URL of a recording, as returned by its playout URL.
 */
public class CTVUrlToPlay {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
