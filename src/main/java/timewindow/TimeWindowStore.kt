package timewindow

import cache.Cache
import app.cache2.CacheStore
import flow.Flow

class TimeWindowStore(private val cacheStore: CacheStore) : Cache {
    private val timeWindowStore: Cache = cacheStore.getOrCreate(key = "arrival-time")

    override val flow: Flow
        get() = this.timeWindowStore.flow

    override fun get(): TimeWindow? {
        return this.timeWindowStore.get() as TimeWindow?
    }

    fun setTimeWindow(timeWindow: TimeWindow?) {
        this.timeWindowStore.set(timeWindow)
    }

    /**
     * Any non-null value that is not a TimeWindow throws ClassCastException here instead of being
     * stored.
     */
    override fun set(value: Any?) {
        this.setTimeWindow(value as TimeWindow?)
    }
}
