/*
 * Holds an event list together with broadcaster name and user token.
 */
package com.valnolio.inthegametv

data class AnalyticsRequestData(val events: List<AnalyticsEvent>, val broadcasterName: String, val userToken: String)
