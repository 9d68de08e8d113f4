/*
 * Runs AnalyticsBatchSender against one fake that plays the API, config, session and event store,
 * and checks which stored events go into a batch and which statuses are written after the send.
 * Every stored event is ReadyForSend, and the config sets the batch size limit and the names of
 * required events. The sender is started, and the test waits for the first batch, then for the
 * status updates, and then stops the sender. A send result of false shows that a failed send
 * writes no status.
 */
package analytics.sender

import analytics.api.AnalyticsApi
import analytics.repository.ConfigRepository
import analytics.repository.EventsRepository
import analytics.repository.SessionRepository
import com.priravik.analytics.data.entity.AnalyticsEvent
import com.priravik.analytics.data.models.AnalyticsTransferConfig
import com.priravik.analytics.data.models.AppStartInfo
import com.priravik.analytics.data.models.InitializationState
import com.priravik.analytics.data.models.PriravikAnalyticsConfig
import com.priravik.analytics.data.models.SessionParam
import com.priravik.analytics.data.models.dto.BatchDto
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsBatchSenderTest {

    private class Fakes(
        events: List<AnalyticsEvent>,
        sizeLimit: Int,
        required: List<String>,
        private val accept: Boolean,
    ) : AnalyticsApi, ConfigRepository, SessionRepository, EventsRepository {
        private val stored = events
        val sent = CopyOnWriteArrayList<BatchDto?>()
        val updates = CopyOnWriteArrayList<Pair<List<Long>, AnalyticsEvent.Status>>()
        /**
         * Released by the first sendBatch call; updatesLatch needs two updateStatus calls, one for
         * sent ids and one for ignored ids.
         */
        val sentLatch = CountDownLatch(1)
        val updatesLatch = CountDownLatch(2)

        override val config: StateFlow<PriravikAnalyticsConfig?> = MutableStateFlow(
            PriravikAnalyticsConfig(
                "td_android", "user",
                AppStartInfo("1.0", 1, "", 0L, null, ""),
                AnalyticsTransferConfig(
                    AnalyticsTransferConfig.Batch(sizeLimit, 3600),
                    required,
                    AnalyticsTransferConfig.Timeout(0, 0, 0),
                ),
            )
        )

        /**
         * The Boolean returned is the outcome of the send, set for each test by accept.
         */
        override suspend fun sendBatch(token: String?, batch: BatchDto?): Boolean {
            sent += batch
            sentLatch.countDown()
            return accept
        }

        override fun currentSessionId() = "current"
        override fun token() = "token"
        override fun appVersion() = "1.0"

        /**
         * Only the udid param is known, and it ends up in the batch's meta info.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : SessionParam> getParam(type: Class<T>): T? =
            if (type == SessionParam.Udid::class.java) SessionParam.Udid("udid") as T else null

        override fun initializationState(): StateFlow<InitializationState?> =
            MutableStateFlow(InitializationState.Success)

        override suspend fun getEventsWithStatus(status: AnalyticsEvent.Status) =
            stored.filter { it.status == status }

        override suspend fun updateStatus(ids: List<Long>, status: AnalyticsEvent.Status) {
            updates += ids to status
            updatesLatch.countDown()
        }
    }

    private fun event(id: Long, name: String, session: String? = "s1") =
        AnalyticsEvent(id = id, name = name, sessionId = session, status = AnalyticsEvent.Status.ReadyForSend)

    /**
     * Starts the sender and waits up to ten seconds for its first batch.
     */
    private fun run(fakes: Fakes): AnalyticsBatchSender {
        val sender = AnalyticsBatchSender(fakes, fakes, fakes, fakes)
        runBlocking { sender.start() }
        assertTrue(fakes.sentLatch.await(10, TimeUnit.SECONDS))
        return sender
    }

    @Test
    fun overLimitSkipsOptionalEventsUntilTheRestFitAndMarksThemIgnoredAfterSending() {
        val events = listOf(event(1, "A"), event(2, "B"), event(3, "C"), event(4, "D"), event(5, "E"))
        // Five events with a limit of three: optional A is skipped, required B is kept, optional C
        // is skipped, and then D and E fit.
        val fakes = Fakes(events, sizeLimit = 3, required = listOf("B"), accept = true)
        val sender = run(fakes)
        assertTrue(fakes.updatesLatch.await(10, TimeUnit.SECONDS))
        runBlocking { sender.stop() }

        val batch = fakes.sent.single()!!
        assertEquals(listOf("B", "D", "E"), batch.events.map { it.name })
        assertEquals("s1", batch.metaInfo.sessionId)
        assertEquals("udid", batch.metaInfo.udid)
        // Sent ids are marked Sended first, then the skipped ones are marked Ignored.
        assertEquals(
            listOf(listOf(2L, 4L, 5L) to AnalyticsEvent.Status.Sended, listOf(1L, 3L) to AnalyticsEvent.Status.Ignored),
            fakes.updates.toList()
        )
    }

    @Test
    fun eventsOfAnotherSessionAreNotMarkedIgnoredAfterSending() {
        // Over the limit A is skipped, and the batch keeps B's session, so C waits for the next one.
        val fakes = Fakes(listOf(event(1, "A", "s1"), event(2, "B", "s2"), event(3, "C", "s1")), sizeLimit = 2, required = emptyList(), accept = true)
        val sender = run(fakes)
        assertTrue(fakes.updatesLatch.await(10, TimeUnit.SECONDS))
        runBlocking { sender.stop() }

        // C, id 3, appears in neither update, so its status is left as it was.
        assertEquals(
            listOf(listOf(2L) to AnalyticsEvent.Status.Sended, listOf(1L) to AnalyticsEvent.Status.Ignored),
            fakes.updates.toList()
        )
    }

    @Test
    fun batchKeepsOnlyTheFirstSessionAndFailedSendChangesNoStatus() {
        // A has no session and C belongs to s2, so even with room for all four the batch holds
        // only B and D of s1.
        val events = listOf(event(1, "A", session = null), event(2, "B", "s1"), event(3, "C", "s2"), event(4, "D", "s1"))
        val fakes = Fakes(events, sizeLimit = 10, required = emptyList(), accept = false)
        val sender = run(fakes)
        // The failed send returns before any status update.
        assertTrue(!fakes.updatesLatch.await(500, TimeUnit.MILLISECONDS))
        runBlocking { sender.stop() }

        val batch = fakes.sent.single()!!
        assertEquals(listOf("B", "D"), batch.events.map { it.name })
        assertTrue(fakes.updates.isEmpty())
    }
}
