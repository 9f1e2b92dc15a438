/*
 * Holds a list of music content types, each with an entity type and a set of ids, in a lazily
 * created singleton, and answers whether a music asset is among those ids. setMusicContentType
 * replaces the whole list. isInFavoritesList finds the first entry whose entity type matches the
 * asset's type and checks the asset against that entry's ids.
 */
package com.zenbezo.cellcomtv.data;

import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;

import java.util.List;

public class VolumeDataManager {

    private List<CTVMusicContentType> mMusicContentType;
    private static VolumeDataManager ourInstance;

    public static VolumeDataManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new VolumeDataManager();
        }
        return ourInstance;
    }

    private VolumeDataManager() {
        // Default constructor
    }

    public void setMusicContentType(List<CTVMusicContentType> musicContentType) {
        mMusicContentType = musicContentType;
    }

    /**
     * Returns false for a null asset, a null item type, or before setMusicContentType has supplied
     * a list.
     */
    public boolean isInFavoritesList(CTVAbsMusicAsset asset) {
        boolean result = false;
        if (asset != null) {
            CTVAbsMusicAsset.MusicAssetTypes assetType = asset.getItemType();

            if (assetType != null && mMusicContentType != null) {
                for (CTVMusicContentType item : mMusicContentType) {
                    // Matching is a case-insensitive substring test: entity type "Playlists"
                    // matches asset type value "playlist".
                    if ((item != null) && (item.getEntityType().toLowerCase().contains(assetType.getValue().toLowerCase()))){
                        for (int favoriteId : item.getIds()) {
                            // Ids are compared as decimal text against getID, so 42 matches "42"
                            // but not "042".
                            if (String.valueOf(favoriteId).equals(asset.getID())) {
                                result = true;
                                break;
                            }
                            // Playlists can also match by their source id
                            else if (asset instanceof CTVMusicPlaylistAsset) {
                                if (favoriteId == ((CTVMusicPlaylistAsset) asset).getSourceId()) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                        // Only the first matching content type is checked
                        return result;
                    }
                }
            }
        }

        return result;
    }
}
