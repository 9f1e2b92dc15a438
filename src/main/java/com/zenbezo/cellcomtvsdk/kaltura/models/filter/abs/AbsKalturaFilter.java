/*
 * Gives every filter sent in a request body a common objectType that Gson writes under that name.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the list filters sent in request bodies; objectType names the server's filter type.
 */
public abstract class AbsKalturaFilter {

    /**
     * Gson also writes this inherited field, so a subclass must not declare another field with the
     * same JSON name.
     */
    @SerializedName("objectType")
    protected String objectType;

    public AbsKalturaFilter(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectType() {
        return objectType;
    }
}
