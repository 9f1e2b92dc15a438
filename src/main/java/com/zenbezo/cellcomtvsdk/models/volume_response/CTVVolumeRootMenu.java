/*
 * Gson target for the music root menu: the Content array becomes a list of categories, which
 * getContent returns as stored.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;

import java.util.List;

public class CTVVolumeRootMenu {
    public CTVVolumeRootMenu() {
    }

    @SerializedName("Content")
    private List<CTVMusicCategory> Content;

    public List<CTVMusicCategory> getContent() {
        return Content;
    }
}
