/*
 * Holds a pair of long values, start and end, filled by Gson from the JSON keys of the same names.
 * They pass through a Parcel as two longs, start first.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CTVViewingWindow implements Parcelable {

    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mStart);
        dest.writeLong(this.mEnd);
    }

    /**
     * Reads start and then end, mirroring writeToParcel. Swapping the two reads would quietly
     * exchange the window's bounds.
     */
    protected CTVViewingWindow(Parcel in) {
        this.mStart = in.readLong();
        this.mEnd = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CTVViewingWindow> CREATOR = new Parcelable.Creator<CTVViewingWindow>() {
        @Override
        public CTVViewingWindow createFromParcel(Parcel source) {
            return new CTVViewingWindow(source);
        }

        @Override
        public CTVViewingWindow[] newArray(int size) {
            return new CTVViewingWindow[size];
        }
    };
}
