/*
 * Builds VoiceManager instances from three providers, in the form of a dagger Factory. Every get
 * resolves the providers again, so each call returns a new manager with its own job and scope.
 */
package app.driver.location

import dagger.internal.Factory
import javax.inject.Provider
import app.alerts.VoiceAlertPlayer
import app.alerts.VoicePlayerHolder
import app.sound3.SoundPlayer2

class VoiceManagerProvider(
    private val tryPlayVoice: Provider<VoiceAlertPlayer>,
    private val stopVoice: Provider<VoicePlayerHolder>,
    private val voicePlayer: Provider<SoundPlayer2>
) : Factory<VoiceManager> {

    companion object Factory {
        @JvmStatic
        fun create(
            tryPlayVoice: Provider<VoiceAlertPlayer>,
            stopVoice: Provider<VoicePlayerHolder>,
            voicePlayer: Provider<SoundPlayer2>
        ): VoiceManagerProvider {
            // Only keeps the providers; none of them is resolved until get.
            return VoiceManagerProvider(tryPlayVoice, stopVoice, voicePlayer)
        }

        fun createVoiceManager(
            tryPlayVoice: VoiceAlertPlayer,
            stopVoice: VoicePlayerHolder,
            voicePlayer: SoundPlayer2
        ): VoiceManager {
            // Builds from already resolved instances. get uses this too, so both paths construct
            // managers identically.
            return VoiceManager(tryPlayVoice, stopVoice, voicePlayer)
        }

    }

    override fun get(): VoiceManager {
        return createVoiceManager(
            tryPlayVoice.get(),
            stopVoice.get(),
            voicePlayer.get()
        )
    }
}
