/*
 * A Gson target whose only readable value is the "URL" string, exposed through getContent.
 * TotalCount, Message, Status and MessageId are parsed but have no accessors.
 */
package com.zenbezo.cellcomtvsdk.models.volume_response;

import com.google.gson.annotations.SerializedName;

public class CTVGetSongUrlResponse {

    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("URL")
    private String mUrl;
    @SerializedName("MessageId")
    private int MessageId;

    public String getContent() {
        return mUrl;
    }
}
