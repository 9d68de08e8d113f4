/*
 * Adapts OrderViewModelFactoryProvider to the ViewModelFactory interface so dependency injection
 * can hand it out as a Provider.
 */
package app.order.detail

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class OrderViewModelFactoryAdapter(
  private val delegateFactory: OrderViewModelFactoryProvider
) : OrderViewModel.ViewModelFactory {

  override fun create(stateHandle: SavedStateHandle): OrderViewModel {
    return delegateFactory.createViewModel(stateHandle)
  }

  companion object Factory {
    @JvmStatic
    fun createFactory(delegateFactory: OrderViewModelFactoryProvider): Provider<OrderViewModel.ViewModelFactory> {
      // The same adapter instance is returned on every get from the provider.
      return InstanceFactory.create(
        OrderViewModelFactoryAdapter(
          delegateFactory
        )
      )
    }
  }
}
