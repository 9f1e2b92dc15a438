/*
 * Gson reads the JSON boolean "connected"; because the field is primitive, a missing key yields
 * false.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of checkConnection.json; the device is online only when it says so.
 */
public class CTVCheckConnectionResponse {

    @SerializedName("connected")
    private boolean mIsConnected;

    public boolean isConnected() {
        return mIsConnected;
    }
}
