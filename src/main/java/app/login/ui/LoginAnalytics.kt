/*
 * Wraps an EventTracker with fixed event names for the login screen. The three system-notification
 * methods share one event name and differ only in the id parameter, which is 8, 9 or 10.
 */
package app.login.ui

import analytics.EventTracker

class LoginAnalytics(
    private val api: EventTracker
) {

    fun trackTans() {
        api.logEvent("bTans")
    }

    fun trackLogin() {
        api.logEvent("cMoneyLogin")
    }

    fun trackMoneySum() {
        api.logEvent("cMoneySum")
    }

    fun trackSystemNotificationEight() {
        api.logEventWithParam("wSystemNotifications", "id", "8")
    }

    fun trackSystemNotificationNine() {
        api.logEventWithParam("wSystemNotifications", "id", "9")
    }

    fun trackSystemNotificationTen() {
        api.logEventWithParam("wSystemNotifications", "id", "10")
    }
}
