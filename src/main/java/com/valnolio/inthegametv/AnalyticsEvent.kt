/*
 * Immutable record of one analytics event; only subModule and advertiser may be null.
 */
package com.valnolio.inthegametv

data class AnalyticsEvent(
    val country: String,
    val language: String,
    val deviceType: String,
    val device: String,
    val browser: String,
    val timestamp: Long,
    val module: String,
    val subModule: String?,
    val streamer: String,
    val advertiser: String?,
    val isEngaged: Boolean,
    val isHover: Boolean
)
