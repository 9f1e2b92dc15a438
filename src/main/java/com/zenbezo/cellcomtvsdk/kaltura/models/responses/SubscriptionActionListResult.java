/*
 * Holds a list reply: a server-reported total and the returned subscription objects, read from the
 * totalCount and objects JSON keys.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class SubscriptionActionListResult extends AbsKalturaResult {

    /**
     * Read separately from objects, and nothing here checks it against that list's size.
     */
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("objects")
    private ArrayList<KalturaSubscriptionObject> mObjects;

    public SubscriptionActionListResult(String objectType) {
        super(objectType);
    }

    @Override
    public String getObjectType() {
        return mObjectType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this result.
     */
    public ArrayList<KalturaSubscriptionObject> getObjects() {
        return mObjects;
    }
}
