/*
 * Login result pairing a KLoginSession with a KUser, each parsed from its own JSON key. Either
 * getter returns null when that key is missing, and the header goes to AbsKalturaResult.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KLoginResult extends AbsKalturaResult {

    @SerializedName("loginSession")
    private KLoginSession loginSession;
    @SerializedName("user")
    private KUser user;

    public KLoginResult(String contentTypeHeader) {
        super(contentTypeHeader);
    }

    public KLoginSession getLoginSession() {
        return loginSession;
    }

    public KUser getUser() {
        return user;
    }
}
