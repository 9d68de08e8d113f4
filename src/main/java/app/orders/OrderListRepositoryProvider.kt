package app.orders

import javax.inject.Provider
import gh.d_2

/** Injection factory for [OrderListRepository]. */
class OrderListRepositoryProvider(
    private val api: Provider<OrderApi>,
) : d_2<OrderListRepository> {

    /**
     * Reads api on each call and returns a new repository every time.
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
