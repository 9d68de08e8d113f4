/*
 * Dagger factory whose every get() builds a new PriceDetailsCache from the OrderApi provider, so
 * each call yields a separate cache.
 */
package app.order.detail

import app.remote.api.OrderApi
import dagger.internal.Factory
import javax.inject.Provider

class PriceDetailsCacheProvider(private val apiProvider: Provider<OrderApi>) : Factory<PriceDetailsCache> {
    override fun get() = createCache(apiProvider.get())

    companion object {
        @JvmStatic
        fun create(apiProvider: Provider<OrderApi>) = PriceDetailsCacheProvider(apiProvider)

        fun createCache(api: OrderApi) = PriceDetailsCache(api)
    }
}
