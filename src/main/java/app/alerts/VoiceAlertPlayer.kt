/*
 * Plays the given voice at the loaded volume on the resolved stream, unless the volume is zero or
 * the voice flag is false.
 */
package app.alerts

import app.model.Link
import app.provider3.SoundStreamResolver
import app.provider4.FlagReader
import app.sound3.SoundPlayer2
import sound.volume.VolumeLoader

class VoiceAlertPlayer(
    private val canPlayVoice: FlagReader,
    private val getSoundStream: SoundStreamResolver,
    private val getSoundVolume: VolumeLoader,
    private val voicePlayer: SoundPlayer2
) {
    suspend operator fun invoke(voiceId: Link) {
        val volume = getSoundVolume.loadVolume()
        val canBePlayed = canPlayVoice.readFlag()
        // Exits before any stream is resolved; only exactly 0f counts as muted.
        if (volume == 0f || !canBePlayed) return
        val stream = getSoundStream.resolve()
        voicePlayer.play(voiceId, stream, volume)
    }
}
