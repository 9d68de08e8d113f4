/*
 * Dagger factory for SoundStreamResolver; get() pulls one local and one memory repository from
 * their providers and builds a new resolver per call. create() stores both providers, and
 * newInstance builds a resolver from ready repositories.
 */
package app.provider3

import dagger.internal.Factory
import javax.inject.Provider

public class SoundStreamResolverFactory(
  private val localRepository: Provider<LocalSoundStreamRepository>,
  private val memoryRepository: Provider<MemorySoundStreamRepository>,
) : Factory<SoundStreamResolver> {
  public override fun get(): SoundStreamResolver = newSoundStreamResolver(localRepository.get(),
      memoryRepository.get())

  public companion object {
    @JvmStatic
    public fun create(
      localRepository: Provider<LocalSoundStreamRepository>,
      memoryRepository: Provider<MemorySoundStreamRepository>,
    ): SoundStreamResolverFactory = SoundStreamResolverFactory(localRepository, memoryRepository)

    @JvmName("newInstance")
    public fun newSoundStreamResolver(
      localRepository: LocalSoundStreamRepository,
      memoryRepository: MemorySoundStreamRepository,
    ): SoundStreamResolver = SoundStreamResolver(localRepository, memoryRepository)
  }
}
