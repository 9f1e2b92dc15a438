/*
 * A Gson target whose Content is a list of entries, each grouping integer ids under an entity
 * type. The count, message and status fields have no accessors.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVGetFavoritesListResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private List<CTVMusicContentType> Content;

    public List<CTVMusicContentType> getContent() {
        return Content;
    }
}
