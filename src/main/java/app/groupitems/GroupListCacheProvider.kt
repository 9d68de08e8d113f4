/*
 * Dagger factory that builds a GroupListCache from a CacheStore provider and asks that provider
 * for a store on each get call.
 */
package app.groupitems

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

internal class GroupListCacheProvider(
    private val cacheStore: Provider<CacheStore>
) : Factory<GroupListCache> {
    override fun get(): GroupListCache = createCache(cacheStore.get())

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): GroupListCacheProvider = GroupListCacheProvider(cacheStore)

        // get uses this too, so each call returns a new wrapper.
        fun createCache(cacheStore: CacheStore): GroupListCache = GroupListCache(cacheStore)
    }
}
