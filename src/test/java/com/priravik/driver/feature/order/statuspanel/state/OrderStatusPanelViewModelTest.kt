package com.priravik.driver.feature.order.statuspanel.state

import analytics.EventParams
import analytics.EventTracker
import android.app.Application
import app.PriravikApplication
import app.config.DriverAppConfig
import app.di11.IgnoreController
import app.handlers.MessageChannels
import app.hosts.BaseUrlProvider
import app.lanlanor.PushEvents
import app.network.response.StatusResponseHandler
import app.order.actions3.OrderActionView
import app.provider2.IntegerQuery
import app.provider2.TimerFlowSource
import app.push3.PushAnalytics
import app.remoteconfig.ArrivalButtonRadius
import app.scheduler.CommandScheduler
import app.timer2.TickerRegistry
import backend.AppStack
import backend.BackendDispatcher
import com.google.gson.Gson
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.UpdateExResponse
import component.Dependencies
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import statuspanel.StatusPanelFlag

/**
 * The status panel of an accepted order on its way to the start point, as OrderStatusPanel.create
 * builds it: its main button reports the arrival at the start point to the server through the
 * app's order commands (RequestCommand reads the app component), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderStatusPanelViewModelTest.HostApp::class)
class OrderStatusPanelViewModelTest {

    class HostApp : Application(), IgnoreController {
        lateinit var dependencies: Dependencies
        override fun component(): Any = dependencies
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private val scope = MainScope()
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(app)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        runBlocking { stack.login("101", "a") }
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val events = PushEvents({ error("no push host") }, PushAnalytics(tracker))
        val handler = StatusResponseHandler(events, proxy(), tracker, { BaseUrlProvider(stack.hosts, stack.config) }, PushAnalytics(tracker))
        val members = mapOf<String, Any>(
            "getUrlApi" to stack.api<api.remote.UrlApi>(), "getResponseHandler" to handler,
            "getMessageChannels" to MessageChannels(), "getPushEvents" to events,
        )
        app.dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Dependencies::class.java)) { _, m, _ -> members[m.name] } as Dependencies
        PriravikApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, app)
    }

    @After
    fun stopBackend() {
        scope.cancel()
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun panel(flag: StatusPanelFlag, behaviour: String = "default") = OrderStatusPanelViewModel(
        scope, flag,
        Gson().fromJson("""{"Status":"MISSION_START","Behaviour":"$behaviour"}""", UpdateExResponse.Status::class.java),
        Gson().fromJson(
            """{"OrderId":5,"OrderAccept":1,"StructInfo":{"Addresses":[{"MainAddress":"Lenina 1"},{"MainAddress":"Station"}]}}""",
            UpdateExResponse.OrderInfo::class.java
        ),
        OrderActionsInvoker(CommandScheduler()), TimerFlowSource(TickerRegistry()),
        IntegerQuery(ArrivalButtonRadius(proxy())),
        stack.api(), stack.prefs
    )

    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun releasingTheMainButtonReportsTheArrivalAtTheStartPoint() {
        val panel = panel(StatusPanelFlag(false, 0, 0))
        val button = mutableListOf<OrderActionView?>()
        panel.progressState.observeForever { button += it }
        val main = button.last()!!.action!!
        assertEquals("Lenina 1", main.text)
        assertEquals("in-start-point", (main.code as ActionCode.InPlace).state)

        panel.onActionStarted(main)
        panel.onActionFinished(main)
        // While the server is asked, the button is a disabled report; its answer brings the main button back.
        assertEquals(OrderActionView(com.priravik.driver.feature.order.actions.OrderAction(ActionCode.Report), enabled = false), button.last())
        settle { button.last()?.action?.code is ActionCode.InPlace }
        assertEquals(main, button.last()!!.action)
        assertEquals(listOf("in-start-point"), backend.order(5)!!.stages)
    }
}
