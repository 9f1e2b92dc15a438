/*
 * Carries the fields of the first login request. toString joins the six string fields as quoted
 * JSON-style pairs with no enclosing braces. For example, ClientId a yields "ClientId" : "a", and
 * only the final SId pair has no trailing comma.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body

class LoginStep1RequestBody(
     var ClientId: String,
     var LoginType: String,
     var Scope: String,
     var IdNumber: String,
     var PhoneNumber: String,
     var SId: String,
     var SendAsTextToSpeech: Boolean
) {
    override fun toString(): String {
        var result = ""

        result += "\"ClientId\" : \"" + ClientId + "\","
        result += "\"LoginType\" : \"" + LoginType + "\","
        result += "\"Scope\" : \"" + Scope + "\","
        result += "\"IdNumber\" : \"" + IdNumber + "\","
        result += "\"PhoneNumber\" : \"" + PhoneNumber + "\","
        result += "\"SId\" : \"" + SId + "\""


        return result
    }
}
