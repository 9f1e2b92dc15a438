/*
 * Package-private Gson model of the desired section, holding the newest message from "NewMessage"
 * and the full list from "AllMessages"; each is null when its key is absent.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AWSMessagesObject {
    @SerializedName("NewMessage")
    private String newMessage;
    @SerializedName("AllMessages")
    private ArrayList<String> mAllMessages;

    public AWSMessagesObject() {
    }

    public String getNewMessage() {
        return newMessage;
    }


    public ArrayList<String> getAllMessages() {
        return mAllMessages;
    }
}
