/*
 * Reports the advertising banner being shown, and its close and accept taps, as analytics events
 * through the injected tracker.
 */
package autoassign

import analytics.EventTracker

class AdvertisingAnalytics(
    private val api: EventTracker
) {
    fun trackBannerCloseClick() {
        api.logEventWithParam("bWindowBanner", "button_id", "close")
    }

    fun trackBannerAcceptClick() {
        api.logEventWithParam("bWindowBanner", "button_id", "accept")
    }

    fun showInfoBanner() {
        api.logEvent("pInfoBanner")
    }
}
