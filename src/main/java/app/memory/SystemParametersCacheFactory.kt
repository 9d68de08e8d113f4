/*
 * Dagger-style factory that resolves the CacheStore Provider on every get and builds a new
 * SystemParametersCache around it; a Provider of another type fails with ClassCastException.
 */
package app.memory

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class SystemParametersCacheFactory(
    private val cacheStore: Provider<*>,
) : Factory<SystemParametersCache> {

    override fun get(): SystemParametersCache = createCache(cacheStore.get() as CacheStore)

    companion object {
        @JvmStatic
        fun createFactory(cacheStore: Provider<*>): SystemParametersCacheFactory =
            SystemParametersCacheFactory(cacheStore)

        @JvmStatic
        fun createCache(cacheStore: CacheStore): SystemParametersCache =
            SystemParametersCache(cacheStore)
    }
}
