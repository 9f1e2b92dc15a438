/*
 * A Gson target whose Content is a list of song assets returned for an artist radio request. Only
 * that list has an accessor; the other three fields are unreadable.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

public class CTVVolumeArtistRadioAssetResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Content")
    private ArrayList<CTVMusicSongAsset> Content;

    public ArrayList<CTVMusicSongAsset> getContent() {
        return Content;
    }
}
