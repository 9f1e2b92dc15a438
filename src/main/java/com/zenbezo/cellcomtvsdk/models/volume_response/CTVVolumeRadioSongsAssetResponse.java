/*
 * Gson target for radio song replies that reads only the Content array of song assets; Gson skips
 * any other keys in the reply.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.List;

public class CTVVolumeRadioSongsAssetResponse {

    @SerializedName("Content")
    private List<CTVMusicSongAsset> Content;

    //region Public Methods
    public List<CTVMusicSongAsset> getContent()
    {
        return Content;
    }
    //endregion
}
