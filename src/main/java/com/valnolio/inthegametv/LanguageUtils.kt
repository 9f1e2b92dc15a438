/*
 * Keeps one process-wide language code and wraps a Context so that its configuration uses that
 * language's locale and layout direction. configure must run before getContext for the override to
 * apply, and with no language set getContext returns the given context unchanged.
 */
package com.valnolio.inthegametv

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LanguageUtils {

    companion object {

        private var language: String? = null

        fun configure(newLanguage: String?) {
            language = newLanguage
            // "heb" is rewritten to "iw", the older code that Java's Locale uses for Hebrew; other
            // codes pass through as given.
            if (language == "heb") {
                language = "iw"
            }
        }

        fun getContext(context: Context): Context {
            language?.let {
                val locale = Locale(it)
                val config = Configuration()

                config.setLocale(locale)
                config.setLayoutDirection(locale)

                return context.createConfigurationContext(config)
            }
            return context
        }

    }

}
