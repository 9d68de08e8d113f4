/*
 * Keeps the current language in the CacheStore entry keyed "current-language" and exposes reads,
 * writes and a Flow of that entry. setLanguage and set perform the same write.
 */
package com.priravik.current_language

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow
import app.model.Language

class LanguageMemoryCache(
    private val cacheStore: CacheStore,
) : Cache2<Language?> {

    /**
     * The entry handle is fetched once, at construction, and reused by every later call.
     */
    private val cache =
        cacheStore.getOrCreate<Language?>(key = "current-language")

    override fun get(): Language? {
        return cache.get()
    }

    fun setLanguage(value: Language?) {
        return cache.set(value)
    }

    override fun flow(): Flow<Language?> {
        return cache.flow()
    }

    override fun set(value: Language?) {
        setLanguage(value)
    }
}
