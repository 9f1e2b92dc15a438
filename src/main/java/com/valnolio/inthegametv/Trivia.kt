/*
 * Pairs a trivia question with an answer that may be absent.
 */
package com.valnolio.inthegametv

data class Trivia(
	var question: TriviaQuestion,
	val answer: TriviaAnswer?
)
