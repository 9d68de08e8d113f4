package app.alerts

import memory.MemoryFlagReader as IsCalling
import app.media.UriRepository
import app.provider3.SoundStreamResolver
import app.sound3.SoundPlayer
import sound.volume.VolumeLoader

/**
 * Each get() builds a new PlaySoundWithVolume, fetching all six dependencies at that call, in
 * declaration order.
 */
class PlaySoundWithVolumeProvider(
    private val isCalling: Ti.a_2<IsCalling>,
    private val getSoundUri: Ti.a_2<UriRepository>,
    private val getSoundStream: Ti.a_2<SoundStreamResolver>,
    private val getSoundVolume: Ti.a_2<VolumeLoader>,
    private val tryStartVibrate: Ti.a_2<VibrationAlert>,
    private val soundPlayer: Ti.a_2<SoundPlayer>
) : gh.d_2<PlaySoundWithVolume> {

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
            isCalling: Ti.a_2<IsCalling>,
            getSoundUri: Ti.a_2<UriRepository>,
            getSoundStream: Ti.a_2<SoundStreamResolver>,
            getSoundVolume: Ti.a_2<VolumeLoader>,
            tryStartVibrate: Ti.a_2<VibrationAlert>,
            soundPlayer: Ti.a_2<SoundPlayer>
        ): PlaySoundWithVolumeProvider {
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
