/*
 * Gson target for the songs of one playlist, with the same field layout as the song asset reply.
 * getContent hands back the stored ArrayList, which callers can change in place.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

public class CTVVolumeSongsPlaylistResponse {

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("TotalCount")
    private int mTotalCount;

    @SerializedName("Content")
    private ArrayList<CTVMusicSongAsset> Content;


    public ArrayList<CTVMusicSongAsset> getContent() {
        return Content;
    }
}
