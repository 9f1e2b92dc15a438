/*
 * Describes one playable file of an asset (URL, CDN codes, billing type, size and duration),
 * parsed by Gson and moved between components as a Parcelable. Duration and id are boxed Integers
 * that may be null, so the parcel marks each with a presence byte before its value. writeToParcel
 * and the Parcel constructor must keep the same field order. That order begins with the base
 * class's object type and then a second copy written here.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KalturaMediaFile extends KalturaObject implements Parcelable {

    @SerializedName("altCdnCode")
    private String altCdnCode;
    @SerializedName("assetId")
    private int  mAssetId;
    @SerializedName("billingType")
    private String  mBillingType;
    @SerializedName("cdnCode")
    private String  mCdnCode;
    /**
     * Boxed, so a reply without a duration leaves null here rather than 0; the same holds for mId.
     */
    @SerializedName("duration")
    private Integer  mDuration;
    @SerializedName("externalId")
    private String  mExternalId;
    @SerializedName("fileSize")
    private int  mFileSize;
    @SerializedName("id")
    private Integer  mId;
    @SerializedName("type")
    private String  mType;
    @SerializedName("url")
    private String  mUrl;

    @Override
    public String getObjectType() {
        return mObjectType;
    }

    public String getAltCdnCode() {
        return altCdnCode;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public String getBillingType() {
        return mBillingType;
    }

    public String getCdnCode() {
        return mCdnCode;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public Integer getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        // Second copy of the object type after the one super writes; the constructor reads both,
        // one inside super(in) and one right after it.
        dest.writeString(mObjectType);
        dest.writeString(altCdnCode);
        dest.writeInt(mAssetId);
        dest.writeString(mBillingType);
        dest.writeString(mCdnCode);
            // Presence byte: for mDuration = 120 the parcel gets 1 and then 120, while for null it
            // gets only 0. The flag is needed because writeInt cannot take a null Integer.
            if (mDuration == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(mDuration);
            }
        dest.writeString(mExternalId);
        dest.writeInt(mFileSize);
            // Same presence-byte scheme as duration, applied to the file id.
            if (mId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(mId);
            }
        dest.writeString(mType);
        dest.writeString(mUrl);
    }

    protected KalturaMediaFile(Parcel in) {
        super(in);
        mObjectType = in.readString();
        altCdnCode = in.readString();
        mAssetId = in.readInt();
        mBillingType = in.readString();
        mCdnCode = in.readString();
        // Consumes exactly what the writer put: the flag byte, then an int only when that byte is
        // nonzero.
        if (in.readByte() == 0) {
            mDuration = null;
        } else {
            mDuration = in.readInt();
        }
        mExternalId = in.readString();
        mFileSize = in.readInt();
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readInt();
        }
        mType = in.readString();
        mUrl = in.readString();
    }

    /**
     * Declared on this class so that unparcelling builds a KalturaMediaFile rather than the base
     * KalturaObject.
     */
    public static final Creator<KalturaMediaFile> CREATOR = new Creator<KalturaMediaFile>() {
        @Override
        public KalturaMediaFile createFromParcel(Parcel in) {
            return new KalturaMediaFile(in);
        }

        @Override
        public KalturaMediaFile[] newArray(int size) {
            return new KalturaMediaFile[size];
        }
    };
}
