/*
 * Saves a driver id to the preference store first, then to the in-memory cache.
 */
package app.driverid

class DriverIdWriter(
    private val localRepository: DriverIdRepository,
    private val memoryRepository: CachedDriverIdStore
) {
    suspend fun saveDriverId(driverId: Int?) {
        localRepository.saveDriverId(driverId)
        memoryRepository.set(driverId)
    }
}
