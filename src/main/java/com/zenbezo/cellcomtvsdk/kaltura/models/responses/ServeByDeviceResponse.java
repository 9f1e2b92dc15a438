/*
 * Models the reply to a serve-by-device request. On top of the inherited result and error handling
 * it exposes the token, params and version objects, which Gson maps from the matching top-level
 * JSON keys.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class ServeByDeviceResponse extends AbsKalturaResponse<AbsKalturaResult> {
        
    @SerializedName("token")
    private KToken mToken;

    @SerializedName("params")
    private KParams mParams;

    @SerializedName("version")
    private KVersion mVersion;

    /**
     * Nothing in this class assigns the field, so it stays null when the reply has no token key.
     */
    public KToken getToken() {
        return mToken;
    }

    public KParams getParams() {
        return mParams;
    }

    public KVersion getVersion() {
        return mVersion;
    }
}
