/*
 * Holds the title, text and code of a player error dialog; Gson fills the private fields by their
 * serialized names and leaves any missing key null.
 */
package com.zenbezo.cellcomtvsdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of a player error dialog, parsed from a custom configuration value.
 */
public class CTVPlayerErrorPopup {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    @SerializedName("code")
    private String mCode;

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getCode() {
        return mCode;
    }
}
