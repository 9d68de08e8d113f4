/*
 * Assigns the given EventTracker to a passenger-list fragment's lateinit analytics property, which
 * must happen before that fragment logs any event.
 */
package app.intercity.ui

import analytics.EventTracker

abstract class SharedIntercityFragmentInjector {
    companion object {
        @JvmStatic
        fun injectAnalytics(
            instance: SharedIntercityPassengerListFragment<*>,
            analytics: EventTracker
        ) {
            instance.analytics = analytics
        }
    }
}
