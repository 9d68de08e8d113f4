/*
 * Factory for SoundStopper: create stores a player provider, and each get fetches the player and
 * builds a new SoundStopper through newStopper.
 */
package app.alerts

import app.sound3.SoundPlayer
import javax.inject.Provider
import dagger.internal.Factory

class SoundStopperProvider(
    private val soundPlayer: Provider<SoundPlayer>
) : Factory<SoundStopper> {

    /**
     * The player is looked up on every get, not once when the factory is built.
     */
    override fun get(): SoundStopper = newStopper(
        soundPlayer = soundPlayer.get()
    )

    companion object {

        /**
         * Creates a new SoundStopperProvider instance
         */
        @JvmStatic
        fun create(soundPlayer: Provider<SoundPlayer>): SoundStopperProvider {
            return SoundStopperProvider(
                soundPlayer = soundPlayer
            )
        }

        /**
         * Creates a new SoundStopper instance given it's dependencies
         */
        fun newStopper(soundPlayer: SoundPlayer): SoundStopper {
            return SoundStopper(
                soundPlayer = soundPlayer
            )
        }
    }
}
