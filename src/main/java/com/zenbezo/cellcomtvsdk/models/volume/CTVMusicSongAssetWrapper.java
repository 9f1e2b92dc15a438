/*
 * Pairs a song with an int position. The song can be replaced later, but the position is fixed
 * when the wrapper is built.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

public class CTVMusicSongAssetWrapper
{
    private CTVMusicSongAsset mSongAsset;
    private int mPosition;

    public CTVMusicSongAssetWrapper( CTVMusicSongAsset songAsset , int position )
    {
        mSongAsset = songAsset;
        mPosition = position;
    }

    public CTVMusicSongAsset getSongAsset() {
        return mSongAsset;
    }

    public void setSongAsset(CTVMusicSongAsset mSongAsset) {
        this.mSongAsset = mSongAsset;
    }

    public int getPosition() {
        return mPosition;
    }
}
