package app.password

/**
 * Reads the password from the memory cache first, then falls back to the persistent preferences.
 */
class CachedPasswordReader(
    private val localRepository: PasswordPreferences,
    private val memoryRepository: MemoryPasswordStore,
) : SessionFetcher {

    override suspend fun fetch(): String {
        // Try memory cache first
        val memCached = memoryRepository.get()
        // An empty string cached here is non-null, so it returns early too; preferences are read
        // only while the cache holds null.
        if (memCached != null) {
            return memCached
        }

        // Fall back to persistent storage
        val persistent = localRepository.readPassword() ?: ""

        // Cache in memory for future reads
        memoryRepository.setPassword(persistent)

        return persistent
    }
}
