/*
 * Nests a RegisterRequestData under a single data field to form the registration payload.
 */
package com.valnolio.inthegametv

data class RegisterRequestBody(val data: RegisterRequestData)
