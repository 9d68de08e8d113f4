/*
 * Turns the flag off: writes false to preferences, then mirrors it into the memory cache.
 */
package app.organization

class DisplayFlagDisabler(
    private val localRepository: OrganizationPreferences,
    private val memoryRepository: MemoryDisplayFlagCache,
)
{
    suspend fun save()
    {
        localRepository.write(false)
        memoryRepository.set(false)
    }
}
