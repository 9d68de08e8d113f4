/*
 * Exposes the single CacheStore entry keyed "callsign" through the Cache2 interface, casting reads
 * and writes to String.
 */
package app.callsign

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class CallsignCacheRepository(
    private val cacheStore: CacheStore,
) : Cache2<Any?> {
    private val entry = cacheStore.getOrCreate<Any?>("callsign")

    override fun flow(): Flow<Any?> = entry.flow()

    override fun get(): String? = entry.get() as String?

    fun setCallsign(callsign: String?) {
        entry.set(callsign)
    }

    override fun set(value: Any?) {
        // A value that is neither a String nor null makes this cast throw ClassCastException.
        setCallsign(value as String?)
    }
}
