/*
 * Supplies OrdersRecommendationSetting for injection. The store provider is read only inside get,
 * and each get builds a new setting that resolves its entry from that store.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider
import app.cache2.CacheStore

public class OrdersRecommendationSettingProvider(
  private val cacheStore: Provider<CacheStore>
) : dagger.internal.Factory<OrdersRecommendationSetting> {
  public override fun get(): OrdersRecommendationSetting =
      createOrdersRecommendationSetting(cacheStore.get())

  public companion object Factory {
    // Only keeps the store provider; no entry is looked up yet.
    @JvmStatic
    public fun create(cacheStore: Provider<CacheStore>): OrdersRecommendationSettingProvider =
        OrdersRecommendationSettingProvider(cacheStore)

    // Direct construction, used by get, for a store that is already resolved.
    public fun createOrdersRecommendationSetting(cacheStore: CacheStore):
        OrdersRecommendationSetting = OrdersRecommendationSetting(cacheStore)
  }
}
