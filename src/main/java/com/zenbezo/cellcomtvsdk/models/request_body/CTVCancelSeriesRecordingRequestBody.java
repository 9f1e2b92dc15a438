/*
 * Gson model that names a home and a series whose recording is to be cancelled. The
 * @SerializedName keys "HomeID" and "SeriesID" set the JSON property names, not the Java field
 * names.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;

public class CTVCancelSeriesRecordingRequestBody {
    /**
     * Stores both ids directly; no check is made for null or empty values.
     */
    public CTVCancelSeriesRecordingRequestBody(String homeID, String seriesID) {
        mHomeID = homeID;
        mSeriesID = seriesID;
    }

    public String getHomeID() {
        return mHomeID;
    }

    public void setHomeID(String homeID) {
        mHomeID = homeID;
    }

    public String getSeriesID() {
        return mSeriesID;
    }

    public void setSeriesID(String seriesID) {
        mSeriesID = seriesID;
    }

    /**
     * Gson writes this field under "HomeID", so renaming the Java field leaves the JSON unchanged.
     */
    @SerializedName("HomeID")
    private String mHomeID;

    @SerializedName("SeriesID")
    private String mSeriesID;
}
