package app.orders

import Ti.a_2
import gh.d_2

/** Injection factory for [OrderListRepository]. */
class OrderListRepositoryProvider(
    private val api: a_2<OrderApi>,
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
            api: a_2<OrderApi>,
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
