/*
 * Runs SelectUpgradeTypeViewModel against a MockWebServer that answers with two upgrade types,
 * over the app's real network stack. The server's address reaches that stack through a system
 * property set before each test and cleared after it. Every analytics event is kept in a list so
 * the test can check the single one logged on selection.
 */
package app.calsavo.navargs

import analytics.EventParams
import analytics.EventTracker
import api.remote.CalsavoApi
import app.config.DriverAppConfig
import app.di6.DriverInfoUseCase
import app.remoteconfig.CalsavoUpgradeTypesRepository
import backend.AppStack
import calsavo.analytics.Analytics
import calsavo.entity.CalsavoUpgradeTypeEntity
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Premium upgrade: the driver picks an upgrade type offered by the server. */
@RunWith(RobolectricTestRunner::class)
class SelectUpgradeTypeViewModelTest {

    private val server = MockWebServer()
    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params
            return true
        }
    }

    @Before
    fun startBackend() {
        server.enqueue(MockResponse().setBody(
            """{"s":true,"UpgradeTypes":[{"Type":"auto","Title":"KTP","Subtitle":"Photo of the ID card"},""" +
                """{"Type":"manual","Title":"KTP + SIM","Subtitle":"ID card and licence"}]}"""))
        // Binds to loopback on any free port; the URL is read from the server only after it has
        // started.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared before shutdown so later tests do not pick up this server's address after it is
        // gone.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun theServersTypesAreListedAndTheChosenOnesTypeIsPassedOn() {
        val api = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()
        val viewModel = SelectUpgradeTypeViewModel(Analytics(tracker), DriverInfoUseCase(CalsavoUpgradeTypesRepository(api)))
        var types: List<CalsavoUpgradeTypeEntity>? = null
        viewModel.upgradeTypes.observeForever { types = it }
        var shown: String? = null
        viewModel.selection.observeForever { shown = it }

        // The types arrive asynchronously, so the test polls: up to 50 rounds of draining the main
        // looper and sleeping 20 ms, about one second in all.
        for (i in 0 until 50) {
            if (types != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The titles keep the order in which the server listed them.
        assertEquals(listOf("KTP", "KTP + SIM"), types!!.map { it.title })

        viewModel.onItemSelected(types!![1])
        ShadowLooper.idleMainLooper()

        // Picking the second item passes on its type, manual, and logs exactly one event.
        assertEquals("manual", shown)
        assertEquals("bCalsavoPrType", events.single().first)
    }
}
