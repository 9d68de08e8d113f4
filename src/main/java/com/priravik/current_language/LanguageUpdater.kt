package com.priravik.current_language

import app.model.Language

/**
 * Makes a language the app's current one (the splash applies the settings' language through it,
 * the language switch the chosen one). CurrentLanguageSource does this work as updateLanguage.
 */
interface LanguageUpdater {
    suspend fun update(language: Language)
}
