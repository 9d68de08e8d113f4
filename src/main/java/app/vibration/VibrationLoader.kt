/*
 * Returns the cached vibration flag when present; otherwise it reads the stored preference and
 * caches it, so later calls skip storage.
 */
package app.vibration

class VibrationLoader(
    private val localRepository: VibrationPreferences,
    private val memoryRepository: VibrationSetting,
) {
    /**
     * Loads current enabled state.
     */
    suspend fun isEnabled(): Boolean {
        val cached = memoryRepository.get()
        if (cached != null) {
            return cached
        }
        val enabled = localRepository.getVibrate()
        memoryRepository.setEnabled(enabled)
        return enabled
    }
}
