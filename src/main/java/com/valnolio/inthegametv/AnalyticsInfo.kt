/*
 * Pairs a module and optional submodule with whether an answer was given.
 */
package com.valnolio.inthegametv

data class AnalyticsInfo(val module: String, val submodule: String?, val didAnswer: Boolean)
