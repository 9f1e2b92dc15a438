/*
 * Gson-mapped hour range with integer start and stop values, used by CTVDays and CTVChannelTime.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVHours {

    @SerializedName("start")
    private int mStart;
    @SerializedName("stop")
    private int mStop;

    public int getStop() {
        return mStop;
    }

    public int getStart() {
        return mStart;
    }


}
