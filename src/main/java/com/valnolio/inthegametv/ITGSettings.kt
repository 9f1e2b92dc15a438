package com.valnolio.inthegametv

import android.content.Context

/**
 * Exposes only token clearing from ITGPreferences to callers.
 */
class ITGSettings(context: Context) {

    private val preferences = ITGPreferences(context)

    fun clearUserToken() {
        preferences.clearUserToken()
    }
}
