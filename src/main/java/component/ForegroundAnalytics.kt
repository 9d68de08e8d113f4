package component

import analytics.EventTracker

/** Reports the app coming to the foreground and leaving it as analytics events. */
class ForegroundAnalytics(private val analytics: EventTracker) : ForegroundRoute {
    override fun onForeground() {
        analytics.logEvent("AppForeground")
    }

    override fun onBackground() {
        analytics.logEvent("AppBackground")
    }
}
