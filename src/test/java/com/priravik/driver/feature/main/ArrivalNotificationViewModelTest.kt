/*
 * Checks the arrival button of ArrivalNotificationViewModel against a proxy chat API that either
 * records each SendMessageBody or throws an IOException. A stub radius, a driver status, an
 * accepted order with one road point and a static last location are wired in before the ViewModel
 * is built. Each test first waits for showNotify to turn true, then calls sendArrivalMessage and
 * polls the main looper until the recorded messages and LiveData values settle. The failing case
 * uses the failSend flag, which the proxy reads on each call.
 */
package com.priravik.driver.feature.main

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import android.location.Location
import api.remote.AnnouncementChatApi
import app.PriravikApplication
import app.dto.BaseResponse
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.orders.events.AlreadyComingTracker
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider2.IntegerQuery
import app.remoteconfig.ArrivalButtonRadius
import com.priravik.remote.dto.SendMessageBody
import com.priravik.remote.dto.UpdateExResponse
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The "arriving" button near the pickup: shown within the radius, it sends the client's order chat one message. */
@RunWith(RobolectricTestRunner::class)
class ArrivalNotificationViewModelTest {

    /**
     * The Robolectric application, used to build the preference store the ViewModel needs.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every body the proxy API receives, in call order; it stays empty when a send throws.
     */
    private val sent = mutableListOf<SendMessageBody>()
    /**
     * Read by the proxy at call time, so a test can switch it on after the ViewModel exists.
     */
    private var failSend = false

    /**
     * PriravikApplication.lastLocation is static, so it is reset after each test to keep one
     * test's position out of the next.
     */
    @After
    fun forgetLocation() {
        PriravikApplication.lastLocation = null
    }

    /**
     * Polls at most 200 times, running main-looper tasks and then sleeping 10 ms, which gives
     * about 2 s. It returns quietly on timeout, so the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Builds the ViewModel on fresh collaborators for the given order id and sets the driver's
     * location as a side effect.
     */
    private fun viewModel(orderId: Long): ArrivalNotificationViewModel {
        // Any API method other than sendChatMessage fails the check with its own name as the
        // message.
        val api = Proxy.newProxyInstance(AnnouncementChatApi::class.java.classLoader, arrayOf(AnnouncementChatApi::class.java)) { _, method, args ->
            check(method.name == "sendChatMessage") { method.name }
            // Throwing before the body is recorded is why a failed send leaves sent empty.
            if (failSend) throw IOException("offline")
            sent += args[0] as SendMessageBody
            BaseResponse(success = true)
        } as AnnouncementChatApi
        // The parameter source answers "300" for every key, so the radius never depends on which
        // key ArrivalButtonRadius asks for.
        val radius = IntegerQuery(ArrivalButtonRadius(object : SystemParameterSource {
            override fun getParameter(key: String) = SystemParameter(key, "300")
        }))
        val statuses = DriverStatusRepository().apply {
            updateStatus(UpdateExResponse.Status().apply { status = "MISSION_START"; behaviour = "default" })
        }
        val orders = OrderInfoStore().apply {
            setOrderInfo(UpdateExResponse.OrderInfo().apply {
                this.orderId = orderId
                orderAccept = 1
                orderChatAvailable = 1
                orderRoadPoints = arrayOf(arrayOf(55.7520, 37.6175))
            })
        }
        // The driver stands 0.001 degrees of latitude north of the order's only road point, which
        // is about 111 m, inside the radius of 300.
        PriravikApplication.lastLocation = Location("gps").apply { latitude = 55.7530; longitude = 37.6175 }
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        return ArrivalNotificationViewModel(
            "Arriving", statuses, api, orders, { radius }, AlreadyComingTracker(tracker),
            PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        ).also { vm ->
            vm.showNotify.observeForever { }
            // Both LiveData get permanent observers, so they are active and their values can be
            // read directly in the tests.
            vm.canSend.observeForever { }
        }
    }

    @Test
    fun withinTheRadiusTheButtonSendsTheArrivalToTheOrderChatOnce() {
        val vm = viewModel(orderId = 42)
        waitFor { vm.showNotify.value == true }
        assertEquals(true, vm.showNotify.value)

        var shownMessage = false
        vm.event.observeForever { shownMessage = true }
        vm.sendArrivalMessage()
        waitFor { sent.isNotEmpty() && vm.showNotify.value == false }

        // The channel is expected to be the order id with a minus sign: order 42 gives "-42".
        assertEquals("-42", sent.single().channel)
        assertEquals("Arriving", sent.single().message)
        assertEquals(false, vm.showNotify.value)
        assertTrue(shownMessage)
    }

    @Test
    fun aFailedSendLetsTheDriverTryAgain() {
        val vm = viewModel(orderId = 43)
        waitFor { vm.showNotify.value == true }
        // Set only after the button is shown, so the failure hits the send and not the setup.
        failSend = true
        vm.sendArrivalMessage()
        waitFor { vm.error.value != null }

        assertTrue(sent.isEmpty())
        // After the IOException the driver can still send, and the button stays on screen.
        assertEquals(true, vm.canSend.value)
        assertEquals(true, vm.showNotify.value)
    }
}
