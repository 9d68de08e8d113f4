package app.profile.analytics

import analytics.EventTracker
import javax.inject.Provider

/**
 * get() builds a new ProfileSelfAnalytics on every call, taking the tracker from api each time.
 */
class ProfileSelfAnalyticsProvider(private val api: Provider<EventTracker>) : gh.d_2<ProfileSelfAnalytics> {
    override fun get(): ProfileSelfAnalytics {
        return createAnalytics(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ProfileSelfAnalyticsProvider {
            return ProfileSelfAnalyticsProvider(api)
        }

        /**
         * Builds the analytics directly from a tracker, without a provider.
         */
        fun createAnalytics(api: EventTracker): ProfileSelfAnalytics {
            return ProfileSelfAnalytics(api)
        }
    }
}
