/*
 * Wraps the cache entry "user-id" from cacheStore, passing reads, writes and its flow straight
 * through.
 */
package app.userid

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class MemoryUserIdRepository(
    private val cacheStore: CacheStore
) : Cache2<Any?> {
    private val userIdPreference: Cache2<Any?> = cacheStore.getOrCreate("user-id")

    override fun flow(): Flow<Any?> = userIdPreference.flow()

    override fun get(): String? = userIdPreference.get() as String?

    fun putUserId(userId: String?) {
        userIdPreference.set(userId)
    }

    override fun set(value: Any?) {
        // A value that is neither null nor a String throws ClassCastException here.
        putUserId(value as String?)
    }
}
