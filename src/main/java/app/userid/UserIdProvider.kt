/*
 * Resolves the user id from the memory cache, then from local preferences, and only when both are
 * empty creates a new one and stores it in both.
 */
package app.userid

import app.di.context.MemoryRepositoryProxy
import advertising.AdvertisingIdReader
import java.util.UUID

class UserIdProvider(
    private val getDeviceId: MemoryRepositoryProxy,
    private val getAdvertisingId: AdvertisingIdReader,
    private val localRepository: LocalUserIdRepository,
    private val memoryRepository: MemoryUserIdRepository
) : GetUserId {
    override suspend fun resolveUserId(): String {
        var current: String? = memoryRepository.get()
        if (current != null) return current

        current = localRepository.loadUserId()
        if (current != null) {
            // Fills the memory cache so the next call returns at the first check.
            memoryRepository.putUserId(current)
            return current
        }

        // Сгенерировать: device-id -> advertising-id -> uuid; persist
        current = getDeviceId.getCachedValue()
            ?: getAdvertisingId.getAdvertisingId()
            ?: UUID.randomUUID().toString()
        // Saved locally as well as in memory so that a later load from preferences finds the same
        // id.
        localRepository.saveUserId(current)
        memoryRepository.putUserId(current)
        return current
    }
}
