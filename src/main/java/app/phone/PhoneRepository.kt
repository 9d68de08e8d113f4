/*
 * Returns the phone number from memory, or on a miss loads it from preferences and caches it,
 * storing an absent number as empty.
 */
package app.phone

/**
 * Repository to get the phone number.
 */
class PhoneRepository(
    private val localRepository: LocalPhoneStore,
    private val memoryRepository: MemoryPhoneStore,
) {
    suspend operator fun invoke(): String = getPhone()

    suspend fun getPhone(): String = memoryRepository.get() ?: run {
        val localResult = localRepository.getPhone().orEmpty()
        memoryRepository.set(localResult)
        localResult
    }
}
