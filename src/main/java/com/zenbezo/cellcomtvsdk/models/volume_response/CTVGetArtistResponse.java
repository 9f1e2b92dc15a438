/*
 * A Gson target whose Content is a single artist object, not a list; a JSON array under that key
 * fails to parse. Only Content has an accessor.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;

public class CTVGetArtistResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private CTVMusicArtistAsset Content;

    public CTVMusicArtistAsset getContent() {
        return Content;
    }
}
