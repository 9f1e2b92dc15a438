/*
 * Playlist asset that adds a source id, a playlist type and a playlist URL to the shared
 * music-asset fields. Gson fills these from JSON; the copy constructor sets only the base
 * properties. When a field is unset, getItemType and convertAbstractAssetToHashMap use a default
 * value. Parcelling writes the base class's data first and then this class's fields, and the
 * Parcel constructor reads them back in that order.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CTVMusicPlaylistAsset extends CTVAbsMusicAsset implements Parcelable {

    @SerializedName("SourceId")
    private int mSourceId;

    @SerializedName("Type")
    private MusicPlaylistType mPlayListType;

    @SerializedName("PlaylistUrl")
    private String mPlaylistUrl;

    /**
     * Copies only the base properties; mSourceId stays 0 and the playlist type and URL stay null,
     * so the fallbacks below apply.
     */
    public CTVMusicPlaylistAsset(CTVAbsMusicAsset baseProperties) {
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

    public enum MusicPlaylistType {

        @SerializedName("RegularPlaylist") regularPlaylist("RegularPlaylist"),
        @SerializedName("UserPrivatePlaylist") userPrivatePlaylist("UserPrivatePlaylist"),
        @SerializedName("UserPublicPlaylist") userPublicPlaylist("UserPublicPlaylist"),
        @SerializedName("Playlist") playlist("Playlist");

        private String mValue;

        MusicPlaylistType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public CTVMusicPlaylistAsset.MusicPlaylistType getPlayListType() {
        return mPlayListType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(mSourceId);
        // The type is written as its ordinal, or -1 for null, right after the source id; the
        // Parcel constructor below reads them in this order.
        parcel.writeInt(mPlayListType == null ? -1 : mPlayListType.ordinal());
    }

    protected CTVMusicPlaylistAsset(Parcel in) {
        // super(in) must consume the base class's data first, so the reads here line up with what
        // writeToParcel wrote after its super call.
        super(in);
        mSourceId = in.readInt();
        int tmpPlayListType = in.readInt();
        this.mPlayListType = tmpPlayListType == -1 ? null : MusicPlaylistType.values()[tmpPlayListType];
    }

    public static final Creator<CTVMusicPlaylistAsset> CREATOR = new Creator<CTVMusicPlaylistAsset>() {
        @Override
        public CTVMusicPlaylistAsset createFromParcel(Parcel source) {
            return new CTVMusicPlaylistAsset(source);
        }

        @Override
        public CTVMusicPlaylistAsset[] newArray(int size) {
            return new CTVMusicPlaylistAsset[size];
        }
    };

    public int getSourceId() {
        return mSourceId;
    }

    /**
     * Uses playlist as the type when none was set, for example on an object built by the copy
     * constructor from a base that had no item type.
     */
    @Override
    public MusicAssetTypes getItemType() {
        if (super.getItemType() == null) {
            return MusicAssetTypes.playlist;
        } else {
            return super.getItemType();
        }
    }

    /**
     * Builds on the base map. If mSourceId is 0, "sourceId" falls back to getID(), so a playlist
     * built by the copy constructor reports its own id. A null type becomes regularPlaylist; the
     * enum constant itself is stored, not its getValue() text.
     */
    @Override
    public HashMap<String, Object> convertAbstractAssetToHashMap() {
        HashMap<String, Object> hm = super.convertAbstractAssetToHashMap();
        if (mSourceId == 0) {
            hm.put("sourceId", getID());
        } else {
            hm.put("sourceId", mSourceId);
        }


        if (mPlayListType == null) {
            hm.put("type", MusicPlaylistType.regularPlaylist);
        } else {
            hm.put("type", mPlayListType);
        }

        hm.put("ReleaseYear", releaseYear);
        hm.put("TotalDuration", totalDuration);
        hm.put("TotalTracks", totalTracks);
        hm.put("UserName", userName);

        return hm;
    }
}
