/*
 * Request body whose constructor builds a fixed default: two criteria entries with correlation ids
 * "0" and "1", both at version 0, plus a time since sync of 0, immediate response on and equipment
 * id "0". Gson maps the annotated fields to JSON, and the setters let a caller replace any part
 * after construction.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CTVCDSItem {

    @SerializedName("criteria")
    private List<CTVCDSCriteria> mCriteria;

    @SerializedName("timeSinceSync")
    private long mTimeSinceSync;

    @SerializedName("immediateResponse")
    private boolean mImmediateResponse;

    @SerializedName("equipmentId")
    private String mEquipmentId;

    /**
     * These are the same strings as the JSON keys on the CTVCDSCriteria fields.
     */
    public static final String CRITERIA_KEY_DATA_REF = "dataRef";
    public static final String CRITERIA_KEY_CORRELATION_ID = "correlationId";
    public static final String CRITERIA_KEY_VERSION = "version";

    public CTVCDSItem() {
        CTVCDSCriteria tvdCriteria = new CTVCDSCriteria();
        CTVCDSCriteria tvdSecondCriteria = new CTVCDSCriteria();

        tvdCriteria.setCorrelationId("0");

        // Double-brace initialization makes an anonymous ArrayList subclass that holds a reference
        // to this CTVCDSItem. Entries keep the order they are added in: tracked, epgcs, programs,
        // withinDay.
        ArrayList<String> tvdDataRef = new ArrayList<String>() {{
            add("tracked");
            add("epgcs");
            add("programs");
            add("withinDay");
        }};
        tvdCriteria.setDataRef(tvdDataRef);
        tvdCriteria.setVersion(0L);

        tvdSecondCriteria.setCorrelationId("1");

        // The second group of references, in order: untracked, channelManager,
        // userChannelWithPriorities, urgent, subscriber.
        ArrayList<String> tvdDataSecondRef = new ArrayList<String>() {{
            add("untracked");
            add("channelManager");
            add("userChannelWithPriorities");
            add("urgent");
            add("subscriber");
        }};
        tvdSecondCriteria.setDataRef(tvdDataSecondRef);
        tvdSecondCriteria.setVersion(0L);

        // Adding the first criteria before the second puts correlation id "0" ahead of "1" in the
        // list.
        ArrayList<CTVCDSCriteria> tvdCriteriaList = new ArrayList<CTVCDSCriteria>() {{
            add(tvdCriteria);
            add(tvdSecondCriteria);
        }};
        mCriteria = tvdCriteriaList;
        // Long.valueOf(0) is unboxed into the primitive field, giving 0.
        mTimeSinceSync = Long.valueOf(0);
        mImmediateResponse = true;

        mEquipmentId = "0";
    }

    public List<CTVCDSCriteria> getCriteria() {
        return mCriteria;
    }

    public void setCriteria(List<CTVCDSCriteria> criteria) {
        this.mCriteria = criteria;
    }

    public long getTimeSinceSync() {
        return mTimeSinceSync;
    }

    public void setTimeSinceSync(long timeSinceSync) {
        this.mTimeSinceSync = timeSinceSync;
    }

    public boolean isImmediateResponse() {
        return mImmediateResponse;
    }

    public void setImmediateResponse(boolean immediateResponse) {
        this.mImmediateResponse = immediateResponse;
    }

    public String getEquipmentId() {
        return mEquipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.mEquipmentId = equipmentId;
    }
}
