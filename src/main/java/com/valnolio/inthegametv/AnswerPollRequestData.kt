/*
 * Holds broadcaster name, channel ID, user token and answer as non-null strings.
 */
package com.valnolio.inthegametv

data class AnswerPollRequestData(val broadcasterName: String, val channelId: String, val userToken: String, val answer: String)
