/*
 * Wraps the TV_CREDENTIALS object that Gson maps from the Body key.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class LoginDetailsResultBody(@field:SerializedName("TV_CREDENTIALS") val tvCredentials: TVCredentials)
