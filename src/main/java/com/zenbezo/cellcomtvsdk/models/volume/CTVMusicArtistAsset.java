/*
 * Artist asset with a translated name, and the declared type of every asset's artist field.
 * Because of that, the base Parcel constructor rebuilds artists through the copy constructor here,
 * which accepts null.
 */
package com.zenbezo.cellcomtvsdk.models.volume;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class CTVMusicArtistAsset extends CTVAbsMusicAsset {

    @SerializedName("TranslatedName")
    private String mTranslatedName;

    public CTVMusicArtistAsset() {
    }

    /**
     * A null source yields an empty artist instead of an exception. Otherwise, the same base
     * fields as in the album copy constructor are copied, and the translated name stays null.
     */
    public CTVMusicArtistAsset(CTVAbsMusicAsset assetItem) {
        if(assetItem != null) {
            this.setContentDescription(assetItem.getContentDescription());
            this.setContentType(assetItem.getContentType());
            this.setExtrnalUrl(assetItem.getExtrnalUrl());
            this.setID(assetItem.getID());
            this.setImageUrl(assetItem.getImageUrl());
            this.setItemID(assetItem.getItemID());
            this.setItemType(assetItem.getItemType());
            this.setName(assetItem.getName());
            this.setSocialNetworkShare(assetItem.isSocialNetworkShare());
        }
    }

    /**
     * Falls back to artist only when no item type was parsed or set.
     */
    @Override
    public MusicAssetTypes getItemType() {
        if (super.getItemType() == null) {
            return MusicAssetTypes.artist;
        }
        return super.getItemType();
    }

    public static CTVMusicArtistAsset getMock() {
        return new CTVMusicArtistAsset();
    }

    /**
     * The translated name is appended after the base fields, where the Parcel constructor reads
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTranslatedName);
    }

    protected CTVMusicArtistAsset(Parcel in) {
        super(in);
        this.mTranslatedName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CTVMusicArtistAsset> CREATOR = new Creator<CTVMusicArtistAsset>() {
        @Override
        public CTVMusicArtistAsset createFromParcel(Parcel source) {
            return new CTVMusicArtistAsset(source);
        }

        @Override
        public CTVMusicArtistAsset[] newArray(int size) {
            return new CTVMusicArtistAsset[size];
        }
    };
}
