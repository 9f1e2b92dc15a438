/*
 * Immutable value holding only a name, so equality and hashing follow that name.
 */
package com.valnolio.inthegametv

data class Offer(val name: String)
