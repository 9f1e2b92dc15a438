/*
 * Contract for on-screen items that report points, closing state, analytics and an id.
 */
package com.valnolio.inthegametv

interface ITGInteraction{
    fun updatePoints(info: ITGPointsInfo)
    fun setIsClosing()
    val analyticsInfo: AnalyticsInfo?
    val ID: String
}
