/*
 * Top-level envelope of a token reply, with a success flag, fault text and fault id, and the
 * nested content object.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

public class CTVNetflixTokenResponse {

    @SerializedName("content")
    CTVNetflixContent mContent;
    @SerializedName("fault")
    String mFault;
    @SerializedName("faultId")
    String mFaultId;
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("success")
    boolean mSuccess;

    public CTVNetflixContent getContent() {
        return mContent;
    }

    public String getFault() {
        return mFault;
    }

    public String getFaultId() {
        return mFaultId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

}
