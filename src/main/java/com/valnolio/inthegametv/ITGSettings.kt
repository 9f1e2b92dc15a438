package com.valnolio.inthegametv

import android.content.Context

/**
 * Exposes token clearing from ITGPreferences to callers, and the server addresses: null keeps
 * the service's own hosts, a URL points the API ("<base>/userApi/") or the socket elsewhere.
 */
class ITGSettings(context: Context) {

    companion object {
        @JvmStatic
        var apiBaseUrl: String? = null

        @JvmStatic
        var socketUrl: String? = null
    }

    private val preferences = ITGPreferences(context)

    fun clearUserToken() {
        preferences.clearUserToken()
    }
}
