/*
 * Gson model of an entitlement list: the total count from "totalCount" and KalturaEntitledAsset
 * entries from "objects". getEntitledAssetList returns the field named mediaAssetList, which is
 * null when "objects" is missing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.List;

public class EntitlementActionListResult extends AbsKalturaResult {

    @SerializedName("totalCount")
    private int mTotalCount;
    @SerializedName("objects")
    private List<KalturaEntitledAsset> mediaAssetList;

    public EntitlementActionListResult(String objectType) {
        super(objectType);
    }

    public List<KalturaEntitledAsset> getEntitledAssetList() {
        return mediaAssetList;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Prints under the label "AssetActionListResult" with the field name mediaAssetList, so its
     * log lines read like those of the asset list result.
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
