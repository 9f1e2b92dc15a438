/*
 * Holds one alert parsed from an IoT message and tells whether it is still current and how it
 * sorts against other alerts.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One alert of an IoT alert message; it is shown until its finish time (epoch milliseconds).
 */
public class AwsAllert implements Comparable<AwsAllert> {

    @SerializedName("title")
    private String title;

    @SerializedName("finishedTime")
    private long finishedTime;

    public String getTitle() {
        return title;
    }

    public Date getfinshedTimeAsDate() {
        return new Date(finishedTime);
    }

    /**
     * The test is strictly greater, so an alert ending at the current millisecond already counts
     * as over, and a missing finishedTime reads 0.
     */
    public boolean isAllertTimeIsCorrect() {
        return finishedTime > System.currentTimeMillis();
    }

    /** Alerts that end first come first. */
    @Override
    public int compareTo(AwsAllert other) {
        // Long.compare avoids the overflow that casting a subtraction to int could give for
        // far-apart times.
        return Long.compare(finishedTime, other.finishedTime);
    }
}
