/*
 * Runs NextOrderShowController in Robolectric against a local MockWebServer whose dispatcher keeps
 * the backend's order and driver state, so each server-side effect can be read back through
 * backend.order(6). Setup runs in a fixed order: start the server, point the backend URL property
 * at it, build AppStack, seed a driver and an offered order, log in, grant the notification
 * permission and put the host app into PriravikApplication's static appContext. startController
 * then hands one dependency object to HostApp, and the controller and AcceptOrderReceiver both
 * read it through component(). Saving an offer into the shared cache starts the flow, and settle
 * pumps the main looper until the expected effect shows.
 */
package com.priravik.next_order

import air.DriverSessionManager
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.AppState
import app.PriravikApplication
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.config.DriverAppConfig
import app.di11.IgnoreController
import app.driver.location.LegacyCoreContract
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import app.cache2.CacheStore
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.model.Language
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import backend.BackendDispatcher
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import cancelorder.CancelOrderFeature
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.AutoCancelInfoResponse
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import nextorder.NextOrderCache
import nextorder.NextOrderTimer
import nextorder.OrderChainAnalytics
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The next-order offer while the app is in the background, as NextOrderShowController runs it at
 * start: a cached offer starts the countdown, the ticks post the offer notification, its action
 * (AcceptOrderReceiver) accepts the order on the server, and a countdown that runs out declines it
 * there. Against the backend stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = NextOrderShowControllerTest.HostApp::class)
class NextOrderShowControllerTest {

    /**
     * component() returns whatever startController assigned; dependencies is lateinit, so any
     * lookup before startController throws UninitializedPropertyAccessException.
     */
    class HostApp : Application(), IgnoreController {
        lateinit var dependencies: Any
        override fun component(): Any = dependencies
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * Lazy because stack is only assigned in startBackend; building the cache in the initializer
     * would read the lateinit before it is set.
     */
    private val cache by lazy { NextOrderCache(stack.cacheStore) }
    /**
     * The same timer goes to the controller as both nextOrderTimer and orderTimer, so the tests
     * can check isRunning and stopBackend can cancel whatever countdown is left.
     */
    private val timer = NextOrderTimer()
    /**
     * Answers true for every event and keeps nothing, because neither test asserts on analytics.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * The first argument throws IllegalStateException if it is ever invoked, so the flows under
     * test must not need it. The same instance is given as dismissFeature and pushEvents, which
     * lets the second test observe the close LiveData the controller posts to.
     */
    private val events = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
    /**
     * Robolectric's shadow of this manager keeps posted notifications by id, and the tests look
     * them up that way.
     */
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun startBackend() {
        // Port 0 lets the OS choose a free loopback port, and server.url then reports the port it
        // picked.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before AppStack is created on the next lines, and cleared again in stopBackend.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(app)
        // The seeded driver's callsign "101" is what the second test later finds in the order's
        // cancellations.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(6, "city", 250.0)
        // Order 6 is offered to this driver as the next order, and offer() below builds the same
        // order id.
        backend.offerNextOrder(6, driver)
        // login is a suspend call; runBlocking waits for it, so sessions and tokens exist before
        // any controller request is sent.
        runBlocking { stack.login("101", "a") }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Writes the static appContext field (hence the null receiver) through reflection, so code
        // that reads it gets the test's HostApp.
        PriravikApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, app)
    }

