package app.cache.baseid

import app.cache2.CacheStore

public class MemoryRepositoryProvider(
  private val provider: Ti.a_2<CacheStore>,
) : gh.d_2<MemoryRepository> {
  /**
   * Each get() creates a new MemoryRepository over whichever CacheStore the provider returns.
   */
  override fun `get`(): MemoryRepository = createMemoryRepository(provider.`get`())

  public companion object {
    @JvmStatic
    public fun create(provider: Ti.a_2<CacheStore>): MemoryRepositoryProvider =
        MemoryRepositoryProvider(provider)

    public fun createMemoryRepository(cacheStore: CacheStore): MemoryRepository =
        MemoryRepository(cacheStore)
  }
}
