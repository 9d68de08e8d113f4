/*
 * Turns vibration on by writing true to the stored preference first, then to the cached setting.
 */
package app.vibration

class VibrationEnabler(
    private val localRepository: VibrationPreferences,
    private val memoryRepository: VibrationSetting,
) {
    /**
     * Enables vibration globally.
     */
    suspend fun enable() {
        localRepository.setVibrate(true)
        memoryRepository.setEnabled(true)
    }
}
