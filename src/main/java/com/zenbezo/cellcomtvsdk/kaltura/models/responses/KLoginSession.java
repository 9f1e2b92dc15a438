/*
 * Session data returned by login: creation and expiry times, the ks string, partner id,
 * privileges, udid and user id, as parsed from JSON.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class KLoginSession extends AbsKalturaResult {
    @SerializedName("createDate")
    Long createDate;
    @SerializedName("expiry")
    Long expiry;
    @SerializedName("ks")
    String ks;
    @SerializedName("partnerId")
    Long partnerId;
    @SerializedName("privileges")
    String privileges;
    @SerializedName("udid")
    String udid;
    @SerializedName("userId")
    String userId;

    public KLoginSession(String contentTypeHeader) {
        super(contentTypeHeader);
    }

    public Long getExpiry() {
        return expiry;
    }

    /**
     * Never returns null: a missing ks becomes an empty string.
     */
    public String getKs() {
        return ks != null ? ks : "";
    }

    /**
     * Returns partnerId when it is positive, otherwise 3197; for example partnerId 0 gives 3197.
     */
    public Long getRefreshToken() {
        return partnerId > 0 ? partnerId : 3197;
    }

    /**
     * Treats expiry as epoch seconds, so current millis are divided by 1000 first. The comparison
     * is strict, so an expiry equal to the current second already counts as invalid.
     */
    public boolean isKsValid() {
        return expiry > (System.currentTimeMillis() / 1000);
    }
}
