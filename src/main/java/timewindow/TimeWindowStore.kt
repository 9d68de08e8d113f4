/*
 * Adapts the cache entry keyed "arrival-time", looked up once at construction, to TimeWindow
 * values; reads cast the stored object, and both setters write through to that same entry.
 */
package timewindow

import app.cache2.Cache
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class TimeWindowStore(private val cacheStore: CacheStore) : Cache<Any> {
    private val timeWindowStore: Cache<Any> = cacheStore.getOrCreate(key = "arrival-time")

    override fun flow(): Flow<Any?> = this.timeWindowStore.flow()

    override fun get(): TimeWindow? {
        return this.timeWindowStore.get() as TimeWindow?
    }

    fun setTimeWindow(timeWindow: TimeWindow?) {
        this.timeWindowStore.set(timeWindow)
    }

    override fun set(value: Any?) {
        // Any non-null value that is not a TimeWindow fails this cast with ClassCastException
        // before anything is stored.
        this.setTimeWindow(value as TimeWindow?)
    }
}
