/*
 * Gson fills code and message from the same-named JSON keys; both are read-only here and stay null
 * when a key is absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Message of a playback context (for example why playback is not allowed).
 */
public class KResponseMessage {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
