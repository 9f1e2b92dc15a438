/*
 * Gson model of one history entry: asset id, the "assetType" value kept in mMedia, duration, a
 * finished flag, position and watched date. The primitive fields read 0 or false when their keys
 * are missing.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class AssetHistoryObject {

    @SerializedName("assetId")
    private int mAssetId;
    @SerializedName("assetType")
    private String mMedia;
    @SerializedName("duration")
    private int mDuration;

    /**
     * Reads the finishedWatching field that is declared just below this getter.
     */
    public boolean isFinishedWatching() {
        return finishedWatching;
    }

    @SerializedName("finishedWatching")
    private boolean finishedWatching;
    @SerializedName("position")
    private int mPosition;
    @SerializedName("watchedDate")
    private long mWatchedDate;

    /**
     * Sets only the asset id, position and watched date, leaving mMedia null, the duration 0 and
     * finishedWatching false.
     */
    public AssetHistoryObject(int mAssetId, int mPosition, long mWatchedDate) {
        this.mAssetId = mAssetId;
        this.mPosition = mPosition;
        this.mWatchedDate = mWatchedDate;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public String getMedia() {
        return mMedia;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getPosition() {
        return mPosition;
    }

    public long getWatchedDate() {
        return mWatchedDate;
    }
}
