/*
 * Describes an ordering by a named meta value for a request body, which Gson writes under the
 * names given.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.google.gson.annotations.SerializedName;

/**
 * Orders a list by a meta value; orderBy is META_ASC or META_DESC.
 */
public class KDynamicOrderBy {

    /**
     * The type name is fixed, so every instance sends the same objectType.
     */
    @SerializedName("objectType")
    private String objectType = "KalturaDynamicOrderBy";

    @SerializedName("name")
    private String name;

    @SerializedName("orderBy")
    private String orderBy;

    public KDynamicOrderBy(String name, String orderBy) {
        this.name = name;
        this.orderBy = orderBy;
    }
}
