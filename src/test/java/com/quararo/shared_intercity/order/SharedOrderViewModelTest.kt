/*
 * Runs the shared intercity order screen's view model against MockWebServer, whose dispatcher
 * plays the server. Before each test a driver with callsign 101 gets order 8 of type
 * shared-intercity, priced 1200.0 with clients A and B, and logs in. viewModel() wires the
 * repositories, map dependencies and onboarding factory by hand around that stack and asks
 * OrderViewModelFactoryImpl for the model of one order id. Tests observe the LiveData they read,
 * wait with settle(), then assert; the second stops the server so the next call fails.
 */
package com.quararo.shared_intercity.order

import air.DriverSessionManager
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.formatting.LoadingState
import app.driver.location.LegacyCoreContract
import app.intercity.order.OnboardingViewModelFactory
import app.lanlanor.PushEvents
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.notifications2.ShownNotificationCodes
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
import okhttp3.mockwebserver.MockWebServer
import onboarding.OnboardingStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * An intercity order opened by its id, as the component's SharedOrderViewModel factory builds its
 * screen's model: the order comes from the server with its clients, and a client taken off there
 * leaves the list when the order is fetched again. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SharedOrderViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port; the chosen one is read back through
        // server.url.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before AppStack is built, so the stack is constructed with the property already
        // pointing at this server.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(8, "shared-intercity", 1200.0).clients += listOf("A", "B")
        backend.assignOrder(8, driver)
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        // Cleared so this server's URL does not stay in the JVM's properties for later tests.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * A dynamic proxy whose every method returns null; a method with a primitive return type
     * throws NullPointerException instead, because null cannot be unboxed.
     */
    private inline fun <reified T> answering(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun viewModel(orderId: Long): SharedOrderViewModel {
        val core = answering<LegacyCoreContract>()
        val cache = CacheStore()
        val theme = ThemeLocalRepository(stack.prefs) to ThemeCacheRepository(cache)
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(theme.first, theme.second), answering(), answering(), answering(),
                RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(theme.first, theme.second), CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(cache)), answering(), NavigationChoice(answering<EventTracker>())
        )
        // Each stack.api() call is typed by the parameter it fills, so the seven calls can yield
        // different API interfaces.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The push host provider throws if invoked, so a test fails when building or using the
        // model reaches it.
        val factory = OrderViewModelFactoryImpl(OnboardingViewModelFactory(
            { deps }, { interactor }, { OnboardingStorage(PreferencesManager(context), answering()) },
            { PushEvents({ error("no push host") }, PushAnalytics(tracker)) }
        ))
        // Only the orderId entry is given; both tests pass 8, the order created in startBackend.
        return factory.create(SavedStateHandle(mapOf("orderId" to orderId)))
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theOrderComesFromTheServerAndAClientTakenOffLeavesIt() {
        val vm = viewModel(8)
        vm.mapsState.observeForever { }
        vm.filterState.observeForever { }
        settle { vm.messageState.value != null }
        // filterState holds the price 1200.0 as Double.toString renders it; messageState lists the
        // clients in the server's order, both removable.
        assertEquals("1200.0", vm.filterState.value)
        assertEquals(listOf("A", "B"), vm.messageState.value!!.map { it.id })
        assertEquals(listOf(true, true), vm.messageState.value!!.map { it.canRemove })
        assertEquals("0", vm.refreshState.value)

        // Asks for client A to be taken off; the wait ends once the refetched list has one entry,
        // and mapsState then carries the message naming the client and the order.
        vm.getMapCancelJob("A")
        settle { vm.messageState.value!!.size == 1 }
        assertEquals("Client A is off order 8", vm.mapsState.value)
        assertEquals(listOf("B"), vm.messageState.value!!.map { it.id })
    }

    @Test
    fun aFailedRefreshShowsTheErrorAndStopsTheProgressBar() {
        val vm = viewModel(8)
        vm.loadingState.observeForever { }
        vm.downloadState.observeForever { }
        settle { vm.messageState.value != null }

        // With the server down the next request fails; the test waits for downloadState to get a
        // value and then expects loadingState back at NONE.
        server.shutdown()
        vm.cancelOrder()
        settle { vm.downloadState.value != null }
        assertEquals(LoadingState.NONE, vm.loadingState.value)
    }
}
