/*
 * Holds a user's identity, token, status and level, plus mutable, nullable maps of poll, rating
 * and prediction results.
 */
package com.valnolio.inthegametv

data class User(
    val name: String,
    val email: String,
    val token: String,
    val userBroadcasterForeignID : String?,
    val status: Int,
    val level : Int,
    val updated : Boolean?,
    var polls: Map<String, String>?,
    var ratings: Map<String, String>?,
    var predictionsResults: Map<String, PredictionResult>?,
    var amount_of_credits_won : Double?,
    var expirience_points : Double?
)
