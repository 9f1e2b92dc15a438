/*
 * Maps the RestGW and MS-Auth entries of the Gateways object to two strings, each returned
 * unchanged and null when absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KGateways {

    @SerializedName("RestGW")
    String mRestGW;

    @SerializedName("MS-Auth")
    String mMsAuth;


    public String getRestGW() {
        return mRestGW;
    }

    public String getMsAuth() {
        return mMsAuth;
    }
}
