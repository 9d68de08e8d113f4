/*
 * Supplies MemoryPhoneStore for injection: get pulls a CacheStore from its Provider and hands it
 * to createStore, building a new store on every call.
 */
package app.phone

import app.cache2.CacheStore
import javax.inject.Provider

class MemoryPhoneStoreProvider(
    private val cacheStore: Provider<CacheStore>,
) : dagger.internal.Factory<MemoryPhoneStore> {
    override fun get(): MemoryPhoneStore = Factory.createStore(
        cacheStore = cacheStore.get(),
    )

    companion object Factory {
        @JvmStatic
        fun create(
            cacheStore: Provider<CacheStore>,
        ) = MemoryPhoneStoreProvider(
            cacheStore = cacheStore,
        )

        // The constructor creates the "phone" cache from cacheStore.
        fun createStore(
            cacheStore: CacheStore,
        ): MemoryPhoneStore = MemoryPhoneStore(
            cacheStore = cacheStore,
        )
    }
}
