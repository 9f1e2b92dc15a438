/*
 * A subclass whose "Content" key is parsed as a list of playlist assets. The setter lets callers
 * replace that list after parsing.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;

import java.util.ArrayList;

public class CTVRecentlySearchedPlaylistsResponse extends CTVRecentlySearchedResponse {

    @SerializedName("Content")
    private ArrayList<CTVMusicPlaylistAsset> Content;

    public ArrayList<CTVMusicPlaylistAsset> getContent() {
        return Content;
    }

    public void setContent(ArrayList<CTVMusicPlaylistAsset> content) {
        Content = content;
    }
}
