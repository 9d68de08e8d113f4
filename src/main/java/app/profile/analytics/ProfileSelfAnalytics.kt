/*
 * Logs self-profile events through EventTracker, and trackTaxSaved sends its boolean under "tax"
 * as "1" or "0".
 */
package app.profile.analytics

import analytics.EventTracker

class ProfileSelfAnalytics(private val api: EventTracker) {
    fun trackSelfInnOpen() {
        api.logEvent("cProfileSelfInn")
    }

    fun trackTaxSaved(tax: Boolean) {
        api.logEventWithParam(
            "bProfileSelfSave",
            "tax",
            if (tax) "1" else "0"
        )
    }

    fun trackSelfOpen() {
        api.logEvent("pProfileSelf")
    }
}
