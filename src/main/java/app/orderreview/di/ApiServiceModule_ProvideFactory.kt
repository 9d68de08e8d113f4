/*
 * Wraps the module's provider method as an injection factory. Each get call takes a Retrofit from
 * the stored provider and builds a new API through the module. create only stores the provider.
 */
package app.orderreview.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import order.review.OrderReviewApi
import retrofit2.Retrofit

class ApiServiceModule_ProvideFactory(
    private val retrofit: Provider<Retrofit>
) : Factory<OrderReviewApi> {

  override fun get(): OrderReviewApi {
    return provideService(retrofit.get())
  }

  companion object {
    @JvmStatic
    fun create(retrofit: Provider<Retrofit>): ApiServiceModule_ProvideFactory {
      return ApiServiceModule_ProvideFactory(retrofit)
    }

    fun provideService(retrofit: Retrofit): OrderReviewApi {
      // Throws with this message if the module returns null, so callers only ever receive a
      // non-null API.
      return Preconditions.checkNotNull(
          ApiServiceModule.provideService(retrofit),
          "Cannot return null from a non-@Nullable @Provides method"
      )
    }
  }
}
