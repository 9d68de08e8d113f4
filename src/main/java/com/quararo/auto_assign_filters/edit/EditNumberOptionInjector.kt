/*
 * Sets the factory field on a NumberOptionEditFragment, which must happen before the fragment
 * first reads viewModel.
 */
package com.quararo.auto_assign_filters.edit

abstract class EditNumberOptionInjector {

    companion object {
        @JvmStatic
        fun inject(
            instance: NumberOptionEditFragment,
            viewModelFactory: EditFilterViewModel.ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }

}
