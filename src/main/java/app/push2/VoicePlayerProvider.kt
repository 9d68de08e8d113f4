/*
 * Supplies VoiceMessagePlayer instances under the Dagger Factory contract. Each get() casts the
 * provider's value to VoiceManager and builds a new player, and each new player keeps its own set
 * of played message ids. create only wraps the provider.
 */
package app.push2

import app.driver.location.VoiceManager

class VoicePlayerProvider(
    private val voiceController: javax.inject.Provider<*>,
) : dagger.internal.Factory<VoiceMessagePlayer> {
    override fun get(): VoiceMessagePlayer {
        return createPlayer(
            voiceController = voiceController.get() as VoiceManager,
        )
    }

    companion object VoicePlayerProviderFactory {
        @JvmStatic
        fun create(voiceController: javax.inject.Provider<*>): VoicePlayerProvider {
            return VoicePlayerProvider(voiceController = voiceController)
        }

        fun createPlayer(voiceController: VoiceManager): VoiceMessagePlayer {
            return VoiceMessagePlayer(voiceController = voiceController)
        }
    }
}
