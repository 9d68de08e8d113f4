/*
 * Dagger factory for SocialPagesAnalytics. Each get pulls an EventTracker from its provider and
 * builds a new instance. The static helpers create the factory or the object directly.
 */
package social.pages.di

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class SocialPagesAnalyticsFactory(private val api: Provider<EventTracker>) : Factory<SocialPagesAnalytics> {
    override fun get(): SocialPagesAnalytics {
        return createAnalytics(
            api.get()
        )
    }

    companion object {
        @JvmStatic
        fun createFactory(api: Provider<EventTracker>): SocialPagesAnalyticsFactory {
            return SocialPagesAnalyticsFactory(api)
        }
        fun createAnalytics(api: EventTracker): SocialPagesAnalytics {
            return SocialPagesAnalytics(api)
        }
    }
}
