/*
 * Wraps the cache entry kept under the key "day-map-style" as a nullable string Cache2. get, set
 * and asFlow all go to that one entry, and set writes through setDayStyle.
 */
package app.map

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class DayMapStyleStore(private val cacheStore: CacheStore) : Cache2<String?> {

    private val dayStyle = cacheStore.getOrCreate<String?>("day-map-style")

    override fun asFlow(): Flow<String?> {
        return dayStyle.asFlow()
    }

    override fun get(): String? {
        return dayStyle.get()
    }

    fun setDayStyle(dayStyle: String?) {
        this.dayStyle.set(dayStyle)
    }

    override fun set(value: String?) {
        setDayStyle(value)
    }
}
