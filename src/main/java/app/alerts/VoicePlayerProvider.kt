/*
 * Internal factory for VoicePlayerHolder: create wraps a SoundPlayer2 provider, and each get pulls
 * a player and builds a new holder through newVoicePlayerHolder.
 */
package app.alerts

import app.sound3.SoundPlayer2
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Because it is marked internal, it can be used only from within the same module.
 */
internal class VoicePlayerProvider(
    private val voicePlayer: Provider<SoundPlayer2>
) : Factory<VoicePlayerHolder> {

    /**
     * The provider is consulted again on each call.
     */
    override fun get(): VoicePlayerHolder = newVoicePlayerHolder(
        voicePlayer = voicePlayer.get()
    )

    companion object {

        /**
         * Creates a new VoicePlayerProvider instance
         */
        @JvmStatic
        fun create(voicePlayer: Provider<SoundPlayer2>): VoicePlayerProvider {
            return VoicePlayerProvider(
                voicePlayer = voicePlayer
            )
        }

        /**
         * Creates a new VoicePlayerHolder instance given it's dependencies
         */
        fun newVoicePlayerHolder(voicePlayer: SoundPlayer2): VoicePlayerHolder {
            return VoicePlayerHolder(
                voicePlayer = voicePlayer
            )
        }
    }
}
