/*
 * Identifies an event by id and timestamp; two logs match when ids are equal and timestamps differ
 * by at most 1.
 */
package com.valnolio.inthegametv

import kotlin.math.abs

data class InjectionLog(val id: String, val timestamp: Long) {

    fun matches(log: InjectionLog): Boolean {
        return id == log.id && abs(timestamp - log.timestamp) < 2
    }

}
