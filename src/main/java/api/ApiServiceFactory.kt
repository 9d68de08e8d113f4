/*
 * Supplies OrdersRecommendationApi instances through Dagger's Factory interface. Each get() takes
 * a Retrofit from the injected provider and passes it to provideService, which builds the service
 * through ApiServiceProvider.
 */
package api

import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.driver.orders.OrdersRecommendationApi

class ApiServiceFactory(retrofit: Provider<Retrofit>) : Factory<OrdersRecommendationApi> {
    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): OrdersRecommendationApi {
        return provideService(retrofitProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ApiServiceFactory {
            return ApiServiceFactory(retrofit)
        }

        fun provideService(retrofit: Retrofit): OrdersRecommendationApi {
            // checkNotNull throws with this message if the provider yields null, so get() never
            // returns null.
            return Preconditions.checkNotNull(
                ApiServiceProvider.providesApiService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
