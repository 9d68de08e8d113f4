/*
 * Keeps the password in an in-memory Cache2 entry taken from CacheStore and forwards get, set and
 * flow to that entry.
 */
package app.password

import kotlinx.coroutines.flow.Flow
import app.cache2.Cache2
import app.cache2.CacheStore

class MemoryPasswordStore(private val cacheStore: CacheStore) : Cache2<String?> {
    private val passwordProperty: Cache2<String?> = cacheStore.getOrCreate("password")

    fun setPassword(password: String?) {
        passwordProperty.set(password)
    }

    override fun flow(): Flow<String?> {
        return passwordProperty.flow()
    }

    override fun get(): String? {
        return passwordProperty.get()
    }

    /**
     * Delegates to setPassword, so both write paths reach the same entry.
     */
    override fun set(value: String?) {
        setPassword(value)
    }
}
