/*
 * Sets a ViewModelHostFragment's lateinit provider, which the fragment's factory calls the first
 * time viewModel is read.
 */
package app.intercity.ui

import javax.inject.Provider
import app.intercity.order.CurrentOrderViewModel

abstract class ViewModelInjector {
    companion object {
        @JvmStatic
        fun inject(instance: ViewModelHostFragment, viewModelProvider: Provider<CurrentOrderViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
