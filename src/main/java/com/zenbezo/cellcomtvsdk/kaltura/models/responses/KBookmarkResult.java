/*
 * Holds one parsed bookmark listing. Gson fills "objects" with KBookmark instances and
 * "totalCount" with the total, and both are exposed through getters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;

public class KBookmarkResult extends AbsKalturaResult {
    /**
     * Elements are KBookmark, whose field names must match the JSON keys because that class has no
     * name annotations.
     */
    @SerializedName("objects")
    private ArrayList<KBookmark> objects;

    @SerializedName("totalCount")
    private int totalCount;

    public KBookmarkResult(String objectType) {
        super(objectType);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<KBookmark> getObjects() {
        return objects;
    }
}
