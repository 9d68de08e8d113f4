/*
 * Sets the fragment's view model factory from outside, and must run before the fragment first
 * reads viewModel.
 */
package com.priravik.driver.feature.order

abstract class CallToClientFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: CallToClientFragment, viewModelFactory: OrderCallViewModel.ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
