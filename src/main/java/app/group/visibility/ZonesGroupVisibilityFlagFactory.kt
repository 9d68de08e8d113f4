package app.group.visibility

import app.cache2.CacheStore

class ZonesGroupVisibilityFlagFactory(
    private val cacheStore: Ti.a_2<CacheStore>
) : gh.d_2<ZonesGroupVisibilityFlag> {

    /**
     * Resolves the store on each call and wraps whatever cache it returns for this key.
     */
    override fun get(): ZonesGroupVisibilityFlag {
        return ZonesGroupVisibilityFlagFactory.createFlag(cacheStore.get())
    }

    companion object {
        fun createFlag(cacheStore: CacheStore): ZonesGroupVisibilityFlag {
            return ZonesGroupVisibilityFlag(cacheStore)
        }

        @JvmStatic
        fun create(cacheStore: Ti.a_2<CacheStore>): ZonesGroupVisibilityFlagFactory {
            return ZonesGroupVisibilityFlagFactory(cacheStore)
        }
    }
}
