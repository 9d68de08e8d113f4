/*
 * Writes true to the stored preference first, then to the in-memory setting.
 */
package app.network.builder

class VoipEnabler(
    private val localRepository: VoipRepository,
    private val memoryRepository: VoipSetting
) {
    suspend fun enable() {
        localRepository.writeEnabled(true)
        memoryRepository.set(true)
    }
}
