/*
 * Carries the boolean result of a session revoke; if the result key is missing, it reads as false.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class RevokeSessionResult extends AbsKalturaResult {

    @SerializedName("result")
    private boolean result;

    public RevokeSessionResult(String objectType) {
        super(objectType);
    }

    public boolean isResult() {
        return result;
    }
}
