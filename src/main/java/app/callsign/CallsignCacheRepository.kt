package app.callsign

import app.cache2.Cache2
import app.cache2.CacheStore
import flow.Flow2

class CallsignCacheRepository(
    private val cacheStore: CacheStore,
) : Cache2 {
    /**
     * The entry is looked up once, when the repository is built.
     */
    private val entry = cacheStore.getOrCreate("callsign")

    override fun flow(): Flow2 = entry.flow()

    override fun get(): String? = entry.get() as String?

    fun setCallsign(callsign: String?) {
        entry.set(callsign)
    }

    /**
     * A non-null value that is not a String fails the cast and throws.
     */
    override fun set(data: Any?) {
        setCallsign(data as String?)
    }
}
