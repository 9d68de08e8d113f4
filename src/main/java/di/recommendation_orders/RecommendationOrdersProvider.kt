/*
 * Supplies OrderRecommendationAnalytics to dependency injection by resolving an EventTracker and a
 * DriverStateUseCase from their providers and passing both to a static builder. The factory stores
 * only providers, so nothing is resolved until get() runs.
 */
package di.recommendation_orders

import air.DriverStateUseCase
import analytics.EventTracker
import com.priravik.screen.recommendation_orders.OrderRecommendationAnalytics
import dagger.internal.Factory
import javax.inject.Provider

class RecommendationOrdersProvider(
  private val api : Provider<EventTracker>,
  private val autoAssignRepository : Provider<DriverStateUseCase>,
) : Factory<OrderRecommendationAnalytics> {
  companion object {
    @JvmStatic
    fun create(
      api: Provider<EventTracker>,
      autoAssignRepository: Provider<DriverStateUseCase>
    ): RecommendationOrdersProvider {
      return RecommendationOrdersProvider(api = api, autoAssignRepository = autoAssignRepository)
    }

    fun createRecommendationOrders(api: EventTracker, autoAssignRepository: DriverStateUseCase):
        OrderRecommendationAnalytics {
      return OrderRecommendationAnalytics(api = api, autoAssignRepository = autoAssignRepository)
    }
  }

  /**
   * Resolves api before autoAssignRepository; if either provider throws, no analytics object is
   * built, and each successful call constructs a new one.
   */
  override fun get(): OrderRecommendationAnalytics {
    val api_ = api.get()
    val autoAssignRepository_ = autoAssignRepository.get()
    return createRecommendationOrders(api = api_, autoAssignRepository = autoAssignRepository_)
  }
}
