/*
 * Holds one wiki entry: its id, name, content text and icon string.
 */
package com.valnolio.inthegametv

data class Wiki(
    val id: String,
    val name: String,
    val content: String,
    val icon: String
)
