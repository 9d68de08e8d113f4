/*
 * Dagger factory for ZonesGroupVisibilityFlag. get() takes a CacheStore from its provider and
 * builds a flag on it. create only wraps the provider.
 */
package app.group.visibility

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class ZonesGroupVisibilityFlagFactory(
    private val cacheStore: Provider<CacheStore>
) : Factory<ZonesGroupVisibilityFlag> {

    override fun get(): ZonesGroupVisibilityFlag {
        // A new flag object is made on each call, delegating to the store entry looked up with the
        // fixed zones key.
        return ZonesGroupVisibilityFlagFactory.createFlag(cacheStore.get())
    }

    companion object {
        fun createFlag(cacheStore: CacheStore): ZonesGroupVisibilityFlag {
            return ZonesGroupVisibilityFlag(cacheStore)
        }

        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): ZonesGroupVisibilityFlagFactory {
            return ZonesGroupVisibilityFlagFactory(cacheStore)
        }
    }
}
