/*
 * Song asset that adds album, duration, media file and lyric fields to the shared music-asset
 * fields. The song fields come from Gson; the copy constructor and the mocks set only the base
 * properties. getItemType uses song when no type was set, and two songs are equal when their IDs
 * are equal. urlToPlay is set only by callers and is not written to the parcel.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CTVMusicSongAsset extends CTVAbsMusicAsset implements Parcelable {
    @SerializedName("IsLyricTextMissing")
    private boolean isLyricTextMissing;

    @SerializedName("AlbumId")
    private int albumId;

    @SerializedName("Duration")
    private String duration;

    @SerializedName("AlbumName")
    private String albumName;

    @SerializedName("MediaFileName")
    private String mediaFileName;

    @SerializedName("PlayedTime")
    private String playedTime;


    private String urlToPlay;

    /**
     * Copies the base properties only; the song-specific fields stay at false, 0 or null.
     */
    public CTVMusicSongAsset(CTVAbsMusicAsset baseProperties) {
        setContentDescription(baseProperties.getContentDescription());
        setContentType(baseProperties.getContentType());
        setExtrnalUrl(baseProperties.getExtrnalUrl());
        setID(baseProperties.getID());
        setImageUrl(baseProperties.getImageUrl());
        setItemID(baseProperties.getItemID());
        setItemType(baseProperties.getItemType());
        setName(baseProperties.getName());
        setSocialNetworkShare(baseProperties.isSocialNetworkShare());
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds the song fields to the base map. AlbumName is added only when it is non-null, while the
     * other keys are always present, even when their values are null.
     */
    public HashMap<String, Object> convertAbstractAssetToHashMap() {
        HashMap<String, Object> hm = super.convertAbstractAssetToHashMap();

        hm.put("IsLyricTextMissing", isLyricTextMissing);
        hm.put("AlbumId", albumId);
        hm.put("Duration", duration);
        hm.put("MediaFileName", mediaFileName);
        if (albumName!= null) {
            hm.put("AlbumName", albumName);
        }

        return hm;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Parcel is written without a boolean here, so the flag is stored as one byte (1 or 0) and
        // read back as "not 0".
        parcel.writeByte(this.isLyricTextMissing ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.albumId);
        parcel.writeString(this.duration);
        parcel.writeString(this.albumName);
        parcel.writeString(this.mediaFileName);
        parcel.writeString( this.playedTime);
    }

    /**
     * Reads in the same order writeToParcel wrote, after super(in) has consumed the base class's
     * data; playedTime is last in both.
     */
    protected CTVMusicSongAsset(Parcel in) {
        super(in);
        this.isLyricTextMissing = in.readByte() != (byte) 0;
        this.albumId = in.readInt();
        this.duration = in.readString();
        this.albumName = in.readString();
        this.mediaFileName = in.readString();
        this.playedTime = in.readString();
    }

    public static final Parcelable.Creator<CTVMusicSongAsset> CREATOR = new Parcelable.Creator<CTVMusicSongAsset>() {
        @Override
        public CTVMusicSongAsset createFromParcel(Parcel source) {
            return new CTVMusicSongAsset(source);
        }

        @Override
        public CTVMusicSongAsset[] newArray(int size) {
            return new CTVMusicSongAsset[size];
        }
    };

    /**
     * Each call wraps a new base mock from CTVAbsMusicAsset.getMock(), so the song-specific fields
     * stay unset.
     */
    public static CTVMusicSongAsset getMock()
    {
        return new CTVMusicSongAsset(CTVAbsMusicAsset.getMock());
    }

    /**
     * Returns a list of i separate mock songs; a value of 0 or less gives an empty list.
     */
    public static ArrayList<CTVMusicSongAsset> getMockList(int i)
    {
        ArrayList<CTVMusicSongAsset> songs = new ArrayList<>();
        for ( int x = 0 ; x < i ; x++)
            songs.add( getMock() );
        return songs;
    }

    @Override
    public MusicAssetTypes getItemType() {
        if (super.getItemType() == null) {
            return MusicAssetTypes.song;
        } else {
            return super.getItemType();
        }
    }

    public String getUrlToPlay() {
        return urlToPlay;
    }

    public void setUrlToPlay(String urlToPlay) {
        this.urlToPlay = urlToPlay;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Two songs are equal when their getID() values are equal, whatever their other fields hold.
     * Any other type of object is passed to the inherited equals.
     */
    @Override
    public boolean equals(Object otherAsset){
        if(otherAsset == null)
            return false;

        if (otherAsset == this)
            return true;

        if( otherAsset instanceof CTVMusicSongAsset )
            return (( CTVMusicSongAsset ) otherAsset).getID().equals( getID() );

        return super.equals(otherAsset);
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPlayedTime() {
        return playedTime;
    }
}
