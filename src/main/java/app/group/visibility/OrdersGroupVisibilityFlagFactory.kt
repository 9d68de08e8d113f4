/*
 * Dagger factory for OrdersGroupVisibilityFlag. get() takes a CacheStore from its provider and
 * builds a flag on it. create only wraps the provider.
 */
package app.group.visibility

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class OrdersGroupVisibilityFlagFactory(
    private val cacheStore: Provider<CacheStore>
) : Factory<OrdersGroupVisibilityFlag> {

    override fun get(): OrdersGroupVisibilityFlag {
        // A new flag object is made on each call, but each one delegates to the store entry looked
        // up with the fixed orders key.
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
