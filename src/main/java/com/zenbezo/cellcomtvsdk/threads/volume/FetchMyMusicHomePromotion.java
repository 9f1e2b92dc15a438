/*
 * Loads the user's own playlists, albums, songs and artists, wraps each non-empty kind in its own
 * named category, and reports the list of categories to a FetchMyMusicHomePromotionCallback. The
 * four requests run synchronously on this thread in that order, each built with the kind's type
 * value from CTVMusicManager and a size of 100. Data moves from the controllers into the four
 * array fields, then into category wrappers collected in one list, which is delivered with a null
 * error. A request that returns no response reports a CTVMissingInternetConnection instead.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.exceptions.CTVMissingInternetConnection;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVMyMusicAlbumController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVMyMusicArtistController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVMyMusicPlaylistController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVMyMusicSongController;

import java.util.ArrayList;

public class FetchMyMusicHomePromotion extends Thread {

    /**
     * Receives either the categories with a null error, or a null list with the error. The thread
     * makes at most one call.
     */
    public interface FetchMyMusicHomePromotionCallback {
        void onFetchMyMusicComplete(ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> myMusicCategories, Throwable e);
    }

    //================================================================================
    // Members
    //================================================================================

    private ArrayList<CTVMusicPlaylistAsset> myPlaylistsArray = null;
    /**
     * Each array stays null unless its request returned non-empty content, and a null array means
     * no category is built for that kind.
     */
    private ArrayList<CTVMusicAlbumAsset> myAlbumsArray = null;
    private ArrayList<CTVMusicSongAsset> mySongsArray = null;
    private ArrayList<CTVMusicArtistAsset> myArtistsArray = null;
    private FetchMyMusicHomePromotionCallback mListener;

    /**
     * Collects the category wrappers in the order playlists, albums, songs, artists, skipping
     * kinds that had no items.
     */
    private ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> mMyMusicCategoriesWithAssets;

    //================================================================================
    // C'tor
    //================================================================================

    public FetchMyMusicHomePromotion(FetchMyMusicHomePromotionCallback listener) {
        mListener = listener;
        mMyMusicCategoriesWithAssets = new ArrayList<>();
    }

    //================================================================================
    // Overrides
    //================================================================================

    @Override
    public void run() {

        CTVVolumePlaylistAssetResponse playlistAssetResponse = null;
        CTVVolumeAlbumAssetResponse albumAssetResponse = null;
        CTVVolumeSongAssetResponse songAssetResponse = null;
        CTVVolumeArtistAssetResponse artistAssetResponse = null;

        // Fetch my playlists
        CTVMyMusicPlaylistController playlistController = new CTVMyMusicPlaylistController(CTVMusicManager.MusicCategoryTypes.playlists.getValue(), 100);
        playlistAssetResponse = playlistController.startSync();

        // Empty content is treated like no data: the array stays null, and the kind is left out of
        // the result rather than shown as an empty category.
        if (playlistAssetResponse != null) {
            if (!playlistAssetResponse.getContent().isEmpty()) {
                // Copies the content into a new ArrayList, so the field holds its own list.
                myPlaylistsArray = new ArrayList<>(playlistAssetResponse.getContent());
            }
        } else {
            // A null response is reported as CTVMissingInternetConnection. dispatchResult clears
            // the listener, so after this error no further callback, including the final result,
            // reaches the caller.
            dispatchResult(null, new CTVMissingInternetConnection());
        }

        // Fetch my albums
        CTVMyMusicAlbumController albumController = new CTVMyMusicAlbumController(CTVMusicManager.MusicCategoryTypes.albums.getValue(), 100);
        albumAssetResponse = albumController.startSync();

        if (albumAssetResponse != null) {
            if (!albumAssetResponse.getContent().isEmpty()) {
                myAlbumsArray = new ArrayList<>(albumAssetResponse.getContent());
            }
        } else {
            dispatchResult(null, new CTVMissingInternetConnection());
        }

        // Fetch my songs
        CTVMyMusicSongController songController = new CTVMyMusicSongController(CTVMusicManager.MusicCategoryTypes.songs.getValue(), 100);
        songAssetResponse = songController.startSync();

        if (songAssetResponse != null) {
            if (!songAssetResponse.getContent().isEmpty()) {
                mySongsArray = new ArrayList<>(songAssetResponse.getContent());
            }
        } else {
            dispatchResult(null, new CTVMissingInternetConnection());
        }

        // Fetch my artists
        CTVMyMusicArtistController artistController = new CTVMyMusicArtistController(CTVMusicManager.MusicCategoryTypes.artists.getValue(), 100);
        artistAssetResponse = artistController.startSync();

        if (artistAssetResponse != null) {
            if (!artistAssetResponse.getContent().isEmpty()) {
                myArtistsArray = new ArrayList<>(artistAssetResponse.getContent());
            }
        } else {
            dispatchResult(null, new CTVMissingInternetConnection());
        }

        // Each category gets a fixed display name, the same level, and a content type matching its
        // assets. The caller can therefore tell the four kinds apart by type.
        if (myPlaylistsArray != null) {
            CTVMusicCategory category = new CTVMusicCategory();
            category.setName("פליילסטים");
            category.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
            category.setType(CTVMusicManager.MusicContentType.playlistPackage);
            CTVMusicCategoryWithAssets<CTVMusicPlaylistAsset> categoryWithAssets = new CTVMusicCategoryWithAssets<>(category, myPlaylistsArray);
            addAssetsToCategory(categoryWithAssets);
        }

        if (myAlbumsArray != null) {
            CTVMusicCategory category = new CTVMusicCategory();
            category.setName("אלבומים");
            category.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
            category.setType(CTVMusicManager.MusicContentType.albumPackage);
            CTVMusicCategoryWithAssets<CTVMusicAlbumAsset> categoryWithAssets = new CTVMusicCategoryWithAssets<>(category, myAlbumsArray);
            addAssetsToCategory(categoryWithAssets);
        }

        if (mySongsArray != null) {
            CTVMusicCategory category = new CTVMusicCategory();
            category.setName("שירים");
            category.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
            category.setType(CTVMusicManager.MusicContentType.songPackage);
            CTVMusicCategoryWithAssets<CTVMusicSongAsset> categoryWithAssets = new CTVMusicCategoryWithAssets<>(category, mySongsArray);
            addAssetsToCategory(categoryWithAssets);
        }

        if (myArtistsArray != null) {
            CTVMusicCategory category = new CTVMusicCategory();
            category.setName("אמנים");
            category.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
            category.setType(CTVMusicManager.MusicContentType.artistPackage);
            CTVMusicCategoryWithAssets<CTVMusicArtistAsset> categoryWithAssets = new CTVMusicCategoryWithAssets<>(category, myArtistsArray);
            addAssetsToCategory(categoryWithAssets);
        }

        // When all four kinds came back empty and none failed, this delivers an empty list with a
        // null error, not null.
        dispatchResult(mMyMusicCategoriesWithAssets, null);
    }

    /**
     * The raw parameter type lets a wrapper of a concrete asset type, such as
     * CTVMusicCategoryWithAssets<CTVMusicAlbumAsset>, go into a list whose element type is
     * CTVMusicCategoryWithAssets<CTVAbsMusicAsset>. Java generics would reject that with the
     * parameterized type.
     */
    private void addAssetsToCategory(CTVMusicCategoryWithAssets categoryWithAssets) {
        if (categoryWithAssets != null) {
            mMyMusicCategoriesWithAssets.add(categoryWithAssets);
        }
    }

    /**
     * Clears the listener after calling it, so whichever dispatch runs first is the only one the
     * caller receives.
     */
    private void dispatchResult(ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> categories, Throwable e) {
        if (mListener != null) {
            mListener.onFetchMyMusicComplete(categories, e);
            mListener = null;
        }
    }
}
