/*
 * Builds VibrationAlert objects for Dagger: each get() pulls the three dependencies from their
 * providers and hands them to newInstance, so every call constructs a new alert.
 */
package app.alerts

import javax.inject.Provider
import app.sound3.VibrationController
import app.vibration.VibrationLoader
import dagger.internal.Factory
import memory.MemoryFlagReader

class VibrationAlertProvider(
  isCalling: Provider<MemoryFlagReader>,
  canVibrate: Provider<VibrationLoader>,
  vibrator: Provider<VibrationController>
) : Factory<VibrationAlert> {
  private val isCallingProvider: Provider<MemoryFlagReader> = isCalling

  private val canVibrateProvider: Provider<VibrationLoader> = canVibrate

  private val vibratorProvider: Provider<VibrationController> = vibrator

  /**
   * Dependencies are resolved on each call rather than at construction, so each alert receives
   * whatever the providers return at that moment.
   */
  override fun get(): VibrationAlert {
    return newInstance(isCallingProvider.get(), canVibrateProvider.get(), vibratorProvider.get())
  }

  companion object {
    /**
     * JvmStatic lets Java callers invoke create on the class itself without going through
     * Companion; it only stores the providers.
     */
    @JvmStatic
    fun create(
      isCalling: Provider<MemoryFlagReader>,
      canVibrate: Provider<VibrationLoader>,
      vibrator: Provider<VibrationController>
    ): VibrationAlertProvider {
      return VibrationAlertProvider(isCalling, canVibrate, vibrator)
    }

    fun newInstance(
      isCalling: MemoryFlagReader,
      canVibrate: VibrationLoader,
      vibrator: VibrationController
    ): VibrationAlert {
      return VibrationAlert(isCalling, canVibrate, vibrator)
    }
  }
}
