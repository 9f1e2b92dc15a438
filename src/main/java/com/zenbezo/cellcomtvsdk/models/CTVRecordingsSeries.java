/*
 * Holds one recording series as Gson fills it from the JSON keys named in the @SerializedName
 * annotations, with plain getters and setters for each value. The series can also travel through
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the same ten values, in
 * the same order and with the same types. CREATOR hands the Parcel constructor to the Parcelable
 * machinery.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CTVRecordingsSeries implements Parcelable {

    @SerializedName("SeriesID")
    private String mSeriesID;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Channel")
    private int mChannel;
    @SerializedName("Size")
    private String mSize;
    @SerializedName("IsProtected")
    private boolean mIsProtected;
    @SerializedName("RecordOnlyNew")
    private boolean mRecordOnlyNew;
    @SerializedName("RecordOnlyLive")
    private boolean mRecordOnlyLive;
    /**
     * The JSON key is "RecordCriteria", while the accessors say RecordingCriteria, so renaming the
     * accessors is harmless but changing the annotation breaks the mapping.
     */
    @SerializedName("RecordCriteria")
    private String mRecordingCriteria;
    @SerializedName("BookingTime")
    private int mBookingTime;
    /**
     * Values are untyped Objects, so each entry holds whatever Gson builds for the matching JSON
     * value; callers must check types before casting.
     */
    @SerializedName("RecordingMetadata")
    private HashMap<String, Object> mRecordingMetadata;

    public String getSeriesID() {
        return mSeriesID;
    }

    public void setSeriesID(String mSeriesID) {
        this.mSeriesID = mSeriesID;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int mChannel) {
        this.mChannel = mChannel;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String mSize) {
        this.mSize = mSize;
    }

    public boolean isProtected() {
        return mIsProtected;
    }

    public void setProtected(boolean mIsProtected) {
        this.mIsProtected = mIsProtected;
    }

    public boolean isRecordOnlyNew() {
        return mRecordOnlyNew;
    }

    public void setRecordOnlyNew(boolean mRecordOnlyNew) {
        this.mRecordOnlyNew = mRecordOnlyNew;
    }

    public boolean isRecordOnlyLive() {
        return mRecordOnlyLive;
    }

    public void setRecordOnlyLive(boolean mRecordOnlyLive) {
        this.mRecordOnlyLive = mRecordOnlyLive;
    }

    public String getRecordingCriteria() {
        return mRecordingCriteria;
    }

    public void setRecordingCriteria(String mRecordingCriteria) {
        this.mRecordingCriteria = mRecordingCriteria;
    }

    public int getBookingTime() {
        return mBookingTime;
    }

    public void setBookingTime(int mBookingTime) {
        this.mBookingTime = mBookingTime;
    }

    public HashMap<String, Object> getRecordingMetadata() {
        return mRecordingMetadata;
    }

    public void setRecordingMetadata(HashMap<String, Object> mRecordingMetadata) {
        this.mRecordingMetadata = mRecordingMetadata;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no value written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSeriesID);
        dest.writeString(this.mName);
        dest.writeInt(this.mChannel);
        dest.writeString(this.mSize);
        // Each boolean takes one byte, 1 for true and 0 for false. The Parcel constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.mIsProtected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mRecordOnlyNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mRecordOnlyLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRecordingCriteria);
        dest.writeInt(this.mBookingTime);
        // The map goes through Java serialization, so the map and every value in it must be
        // Serializable or the write fails; a null map reads back as null.
        dest.writeSerializable(this.mRecordingMetadata);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) until Gson or the setters fill it.
     */
    public CTVRecordingsSeries() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; moving one read or write
     * shifts every value after it.
     */
    protected CTVRecordingsSeries(Parcel in) {
        this.mSeriesID = in.readString();
        this.mName = in.readString();
        this.mChannel = in.readInt();
        this.mSize = in.readString();
        this.mIsProtected = in.readByte() != 0;
        this.mRecordOnlyNew = in.readByte() != 0;
        this.mRecordOnlyLive = in.readByte() != 0;
        this.mRecordingCriteria = in.readString();
        this.mBookingTime = in.readInt();
        // Unchecked cast: whatever object readSerializable returns is taken to be the map that
        // writeToParcel wrote.
        this.mRecordingMetadata = (HashMap<String, Object>) in.readSerializable();
    }

    /**
     * Used by the Parcelable mechanism to rebuild single instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<CTVRecordingsSeries> CREATOR = new Creator<CTVRecordingsSeries>() {
        @Override
        public CTVRecordingsSeries createFromParcel(Parcel source) {
            return new CTVRecordingsSeries(source);
        }

        @Override
        public CTVRecordingsSeries[] newArray(int size) {
            return new CTVRecordingsSeries[size];
        }
    };
}
