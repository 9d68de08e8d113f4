/*
 * Turns the voice-commands flag on, writing true to preferences first and then to the in-memory
 * cache.
 */
package app.provider4

internal class FlagSetter(
    private val localRepository: VoiceCommandsPreferences,
    private val memoryRepository: VoiceEnabledCacheSetting,
) {

    suspend fun setFlag() {
        localRepository.writeEnabled(true)
        memoryRepository.setEnabled(true)
    }
}
