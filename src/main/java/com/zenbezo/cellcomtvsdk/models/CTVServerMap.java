/*
 * Holds three server string values that Gson reads from JSON, exposed through getters only; any
 * key missing from the response leaves its value null.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CTVServerMap {
    @SerializedName("CA_CS_EQUIPMENT_STATUS")
    private String mCaCsEquipmentStatus;
    @SerializedName("caDrmInstanceId")
    private String mCaDrmInstanceId;
    @SerializedName("omiType")
    private String mOmiType;

    public CTVServerMap() {

    }

    public String getCaCsEquipmentStatus() {
        return mCaCsEquipmentStatus;
    }

    public String getCaDrmInstanceId() {
        return mCaDrmInstanceId;
    }

    public String getOmiType() {
        return mOmiType;
    }

}
