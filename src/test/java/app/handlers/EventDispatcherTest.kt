/*
 * Wires an EventDispatcher with a host-change handler and a headshot handler over one PushEvents,
 * whose host API records every host it is asked to select. The first test sends a host change, an
 * unknown command and a headshot. It checks that only the host change reaches the API and the host
 * LiveData, and that the close LiveData fires once. The second test shows that a host equal to the
 * current one, a blank host and a null list change nothing.
 */
package app.handlers

import analytics.EventTracker
import analytics.EventParams
import app.events2.HeadShotEventHandler
import app.events2.HostChangeEventHandler
import app.hosts.LanlaNorApi
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import com.priravik.remote.dto.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider

/** The events that come with the driver's state reach the handler that owns each command. */
@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    private val selectedHosts = mutableListOf<String>()
    private val hostApi = object : LanlaNorApi {
        override fun select(host: String) {
            selectedHosts += host
        }
    }
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    private val events = PushEvents(Provider { hostApi }, PushAnalytics(tracker))
    /**
     * Read by the host handler through the lambda passed below. A CHANGE_HOST to this value is the
     * no-switch case in the second test.
     */
    private var currentHost = "https://a.example"

    private val dispatcher = EventDispatcher(
        linkedSetOf(HostChangeEventHandler(events) { currentHost }, HeadShotEventHandler(events))
    )

    @Test
    fun changeHostAndHeadShotEventsReachTheirHandlers() {
        var closed = 0
        // observeForever needs no lifecycle owner, so each value on the close LiveData adds one to
        // closed.
        events.getCloseLiveData().observeForever { closed++ }

        // The UNKNOWN event also carries a host. Because that host never shows up in
        // selectedHosts, it was not routed to the host handler.
        dispatcher.dispatch(
            listOf(
                Event("CHANGE_HOST", arrayOf("https://b.example")),
                Event("UNKNOWN", arrayOf("https://c.example")),
                Event("HEADSHOT"),
            )
        )

        assertEquals(listOf("https://b.example"), selectedHosts)
        assertEquals("https://b.example", events.getHostLiveData().value)
        assertEquals(1, closed)
    }

    @Test
    fun hostChangeToTheCurrentOrABlankHostIsConsumedWithoutSwitching() {
        dispatcher.dispatch(
            listOf(Event("CHANGE_HOST", arrayOf("https://a.example")), Event("CHANGE_HOST", arrayOf(" ")))
        )
        // A null list is accepted and dispatches nothing.
        dispatcher.dispatch(null)

        assertEquals(emptyList<String>(), selectedHosts)
        assertNull(events.getHostLiveData().value)
    }
}
