/*
 * Wraps trivia answer request data in a single data field.
 */
package com.valnolio.inthegametv

data class AnswerTriviaRequestBody (
    val data: AnswerTriviaRequestData
)
