package analytics

import javax.inject.Inject

/**
 * Reports the driver's app session to analytics: the session timer calls onSessionUpdated when it
 * pauses or resumes the session, and before an idle session ends the process.
 */
class SessionAnalytics @Inject constructor(private val tracker: EventTracker) {

    fun onSessionUpdated() {
        tracker.logEvent("sSessionUpdate")
    }
}
