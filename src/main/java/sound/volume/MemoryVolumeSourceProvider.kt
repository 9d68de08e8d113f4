/*
 * Dagger Factory for MemoryVolumeSource: get resolves a MemoryVolumeRepository from its Provider
 * and wraps it through createSource.
 */
package sound.volume

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provider for [MemoryVolumeSource] instances.
 */
public class MemoryVolumeSourceProvider(
  private val memoryRepository: Provider<MemoryVolumeRepository>
) : Factory<MemoryVolumeSource> {
    /**
     * The repository Provider is queried on every call, so each source wraps whatever repository
     * the Provider returns at that moment.
     */
    override fun get(): MemoryVolumeSource = createSource(memoryRepository.get())

    public companion object {
        @JvmStatic
        public fun create(memoryRepository: Provider<MemoryVolumeRepository>): MemoryVolumeSourceProvider = MemoryVolumeSourceProvider(memoryRepository)

        public fun createSource(memoryRepository: MemoryVolumeRepository): MemoryVolumeSource = MemoryVolumeSource(memoryRepository)
    }
}
