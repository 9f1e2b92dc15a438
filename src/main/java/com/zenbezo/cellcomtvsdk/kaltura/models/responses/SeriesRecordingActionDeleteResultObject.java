/*
 * Read-only Gson mapping of the JSON keys id, seriesId and type. id is a primitive long, so a
 * missing id reads as 0, while missing strings read as null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The series recording whose past programmes were deleted.
 */
public class SeriesRecordingActionDeleteResultObject {

    @SerializedName("id")
    private long id;

    @SerializedName("seriesId")
    private String seriesId;

    @SerializedName("type")
    private String type;

    public long getId() {
        return id;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getType() {
        return type;
    }
}
