/*
 * Wraps one AnswerPollRequestData under a single data field, with nothing else.
 */
package com.valnolio.inthegametv

data class AnswerPollRequestBody(
    val data: AnswerPollRequestData
)
