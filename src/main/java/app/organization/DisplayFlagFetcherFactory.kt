/*
 * Dagger factory that builds a DisplayFlagFetcher from providers of its two repositories. The
 * static create wraps the providers, and get resolves them.
 */
package app.organization

import javax.inject.Provider
import dagger.internal.Factory

class DisplayFlagFetcherFactory(
    private val localRepository: Provider<OrganizationPreferences>,
    private val memoryRepository: Provider<MemoryDisplayFlagCache>,
) : Factory<DisplayFlagFetcher>
{
    companion object
    {
        @JvmStatic
        fun create(
            localRepository: Provider<OrganizationPreferences>,
            memoryRepository: Provider<MemoryDisplayFlagCache>,
        ) = DisplayFlagFetcherFactory(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )

        // Builds the fetcher directly from resolved instances; get() uses this after asking each
        // provider for its value.
        fun createFetcher(
            localRepository: OrganizationPreferences,
            memoryRepository: MemoryDisplayFlagCache,
        ) = DisplayFlagFetcher(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )
    }

    /**
     * Resolves both providers on every call, so whether fetchers share repositories depends on how
     * those providers are bound.
     */
    override fun get() =
        createFetcher(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get(),
        )
}
