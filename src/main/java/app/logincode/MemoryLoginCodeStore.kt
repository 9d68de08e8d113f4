/*
 * Exposes the cache store's "login-code" string entry as a Cache2 of String. Its get, set and flow
 * calls all go to that entry, and setLoginCode performs the same write as set.
 */
package app.logincode

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class MemoryLoginCodeStore(
    private val cacheStore: CacheStore
) : Cache2<String> {

    private val loginCode = cacheStore.getOrCreate<String>(
        key = "login-code"
    )

    override fun flow(): Flow<String?> {
        return loginCode.flow()
    }

    override fun get(): String? {
        return loginCode.get()
    }

    fun setLoginCode(value: String?) {
        loginCode.set(value)
    }

    override fun set(value: String?) {
        setLoginCode(value)
    }
}
