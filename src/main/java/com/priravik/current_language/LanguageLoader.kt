package com.priravik.current_language

import app.model.Language

/**
 * Gives the current language, or null when none is chosen. Kotlin form of LanguageLoader.java
 * (whose load(Continuation) is this suspending load), which stays out of the build; callers ask
 * for it as load() and the cached repository answers getLanguage(), so each hands on to the other.
 */
interface LanguageLoader {
    suspend fun load(): Language? = getLanguage()

    suspend fun getLanguage(): Language? = load()
}
