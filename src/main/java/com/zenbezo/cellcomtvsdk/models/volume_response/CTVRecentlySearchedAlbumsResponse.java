/*
 * A subclass whose "Content" key is parsed as a list of album assets. The setter lets callers
 * replace that list after parsing.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;

import java.util.ArrayList;

public class CTVRecentlySearchedAlbumsResponse extends CTVRecentlySearchedResponse {

    @SerializedName("Content")
    private ArrayList<CTVMusicAlbumAsset> Content;

    public ArrayList<CTVMusicAlbumAsset> getContent() {
        return Content;
    }

    public void setContent(ArrayList<CTVMusicAlbumAsset> content) {
        Content = content;
    }
}
