/*
 * Timestamped snapshot of per-channel watch counts, serialized by Gson. Both constructors stamp
 * the current wall-clock time, and sorting snapshots puts the newest first.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class CTVMostWatchedChannel implements Comparable<CTVMostWatchedChannel> {
    @SerializedName("lastUpdateTimestamp")
    private long mLastUpdateTimestamp;

    @SerializedName("info")
    private ArrayList<CTVMostWatchedChannelInfo> list;

    public CTVMostWatchedChannel() {
        list = new ArrayList<>();
        mLastUpdateTimestamp = System.currentTimeMillis();
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here.
     */
    public CTVMostWatchedChannel(ArrayList<CTVMostWatchedChannelInfo> list) {
        this.list = list;
        this.mLastUpdateTimestamp = System.currentTimeMillis();
    }

    public long getLastUpdateTimestamp() {
        return this.mLastUpdateTimestamp;
    }

    public ArrayList<CTVMostWatchedChannelInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CTVMostWatchedChannelInfo> list) {
        this.list = list;
    }

    @Override
    public int compareTo(CTVMostWatchedChannel o) {
        // The arguments are swapped so a later timestamp compares as smaller: 200 against 100
        // gives -1, putting 200 ahead.
        return Long.compare(o.getLastUpdateTimestamp(), getLastUpdateTimestamp());
    }

    @Override
    public String toString() {
        return "{" +
                "mLastUpdateTimestamp=" + new Date(mLastUpdateTimestamp).toString() +
                ", " + list +
                '}';
    }
}
