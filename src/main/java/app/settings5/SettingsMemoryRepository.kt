/*
 * Keeps default settings in the CacheStore entry named "default-settings" and exposes it as a
 * Cache2. Both set and save write that same entry, and observe returns the entry's flow.
 */
package app.settings5

import app.cache2.Cache2
import app.cache2.CacheStore

class SettingsMemoryRepository(
    private val cacheStore: CacheStore
) : Cache2<DefaultSettings?> {

    private val cache = cacheStore.getOrCreate<DefaultSettings?>("default-settings")

    override fun get(): DefaultSettings? = cache.get()

    fun save(data: DefaultSettings?) {
        cache.set(data)
    }

    override fun set(value: DefaultSettings?) {
        save(value)
    }

    override fun observe(): kotlinx.coroutines.flow.Flow<DefaultSettings?> = cache.observe()
}
