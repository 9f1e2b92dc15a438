/*
 * Describes a promotional item parsed by Gson (poster, target reference and type, text, title,
 * sort order) that can be passed between Android components as a Parcelable and sorted by its sort
 * order. The JSON keys come from the SerializedName annotations, while the Parcel path writes and
 * reads the six fields in one fixed order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVPromotion implements Parcelable, Comparable<CTVPromotion> {

    @SerializedName("posterUrl")
    private String mPosterUrl;

    @SerializedName("refId")
    private String mRefId;

    @SerializedName("refType")
    private String mRefType;

    @SerializedName("sortOrder")
    private int mSortOrder;

    @SerializedName("text")
    private String mText;

    @SerializedName("title")
    private String mTitle;

    /**
     * Implement getters
     */

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public String getRefId() {
        return mRefId;
    }

    public String getRefType() {
        return mRefType;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setRefId(String refId) {
        mRefId = refId;
    }

    public void setRefType(String refType) {
        mRefType = refType;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * implement default constructor
     */
    public CTVPromotion() {
    }

    /**
     * Builds a promotion that carries only a reference id; every other field stays null or zero.
     */
    public CTVPromotion(String refId) {
        mRefId = refId;
    }

    /**
     * Sorts ascending by subtracting the other sort order from this one: this at 3 against another
     * at 5 gives -2, so this one comes first; equal orders give 0.
     */
    @Override
    public int compareTo(CTVPromotion promotion) {
        return mSortOrder - promotion.mSortOrder;
    }

    /**
     * for parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because Parcel values
        // are read back by position, not by name.
        dest.writeString(this.mPosterUrl);
        dest.writeString(this.mRefId);
        dest.writeString(this.mRefType);
        dest.writeInt(this.mSortOrder);
        dest.writeString(this.mText);
        dest.writeString(this.mTitle);
    }

    protected CTVPromotion(Parcel in) {
        this.mPosterUrl = in.readString();
        this.mRefId = in.readString();
        this.mRefType = in.readString();
        this.mSortOrder = in.readInt();
        this.mText = in.readString();
        this.mTitle = in.readString();
    }

    /**
     * Lets Android rebuild promotions from a Parcel by delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<CTVPromotion> CREATOR = new Creator<CTVPromotion>() {
        @Override
        public CTVPromotion createFromParcel(Parcel source) {
            return new CTVPromotion(source);
        }

        @Override
        public CTVPromotion[] newArray(int size) {
            return new CTVPromotion[size];
        }
    };
    
}
