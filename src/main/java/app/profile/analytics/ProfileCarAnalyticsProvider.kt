/*
 * Dagger factory for ProfileCarAnalytics. Each get() pulls an EventTracker from the wrapped
 * provider and returns a new ProfileCarAnalytics, while createAnalytics builds one straight from a
 * tracker already in hand.
 */
package app.profile.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class ProfileCarAnalyticsProvider(private val api: Provider<EventTracker>) :
    Factory<ProfileCarAnalytics> {
    override fun get(): ProfileCarAnalytics {
        return createAnalytics(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ProfileCarAnalyticsProvider {
            return ProfileCarAnalyticsProvider(api)
        }

        fun createAnalytics(api: EventTracker): ProfileCarAnalytics {
            return ProfileCarAnalytics(api)
        }
    }
}
