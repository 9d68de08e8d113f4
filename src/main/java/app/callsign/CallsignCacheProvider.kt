/*
 * Builds a CallsignCacheRepository for injection: get() resolves a CacheStore from its Provider on
 * each call and passes it to createFromCache, so every get() returns a new repository.
 */
package app.callsign

import app.cache2.CacheStore
import javax.inject.Provider

class CallsignCacheProvider(
    private val cacheStore: Provider<CacheStore>
) : dagger.internal.Factory<CallsignCacheRepository> {

    companion object Factory {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>) =
            CallsignCacheProvider(cacheStore)

        fun createFromCache(
            cacheStore: CacheStore,
        ): CallsignCacheRepository = CallsignCacheRepository(
            cacheStore = cacheStore,
        )
    }

    override fun get(): CallsignCacheRepository = Factory.createFromCache(
        cacheStore = cacheStore.get(),
    )
}
