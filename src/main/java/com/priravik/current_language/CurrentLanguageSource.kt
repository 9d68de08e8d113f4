/*
 * Writes a new current language to preferences first and then to the memory cache, so
 * CachedLanguageRepository readers see it immediately.
 */
package com.priravik.current_language

import app.model.Language

class CurrentLanguageSource(
    private val localRepository: LocalLanguageRepository,
    private val memoryRepository: LanguageMemoryCache,
) : LanguageUpdater {
    override suspend fun update(language: Language) = updateLanguage(language)

    /**
     * Null stores an empty string and clears the cache, so the next read falls back to the device
     * locale or the default.
     */
    suspend fun updateLanguage(language: Language?) {
        localRepository.saveLanguage(language)
        memoryRepository.setLanguage(language)
    }
}
