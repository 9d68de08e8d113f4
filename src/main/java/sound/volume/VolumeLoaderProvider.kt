/*
 * Dagger Factory for VolumeLoader: get resolves both repositories from their Providers at call
 * time and passes them, local first, to createLoader.
 */
package sound.volume

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provider for [VolumeLoader] instances.
 */
public class VolumeLoaderProvider(
  private val localRepository: Provider<LocalVolumeRepository>,
  private val memoryRepository: Provider<MemoryVolumeRepository>
) : Factory<VolumeLoader> {
    /**
     * No instance is kept; each call builds a new VolumeLoader around the repositories the
     * Providers return at that moment.
     */
    override fun get(): VolumeLoader = createLoader(localRepository.get(), memoryRepository.get())

    public companion object {
        @JvmStatic
        public fun create(
          localRepository: Provider<LocalVolumeRepository>,
          memoryRepository: Provider<MemoryVolumeRepository>,
        ): VolumeLoaderProvider = VolumeLoaderProvider(localRepository, memoryRepository)

        public fun createLoader(localRepository: LocalVolumeRepository, memoryRepository: MemoryVolumeRepository): VolumeLoader = VolumeLoader(localRepository, memoryRepository)
    }
}
