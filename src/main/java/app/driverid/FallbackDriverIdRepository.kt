/*
 * Returns the cached driver id when it is non-null; otherwise it reads the id from preferences,
 * caches it and returns it, so a stored null causes a preference read on every call.
 */
package app.driverid

class FallbackDriverIdRepository(
    private val localRepository: DriverIdRepository,
    private val memoryRepository: CachedDriverIdStore
) : DriverIdProvider {
    override suspend fun getDriverId(): Int? {
        memoryRepository.get()
            .takeUnless { it == null }
            ?.let { driverId -> return driverId }

        val savedId = localRepository.getDriverId()
        memoryRepository.set(savedId)
        return savedId
    }
}
