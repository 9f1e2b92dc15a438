/*
 * Gson model that names a home and a showing from which a series recording starts. The JSON keys
 * are "HomeID" and "ShowingID".
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;

public class CTVStartSeriesRecordingRequestBody  {
    /**
     * Stores both ids without validation; the setters can replace them before serialization.
     */
    public CTVStartSeriesRecordingRequestBody(String homeID, String showingID) {
        mHomeID = homeID;
        mShowingID = showingID;
    }

    public String getHomeID() {
        return mHomeID;
    }

    public void setHomeID(String homeID) {
        mHomeID = homeID;
    }

    public String getShowingID() {
        return mShowingID;
    }

    public void setShowingID(String showingID) {
        mShowingID = showingID;
    }

    /**
     * Gson uses "HomeID" as the JSON key regardless of the Java field name.
     */
    @SerializedName("HomeID")
    private String mHomeID;

    @SerializedName("ShowingID")
    private String mShowingID;
}
