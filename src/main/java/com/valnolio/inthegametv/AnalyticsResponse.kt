/*
 * Holds a single status string; no other fields are carried here.
 */
package com.valnolio.inthegametv

data class AnalyticsResponse(
    val status: String
)
