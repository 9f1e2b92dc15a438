/*
 * Result of a recording cancel. The JSON result key is decoded into one KalturaRecordingResult,
 * stored alongside totalCount.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class RecordingActionCancelResult extends AbsKalturaResult {

    @SerializedName("result")
    private KalturaRecordingResult recording;

    @SerializedName("totalCount")
    private long totalCount;

    public RecordingActionCancelResult(String objectType) {
        super(objectType);
    }

    /**
     * Passes the parcel only to the superclass constructor. recording and totalCount are not read
     * from it here, so they stay null and 0.
     */
    protected RecordingActionCancelResult(Parcel in) {
        super(in);
    }

    public KalturaRecordingResult getRecording() {
        return recording;
    }

    public long getTotalCount() {
        return totalCount;
    }

    /**
     * Only totalCount has a setter; recording can be set only through deserialization.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
