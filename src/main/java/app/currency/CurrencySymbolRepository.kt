package app.currency

import app.cache2.Cache2
import app.cache2.CacheStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CurrencySymbolRepository @Inject constructor(
    cacheStore: CacheStore
) : Cache2 {

    private val store = cacheStore
    private val symbolCache: Cache2 = store.getOrCreate("currency-symbol")

    override fun observe(): Flow<Any?> = symbolCache.observe()

    /**
     * The cast throws if the shared cache holds a non-String value; null passes through.
     */
    override fun get(): String? = symbolCache.get() as String?

    fun setSymbol(s: String?) {
        symbolCache.set(s)
    }

    /**
     * Routes generic writes through setSymbol.
     */
    override fun set(value: Any?) {
        setSymbol(value as String?)
    }
}
