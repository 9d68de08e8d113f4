package app.login.ui

import analytics.EventTracker

class LoginAnalyticsProvider(
    private val api: Ti.a_2<EventTracker>
) : gh.d_2<LoginAnalytics> {

    /**
     * Builds a new LoginAnalytics on every call from the current api.get().
     */
    override fun get(): LoginAnalytics = Factory.build(api.get())

    companion object Factory {
        @JvmStatic
        fun create(api: Ti.a_2<EventTracker>) = LoginAnalyticsProvider(api)

        fun build(api: EventTracker) = LoginAnalytics(api)
    }
}
