/*
 * Has the same fields as the poll answer result except ratingId replaces questionId;
 * giftPointsGiven and userLevel may be null.
 */
package com.valnolio.inthegametv

data class AnswerRatingResponseData(
    val userId: String,
    val ratingId: String,
    val answer: String,
    val channelId: String,
    val isAnswered: Boolean,
    val expoints_given: Double,
    val giftPointsGiven: Double?,
    val userLevel: UserLevel?
)
