/*
 * Keeps named, observable value holders in three concurrent maps picked by scope, so callers that
 * ask for the same key and scope share one holder. getOrCreate chooses the map, returns the stored
 * holder or inserts a new one seeded with the given value, and casts it to the caller's type. Each
 * holder wraps a state flow that get, set and asFlow all read or write.
 */
package app.cache2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap

class CacheStore {

    private val defaultCache = ConcurrentHashMap<String, Cache<*>>()
    private val sessionCache = ConcurrentHashMap<String, Cache<*>>()
    private val persistentCache = ConcurrentHashMap<String, Cache<*>>()

    /**
     * A seed value only counts when the key is new; an existing holder keeps its current value and
     * the argument is ignored.
     */
    fun <T> getOrCreate(key: String, value: T? = null, scope: CacheScope? = null): Cache<T> {
        val cache = when (scope) {
            CacheScope.GroupComponentFactory -> sessionCache
            CacheScope.Persistent -> persistentCache
            else -> defaultCache
        }

        // a holder stored concurrently by another thread wins over the new one
        val result = cache[key] ?: CacheHolder(value).let {
            cache.putIfAbsent(key, it) ?: it
        }
        // The cast is unchecked, so asking for one key with two types only fails later, where a
        // value is used as the wrong type.
        @Suppress("UNCHECKED_CAST")
        return result as Cache<T>
    }

    /** The names callers give [getOrCreate] for a holder in the default map. */
    fun <T> createCache(key: String): Cache<T> = getOrCreate(key)

    fun <T> cache(key: String): Cache<T> = getOrCreate(key)

    fun <T> getOrCreateCache(key: String): Cache<T> = getOrCreate(key)

    /** A holder in the session map. */
    fun <T> sessionCache(key: String): Cache<T> = getOrCreate(key, scope = CacheScope.GroupComponentFactory)

    private class CacheHolder<T>(value: T?) : Cache<T> {
        private val state = MutableStateFlow(value)

        override fun asFlow(): Flow<T?> = state.asStateFlow()

        override fun get(): T? = state.value

        override fun set(value: T?) {
            state.update { value }
        }

        override fun toString() = super.toString() + ": value = ${state.value}"
    }
}
