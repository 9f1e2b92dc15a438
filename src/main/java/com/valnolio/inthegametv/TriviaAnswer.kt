/*
 * Stores one user's answer to a question, with the correct answer and a correctness flag.
 */
package com.valnolio.inthegametv

data class TriviaAnswer(
    val id: String,
    val userId: String,
    val questionId: String,
    val answer: String,
    val correctAnswer: AnswerDetail,
    val isCorrect: Boolean,
)
