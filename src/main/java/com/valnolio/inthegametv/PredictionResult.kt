/*
 * Holds the wager, chosen answer and status of one prediction.
 */
package com.valnolio.inthegametv

data class PredictionResult (val wager: Int, val answer: String, val status: String)
