/*
 * Checked exception holding an integer error code and a message, both fixed at construction, plus
 * a fault id that can be set later.
 */
package com.zenbezo.cellcomtvsdk.exceptions;

import com.google.gson.annotations.SerializedName;

public class CTVPrivateNetworkException extends Exception {
    private int mErrorCode;
    private String mErrorMessage;

    /**
     * Gson maps the JSON key faultId onto this field.
     */
    @SerializedName("faultId")
    private String mFaultId;

    public CTVPrivateNetworkException(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setFaultId(String mFaultId) {
        this.mFaultId = mFaultId;
    }

    public String getFaultId() {
        return mFaultId;
    }
}
