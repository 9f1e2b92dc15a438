/*
 * Holds an asset's id, type and name as Gson reads them; missing numbers stay 0 and a missing name
 * stays null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Short asset description carried by a favourite.
 */
public class KAssetInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