    @After
    fun stopBackend() {
        // Cancelling first stops a countdown that is still running from going on into the next
        // test. The global autoCancelInfo set by startController is then cleared.
        timer.cancel()
        AppState.autoCancelInfo = null
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Polls for up to 8000 ms of real time. Each round moves the main looper's clock forward 20 ms
     * and checks the condition, then sleeps 10 ms so work on other threads, such as the HTTP
     * calls, can finish. It returns quietly on timeout, so the assertions after it report the
     * failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        do {
            // The controller spaces its notifications by the device clock, which moves as the looper idles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun startController(waitSeconds: Int) {
        // The tests vary the wait seconds: 30 outlasts the whole first test, while 1 lets the
        // second test's countdown run out well inside settle's 8 s.
        AppState.autoCancelInfo = AutoCancelInfoResponse("auto", waitSeconds)
        // A dynamic proxy whose every call answers null.
        val core = Proxy.newProxyInstance(LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, _, _ -> null } as LegacyCoreContract
        // Each api() argument comes from the logged-in stack, so requests carry the session
        // created in startBackend.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(app)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        // SupervisorJob keeps one failed child from cancelling the others. Dispatchers.Main runs
        // on Robolectric's main looper, so the work only moves forward while settle idles it.
        val main = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val notifier = NextOrderNotifier(app, NotificationHelper(app))
        // A proxy that answers false to every call, used as the permissionChecker.
        val cancelFeature = Proxy.newProxyInstance(CancelOrderFeature::class.java.classLoader, arrayOf(CancelOrderFeature::class.java)) { _, _, _ -> false } as CancelOrderFeature
        // Font scale is read from fresh preference storage with an empty migration set.
        val fontScale = ItemLoader(FontScaleRepository(PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())), FontScalePreference(CacheStore()))
        // One object implements all three dependency interfaces, so the controller, the receiver
        // and the locale helper share the same cache, timer, scope and events. The language is
        // pinned to English, matching the English texts asserted below.
        app.dependencies = object : NextOrderShowController.Dependencies, AcceptOrderReceiver.Dependencies, LocaleContextHelper.LocaleDependencies {
            override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
            override val fontScaleStore = fontScale
            override val permissionChecker = cancelFeature
            override val nextOrderTimer = timer
            override val ticker = notifier
            override val orderStatusTracker = OrderChainAnalytics(tracker)
            override val orderCancelRepository = OrderCancelRepository(stack.api(), core)
            override val dismissFeature = events
            override val scope = main
            override val currentOrder = cache
            override fun intercityOrderInteractor() = interactor
            override fun orderCache() = cache
            override fun pushEvents() = events
            override fun orderTimer() = timer
            override fun coroutineScope() = main
        }
        // After create, the controller reacts to offers saved into the cache.
        NextOrderShowController().create(app)
    }

    private fun offer() = OrderFullInfo(
        orderId = 6,
        geoInformationBlock = GeoInformationBlock(addresses = listOf(Address(mainAddress = "Lenina 1"), Address(mainAddress = "Station"))),
        priceDetailsBlock = PriceDetailsBlock(priceInfo = PriceInfo(priceString = "250 R")),
    )

    @Test
    fun theOfferIsNotifiedWhileCountingDownAndTheNotificationsActionAcceptsItOnTheServer() {
        startController(waitSeconds = 30)
        // Saving the offer is the trigger; nothing else starts the countdown.
        cache.save(offer())
        // Waits until a notification with id 14 has been posted by the ticks.
        settle { shadowOf(manager).getNotification(14) != null }

        val notification = shadowOf(manager).getNotification(14)
        val text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // The addresses are joined by a newline and the price string appears as given. The text
        // doubles as the failure message.
        assertTrue(text, text.contains("Lenina 1\nStation") && text.contains("250 R"))
        assertTrue(timer.isRunning())

        assertEquals("Accept", notification.actions.single().title.toString())
        // savedIntent is the intent wrapped in the action's PendingIntent. Handing it to onReceive
        // runs the receiver the same way a tap would.
        val accept = shadowOf(notification.actions.single().actionIntent).savedIntent
        AcceptOrderReceiver().onReceive(app, accept)
        // The toast only appears once the accept request has returned, so this waits for the
        // server round trip.
        settle { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Order 6 is your next order", ShadowToast.getTextOfLatestToast())
        // The accept call moves the order on the server from "offered" to "next".
        assertEquals("next", backend.order(6)!!.state)
        // Accepting empties the cache, stops the timer and removes notification 14. The removal
        // can lag, so the test settles again before checking it.
        assertNull(cache.get())
        assertFalse(timer.isRunning())
        settle { shadowOf(manager).getNotification(14) == null }
        assertNull(shadowOf(manager).getNotification(14))
    }

    @Test
    fun aCountdownThatRunsOutDeclinesTheOfferOnTheServerAndClosesIt() {
        startController(waitSeconds = 1)
        // Counts each value on the close LiveData. observeForever is needed because there is no
        // lifecycle owner.
        var closed = 0
        events.getCloseLiveData().observeForever { closed++ }
        cache.save(offer())
        settle { closed == 1 }

        assertEquals(1, closed)
        assertNull(cache.get())
        // The order stays "offered", and the decline appears as a cancellation under the driver's
        // callsign "101".
        assertEquals("offered", backend.order(6)!!.state)
        assertEquals(listOf("101"), backend.order(6)!!.cancellations)
    }
}
