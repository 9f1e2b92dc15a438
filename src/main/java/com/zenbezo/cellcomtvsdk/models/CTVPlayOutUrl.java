/*
 * Wraps the playout URL parsed from the PlayoutURL key, with a setter so it can be replaced after
 * parsing.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVPlayOutUrl {
    @SerializedName("PlayoutURL")
    private String mPlayOutUrl;

    public String getPlayOutUrl() {
        return mPlayOutUrl;
    }

    public void setPlayOutUrl(String playOutUrl) {
        this.mPlayOutUrl = playOutUrl;
    }
}
