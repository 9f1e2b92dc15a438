/*
 * Request body for a single recording that adds the asset id, written by Gson under "assetId". The
 * value is set only through the constructor and has no getter.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KSingleRecordingBody extends com.zenbezo.cellcomtvsdk.kaltura.models.responses.KRecordingBody implements Serializable {
    @SerializedName("assetId")
    private long assetId;

    public KSingleRecordingBody(String objectType, long assetId) {
        super(objectType);
        this.assetId = assetId;
    }
}
