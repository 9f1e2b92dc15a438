/*
 * Holds the OAuth-style token response fields as Gson reads them. expires_in stays a String, so
 * callers must parse it before doing any time arithmetic.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class LoginStep2ResultBody(
    @field:SerializedName("access_token") val access_token: String, @field:SerializedName(
        "expires_in") val expires_in: String, @field:SerializedName(
        "token_type") val token_type: String, @field:SerializedName("scope") val scope: String, @field:SerializedName(
        "refresh_token") val refresh_token: String
)
