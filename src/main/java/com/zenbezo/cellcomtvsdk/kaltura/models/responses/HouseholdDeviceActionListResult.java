/*
 * Holds a household's device list as parsed from JSON. The total comes from "totalCount" and the
 * devices come straight into KalturaDevice elements from "objects". Getters and setters read or
 * replace both values.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class HouseholdDeviceActionListResult extends AbsKalturaResult {

    @SerializedName("totalCount")
    private int totalCount;

    /**
     * Parsed straight into KalturaDevice elements. This list needs no conversion, unlike the add
     * result, which builds its device through getKalturaDevice.
     */
    @SerializedName("objects")
    private ArrayList<KalturaDevice> objects;

    public HouseholdDeviceActionListResult(String objectType) {
        super(objectType);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<KalturaDevice> getObjects() {
        return objects;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getObjects.
     */
    public void setObjects(ArrayList<KalturaDevice> objects) {
        this.objects = objects;
    }
}
