/*
 * Bundles one streamer's offers, polls, ratings and other content lists.
 */
package com.valnolio.inthegametv

data class StreamerInfo(
	val name: String,
	val broadcaster_id: String,
	val id: String,
	val offers: List<Offer>,
	var polls: List<Poll>,
	var ratings: List<Rating>,
	var trivias: List<TriviaPromotions>?,
	var predictions: List<Poll>?,
	var wikis: List<Wiki>?,
	val injections: List<Injection>,
	val clocks: List<Clock>
)
