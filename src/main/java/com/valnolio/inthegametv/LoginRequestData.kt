/*
 * Carries three non-null strings for login: user token, broadcaster name and channel id.
 */
package com.valnolio.inthegametv

data class LoginRequestData(val userToken: String,
                            val broadcasterName: String,
                            val channelId: String)
