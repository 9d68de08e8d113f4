/*
 * Dagger factory that builds a GuidStore from the CacheStore its provider returns on each get()
 * call.
 */
package payment.guid

import javax.inject.Provider
import app.cache2.CacheStore

class GuidStoreProvider(
    private val cacheStore: Provider<CacheStore>,
) : dagger.internal.Factory<GuidStore> {

    /**
     * Each call constructs a new GuidStore, which looks up or creates its keyed cache entry again.
     */
    override fun get(): GuidStore = provideGuidStore(cacheStore.get())

    companion object Factory {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): GuidStoreProvider {
            return GuidStoreProvider(cacheStore)
        }

        fun provideGuidStore(cacheStore: CacheStore): GuidStore {
            return GuidStore(cacheStore)
        }
    }
}
