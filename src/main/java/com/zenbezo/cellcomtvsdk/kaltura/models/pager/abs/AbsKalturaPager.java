package com.zenbezo.cellcomtvsdk.kaltura.models.pager.abs;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the pagers sent in request bodies; a null objectType is left out of the JSON.
 */
public abstract class AbsKalturaPager {

    @SerializedName("objectType")
    protected String objectType;

    public AbsKalturaPager(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectType() {
        return objectType;
    }
}
