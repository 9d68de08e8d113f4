/*
 * A Dagger factory that builds an OrderListViewModel from four providers. get() resolves every
 * provider at call time and passes the results to newInstance, so each call makes a new view
 * model. create only wraps the providers and resolves nothing.
 */
package app.intercity.orderlist

import air.OrderRepository
import app.notifications.LocalQueryUseCase
import app.orders2.OrdersCompactChecker
import dagger.internal.Factory
import javax.inject.Provider
import onboarding.OnboardingStorage

internal class OrderListViewModel_Factory(
    private val canShowOrdersCompact: Provider<OrdersCompactChecker>,
    private val getOrderList: Provider<OrderRepository>,
    private val onboardingRepository: Provider<OnboardingStorage>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
) : Factory<OrderListViewModel> {
  /**
   * The providers are read in constructor order; newInstance must keep the same argument order as
   * the view model's constructor.
   */
  override fun `get`(): OrderListViewModel = newInstance(canShowOrdersCompact.get(),
      getOrderList.get(), onboardingRepository.get(), getCounterObserver.get())

  public companion object {
    @JvmStatic
    public fun create(
      canShowOrdersCompact: Provider<OrdersCompactChecker>,
      getOrderList: Provider<OrderRepository>,
      onboardingRepository: Provider<OnboardingStorage>,
      getCounterObserver: Provider<LocalQueryUseCase>,
    ): OrderListViewModel_Factory = OrderListViewModel_Factory(canShowOrdersCompact, getOrderList,
        onboardingRepository, getCounterObserver)

    // newInstance has no @JvmStatic, so Java code reaches it through Companion, unlike create.
    public fun newInstance(
      canShowOrdersCompact: OrdersCompactChecker,
      getOrderList: OrderRepository,
      onboardingRepository: OnboardingStorage,
      getCounterObserver: LocalQueryUseCase,
    ): OrderListViewModel = OrderListViewModel(canShowOrdersCompact, getOrderList,
        onboardingRepository, getCounterObserver)
  }
}
