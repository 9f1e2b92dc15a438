/*
 * Holds the start and end times of one chapter of an asset, fixed once built; callers supply the
 * units and any range checks.
 */
package com.zenbezo.cellcomtvsdk.models;

public class KAssetChapter {
    private long mStartTime;
    private long mEndTime;

    public KAssetChapter(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }
}
