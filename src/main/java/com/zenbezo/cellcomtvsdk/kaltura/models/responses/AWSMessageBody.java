/*
 * Gson model of a message body whose state wraps a "desired" object. Both getters reach through
 * state and then desired, so either part missing from the JSON throws a NullPointerException.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AWSMessageBody {

    @SerializedName("state")
    private AWSState mState;
    @SerializedName("metadata")
    private Object mMetadata;
    @SerializedName("version")
    private Integer version;
    @SerializedName("timestamp")
    private long timestamp;

    public AWSMessageBody() {
    }

    public String getNewMessage() {
        return mState.getNewMessage();
    }

    public ArrayList<String> getAllMessages() {
        return mState.getAllMessages();
    }
}
