/*
 * Checks that ModalActivityComponentBuilder injects OrderListActivity from the application's
 * component and that the injected factory lists only one zone's orders. A BackendDispatcher
 * answers a MockWebServer on loopback, and the backend URL property points at that server. The
 * test logs in through AppStack and installs a services proxy in HostApp before the activity is
 * built. The proxy answers getters from a name map; any other getter returns a proxy that throws
 * with the getter and method names on first use. The test then polls the view model's state until
 * orders appear.
 */
package app.component3

import air.DriverSessionManager
import air.DriverStatusRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Application
import app.analytics5.EventRegistry
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.config.DriverAppConfig
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.content.Amount
import app.di11.ActivityInjector
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import appcomponent.AppComponent
import appcomponent.ContextHolder
import com.priravik.current_language.CachedLanguageRepository
import com.priravik.current_language.LanguageMemoryCache
import com.priravik.current_language.LocalLanguageRepository
import app.driver2.LocaleContextHelper
import app.di11.IgnoreController
import app.groupitems.GroupType
import app.local.CounterLocalRepository
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.navigation3.AutoAssignFiltersNavigator
import app.notifications2.ShownNotificationCodes
import app.order.ui.OrderShortItem
import app.orders.OrderApi
import app.orders2.OrdersCompactStore
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.storage.PreferencesManager
import app.visited.VisitedOrdersCache_Factory
import app.visited.data.VisitedOrdersFlowProvider
import autoassign.AutoAdvertisingSettings
import backend.AppStack
import backend.BackendDispatcher
import com.quararo.zones_groups.orderlist.OrderListActivity
import com.quararo.zones_groups.orderlist.OrderListArgs
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.priravik.driver.ManifestProvidersRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The zone's order list as the registry's factory for OrderListActivity (ModalActivityComponentBuilder)
 * injects it from the app component: the injected view-model factory lists the zone's orders from
 * the backend stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = OrderListModalComponentTest.HostApp::class)
class OrderListModalComponentTest {

    /**
     * component() returns whatever services the test assigned, so services must be set before the
     * activity is injected.
     */
    class HostApp : Application(), IgnoreController {
        lateinit var services: ZonesSortServices
        override fun component(): Any = services
    }

    /**
     * The test adds a driver and orders to this dispatcher; the server hands each request to it.
     */
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before each test, so code reading the backend URL property points at this server.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared so later tests don't inherit this server's URL.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Proxy for T that throws with the method's name on any call.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /** The app component's side of ZonesSortServices, over the app's own classes and the backend stand-in. */
    private fun services(stack: AppStack): ZonesSortServices {
        val app = stack.context
        val cache = stack.cacheStore
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // Returns null for every key, so no system parameter is set.
        val noParameters = object : SystemParameterSource {
            override fun getParameter(key: String): SystemParameter? = null
        }
        // Fails on any call; the same object reaches the session manager, the order repository and
        // the intercity interactor.
        val core = unused<app.driver.location.LegacyCoreContract>()
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                unused(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(cache)),
            )
        )
        // Every api here throws if called; the repository is only passed on to the intercity
        // interactor.
        val orders = OrderRepository(unused(), unused(), unused(), unused(), unused(), unused(), unused(), core)
        // Values are matched to getters by method name only, so each key must equal a getter name
        // of the three contracts exactly.
        val answers = mapOf<String, Any>(
            "mapLayers" to stack.api<OrderApi>(),
            "cacheStore" to cache,
            // The server's reload period for order lists, as the app keeps it.
            "promoService" to CounterLocalRepository().apply { save(Amount.listTimePeriod(60_000)) },
            "locationTracker" to VisitedOrdersFlowProvider(VisitedOrdersCache_Factory.newInstance(cache)),
            "routeSource" to OrdersCompactStore(stack.prefs),
            "currencySymbolReader" to CurrencySymbolReader(CurrencySymbolRepository(cache).apply { set("€") }),
            "cartService" to IntercityOrderInteractor(unused(), unused(), orders, profiles, core),
            "routeService" to DriverStatusRepository(),
            "sessionStore" to AutoAssignFiltersNavigator(AutoAdvertisingSettings(noParameters)),
            "tariffService" to OrderInfoStore(),
            "systemParameterSource" to noParameters,
            "eventTracker" to tracker,
            "userPrefs" to EventRegistry(),
            "getCurrentLanguage" to CachedLanguageRepository(LocalLanguageRepository(stack.prefs), LanguageMemoryCache(cache)),
            "getFontScaleStore" to ItemLoader(FontScaleRepository(stack.prefs), FontScalePreference(cache)),
            "contextHolder" to ContextHolder(),
        )
        // The app component is also what BaseActivity reads its locale from and hands its context to.
        val contracts = arrayOf(ZonesSortServices::class.java, LocaleContextHelper.LocaleDependencies::class.java, AppComponent::class.java)
        // The proxy implements all three interfaces, so casts to LocaleDependencies or
        // AppComponent succeed as well. Arguments are ignored.
        return Proxy.newProxyInstance(ZonesSortServices::class.java.classLoader, contracts) { _, method, _ ->
            // What the screen's injection only hands on is a stand-in that fails when it is used.
            answers[method.name] ?: Proxy.newProxyInstance(method.returnType.classLoader, arrayOf(method.returnType)) { _, m, _ ->
                error("${method.name}.${m.name}")
            }
        } as ZonesSortServices
    }

    @Test
    fun theRegistryInjectedOrderListShowsTheZonesOrders() = runBlocking {
        // @Config makes Robolectric create a HostApp, so this cast holds.
        val app = RuntimeEnvironment.getApplication() as HostApp
        val stack = AppStack(app)
        // The callsign "101" and password "a" match the login below.
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // Orders 5 and 6 are in zone "city" and order 9 in "airport", so only 5 and 6 should be
        // listed.
        backend.addOrder(6, "city", 450.0)
        backend.addOrder(5, "city", 300.0)
        backend.addOrder(9, "airport", 900.0)
        stack.login("101", "a")
        // Assigned before the activity is built and injected, since component() reads this field.
        app.services = services(stack)
        val activity = Robolectric.buildActivity(OrderListActivity::class.java).get()

        (ModalActivityComponentBuilder.invoke(activity) as ActivityInjector).inject(activity)

        // userPrefs is answered from the map, so the same EventRegistry must reach analyticsStore.
        assertSame(app.services.userPrefs(), activity.analyticsStore)
        // The group names zone "city", the zone of orders 5 and 6.
        val viewModel = activity.viewModelFactory.create(
            OrderListArgs.OrderGroupInfo(GroupType.ZONES, "City", "z-1", "city", 2, 0)
        )
        // An empty observer keeps stateLiveData active so it receives updates.
        viewModel.stateLiveData.observeForever { }
        // Polls for up to 5000 ms, draining the main looper every 10 ms, because the list arrives
        // over HTTP and finishes asynchronously.
        val end = System.currentTimeMillis() + 5000
        while (viewModel.stateLiveData.value?.orders.isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The !! throws if no state has arrived within the 5 seconds; filterIsInstance keeps only
        // order rows.
        val shown = viewModel.stateLiveData.value!!.orders.filterIsInstance<OrderShortItem>()
        // Order 9 is in "airport", so it must be absent; comparing sets ignores list order.
        assertEquals(setOf(5L, 6L), shown.map { it.order.id }.toSet())
        assertEquals("€", shown.first { it.order.id == 6L }.order.price.currencySymbol)
    }
}
