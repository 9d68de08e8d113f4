/*
 * Factory for PlaySoundWithVolume that holds a provider for each of its six dependencies; create
 * wraps the providers, and get resolves all six and delegates to newPlaySoundWithVolume, which
 * calls the constructor.
 */
package app.alerts

import memory.MemoryFlagReader as IsCalling
import app.media.UriRepository
import app.provider3.SoundStreamResolver
import app.sound3.SoundPlayer
import sound.volume.VolumeLoader
import javax.inject.Provider
import dagger.internal.Factory

/**
 * The parameters mirror PlaySoundWithVolume's names and order, so a new dependency there also
 * needs a provider here, in create and in newPlaySoundWithVolume.
 */
class PlaySoundWithVolumeProvider(
    private val isCalling: Provider<IsCalling>,
    private val getSoundUri: Provider<UriRepository>,
    private val getSoundStream: Provider<SoundStreamResolver>,
    private val getSoundVolume: Provider<VolumeLoader>,
    private val tryStartVibrate: Provider<VibrationAlert>,
    private val soundPlayer: Provider<SoundPlayer>
) : Factory<PlaySoundWithVolume> {

    /**
     * Every call resolves each provider again and returns a new PlaySoundWithVolume; whether the
     * dependencies themselves are shared depends on how the providers are bound.
     */
    override fun get(): PlaySoundWithVolume = newPlaySoundWithVolume(
        isCalling = isCalling.get(),
        getSoundUri = getSoundUri.get(),
        getSoundStream = getSoundStream.get(),
        getSoundVolume = getSoundVolume.get(),
        tryStartVibrate = tryStartVibrate.get(),
        soundPlayer = soundPlayer.get()
    )

    companion object {

        /**
         * Creates a new PlaySoundWithVolumeProvider instance
         */
        @JvmStatic
        fun create(
            isCalling: Provider<IsCalling>,
            getSoundUri: Provider<UriRepository>,
            getSoundStream: Provider<SoundStreamResolver>,
            getSoundVolume: Provider<VolumeLoader>,
            tryStartVibrate: Provider<VibrationAlert>,
            soundPlayer: Provider<SoundPlayer>
        ): PlaySoundWithVolumeProvider {
            // Only stores the providers; none of them is invoked until get runs.
            return PlaySoundWithVolumeProvider(
                isCalling = isCalling,
                getSoundUri = getSoundUri,
                getSoundStream = getSoundStream,
                getSoundVolume = getSoundVolume,
                tryStartVibrate = tryStartVibrate,
                soundPlayer = soundPlayer
            )
        }

        /**
         * Creates a new PlaySoundWithVolume instance given it's dependencies
         */
        fun newPlaySoundWithVolume(
            isCalling: IsCalling,
            getSoundUri: UriRepository,
            getSoundStream: SoundStreamResolver,
            getSoundVolume: VolumeLoader,
            tryStartVibrate: VibrationAlert,
            soundPlayer: SoundPlayer
        ): PlaySoundWithVolume {
            // Named arguments tie each dependency to its constructor parameter, so reordering
            // either list does not mix them up.
            return PlaySoundWithVolume(
                isCalling = isCalling,
                getSoundUri = getSoundUri,
                getSoundStream = getSoundStream,
                getSoundVolume = getSoundVolume,
                tryStartVibrate = tryStartVibrate,
                soundPlayer = soundPlayer
            )
        }
    }
}
