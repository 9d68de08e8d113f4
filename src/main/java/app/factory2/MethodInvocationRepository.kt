/*
 * Exposes the "methods-stacktrace" entry of the cache store as a Cache2 holding a list of
 * invocations. The clearer, reader and recorder all read and write that entry through this class.
 */
package app.factory2

import app.cache2.CacheStore
import app.cache2.Cache2
import kotlinx.coroutines.flow.Flow

/**
 * The casts check only that the value is a List or null. Element types go unchecked, so a foreign
 * element fails later, where it is used as a MethodInvoke.
 */
@Suppress("UNCHECKED_CAST")
class MethodInvocationRepository(
    private val cacheStore: CacheStore,
) : Cache2<Any> {

    private val methodsStore: Cache2<Any> = cacheStore.getOrCreate("methods-stacktrace")

    // ---------------------------------------------------------------------------------------------
    // Cache
    // ---------------------------------------------------------------------------------------------

    override fun observe(): Flow<Any?> = methodsStore.observe()

    override fun get(): List<MethodInvoke>? {
        return methodsStore.get() as List<MethodInvoke>?
    }

    override fun set(value: Any?) {
        setInvocations(value as List<MethodInvoke>?)
    }

    fun setInvocations(methods: List<MethodInvoke>?) {
        methodsStore.set(methods)
    }

}
