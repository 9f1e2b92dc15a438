/*
 * Gson target for a reply that lists playlist assets under the capitalized Content key, next to
 * Status, Message and TotalCount.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;

import java.util.List;

public class CTVVolumePlaylistAssetResponse {

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    /**
     * Because this is an int, a missing TotalCount reads as 0, the same value as an empty result.
     */
    @SerializedName("TotalCount")
    private int mTotalCount;

    @SerializedName("Content")
    private List<CTVMusicPlaylistAsset> Content;

    //region Public Methods

    public List<CTVMusicPlaylistAsset> getContent() {
        return Content;
    }
    //endregion
}
