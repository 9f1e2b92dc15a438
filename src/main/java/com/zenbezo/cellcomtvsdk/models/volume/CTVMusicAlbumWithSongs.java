/*
 * Pairs an album with its songs as passed in; the list is kept by reference, so later changes to
 * it show through getSongs.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import java.util.ArrayList;

public class CTVMusicAlbumWithSongs {

    private CTVMusicAlbumAsset mAlbum;
    private ArrayList<CTVMusicSongAsset> mSongs;

    public CTVMusicAlbumWithSongs(CTVMusicAlbumAsset album, ArrayList<CTVMusicSongAsset> songs) {
        mAlbum = album;
        mSongs = songs;
    }

    public CTVMusicAlbumAsset getAlbum() {
        return mAlbum;
    }

    public ArrayList<CTVMusicSongAsset> getSongs() {
        return mSongs;
    }

}
