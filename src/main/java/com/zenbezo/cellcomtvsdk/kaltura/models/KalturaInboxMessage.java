/*
 * Maps one inbox message from the server's JSON through Gson, with the displayed content kept in
 * the nested Message.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Inbox message of the household (inboxmessage/action/list); the message holds what the dialog
 * shows.
 */
public class KalturaInboxMessage implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("message")
    private Message message;

    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;

    /**
     * Left at 0 when the JSON has no createdAt.
     */
    @SerializedName("createdAt")
    private long createdAt;

    public String getId() {
        return id;
    }

    public Message getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it is the one value that can change after
     * parsing.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Message must be Serializable too, because serializing the outer object writes this field as
     * well and would otherwise fail with NotSerializableException.
     */
    public static class Message implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("posterUrl")
        private String posterUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPosterUrl() {
            return posterUrl;
        }
    }
}
