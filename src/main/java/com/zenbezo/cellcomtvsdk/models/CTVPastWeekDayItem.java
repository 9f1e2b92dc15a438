/*
 * Pairs a day's timestamp in milliseconds with its display text and lets the pair travel between
 * Android components as a Parcelable. Both values can also be changed after construction.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CTVPastWeekDayItem implements Parcelable {
    private long mDayTimeInMillis;
    private String mDayString;

    public CTVPastWeekDayItem(long dayTimeInMillis, String dayString) {
        mDayTimeInMillis = dayTimeInMillis;
        mDayString = dayString;
    }

    public long getDayTimeInMillis() {
        return mDayTimeInMillis;
    }

    public void setDayTimeInMillis(long dayTimeInMillis) {
        mDayTimeInMillis = dayTimeInMillis;
    }

    public String getDayString() {
        return mDayString;
    }

    public void setDayString(String dayString) {
        mDayString = dayString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these two values in this same order; changing one side
        // without the other breaks unparcelling.
        dest.writeLong(this.mDayTimeInMillis);
        dest.writeString(this.mDayString);
    }

    /**
     * Reached through CREATOR; its read order mirrors writeToParcel, the long first and then the
     * string.
     */
    protected CTVPastWeekDayItem(Parcel in) {
        this.mDayTimeInMillis = in.readLong();
        this.mDayString = in.readString();
    }

    /**
     * Android looks up this static field to rebuild single items and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<CTVPastWeekDayItem> CREATOR = new Parcelable.Creator<CTVPastWeekDayItem>() {
        @Override
        public CTVPastWeekDayItem createFromParcel(Parcel source) {
            return new CTVPastWeekDayItem(source);
        }

        @Override
        public CTVPastWeekDayItem[] newArray(int size) {
            return new CTVPastWeekDayItem[size];
        }
    };
}
