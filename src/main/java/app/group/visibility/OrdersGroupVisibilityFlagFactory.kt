package app.group.visibility

import app.cache2.CacheStore
import javax.inject.Provider

class OrdersGroupVisibilityFlagFactory(
    private val cacheStore: Provider<CacheStore>
) : gh.d_2<OrdersGroupVisibilityFlag> {

    /**
     * Resolves the store on each call and wraps whatever cache it returns for this key.
     */
    override fun get(): OrdersGroupVisibilityFlag {
        return OrdersGroupVisibilityFlagFactory.createFlag(cacheStore.get())
    }

    companion object {
        fun createFlag(cacheStore: CacheStore): OrdersGroupVisibilityFlag {
            return OrdersGroupVisibilityFlag(cacheStore)
        }

        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): OrdersGroupVisibilityFlagFactory {
            return OrdersGroupVisibilityFlagFactory(cacheStore)
        }
    }
}
