/*
 * Holds the current tab group in memory under the "first-group" entry of the cache store. It can
 * be read, observed as a flow, or written; set and setTab write the same entry.
 */
package app.repository

import app.cache2.Cache
import app.cache2.CacheStore
import app.groupitems.GroupType
import kotlinx.coroutines.flow.Flow

class ZoneTabCache(private val cacheStore: CacheStore) : Cache<GroupType?> {

  private val tabCache = cacheStore.getOrCreate<GroupType>("first-group")

  override fun observe(): Flow<GroupType?> {
    return tabCache.observe()
  }

  override fun get(): GroupType? {
    return tabCache.get()
  }

  fun setTab(tab: GroupType?) {
    tabCache.set(tab)
  }

  override fun set(value: GroupType?) {
    setTab(value)
  }
}
