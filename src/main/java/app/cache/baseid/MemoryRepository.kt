/*
 * Holds the base id in memory by passing observe, get and set through to one cache entry, which is
 * obtained under the key "base-id" when the repository is built.
 */
package app.cache.baseid

import app.cache2.Cache2
import app.cache2.CacheStore

public class MemoryRepository(
  private val cacheStore: CacheStore,
) : Cache2<BaseId?> {
  private val baseIdCache: Cache2<BaseId?> = cacheStore.getOrCreate("base-id")

  override fun observe(): kotlinx.coroutines.flow.Flow<BaseId?> = baseIdCache.observe()

  override fun get(): BaseId? = baseIdCache.get()

  override fun set(baseId: BaseId?) {
    baseIdCache.set(baseId)
  }
}
