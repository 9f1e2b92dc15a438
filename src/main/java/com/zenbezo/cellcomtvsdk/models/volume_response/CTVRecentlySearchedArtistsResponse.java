/*
 * A subclass whose "Content" key is parsed as a list of artist assets. The setter lets callers
 * replace that list after parsing.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;

import java.util.ArrayList;

public class CTVRecentlySearchedArtistsResponse extends CTVRecentlySearchedResponse {

    @SerializedName("Content")
    private ArrayList<CTVMusicArtistAsset> Content;

    public ArrayList<CTVMusicArtistAsset> getContent() {
        return Content;
    }

    public void setContent(ArrayList<CTVMusicArtistAsset> content) {
        Content = content;
    }
}
