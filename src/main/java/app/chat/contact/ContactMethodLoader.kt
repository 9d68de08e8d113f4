/*
 * Returns the contact method from the memory cache. On a miss it reads it from preferences and
 * stores it in memory, so later calls skip the preference read while the cached value stays
 * non-null.
 */
package app.chat.contact

/**
 * Loads contact method from [ContactMethodPreferences] once and keeps in memory.
 */
class ContactMethodLoader(
    private val localRepository: ContactMethodPreferences,
    private val memoryRepository: ContactMethodMemoryRepository
) {
    suspend fun loadContactMethod(): ListOption {
        val method = memoryRepository.get()
        return if (method != null) {
            method
        } else {
            // Preferences always yield a value, "ask" by default, so a non-null value is cached.
            val result = localRepository.getContactMethod()
            memoryRepository.setContactMethod(result)
            result
        }
    }
}
