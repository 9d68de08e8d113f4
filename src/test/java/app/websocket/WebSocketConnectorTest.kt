/*
 * Wires a WebSocketConnector to its real handler dependencies and feeds it messages the way the
 * service does, through an app broadcast. A host message must change the current URL held in the
 * LoginRequest. A recommended-orders message must start a fetch whose result lands in the
 * recommendations cache. The connector's scope uses Dispatchers.Unconfined, so the coroutines it
 * launches start on the calling thread.
 */
package app.websocket

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.driver.orders.OrdersRecommendationApi
import app.driver.orders.OrdersRecommendationCache
import app.driver.orders.OrdersRecommendationDto
import app.driver.orders.OrdersRecommendationRepository
import app.driver.orders.RefreshRequestedOrders
import app.hosts.HostSelectionAdapter
import app.hosts.HostSelector
import app.hosts.LoginRequest
import app.lanlanor.PushEvents
import app.main.HideOrderListFlag
import app.main.OrderListVisibilityPolicy
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.push3.PushAnalytics
import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Messages the WebSocket service broadcasts reach the connector's handlers by their type. */
@RunWith(RobolectricTestRunner::class)
class WebSocketConnectorTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This LoginRequest sits under the host selection that PushEvents builds, so the host
     * handler's change can be read back from it.
     */
    private val hosts = LoginRequest()
    private val events = PushEvents(
        { HostSelectionAdapter(HostSelector(hosts)) },
        PushAnalytics(object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        })
    )
    /**
     * The refresh writes to this cache; the test observes it for the first non-null value.
     */
    private val recommendations = OrdersRecommendationCache(CacheStore())
    private val connector = WebSocketConnector(
        CoroutineScope(Dispatchers.Unconfined),
        app,
        events,
        RefreshRequestedOrders(recommendations, OrdersRecommendationRepository(object : OrdersRecommendationApi {
            // Returns isVisible = 1, which the test expects to read back as a recommendation whose
            // isVisible is true.
            override suspend fun fetchRecommendedOrders() = OrdersRecommendationDto(isVisible = 1)
        })),
        OrderListVisibilityPolicy(
            HideOrderListFlag(object : SystemParameterSource {
                // No parameter is ever found, so HideOrderListFlag reads from an empty source.
                override fun getParameter(key: String): SystemParameter? = null
            }),
            DriverStatusRepository(),
            OrderInfoStore()
        )
    )

    private fun serviceSends(message: String) {
        // The action is the package name plus .action_websocket, and the JSON travels in the
        // websocket_message extra.
        app.sendBroadcast(Intent(app.packageName + ".action_websocket").putExtra("websocket_message", message))
        // The receiver only runs once the main looper is idled, so each send is followed by
        // idle().
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hostAndRecommendedOrdersMessagesReachTheirHandlers() {
        // Without this registration the broadcasts have no receiver, and neither assertion would
        // hold.
        connector.registerReceiver()

        // The data field is itself a JSON string with escaped quotes; the http URL inside it is
        // expected back as https.
        serviceSends("""{"type":"host","data":"{\"url\":\"http://next.test/\"}","event":"set","guid":"g1"}""")
        serviceSends("""{"type":"recommended-orders","event":"get"}""")

        assertEquals("https://next.test/", hosts.getCurrentUrl())
        // The fetch may finish later, so the test waits up to five seconds for the cache to hold a
        // value.
        val recommendation = runBlocking { withTimeout(5_000) { recommendations.observe().filterNotNull().first() } }
        assertTrue(recommendation.isVisible)
    }
}
