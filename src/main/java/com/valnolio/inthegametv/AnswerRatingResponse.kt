/*
 * Wraps a rating answer result in a single answer field.
 */
package com.valnolio.inthegametv

data class AnswerRatingResponse(
    val answer: AnswerRatingResponseData
)
