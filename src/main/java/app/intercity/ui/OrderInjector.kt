/*
 * Sets an IntercityOrderFragment's lateinit view-model factory, which must happen before the
 * fragment first reads viewModel.
 */
package app.intercity.ui

import com.quararo.shared_intercity.order.SharedOrderViewModel

abstract class OrderInjector {
    companion object {
        @JvmStatic
        fun inject(
            instance: IntercityOrderFragment,
            viewModelFactory: SharedOrderViewModel.ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
