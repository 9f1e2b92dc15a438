/*
 * Wraps the single recording returned when a recording is added. The recording is parsed from a
 * nested "result" object and can also be built from an Android Parcel through the superclass.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KAddRecordingResult extends AbsKalturaResult {


    @SerializedName("result")
    private KalturaRecordingResult recording;

    public KAddRecordingResult(String objectType) {
        super(objectType);
    }

    /**
     * Returns one nested recording object, not a collection, despite the plural name.
     */
    public KalturaRecordingResult getRecordings() {
        return recording;
    }

    protected KAddRecordingResult(Parcel in) {
        super(in);
    }
}
