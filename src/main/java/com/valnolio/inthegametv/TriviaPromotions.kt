/*
 * Pairs an id with an optional list of promotion prizes.
 */
package com.valnolio.inthegametv

data class TriviaPromotions(
    val id: String,
    val prizes: List<Promotion>?,
)
