/*
 * Sets the fragment's lateinit factory; this must run before the fragment first reads its view
 * model.
 */
package com.quararo.auto_assign_filters.select

abstract class SelectFragmentInjector {

    companion object {
        @JvmStatic
        fun inject(
            instance: SelectDefaultFilterFragment,
            viewModelFactory: DefaultFilterViewModel.ViewModelFactory,
        ) {
            instance.viewModelFactory = viewModelFactory
        }

    }

}
