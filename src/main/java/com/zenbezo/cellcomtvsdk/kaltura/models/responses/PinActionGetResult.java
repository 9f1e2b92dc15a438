/*
 * Decoded result of a PIN read. It keeps origin, pin and type from the JSON and returns them
 * through plain getters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class PinActionGetResult extends AbsKalturaResult {

    @SerializedName("origin")
    private String mOrigin;

    /**
     * The pin is kept as a String, so leading zeros in a quoted JSON value survive decoding.
     */
    @SerializedName("pin")
    private String mPin;

    @SerializedName("type")
    private String mType;

    public PinActionGetResult(String objectType) {
        super(objectType);
    }

    /**
     * Returns the mObjectType field inherited from AbsKalturaResult as is.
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
