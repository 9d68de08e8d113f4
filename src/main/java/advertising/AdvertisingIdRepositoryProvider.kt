package advertising

import app.cache2.CacheStore

class AdvertisingIdRepositoryProvider(
    private val cacheStore: Ti.a_2<CacheStore>
) : gh.d_2<AdvertisingIdRepository> {

    override fun get(): AdvertisingIdRepository {
        // Resolves the store and builds a new repository on every call.
        return createRepository(
            cacheStore = cacheStore.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            cacheStore: Ti.a_2<CacheStore>
        ): AdvertisingIdRepositoryProvider {
            // Only stores the holder; nothing is resolved until get().
            return AdvertisingIdRepositoryProvider(
                cacheStore = cacheStore
            )
        }

        /**
         * Direct construction for callers that already hold a CacheStore.
         */
        fun createRepository(
            cacheStore: CacheStore
        ): AdvertisingIdRepository {
            return AdvertisingIdRepository(
                cacheStore = cacheStore
            )
        }
    }
}
