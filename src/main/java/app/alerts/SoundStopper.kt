/*
 * Delegates to the player's stopAll call and keeps no state of its own.
 */
package app.alerts

import app.sound3.SoundPlayer

/**
 *  Останавливает воспроизведение всех звуков
 */
class SoundStopper(
    private val soundPlayer: SoundPlayer,
) {

    fun stop() {
        soundPlayer.stopAll()
    }
}
