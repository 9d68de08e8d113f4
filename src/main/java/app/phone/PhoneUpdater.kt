package app.phone

/**
 * Class that saves the phone to the local and memory stores.
 */
class PhoneUpdater(
    private val localRepository: LocalPhoneStore,
    private val memoryRepository: MemoryPhoneStore,
) {
    /**
     * Saves [phone] to the local and memory stores.
     */
    suspend fun savePhone(phone: String?) {
        // Persisting first means a failed preference write leaves the cache unchanged.
        localRepository.savePhone(phone)
        memoryRepository.set(phone)
    }
}
