/*
 * A Gson target whose Content is a list of album assets, unlike the single-album response. Only
 * the list has an accessor; count, message and status stay unreadable.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;

import java.util.List;

public class CTVVolumeAlbumAssetResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private List<CTVMusicAlbumAsset> Content;

    public List<CTVMusicAlbumAsset> getContent() {
        return Content;
    }
}
