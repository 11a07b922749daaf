package com.dalnelin.bluetoothautoconnectapp

import android.content.Context

/**
 * Keeps the language code the user picked; "en" until one is saved.
 */
object LanguagePreferenceHelper {
    private const val PREFS = "language_preferences"
    private const val KEY = "language_code"

    fun getSavedLanguage(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "en") ?: "en"

    fun saveLanguagePreference(context: Context, languageCode: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, languageCode).apply()
    }
}
