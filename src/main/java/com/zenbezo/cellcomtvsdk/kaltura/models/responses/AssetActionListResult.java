/*
 * Gson model of an asset list: a total count from "totalCount" and the assets from "objects". The
 * two come from separate keys, so the count is not taken from the list's size.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class AssetActionListResult extends AbsKalturaResult {

    @SerializedName("totalCount")
    private int mTotalCount;
    @SerializedName("objects")
    private ArrayList<KalturaMediaAsset> mediaAssetList;

    public AssetActionListResult(String objectType) {
        super(objectType);
    }

    public ArrayList<KalturaMediaAsset> getMediaAssetList() {
        return mediaAssetList;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Includes the inherited mObjectType. The list is printed through ArrayList.toString, so each
     * asset appears as its own toString output, or "null" when "objects" was absent.
     */
    @Override
    public String toString() {
        return "AssetActionListResult{" +
                "mObjectType='" + mObjectType + '\'' +
                ", mTotalCount=" + mTotalCount +
                ", mediaAssetList=" + mediaAssetList +
                '}';
    }
}
