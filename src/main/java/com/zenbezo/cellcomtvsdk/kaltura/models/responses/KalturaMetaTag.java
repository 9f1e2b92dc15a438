/*
 * Object-typed tag whose single value Gson reads from the "description" key. The constructor sets
 * only the object type, so getValue returns null for objects not built from JSON.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KalturaMetaTag extends KalturaObject {
    @SerializedName("description")
    private String mValue;



    public KalturaMetaTag(String objectType) {
        super(objectType);
    }

    public String getValue() {
        return mValue;
    }

}
