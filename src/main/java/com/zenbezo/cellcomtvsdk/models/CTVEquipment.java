/*
 * Gson-mapped equipment record with a CA client id, an equipment id and a client type, plus nested
 * client and server maps. The client map reads its own caClientId key inside its nested object.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVEquipment {

    @SerializedName("caClientId")
    private String mCaClientId;
    @SerializedName("equipmentId")
    private String mEquipmentId;
    @SerializedName("caClientType")
    private String mCaClientType;
    @SerializedName("clientMap")
    private CTVClientMap mClientMap;
    @SerializedName("serverMap")
    private CTVServerMap mServerMap;

    public CTVClientMap getClientMap() {
        return mClientMap;
    }

    public CTVServerMap getServerMap() {
        return mServerMap;
    }

    public String getCaClientId() {
        return mCaClientId;
    }

    public String getEquipmentId() {
        return mEquipmentId;
    }

    public String getCaClientType() {
        return mCaClientType;
    }
}
