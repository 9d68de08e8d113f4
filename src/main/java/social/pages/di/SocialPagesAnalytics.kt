/*
 * Logs the name of the opened social page as one analytics event.
 */
package social.pages.di

import analytics.EventTracker

class SocialPagesAnalytics(private val api: EventTracker) {
    fun trackPageName(name: String) {
        api.logEventWithParam("bSocialPages", "name", name)
    }
}
