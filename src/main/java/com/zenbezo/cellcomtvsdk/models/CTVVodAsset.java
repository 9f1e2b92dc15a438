package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVAssetType;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;

import java.util.List;

/**
 * Video-on-demand asset, read from JSON by Gson and passed between components as a Parcelable.
 * Sorting by compareTo orders by title, ignoring case.
 */
public class CTVVodAsset extends CTVAbsAsset implements Comparable<CTVVodAsset> {

    public static final Parcelable.Creator<CTVVodAsset> CREATOR = new Parcelable.Creator<CTVVodAsset>() {
        @Override
        public CTVVodAsset createFromParcel(Parcel source) {
            return new CTVVodAsset(source);
        }

        @Override
        public CTVVodAsset[] newArray(int size) {
            return new CTVVodAsset[size];
        }
    };

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;


    @SerializedName("serviceType")
    private String mServiceType;

    @SerializedName("serviceId")
    private String mServiceId;

    @SerializedName("viewingWindows")
    private List<CTVViewingWindow> mViewingWindows;

    @SerializedName("viewingWindowRange")
    private CTVViewingWindow mViewingWindowRange;

    @SerializedName("offeringType")
    private String mOfferingType;

    @SerializedName("ratingLevel")
    private int mRatingLevel;

    @SerializedName("vodId")
    private String mVodId;

    @SerializedName("duration")
    private Integer mDuration;

    @SerializedName("expires")
    private Long mExpires;

    @SerializedName("start")
    private Long mStart;

    @SerializedName("childRentals")
    private List<Object> mChildRentals = null;


    private String mVodTreeId;
    private CTVVODDetails mVodDetails;
    private int mEmptyViewCardWidth;
    private boolean mIsEmpty = false;
    private boolean mIsNewEpisode;
    private boolean mStg = false;


