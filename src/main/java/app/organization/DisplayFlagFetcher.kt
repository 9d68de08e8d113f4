/*
 * Returns the display flag from the memory cache when it is set. Only when the cache holds null
 * does it read preferences and store that value back in the cache.
 */
package app.organization

class DisplayFlagFetcher(
    private val localRepository: OrganizationPreferences,
    private val memoryRepository: MemoryDisplayFlagCache,
)
{
    suspend fun fetch() : Boolean
    {
        memoryRepository.get()?.let { return it }

        val localDisplayOrganization = localRepository.read()
        memoryRepository.set(localDisplayOrganization)
        return localDisplayOrganization
    }
}
