/*
 * Holds one image of a media item (size, ratio, URL, version, id and a default flag) as Gson
 * parses it, and carries it as a Parcelable. It does not extend KalturaObject, so it keeps its own
 * object-type field and parcels that field itself. The setters and getMock let callers build an
 * image without a server reply.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KalturaMediaImage implements Parcelable {

    @SerializedName("width")
    int mWidth;

    @SerializedName("height")
    int mHeight;

    @SerializedName("ratio")
    String mRatio;

    @SerializedName("url")
    String mUrl;

    @SerializedName("version")
    int mVersion;

    @SerializedName("onjectType")
    String mObjectType;

    @SerializedName("isDefault")
    boolean isDefault;

    @SerializedName("id")
    String mId;

    public KalturaMediaImage(){}

    /**
     * Sets the ratio to an empty string rather than leaving it null; the other fields keep Java
     * defaults (0, false, null).
     */
    public KalturaMediaImage(String url) {
        mUrl = url;
        mRatio = "";
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmRatio(String mRatio) {
        this.mRatio = mRatio;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * The mock sets only id, ratio and URL; width, height and version stay 0, and isDefault stays
     * false.
     */
    public static KalturaMediaImage getMock(){
        KalturaMediaImage kalturaMediaImage = new KalturaMediaImage();
        kalturaMediaImage.setmId("111a");
        kalturaMediaImage.setmRatio("4x3");
        kalturaMediaImage.setmUrl("http://IMAGES-OR.OTT.KALTURA.COM/Service.svc/GetImage/p/3197/entry_id/725d7eebd68d4851ad36c4e49ece6c7e/version/0");
        return kalturaMediaImage;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the order the fields are declared in. The Parcel
        // constructor mirrors this exact sequence, so both must change together.
        dest.writeString(this.mObjectType);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mId);
        // The boolean travels as the byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRatio);
        dest.writeString(this.mUrl);
        dest.writeInt(this.mVersion);
        dest.writeInt(this.mWidth);
    }

    protected KalturaMediaImage(Parcel in) {
        this.mObjectType = in.readString();
        this.mHeight = in.readInt();
        this.mId = in.readString();
        this.isDefault = in.readByte() != 0;
        this.mRatio = in.readString();
        this.mUrl = in.readString();
        this.mVersion = in.readInt();
        this.mWidth = in.readInt();
    }

    public static final Parcelable.Creator<KalturaMediaImage> CREATOR = new Parcelable.Creator<KalturaMediaImage>() {
        @Override
        public KalturaMediaImage createFromParcel(Parcel source) {
            return new KalturaMediaImage(source);
        }

        @Override
        public KalturaMediaImage[] newArray(int size) {
            return new KalturaMediaImage[size];
        }
    };


}
