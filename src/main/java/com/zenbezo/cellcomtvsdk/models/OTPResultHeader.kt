/*
 * Maps the ReturnCode and ReturnCodeMessage JSON fields to read-only strings through Gson.
 */
package com.zenbezo.cellcomtvsdk.models

import com.google.gson.annotations.SerializedName

class OTPResultHeader(
	@SerializedName("ReturnCode")
	val returnCode: String,
	@SerializedName("ReturnCodeMessage")
	val returnCodeMessage: String
)
