/*
 * Has the same envelope shape as LoginDetailResult, but Body maps to LoginStep2ResultBody, which
 * holds the tokens. The private setters let only Gson's field writes fill these values.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName
import com.zenbezo.cellcomtvsdk.models.OTPResultHeader

class LoginStep2Result {
    @SerializedName("TicketRseponse")
    var ticketRseponse: String? = null
        private set

    @SerializedName("InterchangeId")
    var interchangeId: String? = null
        private set

    @SerializedName("Header")
    var header: OTPResultHeader? = null
        private set

    @SerializedName("Body")
    var body: LoginStep2ResultBody? = null
        private set
}
