/*
 * Wraps GetTriviaRequestData under a single data field, like GetInfoRequestBody.
 */
package com.valnolio.inthegametv

data class GetTriviaRequestBody(
    val data: GetTriviaRequestData
)
