/*
 * Wraps a LoginRequestData in a single data property, adding one level of nesting.
 */
package com.valnolio.inthegametv

data class LoginRequestBody(val data: LoginRequestData)
