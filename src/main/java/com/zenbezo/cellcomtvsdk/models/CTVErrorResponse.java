/*
 * Exception whose message and fault id come from a Gson-parsed error body; getMessage returns the
 * parsed message instead of the exception's own.
 */
package com.zenbezo.cellcomtvsdk.models;

import com.google.gson.annotations.SerializedName;

public class CTVErrorResponse extends Exception {

    @SerializedName("message")
    String message;
    @SerializedName("faultId")
    String faultId;

    @Override
    public String getMessage() {
        return message;
    }

    public String getFaultId() {
        return faultId;
    }

}
