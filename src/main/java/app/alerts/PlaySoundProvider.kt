/*
 * Dagger-style factory for PlaySound: it keeps providers for the URI repository and the player,
 * and each get call pulls both and builds a fresh PlaySound through newPlaySound.
 */
package app.alerts

import app.media.UriRepository
import app.sound3.SoundPlayer
import javax.inject.Provider
import dagger.internal.Factory

class PlaySoundProvider(
    private val getSoundUri: Provider<UriRepository>,
    private val soundPlayer: Provider<SoundPlayer>
) : Factory<PlaySound> {

    /**
     * Dependencies are fetched at call time, not at construction, so the providers are consulted
     * only when a PlaySound is requested.
     */
    override fun get(): PlaySound = newPlaySound(
        getSoundUri = getSoundUri.get(),
        soundPlayer = soundPlayer.get()
    )

    companion object {

        /**
         * Creates a new PlaySoundProvider instance
         */
        @JvmStatic
        fun create(
            getSoundUri: Provider<UriRepository>,
            soundPlayer: Provider<SoundPlayer>
        ): PlaySoundProvider {
            return PlaySoundProvider(
                getSoundUri = getSoundUri,
                soundPlayer = soundPlayer
            )
        }

        /**
         * Creates a new PlaySound instance given it's dependencies
         */
        fun newPlaySound(getSoundUri: UriRepository, soundPlayer: SoundPlayer): PlaySound {
            // Can also be called directly when both dependencies are already in hand.
            return PlaySound(
                getSoundUri = getSoundUri,
                soundPlayer = soundPlayer
            )
        }
    }
}
