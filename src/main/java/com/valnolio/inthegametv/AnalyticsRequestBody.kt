/*
 * Wraps one AnalyticsRequestData under a single data field, with nothing else.
 */
package com.valnolio.inthegametv

data class AnalyticsRequestBody(
    val data: AnalyticsRequestData
)
