/*
 * Holds the ABR part of a recording as mapped by Gson from the Size, Duration, Bitrate, State and
 * Error keys, and carries it through a Parcel. CTVRecording reads the integer State here in
 * isPastRecording and isRecrordingFailed, comparing it with CTVRecordingState codes.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVRecordingABRDetails implements Parcelable {
    @SerializedName("Size")
    private long mSize;

    @SerializedName("Duration")
    private String mDuration;

    @SerializedName("Bitrate")
    private int mBitrate;

    /**
     * Integer state code; CTVRecording compares it with the SCHEDULED and FAILED values of
     * CTVRecordingState.
     */
    @SerializedName("State")
    private int mState;

    @SerializedName("Error")
    private String mError;

    /**
     ****implement get/set methods
     ************************
     */

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    /**
     * Returns 0 when the feed had no State key, because the int field keeps its default.
     */
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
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
        // The write order is size, duration, bitrate, state, error. The Parcel constructor reads
        // the same sequence, and any mismatch would put values into the wrong fields.
        dest.writeLong(this.mSize);
        dest.writeString(this.mDuration);
        dest.writeInt(this.mBitrate);
        dest.writeInt(this.mState);
        dest.writeString(this.mError);
    }

    public CTVRecordingABRDetails() {
    }

    protected CTVRecordingABRDetails(Parcel in) {
        this.mSize = in.readLong();
        this.mDuration = in.readString();
        this.mBitrate = in.readInt();
        this.mState = in.readInt();
        this.mError = in.readString();
    }

    /**
     * Used when CTVRecording reads its nested ABR details back from a Parcel.
     */
    public static final Creator<CTVRecordingABRDetails> CREATOR = new Creator<CTVRecordingABRDetails>() {
        @Override
        public CTVRecordingABRDetails createFromParcel(Parcel source) {
            return new CTVRecordingABRDetails(source);
        }

        @Override
        public CTVRecordingABRDetails[] newArray(int size) {
            return new CTVRecordingABRDetails[size];
        }
    };
}
