/*
 * Dagger factory for LoginAnalytics: get() resolves the EventTracker Provider on each call and
 * builds a new LoginAnalytics through the companion's build.
 */
package app.login.ui

import analytics.EventTracker
import javax.inject.Provider

class LoginAnalyticsProvider(
    private val api: Provider<EventTracker>
) : dagger.internal.Factory<LoginAnalytics> {

    override fun get(): LoginAnalytics = Factory.build(api.get())

    companion object Factory {
        @JvmStatic
        fun create(api: Provider<EventTracker>) = LoginAnalyticsProvider(api)

        fun build(api: EventTracker) = LoginAnalytics(api)
    }
}
