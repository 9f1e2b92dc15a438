/*
 * Stand-alone envelope for a bulk recording delete that does not use AbsKalturaResponse. Its
 * result key holds a JSON array, which is decoded into a list.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordingActionBulkDeleteResponse {

    /**
     * Boxed Float, so a missing executionTime stays null instead of 0, and unboxing it without a
     * check would throw.
     */
    @SerializedName("executionTime")
    private Float executionTime;

    /**
     * The list is null, not empty, until deserialization or setResult supplies one.
     */
    @SerializedName("result")
    private List<RecordingActionBulkDeleteResult> result = null;

    public Float getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Float executionTime) {
        this.executionTime = executionTime;
    }

    public List<RecordingActionBulkDeleteResult> getResult() {
        return result;
    }

    public void setResult(List<RecordingActionBulkDeleteResult> result) {
        this.result = result;
    }

}
