/*
 * One criteria entry of a content request: a list of data references, a correlation id and a
 * version, each mapped to a JSON key by Gson. The no-argument constructor leaves every field
 * unset, so a caller such as CTVCDSItem fills them through the setters.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CTVCDSCriteria {

    @SerializedName("dataRef")
    private List<String> mDataRef;

    @SerializedName("correlationId")
    private String mCorrelationId;

    /**
     * As a primitive long it defaults to 0 rather than null.
     */
    @SerializedName("version")
    private long mVersion;

    public CTVCDSCriteria() {
    }

    public List<String> getDataRef() {
        return mDataRef;
    }

    public void setDataRef(List<String> dataRef) {
        this.mDataRef = dataRef;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public void setCorrelationId(String correlationId) {
        this.mCorrelationId = correlationId;
    }

    public long getVersion() {
        return mVersion;
    }

    public void setVersion(long version) {
        this.mVersion = version;
    }

}
