/*
 * Dagger factory whose get() builds a new CachedLanguageRepository each time it is called. It
 * resolves the local repository and the memory cache from their providers at the moment of that
 * call, so nothing is fetched when the factory itself is created.
 */
package com.priravik.current_language

import dagger.internal.Factory
import javax.inject.Provider

class CachedLanguageRepositoryProvider(
    private val localRepository: Provider<LocalLanguageRepository>,
    private val memoryRepository: Provider<LanguageMemoryCache>,
) : Factory<CachedLanguageRepository> {

    override fun get(): CachedLanguageRepository {
        return createCachedRepository(
            localRepository.get(),
            memoryRepository.get(),
        )
    }

    companion object {
        /**
         * Static entry point for the generated component code; it only stores the two providers
         * and resolves neither of them.
         */
        @JvmStatic
        fun create(
            localRepository: Provider<LocalLanguageRepository>,
            memoryRepository: Provider<LanguageMemoryCache>,
        ): CachedLanguageRepositoryProvider {
            return CachedLanguageRepositoryProvider(localRepository, memoryRepository)
        }

        /**
         * Builds the repository from instances that have already been resolved; get() uses this
         * same path.
         */
        fun createCachedRepository(
            localRepository: LocalLanguageRepository,
            memoryRepository: LanguageMemoryCache,
        ): CachedLanguageRepository {
            return CachedLanguageRepository(localRepository, memoryRepository)
        }
    }
}
