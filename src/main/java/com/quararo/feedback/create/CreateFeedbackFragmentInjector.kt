/*
 * Sets the fragment's viewModelFactory property from the supplied AssistedFactory, overwriting any
 * value it held.
 */
package com.quararo.feedback.create

internal abstract class CreateFeedbackFragmentInjector {
    companion object {
        @JvmStatic
        fun inject(instance: CreateFeedbackFragment, viewModelFactory: CreateFeedbackViewModel.AssistedFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
