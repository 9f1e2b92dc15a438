/*
 * Pairs a winning answer and amount with an optional, mutable pollID.
 */
package com.valnolio.inthegametv

data class PredictionWin(val answer: String, val winAmount: Double, var pollID: String?)
