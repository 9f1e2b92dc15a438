/*
 * Holds registration fields; the last two are nullable and can be reassigned.
 */
package com.valnolio.inthegametv

data class RegisterRequestData(
	val broadcasterName: String,
	val channelId: String,
	var userBroadcasterForeignID: String?,
	var userInitialName: String?
)
