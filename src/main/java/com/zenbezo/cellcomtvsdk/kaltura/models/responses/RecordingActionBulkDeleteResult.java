/*
 * Gson fills id and a nested result message from JSON; getResult returns null when the reply
 * carries no "result" object.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of deleting one recording in a bulk delete.
 */
public class RecordingActionBulkDeleteResult {

    @SerializedName("id")
    private long id;

    @SerializedName("result")
    private KResponseMessage result;

    public long getId() {
        return id;
    }

    public KResponseMessage getResult() {
        return result;
    }
}
