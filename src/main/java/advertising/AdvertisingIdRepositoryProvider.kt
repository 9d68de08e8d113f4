/*
 * Dependency-injection factory for AdvertisingIdRepository: create stores the CacheStore Provider,
 * and each get call resolves it and builds a new repository.
 */
package advertising

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class AdvertisingIdRepositoryProvider(
    private val cacheStore: Provider<CacheStore>
) : Factory<AdvertisingIdRepository> {

    /**
     * Returns a new repository on every call and caches nothing here, so any sharing of
     * repositories has to come from how this factory is bound.
     */
    override fun get(): AdvertisingIdRepository {
        return createRepository(
            cacheStore = cacheStore.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            cacheStore: Provider<CacheStore>
        ): AdvertisingIdRepositoryProvider {
            return AdvertisingIdRepositoryProvider(
                cacheStore = cacheStore
            )
        }

        fun createRepository(
            cacheStore: CacheStore
        ): AdvertisingIdRepository {
            return AdvertisingIdRepository(
                cacheStore = cacheStore
            )
        }
    }
}
