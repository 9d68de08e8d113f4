/*
 * Wraps the cache entry kept under the key "night-map-style" as a nullable string Cache2. get, set
 * and asFlow all go to that entry, and set writes through setNightStyle.
 */
package app.map

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class NightMapStyleStore(private val cacheStore: CacheStore) : Cache2<String?> {

    private val nightStyle = cacheStore.getOrCreate<String?>("night-map-style")

    override fun asFlow(): Flow<String?> {
        return nightStyle.asFlow()
    }

    override fun get(): String? {
        return nightStyle.get()
    }

    fun setNightStyle(nightStyle: String?) {
        this.nightStyle.set(nightStyle)
    }

    override fun set(value: String?) {
        setNightStyle(value)
    }
}
