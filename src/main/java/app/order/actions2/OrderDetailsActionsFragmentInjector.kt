/*
 * Sets the view model factory on an OrderDetailsActionsFragment when the injector runs for it,
 * overwriting any factory already set.
 */
package app.order.actions2

import app.order.detail.OrderViewModel
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment

abstract class OrderDetailsActionsFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(
            instance: OrderDetailsActionsFragment,
            viewModelFactory: OrderViewModel.ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
