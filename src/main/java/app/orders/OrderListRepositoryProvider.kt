/*
 * Produces OrderListRepository instances: create only wraps the API provider, while get resolves
 * the API and passes it to createRepository.
 */
package app.orders

import javax.inject.Provider
import dagger.internal.Factory

/** Injection factory for [OrderListRepository]. */
class OrderListRepositoryProvider(
    private val api: Provider<OrderApi>,
) : Factory<OrderListRepository> {

    /**
     * Each call asks the provider for an API and builds a new repository around it.
     */
    override fun get(): OrderListRepository {
        return createRepository(api.get())
    }

    companion object {
        @JvmStatic
        fun create(
            api: Provider<OrderApi>,
        ) = OrderListRepositoryProvider(
            api = api,
        )

        fun createRepository(
            api: OrderApi,
        ) = OrderListRepository(
            api = api,
        )
    }
}
