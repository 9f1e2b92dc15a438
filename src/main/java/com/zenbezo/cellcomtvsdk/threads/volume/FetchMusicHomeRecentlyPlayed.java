/*
 * Gathers the user's recently played songs, albums, playlists and artists into one category and
 * passes it to a FetchMusicHomeRecentlyPlayedCallBack. A config map from KCustomConfigManager
 * decides which of the four kinds are requested and what size each request gets; a kind whose key
 * is missing is skipped. Each request runs synchronously on this thread in the fixed order songs,
 * albums, playlists, artists. Its assets are appended in that order to the single category built
 * in the constructor, so the mixed asset types end up in one list.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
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
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlyPlayedAlbumController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlyPlayedArtistController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlyPlayedPlaylistController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRecentlyPlayedSongController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FetchMusicHomeRecentlyPlayed extends Thread {

    private FetchMusicHomeRecentlyPlayedCallBack mListener;
    /**
     * Holds the merged result. It is created once per thread, and every fetch in run appends to
     * its asset list.
     */
    private CTVMusicCategoryWithAssets<CTVAbsMusicAsset> mRecentlyPlayedCategoryWithAssets;

    public FetchMusicHomeRecentlyPlayed(FetchMusicHomeRecentlyPlayedCallBack listener) {
        mListener = listener;
        // The category gets a fixed name and level but no content type, since it mixes all four
        // asset kinds.
        CTVMusicCategory category = new CTVMusicCategory();
        category.setLevel(CTVMusicCategory.MusicCategoryLevel.sc);
        category.setName("playedSongFromCatalog");
        mRecentlyPlayedCategoryWithAssets = new CTVMusicCategoryWithAssets<>(category);
    }

    @Override
    public void run() {
        CTVVolumeArtistAssetResponse artistsResponse = null;
        CTVVolumeSongAssetResponse songsResponse = null;
        CTVVolumeAlbumAssetResponse albumsResponse = null;
        CTVVolumePlaylistAssetResponse playlistResponse = null;
        ArrayList<CTVMusicSongAsset> songs = null;
        List<CTVMusicAlbumAsset> albums = null;
        List<CTVMusicPlaylistAsset> playlists = null;
        List<CTVMusicArtistAsset> artists = null;

        // The keys read below are "songs", "albums", "playlists" and "artists", each mapped to a
        // request size. A null map skips every fetch and leads to a null result.
        HashMap<String, Integer> pageSizeJSON = KCustomConfigManager.getInstance().getHomePageRecentlyPlayedAssetCount();

        if (pageSizeJSON != null && pageSizeJSON.containsKey("songs")) {
            // The map value is passed straight to the controller; for example, an entry songs=10
            // builds the controller with 10.
            CTVRecentlyPlayedSongController recentlyPlayedSongController = new CTVRecentlyPlayedSongController("songs", pageSizeJSON.get("songs"));
            songsResponse = recentlyPlayedSongController.startSync();

            if (songsResponse != null) {
                 songs = songsResponse.getContent();
            }

            // A null response or null content leaves songs null, which the final check treats as
            // no data for that kind.
            if (songs != null) {
                addMusicAssetIntoRecentlyPlayed(songs);
            }
        }

        if (pageSizeJSON != null && pageSizeJSON.containsKey("albums")) {
            CTVRecentlyPlayedAlbumController recentlyPlayedAlbumController = new CTVRecentlyPlayedAlbumController("albums", pageSizeJSON.get("albums"));
            albumsResponse = recentlyPlayedAlbumController.startSync();

            if (albumsResponse != null) {
                albums = albumsResponse.getContent();
            }

            if (albums != null) {
                addMusicAssetIntoRecentlyPlayed(albums);
            }
        }

        if (pageSizeJSON != null && pageSizeJSON.containsKey("playlists")) {
            CTVRecentlyPlayedPlaylistController recentlyPlayedPlaylistController = new CTVRecentlyPlayedPlaylistController("playlists", pageSizeJSON.get("playlists"));
            playlistResponse = recentlyPlayedPlaylistController.startSync();

            if (playlistResponse != null) {
                playlists = playlistResponse.getContent();
            }

            if (playlists != null) {
                addMusicAssetIntoRecentlyPlayed(playlists);
            }
        }

        if (pageSizeJSON != null && pageSizeJSON.containsKey("artists")) {
            CTVRecentlyPlayedArtistController recentlyPlayedArtistController = new CTVRecentlyPlayedArtistController("artists", pageSizeJSON.get("artists"));
            artistsResponse = recentlyPlayedArtistController.startSync();

            if (artistsResponse != null) {
                artists = artistsResponse.getContent();
            }

            if (artists != null) {
                addMusicAssetIntoRecentlyPlayed(artists);
            }
        }

        // The result is null only when all four lists are null, and an empty list still counts as
        // data. For example, if songs returns no items and the other keys are missing, the
        // category is delivered with no assets rather than as null.
        if(albums == null && artists == null && playlists == null && songs == null){
            dispatchResult(null);
        } else {
            dispatchResult(mRecentlyPlayedCategoryWithAssets);
        }
    }

    /**
     * Clears the listener after the first call, so the callback fires at most once.
     */
    private void dispatchResult(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> recentlyPlayedWithAssets) {
        if(mListener != null) {
            mListener.onFetchMusicHomeRecentlyPlayedComplete(recentlyPlayedWithAssets);
            mListener = null;
        }
    }

    /**
     * The bound on T lets a list of any concrete asset type, such as List<CTVMusicSongAsset>, be
     * appended to the shared asset list, whose element type is CTVAbsMusicAsset.
     */
    private <T extends CTVAbsMusicAsset> void addMusicAssetIntoRecentlyPlayed(List<T> assets) {
        for (T asset : assets) {
            mRecentlyPlayedCategoryWithAssets.getAssets().add(asset);
        }
    }

    public interface FetchMusicHomeRecentlyPlayedCallBack {
        void onFetchMusicHomeRecentlyPlayedComplete(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> musicCategories);
    }
}
