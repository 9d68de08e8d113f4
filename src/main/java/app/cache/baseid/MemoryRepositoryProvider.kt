/*
 * Dagger factory for MemoryRepository: get() takes a CacheStore from the provider and builds a new
 * MemoryRepository through createMemoryRepository on each call. create() only wraps the provider
 * in a factory.
 */
package app.cache.baseid

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

public class MemoryRepositoryProvider(
  private val provider: Provider<CacheStore>,
) : Factory<MemoryRepository> {
  override fun `get`(): MemoryRepository = createMemoryRepository(provider.`get`())

  public companion object {
    @JvmStatic
    public fun create(provider: Provider<CacheStore>): MemoryRepositoryProvider =
        MemoryRepositoryProvider(provider)

    public fun createMemoryRepository(cacheStore: CacheStore): MemoryRepository =
        MemoryRepository(cacheStore)
  }
}
