/*
 * Package-private holder of the "desired" object; both getters delegate to it and throw a
 * NullPointerException when the JSON lacked "desired".
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AWSState {
    @SerializedName("desired")
    private AWSMessagesObject desired;

    public AWSState() {
    }

    public String getNewMessage() {
        return desired.getNewMessage();
    }

    public ArrayList<String> getAllMessages() {
        return desired.getAllMessages();
    }
}
