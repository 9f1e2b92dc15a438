/*
 * Envelope for a series recording delete that does not use AbsKalturaResponse. It holds
 * executionTime and a single result object, not a list as in the bulk delete response.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class SeriesRecordingActionDeleteResponse {

    /**
     * Boxed Float, so it is null when the key is absent and must be checked before unboxing.
     */
    @SerializedName("executionTime")
    private Float executionTime;

    @SerializedName("result")
    private SeriesRecordingActionDeleteResult result = null;

    public Float getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Float executionTime) {
        this.executionTime = executionTime;
    }

    public SeriesRecordingActionDeleteResult getResult() {
        return result;
    }

    public void setResult(SeriesRecordingActionDeleteResult result) {
        this.result = result;
    }

}
