/*
 * Requests one vibration when vibrating is enabled, using a shorter pulse while isCalling reports
 * enabled.
 */
package app.alerts

import app.sound3.VibrationController
import app.vibration.VibrationLoader
import memory.MemoryFlagReader
import java.util.concurrent.TimeUnit

class VibrationAlert(
    private val isCalling: MemoryFlagReader,
    private val canVibrate: VibrationLoader,
    private val vibrator: VibrationController
) {
    suspend operator fun invoke() {
        if (!canVibrate.isEnabled()) return
        // isCalling enabled gives 150 ms, otherwise 500 ms.
        val duration = if (isCalling.isEnabled()) 150L else 500L
        vibrator.vibrate(duration, TimeUnit.MILLISECONDS)
    }
}
