/*
 * Gson fills this header-and-body envelope. The setters are private, and keys missing from the
 * JSON leave the fields null.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName
import com.zenbezo.cellcomtvsdk.models.OTPResultHeader

class LoginStep1Result {
    @SerializedName("Header")
    var header: OTPResultHeader? = null
        private set

    @SerializedName("Body")
    var body: LoginStep1ResultBody? = null
        private set
}
