/*
 * Dagger factory for VoiceAlertPlayer: create wraps four providers, and each get() resolves all
 * four in constructor order, then builds a new player through newInstance.
 */
package app.alerts

import javax.inject.Provider
import app.provider3.SoundStreamResolver
import app.provider4.FlagReader
import app.sound3.SoundPlayer2
import dagger.internal.Factory
import sound.volume.VolumeLoader

class VoiceAlertPlayerProvider(
  canPlayVoice: Provider<FlagReader>,
  getSoundStream: Provider<SoundStreamResolver>,
  getSoundVolume: Provider<VolumeLoader>,
  voicePlayer: Provider<SoundPlayer2>
) : Factory<VoiceAlertPlayer> {
  private val canPlayVoiceProvider: Provider<FlagReader> = canPlayVoice

  private val getSoundStreamProvider: Provider<SoundStreamResolver> = getSoundStream

  private val getSoundVolumeProvider: Provider<VolumeLoader> = getSoundVolume

  private val voicePlayerProvider: Provider<SoundPlayer2> = voicePlayer

  /**
   * Providers are read here on every call rather than once, so each player gets whatever the
   * providers currently return.
   */
  override fun get(): VoiceAlertPlayer {
    return newInstance(canPlayVoiceProvider.get(), getSoundStreamProvider.get(), getSoundVolumeProvider.get(), voicePlayerProvider.get())
  }

  companion object {
    /**
     * Callable from Java as a static method; it stores the providers without resolving any of
     * them.
     */
    @JvmStatic
    fun create(
      canPlayVoice: Provider<FlagReader>,
      getSoundStream: Provider<SoundStreamResolver>,
      getSoundVolume: Provider<VolumeLoader>,
      voicePlayer: Provider<SoundPlayer2>
    ): VoiceAlertPlayerProvider {
      return VoiceAlertPlayerProvider(canPlayVoice, getSoundStream, getSoundVolume, voicePlayer)
    }

    /**
     * Builds a player directly from already resolved dependencies, the same path get() uses after
     * resolving its providers.
     */
    fun newInstance(
      canPlayVoice: FlagReader,
      getSoundStream: SoundStreamResolver,
      getSoundVolume: VolumeLoader,
      voicePlayer: SoundPlayer2
    ): VoiceAlertPlayer {
      return VoiceAlertPlayer(canPlayVoice, getSoundStream, getSoundVolume, voicePlayer)
    }
  }
}
