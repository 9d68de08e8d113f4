/*
 * A factory that builds a new repository around the provided API on each get call.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider

class OrdersRecommendationRepositoryProvider(private val api: Provider<OrdersRecommendationApi>) :
        Factory<OrdersRecommendationRepository> {
    companion object {
        @JvmStatic
        fun create(api: Provider<OrdersRecommendationApi>) = OrdersRecommendationRepositoryProvider(api)

        fun createRepository(api: OrdersRecommendationApi) = OrdersRecommendationRepository(api)
    }

    /**
     * Each call reads the provider anew, and creating the factory resolves nothing.
     */
    override fun get() = createRepository(api.get())
}