    public CTVVodAsset() {
        mIsNewEpisode = false;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only will shift every later read.
     */
    protected CTVVodAsset(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mServiceType = in.readString();
        mServiceId = in.readString();
        mViewingWindows = in.createTypedArrayList(CTVViewingWindow.CREATOR);
        // Only some fields cross the parcel: duration, expires, start, child rentals, the empty
        // flags, card width and new-episode flag are not carried and come back as defaults.
        mPosterUrl = in.readString();
        mViewingWindowRange = in.readParcelable(CTVViewingWindow.class.getClassLoader());
        mOfferingType = in.readString();
        mRatingLevel = in.readInt();
        mVodId = in.readString();
        mVodDetails = in.readParcelable(CTVVODDetails.class.getClassLoader());
        int tmpMAssetType = in.readInt();
        // -1 stands for a null asset type. Because the ordinal is stored, reordering CTVAssetType
        // constants changes which type a parcel restores.
        mAssetType = tmpMAssetType == -1 ? null : CTVAssetType.values()[tmpMAssetType];
        mVodTreeId = in.readString();
        mJumboHeaderTitle = in.readString();
        mStg = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mServiceType);
        dest.writeString(mServiceId);
        dest.writeTypedList(mViewingWindows);
        dest.writeString(mPosterUrl);
        dest.writeParcelable(mViewingWindowRange, flags);
        dest.writeString(mOfferingType);
        dest.writeInt(mRatingLevel);
        dest.writeString(mVodId);
        dest.writeParcelable(mVodDetails, flags);
        // Writes the enum ordinal, or -1 for null, to match the read in the Parcel constructor.
        dest.writeInt(mAssetType == null ? -1 : mAssetType.ordinal());
        dest.writeString(mVodTreeId);
        dest.writeString(mJumboHeaderTitle);
        // A boolean goes in as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (mStg ? 1 : 0));
    }



//    Setters & Getters

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }


    public String getServiceType() {
        return mServiceType;
    }


    public String getServiceId() {
        return mServiceId;
    }


    public List<CTVViewingWindow> getViewingWindows() {
        return mViewingWindows;
    }


    public CTVViewingWindow getViewingWindowRange() {
        return mViewingWindowRange;
    }


    public String getOfferingType() {
        return mOfferingType;
    }


    public int getRatingLevel() {
        return mRatingLevel;
    }


    public String getVodId() {
        return mVodId;
    }

    public String getVodTreeId() {
        return mVodTreeId;
    }

    public void setVodTreeId(String vodTreeId) {
        this.mVodTreeId = vodTreeId;
    }

    public boolean isNewEpisode() {
        return mIsNewEpisode;
    }

    public void setIsNewEpisode(boolean isNewEpisode) {
        this.mIsNewEpisode = isNewEpisode;
    }

    public CTVVODDetails getVodDetails() {
        return mVodDetails;
    }

    public void setVodDetails(CTVVODDetails vodDetails) {
        this.mVodDetails = vodDetails;
    }

    /**
     * Used to set if asset is STG type
     * @param stg true if asset is STG type.
     */
    public void setStg(boolean stg) {
        mStg = stg;
    }

    /**
     * Used to get if asset is STG type
     * @return true if asset is STG type.
     */
    public boolean isStg() {
        return mStg;
    }

    /**
     * Used to determine if the asset is an empty item.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return mIsEmpty;
    }

    /**
     * Used to get the vod duration.
     *
     * @return Integer
     */
    public Integer getDuration() {
        return mDuration;
    }

    /**
     * Used to set the vod duration.
     *
     * @param duration
     */
    public void setDuration(Integer duration) {
        this.mDuration = duration;
    }

    /**
     * Used to get the vod expire time.
     *
     * @return Long
     */
    public Long getExpires() {
        return mExpires;
    }

    /**
     * Used to set the vod expire time.
     *
     * @param expires
     */
    public void setExpires(Long expires) {
        this.mExpires = expires;
    }

    /**
     * Used to get the vod start watching time.
     *
     * @return Long
     */
    public Long getStart() {
        return mStart;
    }

    /**
     * Used to set the vod watch start time.
     *
     * @param start
     */
    public void setStart(Long start) {
        this.mStart = start;
    }

    /**
     * Used to get the list of child rentals if exists.
     *
     * @return List<Object>
     */
    public List<Object> getChildRentals() {
        return mChildRentals;
    }

    /**
     * Used to set the list of child rentals.
     *
     * @param childRentals
     */
    public void setChildRentals(List<Object> childRentals) {
        this.mChildRentals = childRentals;
    }


    /**
     * Used to set empty list view card width.
     *
     * @param viewWidth is the view width as int.
     */
    public void setEmptyViewCardWidth(int viewWidth) {
        mEmptyViewCardWidth = viewWidth;
    }

    /**
     * Used to get the empty list view width.
     *
     * @return int
     */
    public int getEmptyViewCardWidth() {
        return mEmptyViewCardWidth;
    }



    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CTVVodAsset another) {
        if (this.mTitle!=null && another.mTitle!=null) {
            return this.mTitle.compareToIgnoreCase(another.mTitle);
        }

        if (this.mTitle == null && another.mTitle == null) {
            return 0;
        }
        return this.mTitle == null ? 1 : -1;
    }

    /**
     * Used to set empty view data.
     */
    public void setIsEmpty() {
        mIsEmpty = true;
    }


    /**
     * On the TV client, equality falls back to the superclass. On other clients two assets are
     * equal when their ids match, compared with TextUtils.equals so two null ids also match.
     * hashCode is overridden below to match this.
     */
    @Override
    public boolean equals(Object object)
    {
        if (CellcomTvSDK.getClientType() == CTVClientType.TV)
        {
            return super.equals(object);
        }
        else
        {
            if(object == null) {
                return false;
            }
            if (object == this) {
                return true;
            }
            else
            {
                if(object instanceof CTVVodAsset)
                {
                    CTVVodAsset other = (CTVVodAsset) object;
                    return TextUtils.equals(other.getId(), this.getId());
                }
                else
                {
                    return super.equals(object);
                }
            }
        }
    }

    @Override
    public int hashCode()
    {
        if (CellcomTvSDK.getClientType() == CTVClientType.TV)
        {
            return super.hashCode();
        }
        return mId == null ? 0 : mId.hashCode();
    }
}
