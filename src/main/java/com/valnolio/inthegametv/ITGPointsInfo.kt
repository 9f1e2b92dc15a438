package com.valnolio.inthegametv

/**
 * Immutable holder of three values; generated equals, hashCode and copy use all three.
 */
data class ITGPointsInfo(val creditPoints: Double, val exPoints: Double, val level: Int)
