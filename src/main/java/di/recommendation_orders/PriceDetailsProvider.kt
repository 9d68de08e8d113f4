package di.recommendation_orders

import analytics.EventTracker
import app.order.detail.PriceDetailsCache
import dagger.internal.Factory
import di.recommendation_orders.PriceDetailsTracker as PelteDor
import javax.inject.Provider

/**
 * Keeps providers rather than instances, so dependencies are resolved only when get() runs; every
 * get() builds a new PelteDor.
 */
class PriceDetailsProvider(
  private val analyticsApi : Provider<EventTracker>,
  private val priceDetailsRepository : Provider<PriceDetailsCache>,
) : Factory<PelteDor> {
  companion object {
    @JvmStatic
    fun create(
      analyticsApi: Provider<EventTracker>,
      priceDetailsRepository: Provider<PriceDetailsCache>
    ): PriceDetailsProvider {
      return PriceDetailsProvider(analyticsApi = analyticsApi, priceDetailsRepository = priceDetailsRepository)
    }

    /**
     * Takes already resolved instances, so an PelteDor can be built without any providers.
     */
    fun createPriceDetails(analyticsApi: EventTracker, priceDetailsRepository: PriceDetailsCache): PelteDor {
      return PelteDor(analyticsApi = analyticsApi, priceDetailsRepository = priceDetailsRepository)
    }
  }

  override fun get(): PelteDor {
    val analyticsApi_ = analyticsApi.get()
    val priceDetailsRepository_ = priceDetailsRepository.get()
    return createPriceDetails(analyticsApi = analyticsApi_, priceDetailsRepository = priceDetailsRepository_)
  }
}
