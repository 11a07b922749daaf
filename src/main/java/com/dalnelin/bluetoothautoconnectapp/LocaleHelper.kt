package com.dalnelin.bluetoothautoconnectapp

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies a language code to the context's resources, with the matching layout direction, so
 * that views inflated afterwards use that language.
 */
object LocaleHelper {
    fun setAppLanguage(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
