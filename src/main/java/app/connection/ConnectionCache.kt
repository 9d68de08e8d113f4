/*
 * Wraps the cache entry stored under the key "connection". Every read, write and observe call is
 * passed through to that entry.
 */
package app.connection

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class ConnectionCache(
    private val cacheStore: CacheStore,
) : Cache2<Connection> {
    /**
     * Obtained once at construction, so all later calls use this one entry.
     */
    private val connectionStore: Cache2<Connection> = cacheStore.getOrCreate("connection")

    override fun observe(): Flow<Connection?> {
        return connectionStore.observe()
    }

    /**
     * Lets callers write connectionCache() as a shorthand for get().
     */
    operator fun invoke(): Connection? = get()

    fun getCacheStore(): CacheStore = cacheStore

    override fun get(): Connection? {
        return connectionStore.get()
    }

    override fun set(connection: Connection?) {
        connectionStore.set(connection)
    }

}
