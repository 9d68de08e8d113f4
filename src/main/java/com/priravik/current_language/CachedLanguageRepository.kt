/*
 * Returns the current language from the in-memory cache when one is held there. Otherwise it loads
 * the language from preferences storage and fills the cache.
 */
package com.priravik.current_language

import app.model.Language

class CachedLanguageRepository(
    private val localRepository: LocalLanguageRepository,
    private val memoryRepository: LanguageMemoryCache,
) : LanguageLoader {
    override suspend fun getLanguage(): Language? {
        val inMemory = memoryRepository.get()
        if (inMemory != null) {
            return inMemory
        }

        val local = localRepository.loadLanguage()
        // Caching the loaded value lets later calls skip the preference read, while a cached null
        // counts as a miss and triggers a reload.
        memoryRepository.setLanguage(local)
        return local
    }
}
