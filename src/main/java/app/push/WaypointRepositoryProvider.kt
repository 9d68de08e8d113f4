/*
 * A Dagger Factory that creates a new WaypointRepository on each get() from the current
 * OrderAddressApi of its provider. The companion gives a static create and a direct repository
 * constructor call.
 */
package app.push

import dagger.internal.Factory
import javax.inject.Provider as TpProvider
import app.remote.api.OrderAddressApi

public class WaypointRepositoryProvider(
  api: TpProvider<OrderAddressApi>
) : Factory<WaypointRepository> {
  private val api: TpProvider<OrderAddressApi>

  init {
    this.api = api
  }

  override fun get(): WaypointRepository = createWaypointRepository(api.get())

  companion object {
    @JvmStatic
    public fun create(api: TpProvider<OrderAddressApi>): WaypointRepositoryProvider =
        WaypointRepositoryProvider(api)

    public fun createWaypointRepository(api: OrderAddressApi): WaypointRepository =
        WaypointRepository(api)
  }
}
