/*
 * A read-only body with a ticket ID, a creation date and a send type as strings, plus two boolean
 * flags bound by their JSON keys.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.responses

import com.google.gson.annotations.SerializedName

class LoginStep1ResultBody(
    @field:SerializedName("ticketId") val ticketId: String, @field:SerializedName(
        "createDate") val createDate: String, @field:SerializedName("sentType") val sentType: String, @field:SerializedName(
        "isKosher") val isKosher: Boolean, @field:SerializedName("isSmsBlock") val isSmsBlock: Boolean
)
