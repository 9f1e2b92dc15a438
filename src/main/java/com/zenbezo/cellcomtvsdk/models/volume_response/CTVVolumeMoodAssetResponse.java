/*
 * Gson target for a mood reply whose Content key holds a list of playlist assets. Only that list
 * has a getter, and it returns the stored list itself, not a copy.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;

import java.util.List;

public class CTVVolumeMoodAssetResponse {

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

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
