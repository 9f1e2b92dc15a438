/*
 * Gson fills this envelope of a header, a body and two ticket strings. Body nests TV_CREDENTIALS
 * and then LoginData.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName
import com.zenbezo.cellcomtvsdk.models.OTPResultHeader

class LoginDetailResult {
    @SerializedName("TicketRseponse")
    var ticketRseponse: String? = null
        /**
         * The setter is private, so callers can only read it; Gson writes the field directly.
         */
        private set

    @SerializedName("InterchangeId")
    var interchangeId: String? = null
        private set

    @SerializedName("Header")
    var header: OTPResultHeader? = null
        private set

    @SerializedName("Body")
    var body: LoginDetailsResultBody? = null
        private set
}
