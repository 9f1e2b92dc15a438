/*
 * Gson model of a created token: dates, expiry, hash type, id, partner id, session user and
 * duration, and the token itself. The fields have no access modifier, so code in the same package
 * can read them directly as well as through the getters. The dates and expiry are kept as the raw
 * strings from the JSON, with no conversion.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class AddTokenResult extends AbsKalturaResult {

    @SerializedName("createDate")
    String mCreateDate;
    @SerializedName("expiry")
    String mExpiry;
    @SerializedName("hashType")
    String mHashType;
    @SerializedName("id")
    String mId;
    /**
     * The primitive partner id and session duration read 0 when their keys are absent, whereas the
     * missing String fields stay null.
     */
    @SerializedName("partnerId")
    int mPartnerId ;
    @SerializedName("sessionUserId")
    String mSessionUserId;
    @SerializedName("sessionDuration")
    long mSessionDuration ;
    @SerializedName("token")
    String mToken ;
    @SerializedName("updateDate")
    String mUpdateDate;

    public AddTokenResult(String objectType) {
        super(objectType);
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public String getExpiry() {
        return mExpiry;
    }

    public String getHashType() {
        return mHashType;
    }

    public String getId() {
        return mId;
    }

    public int getPartnerId() {
        return mPartnerId;
    }

    public String getSessionUserId() {
        return mSessionUserId;
    }

    public long getSessionDuration() {
        return mSessionDuration;
    }

    public String getToken() {
        return mToken;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }
}
