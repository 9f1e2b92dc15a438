/*
 * One dynamic-data entry: a type string passed up to KalturaObject plus the raw string bound to
 * the JSON key "value".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KDynamicDataItem extends KalturaObject {

    @SerializedName("value")
    String value;

    public KDynamicDataItem(String type, String value){
        super(type);
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
