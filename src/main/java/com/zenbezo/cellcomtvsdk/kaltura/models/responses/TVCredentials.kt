/*
 * A single-field wrapper that Gson fills from the LoginData key under TV_CREDENTIALS.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class TVCredentials(@field:SerializedName("LoginData") val loginData: LoginData)
