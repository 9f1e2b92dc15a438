/*
 * Gson model holding the boolean from "result". It reads false when the key is absent, because a
 * primitive boolean defaults to false.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class DeleteTokenResult extends AbsKalturaResult {

    @SerializedName("result")
    private boolean result;

    public DeleteTokenResult(String objectType) {
        super(objectType);
    }

    public boolean isResult() {
        return result;
    }
}
