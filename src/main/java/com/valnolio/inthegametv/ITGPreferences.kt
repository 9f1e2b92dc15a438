/*
 * Persists the user token in private SharedPreferences named after the package; writes use
 * synchronous commit and return whether they succeeded, and reads return null when no token is
 * stored.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.content.SharedPreferences

private const val USER_TOKEN = "userToken"

class ITGPreferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun setUserToken(token: String): Boolean {
        return prefs.edit().putString(USER_TOKEN, token).commit()
    }

    fun clearUserToken(): Boolean {
        return prefs.edit().putString(USER_TOKEN, null).commit()
    }

    fun getUserToken(): String? {
        return prefs.getString(USER_TOKEN, null)
    }
}
