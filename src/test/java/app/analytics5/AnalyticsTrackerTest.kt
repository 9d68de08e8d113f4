/*
 * Checks that AnalyticsTracker hands one event to every EventTracker it holds and then reports it
 * to an EventSink from its coroutine scope. The recording Tracker keeps each call and returns a
 * fixed answer. The sink puts its report into a blocking queue that the test polls, so the
 * assertions wait for the asynchronous report. The test expects the sink's provider list to name
 * only the trackers that returned true.
 */
package app.analytics5

import analytics.EventParams
import analytics.EventTracker
import app.AppState
import app.events.EventSink
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    /**
     * Records a copy of each event's params and returns `takes`, so one provider can accept while
     * the other refuses.
     */
    private class Tracker(private val name: String, private val takes: Boolean) : EventTracker {
        val events = mutableListOf<Pair<String, Map<String, String>>>()

        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to HashMap(params.orEmpty())
            return takes
        }

        override fun getProviderName() = name
    }

    @Test
    fun eventReachesEveryTrackerWithItsParamsAndTheDriveStatus() {
        // AppState is global. The value set here is the st_drive entry the test expects in every
        // params map.
        AppState.paymentNote = "busy"
        val firebase = Tracker("firebase", takes = true)
        val transfer = Tracker("transfer", takes = false)
        // Holds one report; put and poll hand it from the scope's thread to the test thread.
        val logged = ArrayBlockingQueue<Triple<List<String>, String, Map<String, Any>>>(1)
        val tracker = AnalyticsTracker(
            CoroutineScope(SupervisorJob()),
            setOf(firebase, transfer),
            EventSink { providers, name, params -> logged.put(Triple(providers, name, params)) },
        )

        // The event's name is written with a Cyrillic "с", which goes out as a Latin "c".
        tracker.logEventWithParams("\u0441lick", EventParams.of("id_order", 5))

        // Waits up to 10 seconds for the sink. The !! fails the test if nothing arrived in that
        // time.
        val (providers, name, params) = logged.poll(10, TimeUnit.SECONDS)!!
        val expected = mapOf("id_order" to "5", "st_drive" to "busy")
        // Only firebase returned true. Transfer still got the event, as the last assertion shows,
        // but the sink does not list it.
        assertEquals(listOf("firebase"), providers)
        assertEquals("click", name)
        assertEquals(expected, params)
        assertEquals(listOf("click" to expected), firebase.events)
        assertEquals(listOf("click" to expected), transfer.events)
    }
}
