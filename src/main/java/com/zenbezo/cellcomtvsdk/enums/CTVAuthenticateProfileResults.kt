/*
 * Pairs each profile authentication outcome with a readable state message.
 */
package com.zenbezo.cellcomtvsdk.enums

enum class CTVAuthenticateProfileResults(val state: String) {
    AUTHENTICATION_SUCCESS("Success"),
    AUTHENTICATION_FAILED("Failed to authenticate"),
    AUTHENTICATION_REQUEST_ERROR("Error in server");
}
