/*
 * Assigns a navigator view model factory to a PickNavigatorFragment's viewModelFactory field; it
 * keeps no state of its own.
 */
package com.quararo.navigator

abstract class PickNavigatorFragmentInjector {
    companion object {
        @JvmStatic
        fun inject(fragment: PickNavigatorFragment, viewModelFactory: NavigatorViewModel.NavigatorViewModelAssistedFactory) {
            fragment.viewModelFactory = viewModelFactory
        }
    }
}
