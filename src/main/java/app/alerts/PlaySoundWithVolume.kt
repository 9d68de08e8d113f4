/*
 * Plays a strategy's sound at the loaded volume, which is lowered while the calling flag is set,
 * and passes the vibration alert to the player as its start callback.
 */
package app.alerts

import android.net.Uri
import memory.MemoryFlagReader as IsCalling
import app.media.StrategyCatalog
import app.media.UriRepository
import app.provider3.SoundStreamResolver
import app.sound3.SoundPlayer
import sound.volume.VolumeLoader

/**
 * Воспроизводит трек
 * Вызывает вибрации
 */
class PlaySoundWithVolume(
    private val isCalling: IsCalling,
    private val getSoundUri: UriRepository,
    private val getSoundStream: SoundStreamResolver,
    private val getSoundVolume: VolumeLoader,
    private val tryStartVibrate: VibrationAlert,
    private val soundPlayer: SoundPlayer,
) {

    suspend fun play(strategy: StrategyCatalog, loop: Boolean) {
        val initialVolume = getSoundVolume.loadVolume()

        // A volume of exactly zero stops here, before the URI or stream is resolved, so nothing is
        // played and no vibration callback is handed over.
        if (initialVolume == 0f) {
            return
        }

        // во время звонка громкость снижается
        val volume = when {
            // Example: a loaded volume of 0.8 becomes 0.32 while the flag is enabled.
            isCalling.isEnabled() -> initialVolume * 0.4f
            else -> initialVolume
        }

        // Without a URI there is nothing to play.
        val uri: Uri = getSoundUri.resolveUri(
            strategy = strategy
        ) ?: return
        val stream = getSoundStream.resolve()

        soundPlayer.play(
            uri = uri,
            soundStream = stream,
            volume = volume,
            repeat = loop,
            onStartPlaying = tryStartVibrate::invoke
        )
    }
}
