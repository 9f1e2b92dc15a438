/*
 * Holds a saved search entry: id, name, creation time, a query string and a list type. Gson reads
 * these from the mapped keys, and they are exposed only through getters.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KChosenSearchResultsAsset extends AbsKalturaResult {


    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("createDate")
    private int mCreateDate;
    @SerializedName("ksql")
    private String mKsql;
    @SerializedName("partnerListType")
    private int mPartnerListType;

    /**
     * Sets only id and name and gives the parent an empty object type; createDate, partnerListType
     * and ksql stay 0 or null on an instance built this way.
     */
    public KChosenSearchResultsAsset(int id, String name) {
        super("");
        this.mId = id;
        this.mName = name;
    }

    public int getCreateDate() {
        return mCreateDate;
    }

    public int getId() {
        return mId;
    }

    public String getKsql() {
        return mKsql;
    }

    public String getName() {
        return mName;
    }

    public int getPartnerListType() {
        return mPartnerListType;
    }
}
