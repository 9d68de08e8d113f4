/*
 * Static helpers that each assign one collaborator to a field of
 * SharedIntercityOrderActionsFragment: analytics, navigatorFeature or viewModelFactory. Nothing
 * here checks call order or whether all three were set.
 */
package com.quararo.shared_intercity.order.actions

import analytics.EventTracker
import app.order.factory.FeedbackDialogs

abstract class FragmentBinder {

    companion object {

        @JvmStatic
        fun bindAnalytics(
            fragment: SharedIntercityOrderActionsFragment,
            analytics: EventTracker
        ) {
            fragment.analytics = analytics
        }

        @JvmStatic
        fun bindNavigatorFeature(
            fragment: SharedIntercityOrderActionsFragment,
            navigatorFeature: FeedbackDialogs
        ) {
            fragment.navigatorFeature = navigatorFeature
        }

        @JvmStatic
        fun bindViewModelFactory(
            fragment: SharedIntercityOrderActionsFragment,
            viewModelFactory: OrderActionsViewModel.ViewModelFactory
        ) {
            fragment.viewModelFactory = viewModelFactory
        }
    }
}
