/*
 * Factory that produces OrderActionsViewModel from three upstream factories: driver status,
 * current order info and navigator lookup. create() only captures these factories and resolves
 * nothing. Resolution happens in get(), which calls get() on driver status, then order info, then
 * navigator lookup, and passes the results to createOrderActions. Every get() constructs a
 * separate view model, holding whatever each upstream factory returned at that moment.
 */
package app.order.actions

import air.DriverStatusRepository
import air.OrderInfoStore
import app.push.NavigatorLookup
import com.priravik.driver.feature.order.actions.OrderActionsViewModel
import dagger.internal.Factory

class OrderActionsProvider(
  private val driverStatusRepository: dagger.internal.Factory<DriverStatusRepository>,
  private val currentOrderRepository: dagger.internal.Factory<OrderInfoStore>,
  private val navigatorsInteractor: dagger.internal.Factory<NavigatorLookup>
) : Factory<OrderActionsViewModel> {

  companion object {

    @JvmStatic
    fun create(
      driverStatusRepository: dagger.internal.Factory<DriverStatusRepository>,
      currentOrderRepository: dagger.internal.Factory<OrderInfoStore>,
      navigatorsInteractor: dagger.internal.Factory<NavigatorLookup>
    ) = OrderActionsProvider(driverStatusRepository, currentOrderRepository, navigatorsInteractor)

    fun createOrderActions(
      driverStatusRepository: DriverStatusRepository,
      currentOrderRepository: OrderInfoStore,
      navigatorsInteractor: NavigatorLookup
    ) = OrderActionsViewModel(driverStatusRepository, currentOrderRepository, navigatorsInteractor)

  }

  override fun get() = createOrderActions(
    driverStatusRepository.get(),
    currentOrderRepository.get(),
    navigatorsInteractor.get()
  )

}
