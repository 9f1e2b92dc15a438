/*
 * Gson maps each entry of the ProductList array into one of these read-only records of account,
 * name, credential and subscriber strings. Keys must match exactly, including Subscriber_no.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class LoginProduct(
    @field:SerializedName("Ban") val ban: String, @field:SerializedName(
        "LastName") val lastName: String, @field:SerializedName("Password") val password: String, @field:SerializedName(
        "UserName") val userName: String, @field:SerializedName(
        "FirstName") val firstName: String, @field:SerializedName(
        "ProductType") val productType: String, @field:SerializedName(
        "NotifyNumber") val notifyNumber: String, @field:SerializedName("Subscriber_no") val subscriber_no: String
)
