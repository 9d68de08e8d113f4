/*
 * Dagger factory for ProfileSelfAnalytics. create is static for Java callers, get() resolves an
 * EventTracker from the wrapped provider each time and returns a new instance, and createAnalytics
 * builds one directly.
 */
package app.profile.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class ProfileSelfAnalyticsProvider(private val api: Provider<EventTracker>) : Factory<ProfileSelfAnalytics> {
    override fun get(): ProfileSelfAnalytics {
        return createAnalytics(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ProfileSelfAnalyticsProvider {
            return ProfileSelfAnalyticsProvider(api)
        }

        fun createAnalytics(api: EventTracker): ProfileSelfAnalytics {
            return ProfileSelfAnalytics(api)
        }
    }
}
