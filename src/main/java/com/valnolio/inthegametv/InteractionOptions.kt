/*
 * Holds four immutable interaction settings: an integer time plus pause, close-after and
 * hide-answered flags.
 */
package com.valnolio.inthegametv

data class InteractionOptions(
            val time: Int,
            val pause: Boolean,
            val closeAfter: Boolean,
            val hideAnswered: Boolean
    )
