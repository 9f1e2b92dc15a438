/*
 * Pairs a channel name with a stream name read from JSON, and supplies a one-entry default list.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelInfo {
    public static final String KESHET = "keshet";
    public static final String CHANNEL_12 = "channel12";

    /**
     * The JSON key channelName maps to channelStream and the key channel maps to channelName, so
     * the names cross over.
     */
    @SerializedName("channelName")
    String channelStream;
    @SerializedName("channel")
    String channelName;

    public ChannelInfo(String channelName, String channelStream) {
        this.channelName = channelName;
        this.channelStream = channelStream;
    }

    public static ArrayList<ChannelInfo> getDefault(){
        // Double-brace initialization builds an anonymous ArrayList subclass that holds one entry.
        return new ArrayList<ChannelInfo>() {{
            add(new ChannelInfo(KESHET, CHANNEL_12));
        }};
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelStream() {
        return channelStream;
    }
}
