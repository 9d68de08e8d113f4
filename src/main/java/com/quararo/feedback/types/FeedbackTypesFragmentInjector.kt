/*
 * Static helpers that write a view model factory and a WebViewLauncher into a
 * FeedbackTypesFragment's fields; each call only assigns, replacing any earlier value.
 */
package com.quararo.feedback.types

import com.quararo.web.WebViewLauncher

abstract class FeedbackTypesFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: FeedbackTypesFragment, viewModelFactory: FeedbackTypesViewModel.ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        @JvmStatic
        fun injectWebFeature(instance: FeedbackTypesFragment, webFeature: WebViewLauncher) {
            instance.webFeature = webFeature
        }
    }
}
