/*
 * Holds one clock's timing values and flags; two flags are nullable and may be absent.
 */
package com.valnolio.inthegametv

data class Clock(
    val id: String,
    val module: String,
    val time: Int,
    val timeToStay: Int,
    val isPause: Boolean,
    val close_post_interaction: Boolean,
    val once_per_user: Boolean?,
    val smartTV: Boolean?
)
