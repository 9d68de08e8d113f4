/*
 * Holds the nullable current position in one store named "current-position", taken from the
 * CacheStore at construction. observe, get and set all delegate to that store.
 */
package app.position

import app.cache2.Cache2
import app.cache2.CacheStore
import app.model.Position

class PositionCacheRepository(private val cacheStore: CacheStore) : Cache2<Position?> {
    private val positionStore = cacheStore.getOrCreate<Position?>("current-position")

    override fun observe() = positionStore.observe()

    override fun get() = positionStore.get()

    override fun set(value: Position?) {
        positionStore.set(value)
    }
}
