/*
 * Gson model for a channel entry with id, name, type and objectType. Unlike most models here, it
 * extends nothing and declares no constructor, so it carries objectType itself.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KalturaUnifiedChannelInfo {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * type and objectType are declared after the getters; field order does not affect how Gson
     * maps the keys.
     */
    @SerializedName("type")
    private String mType;

    @SerializedName("objectType")
    private String mObjectType;

    public String getObjectType() {
        return mObjectType;
    }

    public String getType() {
        return mType;
    }
}
