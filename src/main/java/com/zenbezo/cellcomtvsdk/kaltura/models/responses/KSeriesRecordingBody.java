/*
 * Request body for a series recording. It adds an epg id and a type to the object type, and Gson
 * writes them under "epgId" and "type". There are no getters, so the values leave only through
 * serialization.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KSeriesRecordingBody extends com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingBody implements Serializable {
    @SerializedName("epgId")
    private long epgId;
    @SerializedName("type")
    private String type;

    public KSeriesRecordingBody(String objectType, long epgId, String type) {
        super(objectType);
        this.epgId = epgId;
        this.type = type;
    }
}
