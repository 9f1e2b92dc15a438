/*
 * Wraps a user type whose "description" key is read by Gson and returned by getValue.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KUserType extends KalturaObject {
    @SerializedName("description")
    String description;

    public KUserType(String ObjectType) {
        super(ObjectType);
    }

    /**
     * Returns the description field; there is no separate value field.
     */
    public String getValue() {
        return description;
    }
}
