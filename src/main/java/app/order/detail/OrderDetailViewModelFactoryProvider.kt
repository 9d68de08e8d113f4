/*
 * Holds injected Providers and builds an OrderDetailViewModel for a given SavedStateHandle.
 * Dependencies are fetched from the providers at creation time, not when this provider is
 * constructed.
 */
package app.order.detail

import javax.inject.Provider
import androidx.lifecycle.SavedStateHandle
import app.factory3.RequestedOrderRemover
import app.push.IntercityOrderInteractor
import com.priravik.driver.feature.order.detail.OrderDetailViewModel

class OrderDetailViewModelFactoryProvider(
  private val ordersInteractor: Provider<IntercityOrderInteractor>,
  private val removeFromRequestedOrders: Provider<RequestedOrderRemover>
) {
  /**
   * Each call asks both providers again, so the view model gets whatever instances the providers
   * return at that moment.
   */
  fun createViewModel(savedStateHandle: SavedStateHandle): OrderDetailViewModel {
    return Factory.createViewModel(
      savedStateHandle,
      ordersInteractor.get(),
      removeFromRequestedOrders.get()
    )
  }

  /**
   * create only wraps the providers, while createViewModel builds the view model directly from
   * resolved dependencies.
   */
  companion object Factory {
    @JvmStatic
    fun create(
      ordersInteractor: Provider<IntercityOrderInteractor>,
      removeFromRequestedOrders: Provider<RequestedOrderRemover>
    ): OrderDetailViewModelFactoryProvider {
      return OrderDetailViewModelFactoryProvider(
        ordersInteractor,
        removeFromRequestedOrders
      )
    }

    fun createViewModel(
      savedStateHandle: SavedStateHandle,
      ordersInteractor: IntercityOrderInteractor,
      removeFromRequestedOrders: RequestedOrderRemover
    ): OrderDetailViewModel {
      return OrderDetailViewModel(
        savedStateHandle, ordersInteractor, removeFromRequestedOrders
      )
    }
  }
}
