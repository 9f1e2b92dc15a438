/*
 * A Gson target for a combined music search reply: typed lists of artists, albums, playlists and
 * songs, plus suggestions, per-category and overall counts, status and error text. Top results
 * arrive untyped, so getTopResults re-serializes each raw entry to JSON and parses it again into
 * the concrete asset class named by its "Type" field, then tags it with the matching item type.
 * The other getters return the stored fields unchanged, and any of them may be null when the key
 * was absent.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;

import java.util.ArrayList;

public class CTVMusicSearchResponse {

    @SerializedName("Artists")
    private ArrayList<CTVMusicArtistAsset> mArtists;
    @SerializedName("Albums")
    private ArrayList<CTVMusicAlbumAsset> mAlbums;
    @SerializedName("Playlists")
    private ArrayList<CTVMusicPlaylistAsset> mPlaylists;
    @SerializedName("Songs")
    private ArrayList<CTVMusicSongAsset> mSongs;
    /**
     * Held as raw objects because entries of different asset kinds share one array; Gson turns
     * each JSON object placed here into a LinkedTreeMap.
     */
    @SerializedName("TopResults")
    private ArrayList<Object> mTopResults;
    @SerializedName("Suggestions")
    private ArrayList<CTVAbsMusicAsset> mSuggestions;
    @SerializedName("Status")
    private String mStatus;
    /**
     * Count fields default to 0 when the JSON omits them, so 0 can mean either absent or empty.
     */
    @SerializedName("SongsTotalCount")
    private int mSongsTotalCount;
    @SerializedName("AlbumsTotalCount")
    private int mAlbumsTotalCount;
    @SerializedName("PlaylistsTotalCount")
    private int mPlaylistsTotalCount;
    @SerializedName("LyricsTotalCount")
    private int mLyricsTotalCount;
    @SerializedName("ArtistsTotalCount")
    private int mArtistsTotalCount;
    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Error")
    private String mError;

    public ArrayList<CTVMusicArtistAsset> getArtists() {
        return mArtists;
    }

    public ArrayList<CTVMusicAlbumAsset> getAlbums() {
        return mAlbums;
    }

    public ArrayList<CTVMusicPlaylistAsset> getPlaylists() {
        return mPlaylists;
    }

    public ArrayList<CTVMusicSongAsset> getSongs() {
        return mSongs;
    }

    /**
     * Builds a new list on every call, so repeated calls parse the raw entries again and return
     * separate asset objects. A null raw list yields an empty list rather than null.
     */
    public ArrayList<CTVAbsMusicAsset> getTopResults() {
        ArrayList<CTVAbsMusicAsset> topResult = new ArrayList<>();

        if (mTopResults == null)
            return topResult;

        for (Object res : mTopResults) {
            // A non-object entry, or a "Type" value that is not a string, makes these casts throw
            // ClassCastException.
            String type = (String) ((LinkedTreeMap) res).get("Type");
            CTVAbsMusicAsset asset = null;
            // The map is turned back into JSON text so Gson can bind its fields onto the concrete
            // class chosen below.
            Gson gson = new Gson();
            String resString = gson.toJson(res);
            // A switch on a null String throws, so a missing type becomes empty, matches no case,
            // and the entry is skipped.
            if (type == null) {
                type = "";
            }
            // Matching is exact and case-sensitive, so "artist" or an unknown type leaves asset
            // null. For example, {"Type":"Song",...} becomes a CTVMusicSongAsset tagged song.
            switch (type) {
                case "Artist": {
                    asset = gson.fromJson(resString, CTVMusicArtistAsset.class);
                    asset.setItemType(CTVAbsMusicAsset.MusicAssetTypes.artist);
                    break;
                }

                case "Album": {
                    asset = gson.fromJson(resString, CTVMusicAlbumAsset.class);
                    asset.setItemType(CTVAbsMusicAsset.MusicAssetTypes.album);
                    break;
                }

                case "Playlist": {
                    asset = gson.fromJson(resString, CTVMusicPlaylistAsset.class);
                    asset.setItemType(CTVAbsMusicAsset.MusicAssetTypes.playlist);
                    break;
                }

                case "Song": {
                    asset = gson.fromJson(resString, CTVMusicSongAsset.class);
                    asset.setItemType(CTVAbsMusicAsset.MusicAssetTypes.song);
                    break;
                }
            }

            // Entries with an unknown or missing type are dropped, so the result can be shorter
            // than the raw list; the remaining entries keep their order.
            if (asset != null)
                topResult.add(asset);
        }

        return topResult;
    }

    public ArrayList<CTVAbsMusicAsset> getSuggestions() {
        return mSuggestions;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getSongsTotalCount() {
        return mSongsTotalCount;
    }

    public int getAlbumsTotalCount() {
        return mAlbumsTotalCount;
    }

    public int getArtistsTotalCount() {
        return mArtistsTotalCount;
    }

    public int getPlaylistsTotalCount() {
        return mPlaylistsTotalCount;
    }

    public int getLyricsTotalCount() {
        return mLyricsTotalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public String getError() {
        return mError;
    }
}
