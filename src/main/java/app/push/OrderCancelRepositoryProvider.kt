/*
 * A javax.inject Provider that builds a new OrderCancelRepository on every get() from the current
 * values of its two providers. The companion offers a static create for the provider and a direct
 * factory method for the repository.
 */
package app.push

import app.driver.location.LegacyCoreContract
import javax.inject.Provider
import javax.inject.Provider as TpProvider
import app.remote.api.OrderApi

public class OrderCancelRepositoryProvider(
  api: TpProvider<OrderApi>,
  legacyCoreContract: TpProvider<LegacyCoreContract>
) : Provider<OrderCancelRepository> {
  private val api: TpProvider<OrderApi>

  private val legacyCoreContract: TpProvider<LegacyCoreContract>

  init {
    this.api = api
    this.legacyCoreContract = legacyCoreContract
  }

  /**
   * Each call yields a separate repository, so its type cache is not shared between calls.
   */
  override fun get(): OrderCancelRepository =
      createOrderCancelRepository(api.get(), legacyCoreContract.get())

  companion object {
    @JvmStatic
    public fun create(api: TpProvider<OrderApi>, legacyCoreContract: TpProvider<LegacyCoreContract>):
        OrderCancelRepositoryProvider = OrderCancelRepositoryProvider(api, legacyCoreContract)

    public fun createOrderCancelRepository(api: OrderApi, legacyCoreContract: LegacyCoreContract):
        OrderCancelRepository = OrderCancelRepository(api, legacyCoreContract)
  }
}
