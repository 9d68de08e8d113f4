/*
 * Gives a fragment its view-model factory by assigning the field from a static method Java can
 * call.
 */
package com.quararo.feedback.orders

abstract class FeedbackOrdersFragmentInjector {
    companion object {
        @JvmStatic
        fun inject(instance: FeedbackOrdersFragment, viewModelFactory: FeedbackOrdersViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
