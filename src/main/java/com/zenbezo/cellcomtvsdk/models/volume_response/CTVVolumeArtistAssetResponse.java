/*
 * A Gson target whose Content is a list of artist assets. Only that list has an accessor, so the
 * count, message and status values are parsed but never readable.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;

import java.util.List;

public class CTVVolumeArtistAssetResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private List<CTVMusicArtistAsset> Content;

    public List<CTVMusicArtistAsset> getContent() {
        return Content;
    }
}
