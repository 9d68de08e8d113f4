/*
 * Builds MemoryKeepScreenOnRepository instances for Dagger. get asks the provider for a CacheStore
 * on each call and passes it to newInstance, which constructs a new repository each time.
 */
package app.repository2

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

public class MemoryRepositoryProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<MemoryKeepScreenOnRepository> {

    override fun get(): MemoryKeepScreenOnRepository {
        return newInstance(cacheStore = cacheStore.get())
    }

    public companion object {
        @JvmStatic
        public fun create(cacheStore: Provider<CacheStore>): MemoryRepositoryProvider {
            return MemoryRepositoryProvider(cacheStore)
        }

        public fun newInstance(cacheStore: CacheStore): MemoryKeepScreenOnRepository {
            return MemoryKeepScreenOnRepository(cacheStore)
        }
    }
}
