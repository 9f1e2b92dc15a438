/*
 * Gson model of recording storage status: total capacity, occupied amount and a quota type string,
 * read from the Total, Occupied and QuotaType keys.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVRecordingsBoxStatus {
    @SerializedName("Total")
    private long mTotal;

    @SerializedName("Occupied")
    private long mOccupied;

    @SerializedName("QuotaType")
    private String mQuotaType;

    /**
     ******implement get/set methods
     ********************************
     */

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    /**
     * The occupied amount is stored as given, separately from the total, and both are 0 when their
     * keys are absent.
     */
    public long getOccupied() {
        return mOccupied;
    }

    public void setOccupied(long occupied) {
        this.mOccupied = occupied;
    }

    public String getQuotaType() {
        return mQuotaType;
    }

    public void setQuotaType(String quotaType) {
        this.mQuotaType = quotaType;
    }
}
