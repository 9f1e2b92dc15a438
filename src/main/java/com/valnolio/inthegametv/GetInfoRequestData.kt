/*
 * Broadcaster name and channel id, wrapped as data by GetInfoRequestBody.
 */
package com.valnolio.inthegametv

data class GetInfoRequestData(
    val broadcasterName: String,
    val channelId: String
)
