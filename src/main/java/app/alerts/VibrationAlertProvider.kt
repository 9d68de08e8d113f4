package app.alerts

import Ti.a_2
import app.sound3.VibrationController
import app.vibration.VibrationLoader
import gh.d_2
import memory.MemoryFlagReader

class VibrationAlertProvider(
  isCalling: a_2<MemoryFlagReader>,
  canVibrate: a_2<VibrationLoader>,
  vibrator: a_2<VibrationController>
) : d_2<VibrationAlert> {
  private val isCallingProvider: a_2<MemoryFlagReader> = isCalling

  private val canVibrateProvider: a_2<VibrationLoader> = canVibrate

  private val vibratorProvider: a_2<VibrationController> = vibrator

  /**
   * Each call yields a fresh VibrationAlert whose dependencies are fetched now, not at
   * construction.
   */
  override fun get(): VibrationAlert {
    return newInstance(isCallingProvider.get(), canVibrateProvider.get(), vibratorProvider.get())
  }

  companion object {
    /**
     * Static for Java callers; stores the holders without fetching from them.
     */
    @JvmStatic
    fun create(
      isCalling: a_2<MemoryFlagReader>,
      canVibrate: a_2<VibrationLoader>,
      vibrator: a_2<VibrationController>
    ): VibrationAlertProvider {
      return VibrationAlertProvider(isCalling, canVibrate, vibrator)
    }

    /**
     * Skips the holders and wires the given instances directly.
     */
    fun newInstance(
      isCalling: MemoryFlagReader,
      canVibrate: VibrationLoader,
      vibrator: VibrationController
    ): VibrationAlert {
      return VibrationAlert(isCalling, canVibrate, vibrator)
    }
  }
}
