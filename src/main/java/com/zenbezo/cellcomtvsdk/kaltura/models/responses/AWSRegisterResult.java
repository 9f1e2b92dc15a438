/*
 * Gson model of a registration result: access keys, endpoints, identity and pool ids, principal,
 * thing identifiers and user credentials, each filled from the JSON key in its annotation. Every
 * getter returns its stored field unchanged except getThingArn, which trims the stored ARN.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class AWSRegisterResult extends AbsKalturaResult {
    @SerializedName("accessKey")
    private String accessKey;
    @SerializedName("accessSecretKey")
    private String accessSecretKey;
    @SerializedName("udid")
    private String udid;
    @SerializedName("endPoint")
    private String endPoint;
    @SerializedName("extendedEndPoint")
    private String extendedEndPoint;
    @SerializedName("identityId")
    private String identityId;
    @SerializedName("identityPoolId")
    private String identityPoolId;
    @SerializedName("principal")
    private String principal;
    @SerializedName("thingArn")
    private String thingArn;
    @SerializedName("thingId")
    private String thingId;
    @SerializedName("username")
    private String username;
    @SerializedName("userPassword")
    private String userPassword;

    public AWSRegisterResult(String objectType) {
        super(objectType);
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExtendedEndPoint() {
        return extendedEndPoint;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public String getPrincipal() {
        return principal;
    }

    /**
     * Returns the text that follows the first "thing" plus one separator character, or "" when the
     * ARN is null or empty.
     */
    public String getThingArn() {
        if (!TextUtils.isEmpty(thingArn)) {

            // The offset of 6 skips the five letters of "thing" and one separator. For
            // "x:thing/dev1", indexOf gives 2, beginIndex is 8, and the result is "dev1". Without
            // "thing" in the string, indexOf is -1, so the text from index 5 is returned. If
            // "thing" ends the string, beginIndex exceeds the length and substring throws
            // StringIndexOutOfBoundsException.
            int beginIndex = thingArn.indexOf("thing") + 6;

            return thingArn.substring(beginIndex);
        } else {
            return "";
        }
    }

    public String getThingId() {
        return thingId;
    }

    public String getUdid() {
        return udid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
