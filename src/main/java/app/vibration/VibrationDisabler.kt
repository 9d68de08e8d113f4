/*
 * Turns vibration off by writing false to the stored preference first, then to the cached setting.
 */
package app.vibration

class VibrationDisabler(
    private val localRepository: VibrationPreferences,
    private val memoryRepository: VibrationSetting,
) {
    /**
     * Disables vibration globally.
     */
    suspend fun disable() {
        localRepository.setVibrate(false)
        memoryRepository.setEnabled(false)
    }
}
