/*
 * Gson model for saving a playback position on a recorded showing within a home.
 */
package com.zenbezo.cellcomtvsdk.models.request_body;

import com.google.gson.annotations.SerializedName;

public class CTVRecordingBookmarkRequestBody {
    public CTVRecordingBookmarkRequestBody(String homeID, String showingID, long bookmark) {
        this.homeID = homeID;
        this.showingID = showingID;
        this.bookmark = bookmark;
    }

    @SerializedName("HomeID")
    private String homeID;

    @SerializedName("ShowingID")
    private String showingID;

    /**
     * A primitive long, so it is serialized as 0 when not set and never as null.
     */
    @SerializedName("Bookmark")
    private long bookmark;

}
