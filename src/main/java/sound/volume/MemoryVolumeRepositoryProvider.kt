/*
 * Dagger Factory producing MemoryVolumeRepository: get pulls a CacheStore from its Provider at
 * call time and hands it to createRepository.
 */
package sound.volume

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provider for [MemoryVolumeRepository] instances.
 */
public class MemoryVolumeRepositoryProvider(
  private val cacheStore: Provider<CacheStore>
) : Factory<MemoryVolumeRepository> {
    /**
     * Each call builds a new wrapper, and each wrapper requests the "sound-volume" entry from the
     * store again.
     */
    override fun get(): MemoryVolumeRepository = createRepository(cacheStore.get())

    public companion object {
        @JvmStatic
        public fun create(cacheStore: Provider<CacheStore>): MemoryVolumeRepositoryProvider = MemoryVolumeRepositoryProvider(cacheStore)

        public fun createRepository(cacheStore: CacheStore): MemoryVolumeRepository = MemoryVolumeRepository(cacheStore)
    }
}
