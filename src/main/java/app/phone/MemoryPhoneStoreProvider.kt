package app.phone

import app.cache2.CacheStore

class MemoryPhoneStoreProvider(
    private val cacheStore: Ti.a_2<CacheStore>,
) : gh.d_2<MemoryPhoneStore> {
    /**
     * Each call creates a new store, which requests the "phone" cache from the cache store again.
     */
    override fun get(): MemoryPhoneStore = Factory.createStore(
        cacheStore = cacheStore.get(),
    )

    companion object Factory {
        @JvmStatic
        fun create(
            cacheStore: Ti.a_2<CacheStore>,
        ) = MemoryPhoneStoreProvider(
            cacheStore = cacheStore,
        )

        fun createStore(
            cacheStore: CacheStore,
        ): MemoryPhoneStore = MemoryPhoneStore(
            cacheStore = cacheStore,
        )
    }
}
