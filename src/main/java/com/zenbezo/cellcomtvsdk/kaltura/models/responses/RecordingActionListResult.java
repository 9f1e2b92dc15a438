/*
 * Page of recordings from a list call. The objects array becomes an ArrayList of
 * KalturaRecordingResult, and totalCount holds the count sent by the server. Both fields can also
 * be replaced through setters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.ArrayList;
import java.util.List;

public class RecordingActionListResult extends AbsKalturaResult {

    @SerializedName("objects")
    private ArrayList<KalturaRecordingResult> recordings;

    @SerializedName("totalCount")
    private long totalCount;

    /**
     * Returns the stored ArrayList typed as List. It is the same instance, so changes made through
     * it change this object, and it is null when the objects key was absent.
     */
    public List<KalturaRecordingResult> getRecordings() {
        return recordings;
    }

    /**
     * Takes an ArrayList instead of any List, because that is how the field is declared.
     */
    public void setRecordings(ArrayList<KalturaRecordingResult> recordings) {
        this.recordings = recordings;
    }

    public RecordingActionListResult(String objectType) {
        super(objectType);
    }

    /**
     * Passes the parcel only to the superclass; recordings and totalCount are not restored here.
     */
    protected RecordingActionListResult(Parcel in) {
        super(in);
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
