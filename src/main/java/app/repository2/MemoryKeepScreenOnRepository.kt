/*
 * Exposes the cache store's nullable Boolean "keep-screen-on" entry; null means nothing cached
 * yet.
 */
package app.repository2

import app.cache2.Cache2
import app.cache2.CacheStore

public class MemoryKeepScreenOnRepository(
    private val cacheStore: CacheStore
) : Cache2<Boolean?> by cacheStore.getOrCreate<Boolean?>("keep-screen-on")
