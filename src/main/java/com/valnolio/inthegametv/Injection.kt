/*
 * An injection record whose getInjectionLog keeps only its id and timestamp, as an InjectionLog.
 */
package com.valnolio.inthegametv

data class Injection (
        val id: String,
        val module: String,
        val injection_timestamp: Long,
        val timeToStay: Int,
        val active: Boolean,
        val isPause: Boolean,
        val close_post_interaction: Boolean?,
        val once_per_user: Boolean?,
        val smartTV: Boolean?
    ) {

    fun getInjectionLog(): InjectionLog {
        return InjectionLog(this.id, this.injection_timestamp)
    }
}
