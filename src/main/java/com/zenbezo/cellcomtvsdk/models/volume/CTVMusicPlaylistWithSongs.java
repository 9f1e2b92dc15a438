package com.zenbezo.cellcomtvsdk.models.volume;

import java.util.ArrayList;

/**
 * Holds a playlist together with its songs; both references are stored as given and may be null.
 */
public class CTVMusicPlaylistWithSongs
{

    private CTVMusicPlaylistAsset playlist;
    private ArrayList<CTVMusicSongAsset> songs;

    public CTVMusicPlaylistWithSongs(CTVMusicPlaylistAsset playlist, ArrayList<CTVMusicSongAsset> songs)
    {
        this.playlist   = playlist;
        this.songs      = songs;
    }

    public CTVMusicPlaylistAsset getPlaylist()
    {
        return playlist;
    }

    public ArrayList<CTVMusicSongAsset> getSongs()
    {
        return songs;
    }
}
