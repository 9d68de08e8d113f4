/*
 * Reads the voice-commands flag, preferring the in-memory cache and on a miss loading it from
 * preferences and storing it in the cache.
 */
package app.provider4

class FlagReader(
    private val localRepository: VoiceCommandsPreferences,
    private val memoryRepository: VoiceEnabledCacheSetting,
) {

    suspend fun readFlag(): Boolean {
        val cached = memoryRepository.get()
        // A cached false is returned as is; only null falls through to preferences.
        if (cached != null)
            return cached

        val read = localRepository.readEnabled()
        memoryRepository.setEnabled(read)
        return read
    }
}
