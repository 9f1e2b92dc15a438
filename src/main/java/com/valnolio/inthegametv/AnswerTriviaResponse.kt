package com.valnolio.inthegametv

// Response wrapping the result of a trivia answer
data class AnswerTriviaResponse(
    val answer: AnswerTriviaResponseData
)
