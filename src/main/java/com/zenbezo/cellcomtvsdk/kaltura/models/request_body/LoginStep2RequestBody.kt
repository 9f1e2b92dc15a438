/*
 * Carries the fields of the second login request, which adds ClientSecret, OtpCode and OtpGuid to
 * the identity fields of the first step. toString emits all nine as quoted key/value pairs
 * separated by commas. It adds no enclosing braces and no comma after the last OtpGuid pair, so
 * the text still needs braces to form a JSON object.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.request_body

class LoginStep2RequestBody(
    var ClientId: String,
    var LoginType: String,
    var Scope: String,
    var IdNumber: String,
    var PhoneNumber: String,
    var SId: String,
    var ClientSecret: String,
    var OtpCode: String,
    var OtpGuid: String
) {
    override fun toString(): String {
        var result = ""

        result += "\"ClientId\" : \"" + ClientId + "\","
        result += "\"LoginType\" : \"" + LoginType + "\","
        result += "\"Scope\" : \"" + Scope + "\","
        result += "\"IdNumber\" : \"" + IdNumber + "\","
        result += "\"PhoneNumber\" : \"" + PhoneNumber + "\","
        result += "\"SId\" : \"" + SId + "\","
        result += "\"ClientSecret\" : \"" + ClientSecret + "\","
        result += "\"OtpCode\" : \"" + OtpCode + "\","
        result += "\"OtpGuid\" : \"" + OtpGuid + "\""


        return result
    }
}
