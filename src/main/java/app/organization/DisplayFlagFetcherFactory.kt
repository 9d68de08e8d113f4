package app.organization

import Ti.a_2
import gh.d_2

class DisplayFlagFetcherFactory(
    private val localRepository: a_2<OrganizationPreferences>,
    private val memoryRepository: a_2<MemoryDisplayFlagCache>,
) : d_2<DisplayFlagFetcher>
{
    companion object
    {
        @JvmStatic
        fun create(
            localRepository: a_2<OrganizationPreferences>,
            memoryRepository: a_2<MemoryDisplayFlagCache>,
        ) = DisplayFlagFetcherFactory(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )

        // Builds the fetcher straight from instances the caller already holds.
        fun createFetcher(
            localRepository: OrganizationPreferences,
            memoryRepository: MemoryDisplayFlagCache,
        ) = DisplayFlagFetcher(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )
    }

    /**
     * Each call builds a new DisplayFlagFetcher, calling get() on both dependencies again.
     */
    override fun get() =
        createFetcher(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get(),
        )
}
