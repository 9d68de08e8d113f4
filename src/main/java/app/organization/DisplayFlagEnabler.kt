/*
 * Turns the flag on: writes true to preferences, then mirrors it into the memory cache.
 */
package app.organization

class DisplayFlagEnabler(
    private val localRepository: OrganizationPreferences,
    private val memoryRepository: MemoryDisplayFlagCache,
)
{
    suspend fun save()
    {
        localRepository.write(true)
        memoryRepository.set(true)
    }
}
