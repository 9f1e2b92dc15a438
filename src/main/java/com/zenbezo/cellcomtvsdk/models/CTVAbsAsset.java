/*
 * Abstract base for parcelable content assets. Gson fills the poster URL, thumbnail image and ref
 * id from the keys "posterUrl", "thumbnailImage" and "refId". Callers set the asset type, jumbo
 * header title and a jumbo-size flag through setters. It declares no Parcel writing of its own, so
 * each concrete subclass supplies describeContents and writeToParcel and chooses which of these
 * fields travel with it.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;

public abstract class CTVAbsAsset implements Parcelable {

    protected CTVAssetType mAssetType;

    protected String mJumboHeaderTitle;

    @SerializedName(value = "posterUrl")
    protected String mPosterUrl; /* special url suitable for posters */

    @SerializedName(value = "thumbnailImage")
    protected String mThumbnailImage;

    @SerializedName(value = "refId")
    private String mRefId;

    /* This is needed for the jumbo */
    private boolean isJumboBig = false;

    /**
     * Stays false until setJumboBig is called.
     */
    public boolean isJumboBig() {
        return isJumboBig;
    }

    public void setJumboBig(boolean jumboBig) {
        isJumboBig = jumboBig;
    }

    public CTVAssetType getAssetType() {
        return mAssetType;
    }

    public String getJumboHeaderTitle() {
        return mJumboHeaderTitle;
    }

    public String getRefId() {
        return mRefId;
    }

    public void setRefId(String refId) {
        this.mRefId = refId;
    }

    public void setJumboHeaderTitle(String jumboTitle) {
        this.mJumboHeaderTitle = jumboTitle;
    }

    public void setAssetType(CTVAssetType assetType) {
        this.mAssetType = assetType;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.mPosterUrl = posterUrl;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.mThumbnailImage = thumbnailImage;
    }

    public String getThumbnailImage() {
        return mThumbnailImage;
    }
}
