/*
 * Holds the JSON body of a login reply as Gson maps it: token fields, the user's id and names, and
 * status, message and message-id fields, each read back through a plain getter. The keys mix
 * snake_case and camelCase exactly as the reply spells them.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;

public class CTVVolumeLoginResponse {

    /**
     * Gson matches these keys by exact spelling and case, and a key missing from the reply leaves
     * its field null, so any getter here can return null.
     */
    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("token_type")
    private String mTokenType;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    @SerializedName("userId")
    private String mUserID;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("messageId")
    private String mMessageID;

    //region Getters
    public String getAccessToken() {
        return mAccessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMessageID() {
        return mMessageID;
    }
    //endregion

}
