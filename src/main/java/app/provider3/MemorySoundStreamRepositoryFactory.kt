/*
 * Dagger factory for MemorySoundStreamRepository; get() asks the CacheStore provider for a store
 * and builds a new repository each time. create() wraps a provider, and newInstance constructs a
 * repository directly from a given CacheStore.
 */
package app.provider3

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

public class MemorySoundStreamRepositoryFactory(
  private val cacheStore: Provider<CacheStore>,
) : Factory<MemorySoundStreamRepository> {
  public override fun get(): MemorySoundStreamRepository =
      newMemorySoundStreamRepository(cacheStore.get())

  public companion object {
    @JvmStatic
    public fun create(cacheStore: Provider<CacheStore>): MemorySoundStreamRepositoryFactory =
        MemorySoundStreamRepositoryFactory(cacheStore)

    @JvmName("newInstance")
    public fun newMemorySoundStreamRepository(cacheStore: CacheStore):
        MemorySoundStreamRepository = MemorySoundStreamRepository(cacheStore)
  }
}
