/*
 * Gson-mapped error details: a code and description as text and an HTTP status as an int.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

public class CTVNetflixContentError {

    @SerializedName("ErrorCode")
    String mErrorCode;
    @SerializedName("ErrorDescription")
    String mErrorDescription;
    /**
     * Parsed as an int, and 0 when the key is absent.
     */
    @SerializedName("HttpStatusCode")
    int mHttpStatusCode;

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

}
