package payment.guid

import Ti.a_2
import app.cache2.CacheStore
import gh.d_2

class GuidStoreProvider(
    private val cacheStore: a_2<CacheStore>,
) : d_2<GuidStore> {

    /**
     * No instance is kept: every get() wraps the current CacheStore in a new GuidStore.
     */
    override fun get(): GuidStore = provideGuidStore(cacheStore.get())

    companion object Factory {
        @JvmStatic
        fun create(cacheStore: a_2<CacheStore>): GuidStoreProvider {
            return GuidStoreProvider(cacheStore)
        }

        fun provideGuidStore(cacheStore: CacheStore): GuidStore {
            return GuidStore(cacheStore)
        }
    }
}
