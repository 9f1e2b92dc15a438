/*
 * Holds a user's poll answer for a question and channel; giftPointsGiven and userLevel may be
 * null.
 */
package com.valnolio.inthegametv

data class AnswerPollResponseData(
    val userId: String,
    val questionId: String,
    val answer: String,
    val channelId: String,
    val isAnswered: Boolean,
    val expoints_given: Double,
    val giftPointsGiven: Double?,
    val userLevel: UserLevel?
)
