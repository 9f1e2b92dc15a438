/*
 * Gson model of a history list: the total count from "totalCount" and AssetHistoryObject entries
 * from "objects". getObjectType exposes the inherited mObjectType, and the list is null when its
 * key is absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class AssetHistoryActionListResult extends AbsKalturaResult {

    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("objects")
    private ArrayList<AssetHistoryObject> mObjects;

    public AssetHistoryActionListResult(String objectType) {
        super(objectType);
    }

    public String getObjectType() {
        return mObjectType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<AssetHistoryObject> getObjects() {
        return mObjects;
    }
}
