/*
 * Holds a SoundPlayer2, passed in at construction, as a private property.
 */
package app.alerts

import app.sound3.SoundPlayer2

class VoicePlayerHolder(
    private val voicePlayer: SoundPlayer2
)
