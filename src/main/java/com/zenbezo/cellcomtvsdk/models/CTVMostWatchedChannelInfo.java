/*
 * Minutes watched on one channel. Equality depends only on the channel id, and ordering only on
 * the minute count, ascending.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVMostWatchedChannelInfo implements Comparable<CTVMostWatchedChannelInfo> {
    @SerializedName("channelId")
    private String mChannelID;

    @SerializedName("minutesCount")
    private int mMinutesCount;

    public CTVMostWatchedChannelInfo(String channelID, int minutesCount) {
        mChannelID = channelID;
        mMinutesCount = minutesCount;
    }

    public void setMinutesCount(int minutesCount) {
        mMinutesCount = minutesCount;
    }

    public int getMinutesCount() {
        return mMinutesCount;
    }

    public String getChannelId() {
        return mChannelID;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CTVMostWatchedChannelInfo) {
            // Matches on channel id alone, so two entries for the same channel with different
            // minutes are equal. The other entry's id must be non-null.
            return ((CTVMostWatchedChannelInfo) obj).mChannelID.equals(mChannelID);
        }
        return super.equals(obj);
    }

    @Override
    public int compareTo(CTVMostWatchedChannelInfo o) {
        // Subtraction gives ascending order: 30 against 10 yields 20, so the larger count sorts
        // later.
        return getMinutesCount() - o.getMinutesCount();
    }

    @Override
    public String toString() {
        return "{" +
                "mChannelID='" + mChannelID + '\'' +
                ", mMinutesCount=" + mMinutesCount +
                '}';
    }
}
