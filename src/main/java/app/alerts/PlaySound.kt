/*
 * Resolves a strategy's URI and, when one exists, passes it to the player's stop call; a null URI
 * does nothing.
 */
package app.alerts

import app.media.StrategyCatalog
import app.media.UriRepository
import app.sound3.SoundPlayer

/**
 * Проигрывает один трек.
 */
class PlaySound(
    private val getSoundUri: UriRepository,
    private val soundPlayer: SoundPlayer,
) {

    suspend fun play(strategy: StrategyCatalog) {
        val uri = getSoundUri.resolveUri(strategy)
        uri?.let(soundPlayer::stop)
    }
}
