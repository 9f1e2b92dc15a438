package com.valnolio.inthegametv

// Request data for answering a trivia question
data class AnswerTriviaRequestData(
    val broadcasterName: String,
    val channelId: String,
    val userToken: String,
    val matchId: String?,
    val answer: String
)
