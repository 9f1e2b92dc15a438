/*
 * Groups one recording series with the recordings that belong to it, plus an active flag that
 * starts as true. Recordings are added one at a time through addRecordingToSeries or the
 * three-argument constructor. The group can travel through a Parcel: the series goes as a nested
 * Parcelable, then the recordings as a typed list, then the flag, and the Parcel constructor reads
 * them back in that order.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CTVSeriesWithRecordings implements Parcelable {

    private CTVRecordingsSeries mSeries;
    private ArrayList<CTVRecording> mRecordings;
    private boolean mIsActive;

    /**
     * Delegates to the one-argument constructor first, so the list exists before the recording is
     * added. The isActive argument then replaces the default of true.
     */
    public CTVSeriesWithRecordings(CTVRecordingsSeries series, CTVRecording recording, boolean isActive) {
        this(series);
        mRecordings.add(recording);
        mIsActive = isActive;
    }

    /**
     * Starts with an empty list, never null, and marks the group active.
     */
    public CTVSeriesWithRecordings(CTVRecordingsSeries series) {
        mSeries = series;
        mRecordings = new ArrayList<>();
        mIsActive = true;
    }

    public CTVRecordingsSeries getSeries() {
        return mSeries;
    }

    public void setSeries(CTVRecordingsSeries series) {
        this.mSeries = series;
    }

    public ArrayList<CTVRecording> getRecordings() {
        return mRecordings;
    }

    /**
     * Accepts null; after that, addRecordingToSeries quietly ignores new recordings.
     */
    public void setRecordings(ArrayList<CTVRecording> recordings) {
        this.mRecordings = recordings;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        this.mIsActive = active;
    }

    /**
     * Adds only when the list exists. Duplicates are not checked, so adding the same recording
     * twice stores it twice.
     */
    public void addRecordingToSeries(CTVRecording aRecording) {

        if (mRecordings != null) {

            mRecordings.add(aRecording);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The series is written with the same flags and read back with the class loader of
        // CTVRecordingsSeries. A null series reads back as null.
        dest.writeParcelable(this.mSeries, flags);
        // writeTypedList is paired with createTypedArrayList and CTVRecording.CREATOR, so
        // CTVRecording must be Parcelable and the two calls must stay at the same position on both
        // sides.
        dest.writeTypedList(this.mRecordings);
        dest.writeByte(this.mIsActive ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads series, recordings and flag in the exact order writeToParcel wrote them.
     */
    protected CTVSeriesWithRecordings(Parcel in) {
        this.mSeries = in.readParcelable(CTVRecordingsSeries.class.getClassLoader());
        this.mRecordings = in.createTypedArrayList(CTVRecording.CREATOR);
        this.mIsActive = in.readByte() != 0;
    }

    /**
     * Used by the Parcelable mechanism to rebuild single instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<CTVSeriesWithRecordings> CREATOR = new Creator<CTVSeriesWithRecordings>() {
        @Override
        public CTVSeriesWithRecordings createFromParcel(Parcel source) {
            return new CTVSeriesWithRecordings(source);
        }

        @Override
        public CTVSeriesWithRecordings[] newArray(int size) {
            return new CTVSeriesWithRecordings[size];
        }
    };
}
