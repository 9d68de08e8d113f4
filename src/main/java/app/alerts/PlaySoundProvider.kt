package app.alerts

import app.media.UriRepository
import app.sound3.SoundPlayer

/**
 * Each get() builds a new PlaySound, fetching both dependencies when called.
 */
class PlaySoundProvider(
    private val getSoundUri: Ti.a_2<UriRepository>,
    private val soundPlayer: Ti.a_2<SoundPlayer>
) : gh.d_2<PlaySound> {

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
            getSoundUri: Ti.a_2<UriRepository>,
            soundPlayer: Ti.a_2<SoundPlayer>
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
            return PlaySound(
                getSoundUri = getSoundUri,
                soundPlayer = soundPlayer
            )
        }
    }
}
