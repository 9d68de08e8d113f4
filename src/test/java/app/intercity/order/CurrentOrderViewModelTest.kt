/*
 * Runs CurrentOrderViewModel against a MockWebServer answered by a BackendDispatcher. That backend
 * holds a driver and order 5, with clients A and B, assigned to that driver, and the driver is
 * logged in through AppStack. viewModel assembles map dependencies, an OrderRepository, a
 * DriverSessionManager and an IntercityOrderInteractor from the stack's API and preferences. The
 * core contract, executors, location filter and tracker are proxies that return null from every
 * call, and OrderViewModelFactory builds the model from these parts. The test pushes an OrderInfo
 * into the store, waits for the model to take it in, checks the derived states, then removes
 * client A and checks both the message and the backend's client list.
 */
package app.intercity.order

import air.DriverSessionManager
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventTracker
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.notifications2.ShownNotificationCodes
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.google.gson.Gson
import com.priravik.remote.dto.UpdateExResponse
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
import okhttp3.mockwebserver.MockWebServer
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
 * The shared-intercity order in hand: its screen's model, as OrderViewModelFactory builds it over
 * the app's OrderInfoStore and IntercityOrderInteractor, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentOrderViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // Order 5 of type shared-intercity at 3000.0 gets clients A and B on the server side. The
        // final assertion reads this same list after A is removed.
        backend.addOrder(5, "shared-intercity", 3000.0).clients += listOf("A", "B")
        backend.assignOrder(5, driver)
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Builds a proxy of interface T that returns null from every method. A method with a primitive
     * return type throws when called, because null cannot be unboxed.
     */
    private inline fun <reified T> answering(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun viewModel(store: OrderInfoStore): CurrentOrderViewModel {
        val core = answering<LegacyCoreContract>()
        val cache = CacheStore()
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(stack.prefs), ThemeCacheRepository(cache)),
                answering<RequestExecutor>(), answering<SuspendRunner>(), answering<SuspendCaller>(),
                RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(ThemeLocalRepository(stack.prefs), ThemeCacheRepository(cache)),
            CanShowZoomButtons(), ObservePositionUseCase(PositionCacheRepository(cache)),
            answering<LocationFilter>(), NavigationChoice(answering<EventTracker>())
        )
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        // The factory takes lambdas for the interactor, the store and the map dependencies, and
        // get() returns the model.
        return OrderViewModelFactory.create({ interactor }, { store }, { deps }).get()
    }

    /**
     * Idles the main looper and checks done every 10 ms for up to 5 seconds, returning as soon as
     * done holds. On timeout it returns without failing, and the assertions that follow report the
     * problem.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theOrderInHandShowsItsClientsAndOneIsTakenOffAtTheServer() {
        val store = OrderInfoStore()
        val vm = viewModel(store)
        // An owner-free observer is attached to mapsState before the removal below, whose message
        // is read from it at the end.
        vm.mapsState.observeForever { }
        // Pushed into the store the model was built with. SeatsReserved 3, SeatsNumber 4 and
        // OrderDateStart "12:30" are the values the state checks read back.
        store.setOrderInfo(Gson().fromJson(
            """{"OrderId":5,"SeatsNumber":4,"SeatsReserved":3,"OrderDateStart":"12:30","Clients":[{"Id":"A"},{"Id":"B"}]}""",
            UpdateExResponse.OrderInfo::class.java
        ))
        // Waiting for progressState to become 5L, the order id, means the store update has reached
        // the model.
        settle { vm.progressState.value == 5L }
        // sortState pairs reserved seats with total seats, giving 3 to 4.
        assertEquals(3 to 4, vm.sortState.value)
        assertEquals("12:30", vm.searchState.value)
        // Both clients, A and B, are marked as removable.
        assertEquals(listOf(true, true), vm.messageState.value!!.map { it.canRemove })

        // The removal's answer arrives later, so settle waits for mapsState to hold a message.
        vm.getMapCancelJob("A")
        settle { vm.mapsState.value != null }
        assertEquals("Client A is off order 5", vm.mapsState.value)
        // The backend's order now lists only B, which shows the removal reached the server.
        assertEquals(listOf("B"), backend.order(5)!!.clients)
    }
}
