package com.valnolio.inthegametv

// Trivia answer response data
data class AnswerTriviaResponseData(
    val userId: String,
    val questionId: String,
    val answer: String,
    val correctAnswer: AnswerDetail,
    val isCorrect: Boolean,
    val isAnswered: Boolean?,
    val expoints_given: Double,
    val points: Int,
    val pointsGiven: Double?,
    val giftPointsGiven: Double?,
    val userLevel: UserLevel?
)
