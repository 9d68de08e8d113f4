/*
 * Dagger factory that builds a ZoneTabUpdater from a ZoneTabPreferences and a ZoneTabCache; create
 * wraps the two Providers, while createCombined builds from ready instances.
 */
package app.repository

import javax.inject.Provider

class CombinedRepositoryProvider(
    private val localRepository: Provider<ZoneTabPreferences>,
    private val memoryRepository: Provider<ZoneTabCache>
) : dagger.internal.Factory<ZoneTabUpdater> {

    /**
     * Each call fetches from both Providers again and constructs a new ZoneTabUpdater.
     */
    override fun get(): ZoneTabUpdater = createCombined(localRepository.get(), memoryRepository.get())

    companion object Factory {

        @JvmStatic
        fun create(
            localRepository: Provider<ZoneTabPreferences>,
            memoryRepository: Provider<ZoneTabCache>
        ): CombinedRepositoryProvider = CombinedRepositoryProvider(localRepository, memoryRepository)

        fun createCombined(
            localRepository: ZoneTabPreferences,
            memoryRepository: ZoneTabCache
        ): ZoneTabUpdater = ZoneTabUpdater(
            localRepository,
            memoryRepository
        )
    }

}
