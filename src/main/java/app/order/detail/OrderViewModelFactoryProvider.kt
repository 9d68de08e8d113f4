/*
 * Holds injected Providers for the order interactor and action mapper, and builds an
 * OrderViewModel for a given SavedStateHandle. Both dependencies are resolved when a view model is
 * created.
 */
package app.order.detail

import javax.inject.Provider
import androidx.lifecycle.SavedStateHandle
import app.push.IntercityOrderInteractor

class OrderViewModelFactoryProvider(
  private val ordersInteractor: Provider<IntercityOrderInteractor>,
  private val orderActionMapper: Provider<OrderActionMapper>
) {
  /**
   * Both providers are queried on every call.
   */
  fun createViewModel(savedStateHandle: SavedStateHandle): OrderViewModel {
    return Factory.createViewModel(
      savedStateHandle,
      ordersInteractor.get(),
      orderActionMapper.get()
    )
  }

  companion object Factory {
    @JvmStatic
    fun create(
      ordersInteractor: Provider<IntercityOrderInteractor>,
      orderActionMapper: Provider<OrderActionMapper>
    ): OrderViewModelFactoryProvider {
      return OrderViewModelFactoryProvider(
        ordersInteractor,
        orderActionMapper
      )
    }

    /**
     * Builds the view model from already resolved dependencies.
     */
    fun createViewModel(
      savedStateHandle: SavedStateHandle,
      ordersInteractor: IntercityOrderInteractor,
      orderActionMapper: OrderActionMapper
    ): OrderViewModel {
      return OrderViewModel(savedStateHandle, ordersInteractor, orderActionMapper)
    }
  }
}
