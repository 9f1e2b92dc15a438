/*
 * Gson maps the JSON "title" into mTitle, the only field; other JSON keys are ignored.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * A row header given as JSON in the row's name; only its title is shown.
 */
public class CTVHeader {

    @SerializedName("title")
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }
}
