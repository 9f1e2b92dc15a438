/*
 * Plain Gson-mapped holder for a DRM reply: an id, an expiration time and a use count parsed as
 * ints, and a result text and code kept as strings. Only the id has a setter.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

public class CTVDRMResponse {
    @SerializedName("id")
    public String id;
    @SerializedName("expiration_time")
    public int expirationTime;
    @SerializedName("uses")
    public int uses;
    @SerializedName("resultStr")
    public String resultStr;
    @SerializedName("resultCode")
    public String resultCode;

    public String getId() {
        return id;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public int getUses() {
        return uses;
    }

    public String getResultStr() {
        return resultStr;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Lets code replace the parsed id after Gson has filled the object.
     */
    public void setId(String id) {
        this.id = id;
    }
}
