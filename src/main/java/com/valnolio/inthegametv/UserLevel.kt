/*
 * Describes one user level, with its point fields held as nullable strings.
 */
package com.valnolio.inthegametv

data class UserLevel(
    val level: Int,
    val name: String?,
    val expoints: String?,
    val gift_points: String?
)
