package app.profile.analytics

import analytics.EventTracker
import javax.inject.Provider

/**
 * get() builds a new ProfileAnalytics on every call, taking the tracker from api each time.
 */
class ProfileAnalyticsProvider(private val api: Provider<EventTracker>) : gh.d_2<ProfileAnalytics> {
    override fun get(): ProfileAnalytics {
        return createAnalytics(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ProfileAnalyticsProvider {
            return ProfileAnalyticsProvider(api)
        }

        /**
         * Builds the analytics directly from a tracker, without a provider.
         */
        fun createAnalytics(api: EventTracker): ProfileAnalytics {
            return ProfileAnalytics(api)
        }
    }
}
