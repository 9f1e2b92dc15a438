/*
 * Mutable holder for playback data: an action and a file id set at construction, plus average,
 * current and total bitrate values that are set afterwards. The fields carry no serialization
 * annotations, so any mapping goes by the field names.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

public class KPlayerData {

    int averageBitrate;
    int currentBitrate;
    String fileId;
    String action;
    int totalBitrate;

    /**
     * Only action and fileId are set here. The three bitrates keep their int default of 0 until
     * their setters run.
     */
    public KPlayerData(String action, String fileId) {
        this.action = action;
        this.fileId = fileId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public void setAverageBitrate(int averageBitrate) {
        this.averageBitrate = averageBitrate;
    }

    public int getCurrentBitrate() {
        return currentBitrate;
    }

    public void setCurrentBitrate(int currentBitrate) {
        this.currentBitrate = currentBitrate;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getTotalBitrate() {
        return totalBitrate;
    }

    public void setTotalBitrate(int totalBitrate) {
        this.totalBitrate = totalBitrate;
    }
}
