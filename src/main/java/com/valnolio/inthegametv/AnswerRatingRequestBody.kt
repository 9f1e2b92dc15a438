/*
 * Wraps rating request data in a single data field.
 */
package com.valnolio.inthegametv

data class AnswerRatingRequestBody (
    val data: AnswerRatingRequestData
)
