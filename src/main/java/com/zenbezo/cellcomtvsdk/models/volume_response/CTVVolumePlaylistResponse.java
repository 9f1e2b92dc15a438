/*
 * Gson target for a single-playlist reply. Unlike the list replies, Content here is one playlist
 * asset object.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;

public class CTVVolumePlaylistResponse {

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("TotalCount")
    private int mTotalCount;

    @SerializedName("Content")
    private CTVMusicPlaylistAsset Content;


    //region Public Methods
    public CTVMusicPlaylistAsset getContent() {
        // Null if Content is missing; a JSON array under that key makes Gson fail instead of
        // filling it.
        return Content;
    }
    //endregion


}
