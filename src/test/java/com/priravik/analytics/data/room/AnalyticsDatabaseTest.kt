/*
 * Builds a fresh in-memory Room database for each test instance and closes it after each test. The
 * test exercises the event DAO: insert returns each row's id, reading by status returns the
 * matching rows in insertion order, and updateStatus moves only the listed ids.
 */
package com.priravik.analytics.data.room

import androidx.room.Room
import com.priravik.analytics.data.entity.AnalyticsEvent
import com.priravik.analytics.data.entity.data.GeoWiFiData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The analytics events table: events wait as ready to send until the sender marks them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDatabaseTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val events = database.eventDao()

    @After
    fun close() = database.close()

    @Test
    fun storedEventsAreReadByStatusAndMarkedOnceSentOrIgnored() = runBlocking {
        val geo = AnalyticsEvent.GeoData(55.75, 37.61, accuracy = 12f)
        val wifi = listOf(GeoWiFiData("aa:bb", "office", -40))
        // insert returns the new row id, used below to match the rows read back.
        val first = events.insert(AnalyticsEvent(name = "order_accepted", timestamp = 10, idLogin = 7, geoData = geo,
            geoWifi = wifi, status = AnalyticsEvent.Status.ReadyForSend))
        val second = events.insert(AnalyticsEvent(name = "app_open", status = AnalyticsEvent.Status.ReadyForSend))
        val third = events.insert(AnalyticsEvent(name = "app_close", status = AnalyticsEvent.Status.ReadyForSend))

        val ready = events.getEventsWithStatus(AnalyticsEvent.Status.ReadyForSend)
        assertEquals(listOf(first, second, third), ready.map { it.id })
        // Every column comes back as it was stored, geo data through its JSON columns.
        assertEquals(AnalyticsEvent(first, 10, name = "order_accepted", idLogin = 7, geoData = geo, geoWifi = wifi,
            status = AnalyticsEvent.Status.ReadyForSend), ready.first())

        // Only the first and third events change; the second stays ready.
        events.updateStatus(listOf(first, third), AnalyticsEvent.Status.Sended)
        // An empty id list changes nothing, so no event ends up Ignored.
        events.updateStatus(listOf(), AnalyticsEvent.Status.Ignored)

        assertEquals(listOf(second), events.getEventsWithStatus(AnalyticsEvent.Status.ReadyForSend).map { it.id })
        // Sent events come back in insertion order.
        assertEquals(listOf("order_accepted", "app_close"),
            events.getEventsWithStatus(AnalyticsEvent.Status.Sended).map { it.name })
        assertTrue(events.getEventsWithStatus(AnalyticsEvent.Status.Ignored).isEmpty())
    }
}
