/*
 * Middle layer of the series delete reply. objectType holds the JSON object type, and result nests
 * one more object of type SeriesRecordingActionDeleteResultObject. Both fields have setters as
 * well as getters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses;

import com.google.gson.annotations.SerializedName;

public class SeriesRecordingActionDeleteResult {

    @SerializedName("objectType")
    private String objectType;

    /**
     * Reaching the innermost object takes response.getResult().getResult(), and either step can
     * return null.
     */
    @SerializedName("result")
    private SeriesRecordingActionDeleteResultObject result;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public SeriesRecordingActionDeleteResultObject getResult() {
        return result;
    }

    public void setResult(SeriesRecordingActionDeleteResultObject result) {
        this.result = result;
    }


}
