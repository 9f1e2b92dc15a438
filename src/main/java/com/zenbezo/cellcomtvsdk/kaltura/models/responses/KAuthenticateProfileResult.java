/*
 * Holds a profile-authentication reply: the object type from the base class plus a "message"
 * string parsed from JSON.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KAuthenticateProfileResult extends AbsKalturaResult {

    @SerializedName("message")
    private String message;

    public KAuthenticateProfileResult(String objectType) {
        super(objectType);
    }

    /**
     * Returns the protected field from the base class, set by the constructor or by parsing.
     */
    @Override
    public String getObjectType() {
        return mObjectType;
    }

    public String getMessage() {
        return message;
    }
}
