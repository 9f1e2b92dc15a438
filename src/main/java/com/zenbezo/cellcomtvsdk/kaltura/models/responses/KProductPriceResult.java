/*
 * Result model for a product price query, holding the total count and the KProductPriceListItem
 * entries that Gson reads from "totalCount" and "objects".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.List;

public class KProductPriceResult extends AbsKalturaResult {

    /**
     * Taken from the response as given; it is not computed from the size of objects.
     */
    @SerializedName("totalCount")
    private int totalCount;
    
    @SerializedName("objects")
    private List<KProductPriceListItem> objects;

    public KProductPriceResult(String objectType) {
        super(objectType);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<KProductPriceListItem> getObjects() {
        return objects;
    }
}
