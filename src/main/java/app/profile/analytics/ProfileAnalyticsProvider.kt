/*
 * Dagger factory for ProfileAnalytics. create wraps an EventTracker provider, and each get()
 * resolves the tracker from it and builds a new instance through createAnalytics, which also
 * serves callers that already hold a tracker.
 */
package app.profile.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class ProfileAnalyticsProvider(private val api: Provider<EventTracker>) : Factory<ProfileAnalytics> {
    override fun get(): ProfileAnalytics {
        return createAnalytics(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ProfileAnalyticsProvider {
            return ProfileAnalyticsProvider(api)
        }

        fun createAnalytics(api: EventTracker): ProfileAnalytics {
            return ProfileAnalytics(api)
        }
    }
}
