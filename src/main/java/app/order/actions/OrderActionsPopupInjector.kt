/*
 * Member injector for OrderActionsPopupFragment. inject() stores the given factory itself in the
 * fragment's viewModelProvider property, not a built OrderActionsViewModel.
 */
package app.order.actions

import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import com.priravik.driver.feature.order.actions.OrderActionsViewModel
import dagger.internal.Factory

abstract class OrderActionsPopupInjector {

  companion object {

    @JvmStatic
    fun inject(instance: OrderActionsPopupFragment, viewModelProvider: Factory<OrderActionsViewModel>) {
      instance.viewModelProvider = viewModelProvider
    }

  }

}
