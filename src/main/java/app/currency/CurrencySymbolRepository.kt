/*
 * Exposes the store entry keyed "currency-symbol" as a Cache2 of String. Reads, writes and
 * observation all delegate to that one entry, so every holder of this repository sees the same
 * value.
 */
package app.currency

import app.cache2.Cache2
import app.cache2.CacheStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CurrencySymbolRepository @Inject constructor(
    cacheStore: CacheStore
) : Cache2<String> {

    private val store = cacheStore
    private val symbolCache: Cache2<String> = store.getOrCreate("currency-symbol")

    override fun observe(): Flow<String?> = symbolCache.observe()

    /**
     * Null passes through.
     */
    override fun get(): String? = symbolCache.get()

    fun setSymbol(s: String?) {
        symbolCache.set(s)
    }

    /**
     * Routes through setSymbol so both write paths reach the same entry.
     */
    override fun set(value: String?) {
        setSymbol(value)
    }
}
