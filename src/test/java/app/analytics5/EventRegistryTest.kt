/*
 * Checks that EventRegistry keeps at most one pending event per screen class. A later store or
 * track for the same class replaces the earlier one, param values come back as strings, and any
 * other class has none.
 */
package app.analytics5

import analytics.AnalyticsNode
import analytics.EventParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventRegistryTest {

    private class Screen
    private class Other

    @Test
    fun pendingEventIsKeptPerScreenAndReplacedByTheNextOne() {
        val store = EventRegistry()
        assertNull(store.getPendingEvent(Screen::class.java))

        store.store(Screen::class.java, "pListOrderTabOpen", null)
        store.track(Screen::class.java, "pOrderTabReques", EventParams.of("id_order", 5))

        // The Int 5 given to track reads back as "5", and the pListOrderTabOpen stored before it
        // is gone.
        assertEquals(
            AnalyticsNode("pOrderTabReques", EventParams.of("id_order", "5")),
            store.getPendingEvent(Screen::class.java)
        )
        assertNull(store.getPendingEvent(Other::class.java))
    }
}
