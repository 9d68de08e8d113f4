/*
 * Writes false to the stored preference first, then to the in-memory setting.
 */
package app.network.builder

class VoipDisabler(
    private val localRepository: VoipRepository,
    private val memoryRepository: VoipSetting
) {
    suspend fun disable() {
        localRepository.writeEnabled(false)
        memoryRepository.set(false)
    }
}
