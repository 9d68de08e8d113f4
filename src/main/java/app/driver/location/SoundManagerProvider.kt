/*
 * Builds SoundManager instances from six providers, in the form of a dagger Factory. get resolves
 * every provider at call time and passes the results to createSoundManager. Each call therefore
 * yields a separate manager with its own job and scope.
 */
package app.driver.location

import dagger.internal.Factory
import javax.inject.Provider
import app.alerts.PlaySound
import app.alerts.PlaySoundWithVolume
import app.alerts.SoundStopper
import app.alerts.VibrationAlert
import app.sound3.SoundPlayer
import app.sound3.VibrationController

class SoundManagerProvider(
    private val tryPlaySound: Provider<PlaySoundWithVolume>,
    private val stopSound: Provider<PlaySound>,
    private val stopAllSounds: Provider<SoundStopper>,
    private val soundPlayer: Provider<SoundPlayer>,
    private val vibratorCompat: Provider<VibrationController>,
    private val tryStartVibrate: Provider<VibrationAlert>
) : Factory<SoundManager> {

    companion object Factory {
        @JvmStatic
        fun create(
            tryPlaySound: Provider<PlaySoundWithVolume>,
            stopSound: Provider<PlaySound>,
            stopAllSounds: Provider<SoundStopper>,
            soundPlayer: Provider<SoundPlayer>,
            vibratorCompat: Provider<VibrationController>,
            tryStartVibrate: Provider<VibrationAlert>
        ): SoundManagerProvider {
            // Only stores the providers; none of them is resolved until get runs.
            return SoundManagerProvider(tryPlaySound, stopSound, stopAllSounds, soundPlayer, vibratorCompat, tryStartVibrate)
        }

        /**
         * Constructs from dependencies that are already resolved, skipping providers entirely. get
         * routes through it, so both paths build a manager the same way.
         */
        fun createSoundManager(
            tryPlaySound: PlaySoundWithVolume,
            stopSound: PlaySound,
            stopAllSounds: SoundStopper,
            soundPlayer: SoundPlayer,
            vibratorCompat: VibrationController,
            tryStartVibrate: VibrationAlert
        ): SoundManager {
            return SoundManager(tryPlaySound, stopSound, stopAllSounds, soundPlayer, vibratorCompat, tryStartVibrate)
        }

    }

    /**
     * Nothing is cached. Two calls resolve all six providers twice and return two managers, whose
     * coroutines cannot be cancelled through each other's reset.
     */
    override fun get(): SoundManager {
        return createSoundManager(
            tryPlaySound.get(),
            stopSound.get(),
            stopAllSounds.get(),
            soundPlayer.get(),
            vibratorCompat.get(),
            tryStartVibrate.get()
        )
    }
}
