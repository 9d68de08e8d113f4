package app.analytics

import analytics.EventParams
import analytics.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order detail map's analytics: a restored map pauses the order tab report that each order update sends. */
class OrderTrackerTest {

    private val logged = mutableListOf<Pair<String, Map<String, String>?>>()
    private val tracker = OrderTracker(object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            logged += name to params?.toMap()
            return true
        }
    })

    @Test
    fun whilePausedTheOrderTabInfoIsDroppedAndAfterwardsSentWithTheOrderParams() {
        tracker.setPaused(true)
        tracker.reportOrderTabInfo(7, "5", EventParams().withParam("tariff", "Eco"))
        // Other events still log while paused.
        tracker.reportOrderTabInfoUp(7)
        assertEquals(listOf("bOrderTabInfoUp" to mapOf("id_order" to "7")), logged)

        logged.clear()
        tracker.setPaused(false)
        tracker.reportOrderTabInfo(7, null, EventParams().withParam("tariff", "Eco"))
        assertEquals(listOf("pOrderTabInfo" to mapOf("id_order" to "7", "CDTime" to "", "tariff" to "Eco")), logged)
    }
}
