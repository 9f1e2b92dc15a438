/*
 * Holds one page of recordings from a paged JSON response: the total count, this page's offset and
 * limit, and the recordings on it. Gson fills the values; a missing key leaves 0 or null.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CTVRecordingsSubcriberDetailsResponse{

    @SerializedName("TotalResults")
    private int mTotalRsults;
    @SerializedName("Offset")
    private int mOffset;
    @SerializedName("Limit")
    private int mLimit;
    @SerializedName("Recording")
    private ArrayList<CTVRecording> mRecordings;

    public int getTotalRsults() {
        return mTotalRsults;
    }

    public void setTotalRsults(int mTotalRsults) {
        this.mTotalRsults = mTotalRsults;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int mLimit) {
        this.mLimit = mLimit;
    }

    public ArrayList<CTVRecording> getRecordings() {
        return mRecordings;
    }

    public void setRecordings(ArrayList<CTVRecording> mRecordings) {
        this.mRecordings = mRecordings;
    }
}
