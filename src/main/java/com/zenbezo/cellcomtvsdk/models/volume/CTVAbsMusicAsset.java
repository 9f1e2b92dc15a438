/*
 * Base music asset that Gson fills from JSON and that Android moves between components as a
 * Parcel. Subclasses such as the album and artist assets add their own fields and parcel them
 * after the base ones. getAssetType takes the kind from the runtime class first, and getID merges
 * two id keys into one string. writeToParcel and the Parcel constructor must list the same fields
 * in the same order, and subclasses extend the flattened map built by
 * convertAbstractAssetToHashMap.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;

import java.util.HashMap;

public class CTVAbsMusicAsset implements Parcelable {

    @SerializedName("ItemId")
    private String mItemID;
    @SerializedName("ExternalUrl")
    private String mExtrnalUrl;
    @SerializedName("ContentDescription")
    private String mContentDescription;
    @SerializedName("Id")
    private String mId;
    @SerializedName("ID")
    private int mID;
    @SerializedName("Name")
    private String mName;
    @SerializedName("ImageUrl")
    private String mImageUrl;
    @SerializedName("ItemType")
    private MusicAssetTypes mItemType;
    @SerializedName("IsSocialNetworkShare")
    private boolean mIsSocialNetworkShare;
    private CTVMusicManager.MusicContentType contentType;
    @SerializedName("UserName")
    protected String userName;
    @SerializedName("Description")
    private String assetDescription;


    @SerializedName("TotalDuration")
    protected String totalDuration;
    @SerializedName("ReleaseYear")
    protected int releaseYear;
    @SerializedName("TotalTracks")
    protected int totalTracks;

    @SerializedName("Artist")
    protected CTVMusicArtistAsset artist;

    /**
     * The runtime class wins over the parsed type: an artist asset whose JSON says "URL" reports
     * artist here, while getItemType reports url. Only classes matched by none of these checks,
     * such as the base class or a banner item, return mItemType, which may be null.
     */
    public MusicAssetTypes getAssetType() {
        if (this instanceof CTVMusicPlaylistAsset || this instanceof CTVMusicMoodItem) {
            return MusicAssetTypes.playlist;
        } else if (this instanceof CTVMusicSongAsset) {
            return MusicAssetTypes.song;
        } else if (this instanceof CTVMusicArtistAsset) {
            return MusicAssetTypes.artist;
        } else if (this instanceof CTVMusicAlbumAsset) {
            return MusicAssetTypes.album;
        }
        return mItemType;
    }

    public String getItemID() {
        return mItemID;
    }

    public void setItemID(String mItemID) {
        this.mItemID = mItemID;
    }

    public String getExtrnalUrl() {
        return mExtrnalUrl;
    }

    public void setExtrnalUrl(String mExtrnalUrl) {
        this.mExtrnalUrl = mExtrnalUrl;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public void setContentDescription(String mContentDescription) {
        this.mContentDescription = mContentDescription;
    }

    /**
     * Gson matches "Id" and "ID" as separate keys. The text id is used when it is non-null and
     * non-empty, else the number: JSON {"ID": 42} with no "Id" gives "42", and with neither key
     * the result is "0".
     */
    public String getID() {
        if(! TextUtils.isEmpty(mId)) {
            return mId;
        }
        return String.valueOf(mID);
    }

    public void setID(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public MusicAssetTypes getItemType() {
        return mItemType;
    }

    public void setItemType(MusicAssetTypes mItemType) {
        this.mItemType = mItemType;
    }

    public boolean isSocialNetworkShare() {
        return mIsSocialNetworkShare;
    }

    public void setSocialNetworkShare(boolean mIsSocialNetworkShare) {
        this.mIsSocialNetworkShare = mIsSocialNetworkShare;
    }

    public CTVMusicManager.MusicContentType getContentType() {
        return contentType;
    }

    public void setContentType(CTVMusicManager.MusicContentType contentType) {
        this.contentType = contentType;
    }

    public void setArtist(CTVMusicArtistAsset artist) {
        this.artist = artist;
    }

    public CTVMusicArtistAsset getArtist() {
        return artist;
    }
    public String getTotalDuration() {
        return totalDuration;
    }

    public enum MusicAssetTypes {
        @SerializedName("Album")
        album("Album"),
        @SerializedName("Artist")
        artist("Artist"),
        @SerializedName("Playlist")
        playlist("Playlist"),
        @SerializedName("Song")
        song("Song"),
        @SerializedName("URL")
        url("URL");

        private String mValue;

        MusicAssetTypes(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: the Parcel constructor reads fields in exactly this
     * sequence, and subclasses append theirs after calling this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mItemID);
        dest.writeString(this.mExtrnalUrl);
        dest.writeString(this.mContentDescription);
        dest.writeString(this.mId);
        dest.writeInt(this.mID);
        dest.writeString(this.mName);
        dest.writeString(this.mImageUrl);
        // Enums go out as ordinals, with -1 for null, and the boolean as one byte, 1 or 0.
        dest.writeInt(this.mItemType == null ? -1 : this.mItemType.ordinal());
        dest.writeByte(this.mIsSocialNetworkShare ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contentType != null ? this.contentType.ordinal() : -1);
        dest.writeString(this.userName);
        dest.writeString(this.assetDescription);
        dest.writeString(this.totalDuration);
        dest.writeInt(this.releaseYear);
        dest.writeInt(this.totalTracks);
        dest.writeParcelable(this.artist, flags);
    }

    public CTVAbsMusicAsset() {
    }

    protected CTVAbsMusicAsset(Parcel in) {
        this.mItemID = in.readString();
        this.mExtrnalUrl = in.readString();
        this.mContentDescription = in.readString();
        this.mId = in.readString();
        this.mID = in.readInt();
        this.mName = in.readString();
        this.mImageUrl = in.readString();
        // A value of -1 turns back into null; any other value indexes values() directly.
        int tmpMItemType = in.readInt();
        this.mItemType = tmpMItemType == -1 ? null : MusicAssetTypes.values()[tmpMItemType];
        this.mIsSocialNetworkShare = in.readByte() != 0;
        int tmpContentType = in.readInt();
        this.contentType = tmpContentType == -1 ? null : CTVMusicManager.MusicContentType.values()[tmpContentType];
        this.userName = in.readString();
        this.assetDescription = in.readString();
        this.totalDuration = in.readString();
        this.releaseYear = in.readInt();
        this.totalTracks = in.readInt();
        // The artist is read with CTVMusicArtistAsset's class loader and then passed through its
        // null-tolerant copy constructor. As a result, artist is never null after unparceling: a
        // null written artist comes back as an empty artist.
        CTVAbsMusicAsset CTVAbsMusicAsset = in.readParcelable(CTVMusicArtistAsset.class.getClassLoader());

        artist = new CTVMusicArtistAsset(CTVAbsMusicAsset);
    }


    public static final Creator<CTVAbsMusicAsset> CREATOR = new Creator<CTVAbsMusicAsset>() {
        @Override
        public CTVAbsMusicAsset createFromParcel(Parcel source) {
            return new CTVAbsMusicAsset(source);
        }

        @Override
        public CTVAbsMusicAsset[] newArray(int size) {
            return new CTVAbsMusicAsset[size];
        }
    };

    /**
     * Sample asset with a placeholder name and image; the artist is set before getArtist is
     * called, because getArtist returns the field as is.
     */
    public static CTVAbsMusicAsset getMock() {
        CTVAbsMusicAsset item = new CTVAbsMusicAsset();
        item.setName("Song Name");
        item.setImageUrl("http://music-images.example/400x400/artist_111430.jpg?t=1493196854");
        item.setArtist(CTVMusicArtistAsset.getMock());
        item.getArtist().setName("Artist Name");

        return item;
    }

    /**
     * Keys follow the JSON names, and Id goes through getID, so it gets the numeric fallback.
     * Artist is added only when set, and its value is the artist object itself, not a nested map.
     */
    public HashMap<String, Object> convertAbstractAssetToHashMap(){
        HashMap<String, Object> item = new HashMap<>();
        item.put("Id", getID());
        item.put("Name", mName);
        item.put("ImageUrl", mImageUrl);
        item.put("IsSocialNetworkShare", mIsSocialNetworkShare);
        if (artist != null) {
            item.put("Artist", artist);
        }

        return item;

    }

    /**
     * Java transient makes Gson skip these UI-only fields, and writeToParcel does not write them,
     * so they reset to false and 0 after a parcel round trip.
     */
    private transient boolean mIsEmptyAssets;

    private transient int mEmptyViewCardWidth;

    /** Marks the placeholder shown in an empty row. */
    public void setIsEmptyAssets(boolean isEmpty) {
        mIsEmptyAssets = isEmpty;
    }

    public void setEmptyViewCardWidth(int width) {
        mEmptyViewCardWidth = width;
    }
}
