/*
 * One period entry with from and to strings, kept unparsed, and a numeric channel_id that reads 0
 * when its key is missing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class KJumboPeriodItem {

    @SerializedName("from")
    private String mFrom;
    @SerializedName("to")
    private String mTo;
    @SerializedName("channel_id")
    private int mChannelId;

    public String getFrom(){
        return mFrom;
    }

    public String getTo(){
        return mTo;
    }

    public int getChannelId(){
        return mChannelId;
    }
}
