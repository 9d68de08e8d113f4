/*
 * Builds a ThemeRepository for dependency injection, combining the preference-backed and
 * cache-backed theme sources from their providers.
 */
package app.providers.settings

import dagger.internal.Factory
import javax.inject.Provider

class ThemeRepositoryProvider(
    private val localRepository: Provider<ThemeLocalRepository>,
    private val memoryRepository: Provider<ThemeCacheRepository>,
) :
    Factory<ThemeRepository> {

    /**
     * Resolves both providers on every call and passes them to newInstance, so each result gets
     * whatever instances the providers return.
     */
    override fun get() = newInstance(localRepository.get(), memoryRepository.get())

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<ThemeLocalRepository>,
            memoryRepository: Provider<ThemeCacheRepository>,
        ) =
            ThemeRepositoryProvider(localRepository, memoryRepository)

        // Argument order matters: the first is the preference repository and the second is the
        // cache, matching the ThemeRepository constructor.
        fun newInstance(localRepository: ThemeLocalRepository, memoryRepository: ThemeCacheRepository) =
            ThemeRepository(localRepository, memoryRepository)
    }
}
