/*
 * A Gson target whose Content is one album object; a JSON array under that key fails to parse.
 * Only Content is exposed.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;

public class CTVVolumeAlbumResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private CTVMusicAlbumAsset Content;

    public CTVMusicAlbumAsset getContent() {
        return Content;
    }
}
