/*
 * Decoded result of a PIN update. It has the same origin, pin and type fields and the same getters
 * as the PIN read result.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class PinActionUpdateResult extends AbsKalturaResult {

    @SerializedName("origin")
    private String mOrigin;

    /**
     * Stored as a String, so leading zeros in a quoted pin value are kept exactly.
     */
    @SerializedName("pin")
    private String mPin;

    @SerializedName("type")
    private String mType;

    public PinActionUpdateResult(String objectType) {
        super(objectType);
    }

    /**
     * Returns the mObjectType field inherited from AbsKalturaResult without changing it.
     */
    @Override
    public String getObjectType() {
        return mObjectType;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public String getPin() {
        return mPin;
    }

    public String getType() {
        return mType;
    }
}
