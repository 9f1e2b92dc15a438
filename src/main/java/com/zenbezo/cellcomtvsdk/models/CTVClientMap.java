/*
 * Holds a client id and type pair under the caClientId and omiType JSON keys, filled either by
 * Gson or through the two-argument constructor.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVClientMap {

    @SerializedName("caClientId")
    private String mCaClientID;
    @SerializedName("omiType")
    private String mOmiType;

    public String getCaClientID() {
        return mCaClientID;
    }

    public String getOmiType() {
        return mOmiType;
    }

    public CTVClientMap(String caClientID, String omiType) {
        this.mCaClientID = caClientID;
        this.mOmiType = omiType;
    }
}
