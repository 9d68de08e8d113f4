/*
 * Static setters that assign the analytics tracker, the push event source and the view model
 * factory onto a SharedIntercityOrderFragment's mutable properties. They are plain field writes
 * with no checks, so the order of calls does not matter.
 */
package com.quararo.shared_intercity.order

import analytics.EventTracker
import app.lanlanor.PushEvents

abstract class OrderFragmentInjector {

    companion object {

        @JvmStatic
        fun injectAnalytics(instance: SharedIntercityOrderFragment, analyticsApi: EventTracker) {
            instance.analyticsApi = analyticsApi
        }

        @JvmStatic
        fun injectAppEvent(instance: SharedIntercityOrderFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        /**
         * This sets the factory the fragment uses to create its SharedOrderViewModel.
         */
        @JvmStatic
        fun injectViewModelFactory(
            instance: SharedIntercityOrderFragment,
            viewModelFactory: SharedOrderViewModel.ViewModelFactory,
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
