/*
 * Groups the recorded programs of one series under a single media asset. The series id and record
 * id come from the constructor, programs are appended one at a time, and a channel asset and an
 * active flag travel with the group.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import java.util.ArrayList;

public class KRecordingGroupedSeriesAssets extends KalturaMediaAsset {
    private String mSeriesId;
    /**
     * A new group starts active until setActive(false) is called.
     */
    private boolean mIsActive = true;
    private KalturaMediaAsset mChannel;
    /**
     * Starts as an empty list rather than null, so addProgramToProgramList works right after
     * construction.
     */
    private ArrayList<KalturaMediaAsset> mKalturaProgramList = new ArrayList<>();

    public KRecordingGroupedSeriesAssets (String seriesId, String recordId) {
        mSeriesId =  seriesId;
        // The record id is stored through the inherited setter, not in a field of this class.
        setRecordId(recordId);
    }

    public KalturaMediaAsset getChannel() {
        return mChannel;
    }

    public void setChannel(KalturaMediaAsset channel) {
        this.mChannel = channel;
    }

    public ArrayList<KalturaMediaAsset> getKalturaProgramList() {
        return mKalturaProgramList;
    }

    /**
     * Replaces the list reference, so later addProgramToProgramList calls append to the list
     * passed in here. A null argument makes those calls throw NullPointerException.
     */
    public void setKalturaProgramList(ArrayList<KalturaMediaAsset> kalturaProgramList) {
        this.mKalturaProgramList = kalturaProgramList;
    }

    public void addProgramToProgramList(KalturaMediaAsset kalturaProgram){
        mKalturaProgramList.add(kalturaProgram);
    }

    /**
     * Reads this class's own field, so it returns the series id given at construction or through
     * setSeriesId, not any value held by the parent.
     */
    @Override
    public String getSeriesId() {
        return mSeriesId;
    }

    @Override
    public void setSeriesId(String seriesId) {
        this.mSeriesId = seriesId;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        this.mIsActive = active;
    }
}
