package app.password

/**
 * Writes the password to the persistent preferences and then to the memory cache.
 */
class CachedPasswordWriter(
    private val localRepository: PasswordPreferences,
    private val memoryRepository: MemoryPasswordStore,
) : SessionWriter {
    /**
     * Persistent write comes first; if it throws, the memory cache keeps its previous value.
     */
    override suspend fun write(value: String?) {
        // Write to persistent storage
        localRepository.writePassword(value)

        // Update memory cache
        memoryRepository.setPassword(value)
    }
}
