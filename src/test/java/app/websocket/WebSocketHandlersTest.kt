/*
 * Calls each WebSocket handler directly with a WebSocketMessage and checks what reaches PushEvents
 * or the host list. Messages are built positionally as type, data, event and guid. Each test gets
 * a fresh LoginRequest with no current URL, which the negative host test relies on.
 */
package app.websocket

import analytics.EventParams
import analytics.EventTracker
import app.hosts.HostSelectionAdapter
import app.hosts.HostSelector
import app.hosts.LoginRequest
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import app.websocket.handlers.ChangeHostHandler
import app.websocket.handlers.ChangeOrderHandler
import app.websocket.handlers.OrderOfferHandler
import org.robolectric.RuntimeEnvironment
import com.priravik.remote.dto.websocket.WebSocketMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Server messages that the typed WebSocket handlers parse and hand on to the app events. */
@RunWith(RobolectricTestRunner::class)
class WebSocketHandlersTest {

    private val hosts = LoginRequest()
    private val events = PushEvents(
        { HostSelectionAdapter(HostSelector(hosts)) },
        PushAnalytics(object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        })
    )

    @Test
    fun hostMessageSwitchesTheHostOverHttps() {
        // A set event with an http URL is stored as https, both in LoginRequest and in the host
        // live data.
        ChangeHostHandler(events).handle(WebSocketMessage("host", """{"url":"http://next.test/"}""", "set", "g1"))

        assertEquals("https://next.test/", hosts.getCurrentUrl())
        assertEquals("https://next.test/", events.getHostLiveData().value)
    }

    @Test
    fun hostMessageWithOtherEventOrBadDataChangesNothing() {
        // A get event and non-JSON data under set must both leave the host unset.
        ChangeHostHandler(events).handle(WebSocketMessage("host", """{"url":"http://next.test/"}""", "get", null))
        ChangeHostHandler(events).handle(WebSocketMessage("host", "not json", "set", null))

        assertNull(hosts.getCurrentUrl())
    }

    @Test
    fun sharedIntercityOrderMessageHandsOnTheOrderId() {
        // The numeric OrderId arrives in the id live data as a Long.
        ChangeOrderHandler(events).handle(WebSocketMessage("shared-intercity-order", """{"OrderId":42}""", "get", null))

        assertEquals(42L, events.getIdLiveData().value)
    }

    @Test
    fun orderOfferWithoutIdAndTextOrOtherEventIsDropped() {
        val handler = OrderOfferHandler(RuntimeEnvironment.getApplication(), events)
        // An empty id with null text under suggest, and a complete offer under cancel, must both
        // leave the message live data without a value.
        handler.handle(WebSocketMessage("order-offer", """{"id":"","text":null}""", "suggest", null))
        handler.handle(WebSocketMessage("order-offer", """{"id":"77","text":"x"}""", "cancel", null))

        assertNull(events.getMessageLiveData().value)
    }
}
