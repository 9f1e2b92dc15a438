/*
 * Gson fills type from the JSON key "type"; it stays null when the key is missing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Rule action of a playback context (for example BLOCK).
 */
public class KResponseAction {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
