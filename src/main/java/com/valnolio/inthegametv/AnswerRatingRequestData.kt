/*
 * Rating request payload; answer is an Int here but a String in AnswerRatingResponseData.
 */
package com.valnolio.inthegametv

data class AnswerRatingRequestData (
    val broadcasterName: String,
    val channelId: String,
    val userToken: String,
    val answer: Int,
)
