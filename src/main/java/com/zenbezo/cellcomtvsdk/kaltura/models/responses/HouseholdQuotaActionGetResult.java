/*
 * Holds a household's quota figures parsed from JSON into long fields. There are int and long
 * setter overloads for the available and total quotas. The class can also be built from an Android
 * Parcel through the superclass.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResult;

public class HouseholdQuotaActionGetResult extends AbsKalturaResult {
    /*
    * {
    "objectType": "KalturaHouseholdQuota",
    "availableQuota": 10,
    "householdId": 1629740,
    "totalQuota": 20
}
    * */

    @SerializedName("availableQuota")
    private long availableQuota;

    @SerializedName("householdId")
    private long householdId;

    @SerializedName("totalQuota")
    private long totalQuota;

    /**
     * An int overload next to the long one below. A call such as setAvailableQuota(10) with an int
     * argument binds here and stores 10L.
     */
    public void setAvailableQuota(int availableQuota) {
        this.availableQuota = availableQuota;
    }

    public HouseholdQuotaActionGetResult(String o) {
        super(o);
    }

    /**
     * Hands the whole parcel to the superclass constructor. This constructor reads nothing from it
     * for the three quota fields.
     */
    protected HouseholdQuotaActionGetResult(Parcel in) {
        super(in);
    }

    public long getAvailableQuota() {
        return availableQuota;
    }

    public void setAvailableQuota(long availableQuota) {
        this.availableQuota = availableQuota;
    }

    public long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(long householdId) {
        this.householdId = householdId;
    }

    public long getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(long totalQuota) {
        this.totalQuota = totalQuota;
    }

    /**
     * Chosen for int arguments, for example setTotalQuota(20), and widens the value to 20L just
     * like the long overload.
     */
    public void setTotalQuota(int totalQuota) {
        this.totalQuota = totalQuota;
    }

}
