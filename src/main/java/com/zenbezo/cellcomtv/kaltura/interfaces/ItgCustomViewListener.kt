/*
 * Single callback; callers that omit the flag report false, meaning no answer was given.
 */
package com.zenbezo.cellcomtv.kaltura.interfaces

/**
 * Told by the custom interactive overlay views (poll, trivia, rating, wiki) that their close button
 * was pressed; views with an answer step pass whether the user answered.
 */
interface ItgCustomViewListener {
    fun closeView(didUserAnswered: Boolean = false)
}
