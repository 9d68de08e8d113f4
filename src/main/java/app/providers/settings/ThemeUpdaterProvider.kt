/*
 * Builds a ThemeUpdater for dependency injection from providers of the preference repository and
 * the theme cache.
 */
package app.providers.settings

import dagger.internal.Factory
import javax.inject.Provider

class ThemeUpdaterProvider(
    private val localRepository: Provider<ThemeLocalRepository>,
    private val memoryRepository: Provider<ThemeCacheRepository>,
) :
    Factory<ThemeUpdater> {

    /**
     * Both dependencies are fetched on every call. The updater and the readers see the same cached
     * theme only if they receive cache stores that hold the same "app-theme" entry.
     */
    override fun get() = newInstance(localRepository.get(), memoryRepository.get())

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<ThemeLocalRepository>,
            memoryRepository: Provider<ThemeCacheRepository>,
        ) =
            ThemeUpdaterProvider(localRepository, memoryRepository)

        // Keeps the same local-then-cache parameter order as ThemeUpdater, which writes to both
        // sources in that sequence.
        fun newInstance(localRepository: ThemeLocalRepository, memoryRepository: ThemeCacheRepository) =
            ThemeUpdater(localRepository, memoryRepository)
    }
}
