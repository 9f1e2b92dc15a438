/*
 * Gson model of a playback context: lists of messages, actions and sources, each read from its
 * JSON key and null when that key is absent. It also has setters, including one for the inherited
 * mObjectType, so an instance can be changed after parsing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

import java.util.List;

public class AssetPlaybackContextResult extends AbsKalturaResult {

    @SerializedName("messages")
    List<KResponseMessage> messageList;
    @SerializedName("actions")
    List<KResponseAction> actionList;
    @SerializedName("sources")
    List<KResponseSource> sourceList;

    public AssetPlaybackContextResult(String objectType) {
        super(objectType);
    }

    public String getObjectType() {
        return mObjectType;
    }

    public void setObjectType(String mObjectType) {
        this.mObjectType = mObjectType;
    }

    public List<KResponseMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<KResponseMessage> messageList) {
        this.messageList = messageList;
    }

    public List<KResponseAction> getActionList() {
        return actionList;
    }

    public void setActionList(List<KResponseAction> actionList) {
        this.actionList = actionList;
    }

    public List<KResponseSource> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<KResponseSource> sourceList) {
        this.sourceList = sourceList;
    }

    /**
     * Each list is printed through its own toString, so the output depends on the toString of each
     * element type.
     */
    @Override
    public String toString() {
        return "AssetPlaybackContextResult{" +
                "mObjectType='" + mObjectType + '\'' +
                ", messageList=" + messageList +
                ", actionList=" + actionList +
                ", sourceList=" + sourceList +
                '}';
    }
}
