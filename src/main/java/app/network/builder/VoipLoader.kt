/*
 * Returns the in-memory setting when one is present; otherwise reads the stored preference, caches
 * it in memory and returns it.
 */
package app.network.builder

class VoipLoader(
            private val localRepository: VoipRepository,
            private val memoryRepository: VoipSetting
    ) {
    suspend fun isEnabled(): Boolean{
        memoryRepository.get()?.let { value ->
            return value
        } ?: run {
            val value = localRepository.readEnabled()
            memoryRepository.set(value)
            return value
        }
    }
}
