/*
 * Gson binds the login-data JSON object to these read-only properties by their serialized keys.
 * The key ContactValue fills the property named scope.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class LoginData(
    @field:SerializedName("IdNumber") val idNumber: String, @field:SerializedName(
        "LoginType") val loginType: String, @field:SerializedName(
        "token_type") val token_type: String, @field:SerializedName(
        "ContactValue") val scope: String, @field:SerializedName("ProductList") val productList: ArrayList<LoginProduct>
)
