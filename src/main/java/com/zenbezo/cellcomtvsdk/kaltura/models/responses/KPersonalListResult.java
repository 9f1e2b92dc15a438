/*
 * Result model for a personal list query. Gson fills the total count and the list of chosen search
 * result assets from the "totalCount" and "objects" keys, and the object type is kept by the
 * AbsKalturaResult parent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;

import java.util.List;

public class KPersonalListResult extends AbsKalturaResult
{
    @SerializedName("totalCount")
    private int mTotalCount;

    /**
     * Null when the response has no "objects" key, so callers of getObjects should check before
     * iterating.
     */
    @SerializedName("objects")
    private List<KChosenSearchResultsAsset> mChosenSearchResultsAssets;

    public KPersonalListResult(String objectType)
    {
        super(objectType);
    }

    /**
     * Returns the mObjectType field inherited from the parent, which the constructor set through
     * super.
     */
    @Override
    public String getObjectType()
    {
        return mObjectType;
    }

    public int getTotalCount()
    {
        return mTotalCount;
    }

    public List<KChosenSearchResultsAsset> getObjects()
    {
        return mChosenSearchResultsAssets;
    }

}
