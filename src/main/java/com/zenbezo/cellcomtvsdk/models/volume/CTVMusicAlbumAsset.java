/*
 * Album asset that adds a label to the base music fields and defaults its item type to album. It
 * also extends both the parcel layout and the flattened map with album fields.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CTVMusicAlbumAsset extends CTVAbsMusicAsset {

    @SerializedName("Label")
    private String label;

    /**
     * Copies only base identity and display fields; the label, duration, year, track count, artist
     * and user name stay unset. The id is copied as getID's string, so a source with only numeric
     * id 7 gets text id "7". The source must be non-null.
     */
    public CTVMusicAlbumAsset(CTVAbsMusicAsset asset){
        this.setContentDescription(asset.getContentDescription());
        this.setContentType(asset.getContentType());
        this.setExtrnalUrl(asset.getExtrnalUrl());
        this.setID(asset.getID());
        this.setImageUrl(asset.getImageUrl());
        this.setItemID(asset.getItemID());
        this.setItemType(asset.getItemType());
        this.setName(asset.getName());
        this.setSocialNetworkShare(asset.isSocialNetworkShare());
    }

    @Override
    public HashMap<String, Object> convertAbstractAssetToHashMap(){
        HashMap<String, Object> item = super.convertAbstractAssetToHashMap();
        item.put("label", label);
        item.put("ReleaseYear", releaseYear);
        item.put("TotalDuration", totalDuration);
        item.put("TotalTracks", totalTracks);
        return item;

    }

    @Override
    public MusicAssetTypes getItemType() {
        if (super.getItemType() == null) {
            return MusicAssetTypes.album;
        }
        return super.getItemType();
    }

    /**
     * The label follows the base fields, matching the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
    }

    protected CTVMusicAlbumAsset(Parcel in) {
        super(in);
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CTVMusicAlbumAsset> CREATOR = new Creator<CTVMusicAlbumAsset>() {
        @Override
        public CTVMusicAlbumAsset createFromParcel(Parcel source) {
            return new CTVMusicAlbumAsset(source);
        }

        @Override
        public CTVMusicAlbumAsset[] newArray(int size) {
            return new CTVMusicAlbumAsset[size];
        }
    };
}
