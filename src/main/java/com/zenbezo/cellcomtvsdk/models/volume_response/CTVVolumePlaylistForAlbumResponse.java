/*
 * Gson target for an album's track list. Content maps to song assets, not playlists, and is
 * declared as ArrayList so callers get that concrete type.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

public class CTVVolumePlaylistForAlbumResponse {

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("TotalCount")
    private int mTotalCount;

    @SerializedName("Content")
    private ArrayList<CTVMusicSongAsset> Content;

    //region Public Methods
    public ArrayList<CTVMusicSongAsset> getContent() {
        // Null when the reply has no Content key.
        return Content;
    }
    //endregion


}
