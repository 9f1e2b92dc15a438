/*
 * Pairs an answer text with an image string that may be null.
 */
package com.valnolio.inthegametv

data class AnswerDetail(
    val answer: String,
    val image: String?
)
