/*
 * Assigns the given view-model factory to a CalsavoPhotoCameraFragment's viewModelFactory field,
 * which must happen before the fragment reads that field.
 */
package com.quararo.calsavo.activatepremium

abstract class CalsavoPhotoCameraFragmentInjector {
    companion object {
        @JvmStatic
        fun inject(
            instance: CalsavoPhotoCameraFragment,
            viewModelFactory: PhotoRequirementsViewModel.PhotoRequirementsViewModelAssistedFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
