/*
 * Turns the voice-commands flag off, writing false to the persisted preferences first and then to
 * the in-memory cache.
 */
package app.provider4

internal class FlagClearer(
    private val localRepository: VoiceCommandsPreferences,
    private val memoryRepository: VoiceEnabledCacheSetting,
) {

    suspend fun clearFlag() {
        localRepository.writeEnabled(false)
        memoryRepository.setEnabled(false)
    }
}
