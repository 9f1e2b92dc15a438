/*
 * Account-list response read by Gson, with an authentication flag. getAcounts returns null when
 * the JSON has no users key.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVAccountResponse {

    @SerializedName("authenticated")
    private boolean mAuthenticated;

    @SerializedName("users")
    private List<CTVAccount> mAcounts;

    public List<CTVAccount> getAcounts() {
        return mAcounts;
    }

    public boolean isAuthenticated() {
        return mAuthenticated;
    }
}
