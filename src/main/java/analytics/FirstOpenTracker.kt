package analytics

/** Reports the app's first start after install to the analytics tracker. */
class FirstOpenTracker(private val tracker: EventTracker) {
    fun trackFirstOpen() {
        tracker.logEvent("first_open")
    }
}
