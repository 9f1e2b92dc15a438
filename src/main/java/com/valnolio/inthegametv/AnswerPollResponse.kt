/*
 * Wraps a poll answer result in a single answer field.
 */
package com.valnolio.inthegametv

data class AnswerPollResponse(
    val answer: AnswerPollResponseData
)
