/*
 * A subclass whose "Content" key is parsed as a list of song assets. The setter lets callers
 * replace that list after parsing.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

public class CTVRecentlySearchedSongsResponse extends CTVRecentlySearchedResponse {

    @SerializedName("Content")
    private ArrayList<CTVMusicSongAsset> Content;

    public ArrayList<CTVMusicSongAsset> getContent() {
        return Content;
    }

    public void setContent(ArrayList<CTVMusicSongAsset> content) {
        Content = content;
    }
}
