/*
 * Request payload with the user token, broadcaster name and channel id.
 */
package com.valnolio.inthegametv

data class GetTriviaRequestData(
    val userToken: String,
    val broadcasterName: String,
    val channelId: String,
)
