/*
 * Holds one parsed list of favorites. Gson fills the count from "totalCount" and the entries from
 * "objects", and the class exposes both through getters only, with no setters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class FavoriteActionListResult extends AbsKalturaResult {
    @SerializedName("totalCount")
    private int mCount;

    @SerializedName("objects")
    private ArrayList<KalturaFavoriteItem> items;

    public FavoriteActionListResult(String objectType) {
        super(objectType);
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when the JSON had no "objects" key,
     * since nothing here initialises the field.
     */
    public ArrayList<KalturaFavoriteItem> getItems() {
        return items;
    }
}
