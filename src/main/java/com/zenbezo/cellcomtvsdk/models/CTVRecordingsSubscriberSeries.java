/*
 * Wraps a JSON response whose "SeriesDataList" object holds the series lists by key, plus a total
 * count. The getter returns only the list stored under one fixed key.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class CTVRecordingsSubscriberSeries {

    @SerializedName("SeriesDataList")
    private HashMap<String, ArrayList<CTVRecordingsSeries>> mRecordingsSeries;
    @SerializedName("TotalResults")
    private int mTotalResults;

    public int getTotalResults() {
        return mTotalResults;
    }

    public void setTotalResults(int mTotalResults) {
        this.mTotalResults = mTotalResults;
    }

    /**
     * For JSON like {"SeriesDataList":{"SeriesData":[...]}} this returns that array. It returns
     * null when the map is missing or has no "SeriesData" key, so callers must check for null.
     */
    public ArrayList<CTVRecordingsSeries> getRecordingsSeries() {

        if (mRecordingsSeries != null && mRecordingsSeries.containsKey("SeriesData")) {

            return mRecordingsSeries.get("SeriesData");
        }
        return null;
    }

    public void setRecordingsSeries(HashMap<String, ArrayList<CTVRecordingsSeries>> mRecordingsSeries) {
        this.mRecordingsSeries = mRecordingsSeries;
    }
}
