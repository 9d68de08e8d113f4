package app.cache.baseid

import app.cache2.CacheStore
import javax.inject.Provider

public class MemoryRepositoryProvider(
  private val provider: Provider<CacheStore>,
) : gh.d_2<MemoryRepository> {
  /**
   * Each get() creates a new MemoryRepository over whichever CacheStore the provider returns.
   */
  override fun `get`(): MemoryRepository = createMemoryRepository(provider.`get`())

  public companion object {
    @JvmStatic
    public fun create(provider: Provider<CacheStore>): MemoryRepositoryProvider =
        MemoryRepositoryProvider(provider)

    public fun createMemoryRepository(cacheStore: CacheStore): MemoryRepository =
        MemoryRepository(cacheStore)
  }
}
