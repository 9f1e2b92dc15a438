/*
 * Playback source model read by Gson: asset and file ids, duration, size, type, URL, format,
 * protocols, a tokenized flag and a list of DRM entries. Setters allow each field to be changed
 * after parsing. It implements Parcelable so it can pass between Android components. writeToParcel
 * writes the parent's fields and then every field in a fixed order, and the Parcel constructor
 * reads them in exactly that order, handing the DRM list to KResponseDRM's CREATOR.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KResponseSource extends KalturaObject implements Parcelable {
    @SerializedName("assetId")
    private int mAssetId;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("externalId")
    private String mExternalId;

    @SerializedName("fileSize")
    private int mFileSize;

    @SerializedName("id")
    private int mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    /**
     * Null when the response has no "drm" key, and it is carried through the parcel as null in
     * that case.
     */
    @SerializedName("drm")
    List<KResponseDRM> mDrm;

    @SerializedName("format")
    private String mFormat;

    /**
     * A primitive, so it reads as false when the response omits "isTokenized".
     */
    @SerializedName("isTokenized")
    private boolean isTokenized;

    @SerializedName("protocols")
    private String mProtocols;

    public KResponseSource(String objectType) {
        super(objectType);
    }

    @Override
    public String getObjectType() {
        return mObjectType;
    }

    /**
     * Overwrites the object type inherited from KalturaObject, which getObjectType, toString and
     * the parcel all use.
     */
    public void setObjectType(String mObjectType) {
        this.mObjectType = mObjectType;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public void setAssetId(int mAssetId) {

        this.mAssetId = mAssetId;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String mExternalId) {
        this.mExternalId = mExternalId;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int mFileSize) {
        this.mFileSize = mFileSize;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public List<KResponseDRM> getDrm() {
        return mDrm;
    }

    public void setDrm(List<KResponseDRM> mDrm) {
        this.mDrm = mDrm;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String mFormat) {
        this.mFormat = mFormat;
    }

    public boolean isTokenized() {
        return isTokenized;
    }

    public void setTokenized(boolean tokenized) {
        isTokenized = tokenized;
    }

    public String getProtocols() {
        return mProtocols;
    }

    public void setProtocols(String mProtocols) {
        this.mProtocols = mProtocols;
    }

    /**
     * Includes every field. The DRM list prints through each KResponseDRM's own toString.
     */
    @Override
    public String toString() {
        return "KResponseSource{" +
                "mObjectType='" + mObjectType + '\'' +
                ", mAssetId=" + mAssetId +
                ", mDuration=" + mDuration +
                ", mExternalId='" + mExternalId + '\'' +
                ", mFileSize=" + mFileSize +
                ", mId=" + mId +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mDrm=" + mDrm +
                ", mFormat='" + mFormat + '\'' +
                ", isTokenized=" + isTokenized +
                ", mProtocols='" + mProtocols + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the Parcel constructor calls super(in) before
        // reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mAssetId);
        dest.writeInt(this.mDuration);
        dest.writeString(this.mExternalId);
        dest.writeInt(this.mFileSize);
        dest.writeInt(this.mId);
        dest.writeString(this.mType);
        dest.writeString(this.mUrl);
        // Writes a count followed by each KResponseDRM through its own writeToParcel. A null list
        // is recorded so that it reads back as null.
        dest.writeTypedList(this.mDrm);
        dest.writeString(this.mFormat);
        // The flag is stored as byte 1 for true or 0 for false, and the Parcel constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.isTokenized ? (byte) 1 : (byte) 0);
        dest.writeString(this.mProtocols);
    }

    /**
     * Must read in the same order and with the same types as writeToParcel. A single mismatch
     * shifts every later read and corrupts the rebuilt object.
     */
    protected KResponseSource(Parcel in) {
        super(in);
        this.mAssetId = in.readInt();
        this.mDuration = in.readInt();
        this.mExternalId = in.readString();
        this.mFileSize = in.readInt();
        this.mId = in.readInt();
        this.mType = in.readString();
        this.mUrl = in.readString();
        // Rebuilds the list with KResponseDRM.CREATOR, which matches the writeTypedList call on
        // the writing side.
        this.mDrm = in.createTypedArrayList(KResponseDRM.CREATOR);
        this.mFormat = in.readString();
        this.isTokenized = in.readByte() != 0;
        this.mProtocols = in.readString();
    }

    /**
     * Lets Android rebuild sources, and arrays of them, from a parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<KResponseSource> CREATOR = new Parcelable.Creator<KResponseSource>() {
        @Override
        public KResponseSource createFromParcel(Parcel source) {
            return new KResponseSource(source);
        }

        @Override
        public KResponseSource[] newArray(int size) {
            return new KResponseSource[size];
        }
    };
}
