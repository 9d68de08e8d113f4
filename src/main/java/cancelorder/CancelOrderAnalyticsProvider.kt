/*
 * Dagger-style factory that builds a CancelOrderAnalytics from a provided EventTracker each time
 * get is called.
 */
package cancelorder

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class CancelOrderAnalyticsProvider(
    private val analytics: Provider<EventTracker>
) : Factory<CancelOrderAnalytics> {

    /**
     * Nothing is cached here: every call pulls the tracker from the provider and constructs a new
     * CancelOrderAnalytics.
     */
    override fun get(): CancelOrderAnalytics {
        return create(analytics.get())
    }

    companion object {

        @JvmStatic
        fun create(
            analytics: Provider<EventTracker>
        ): CancelOrderAnalyticsProvider {
            return CancelOrderAnalyticsProvider(analytics)
        }

        fun create(
            analytics: EventTracker
        ): CancelOrderAnalytics {
            return CancelOrderAnalytics(analytics)
        }
    }
}
