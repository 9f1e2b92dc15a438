/*
 * A Gson target for a response holding TotalCount, Message, Status and a Content list of assets.
 * Only the list has an accessor, so the count, message and status are parsed but cannot be
 * reached.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;

import java.util.ArrayList;

public class CTVAddAssetToFavoritesResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private ArrayList<CTVAbsMusicAsset> Content;

    public ArrayList<CTVAbsMusicAsset> getContent() {
        return Content;
    }
}
