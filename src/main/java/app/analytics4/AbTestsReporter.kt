/*
 * Loads every A/B test's name and value into one parameter set and logs a single "abTest" event,
 * skipping it when no test was loaded.
 */
package app.analytics4

import analytics.EventParams
import analytics.EventTracker
import app.abtest.AbTestLoader

class AbTestsReporter(
    private val analytics: EventTracker,
    private val getAbTests: AbTestLoader
) {

    suspend fun reportAbTests() {
        val params = EventParams()

        for (item in getAbTests.loadAbTests()) {
            params.put(item.name, item.value)
        }

        if (!params.isEmpty()) {
            analytics.logEventWithParams("abTest", params)
        }
    }
}
