/*
 * Gson-mapped body of a token reply with an error object, a token and its expiry date. The date is
 * kept as the raw string, with getters only.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;

public class CTVNetflixContent {

    @SerializedName("Error")
    CTVNetflixContentError mError;
    @SerializedName("Token")
    String mToken;
    @SerializedName("TokenExpiryDate")
    String mTokenExpiryDate;

    public CTVNetflixContentError getError() {
        return mError;
    }

    public String getToken() {
        return mToken;
    }

    public String getTokenExpiryDate() {
        return mTokenExpiryDate;
    }

}
