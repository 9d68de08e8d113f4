package app.order.actions

import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import com.priravik.driver.feature.order.actions.OrderActionsViewModel
import di.Provider

abstract class OrderActionsPopupInjector {

  companion object {

    @JvmStatic
    fun inject(instance: OrderActionsPopupFragment, viewModelProvider: Provider<OrderActionsViewModel>) {
      // The fragment receives the provider rather than a view model, so it decides when to obtain
      // one.
      instance.viewModelProvider = viewModelProvider
    }

  }

}
