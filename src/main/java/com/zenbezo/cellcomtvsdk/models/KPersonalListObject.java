/*
 * Carries a personal list's name, query text and list type, and passes the object type to the
 * parent. All four values are set once in the constructor and are only read afterwards through
 * getters.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaObject;

public class KPersonalListObject  extends KalturaObject {

    @SerializedName("name")
    String name;

    @SerializedName("ksql")
    String ksql;

    /**
     * Package-private with no setter, so only the constructor or code in this package can change
     * it.
     */
    @SerializedName("partnerListType")
    String partnerListType;

    public KPersonalListObject(String objectType, String name , String ksql , String  partnerListType) {
        super(objectType);
        this.name = name;
        this.ksql = ksql;
        this.partnerListType = partnerListType;
    }

    public String getName() {
        return name;
    }

    public String getKsql() {
        return ksql;
    }

    public String getPartnerListType() {
        return partnerListType;
    }
}
