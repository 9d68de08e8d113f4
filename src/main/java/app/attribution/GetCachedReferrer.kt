/*
 * Reads the install source from the memory repository, possibly suspending until it arrives.
 */
package app.attribution

public class GetCachedReferrer internal constructor(
    private val memoryRepository: ReferrerMemoryRepository,
) {
    public suspend fun loadReferrer(): String? = memoryRepository.fetchInstallSource()
}
