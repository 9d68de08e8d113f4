/*
 * Checks that OrderDetailMapComponent, built over an ApplicationComponent proxy, injects
 * OrderDetailMapFragment with a view-model factory whose model loads order 7 and then confirms it.
 * Each dependency the component may read comes from the app's own classes. Server interfaces are
 * java.lang.reflect.Proxy objects that either return fixed answers or throw with the called
 * method's name. The test attaches observers and drains the main looper so the load completes. It
 * then calls confirmOrder and drains again, because the assertions read only what the observers
 * and the order api have collected by then.
 */
package app.component

import air.DriverSessionManager
import air.DriverStateRepository
import air.OrderRepository
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.notifications2.ShownNotificationCodes
import app.order.detail.OrderActionMapper
import app.order.detail.PriceDetailsCache
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.OrderCancelRepository
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import com.priravik.driver.feature.order.detail.OrderDetailMapFragment
import com.priravik.remote.dto.order.OrderFullInfo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import supportcache.SupportCache
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The order detail map as its component injects it (the map has no native renderer here, so the
 * screen isn't shown): the view model the injected factory builds, over the providers the component
 * wires from its parent, loads the order and accepts it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailMapComponentTest {

    /**
     * The Robolectric application serves as the Context for the preferences, config, map style
     * loader and preference managers below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This one CacheStore is shared by the session, account, theme and map style repositories, so
     * they all read the same in-memory state.
     */
    private val cacheStore = CacheStore()
    /**
     * emptySet() registers no preference migrations on this store.
     */
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * Answers true for every event, so analytics calls made along the way never fail.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: analytics.EventParams?): Boolean = true
    }
    /**
     * Each method of this LegacyCoreContract returns null; the same object goes to the order,
     * session and cancel repositories.
     */
    private val core = apiOf<LegacyCoreContract> { _, _ -> null }
    /**
     * Records the first argument of each setOrderActive call as text, so the test can check which
     * order was confirmed and how often.
     */
    private val confirmed = mutableListOf<String>()

    /**
     * Builds a dynamic proxy for interface T that forwards every call to answer with the method
     * name and arguments; args is null for methods without parameters, so it becomes an empty
     * array. Passing { n, _ -> error(n) } gives a proxy that fails naming whatever method was
     * called.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Not reached here: no push is shown. */
    private inline fun <reified T> unused(): T {
        // Reaches the JVM's Unsafe singleton by reflection; allocateInstance then creates a T
        // without running any constructor, so all its fields keep default values.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    /** The parent component over the app's own parts; the server's answers come from the api proxies. */
    private fun parent(order: OrderFullInfo): ApplicationComponent {
        // Only setOrderActive is expected here; any other call fails the check with its method
        // name. Each accepted call answers with a successful BaseResponse.
        val orderApi = apiOf<app.remote.api.OrderApi> { name, args ->
            check(name == "setOrderActive") { name }
            confirmed += args[0].toString()
            BaseResponse(success = true, message = "Order is yours")
        }
        // The OrderInfoApi proxy answers every call with the given order; every other api in this
        // repository throws when used.
        val repository = OrderRepository(
            orderApi, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            apiOf<app.remote.api.OrderInfoApi> { _, _ -> order }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, core,
        )
        val sessions = SessionRepository(cacheStore)
        val sessionManager = DriverSessionManager(
            apiOf { n, _ -> error(n) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), core,
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
        )
        // Keys are the parent component's getter names; the proxy returned below looks each called
        // getter up here by name.
        val members = mapOf(
            "cacheStore" to cacheStore,
            "driverStateRepository" to DriverStateRepository(apiOf { n, _ -> error(n) }, PreferencesManager(app)),
            "eventTracker" to tracker,
            "webViewLauncher" to apiOf<com.quararo.web.WebViewLauncher> { n, _ -> error(n) },
            "pushEvents" to PushEvents({ error("no host change") }, PushAnalytics(tracker)),
            "appConfig" to DriverAppConfig(app),
            "orderReviewFeature" to apiOf<app.review.OrderReviewFeature> { n, _ -> error(n) },
            "mapStyleRepository" to MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)),
                apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
                RemoteMapStyleLoader(), MapStyleLoader(app), DayMapStyleStore(cacheStore), NightMapStyleStore(cacheStore)
            ),
            "themeRepository" to ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)),
            "locationFilter" to apiOf<LocationFilter> { n, _ -> error(n) },
            "getOrderApi" to orderApi,
            "sharedIntercityApi" to apiOf<app.remote.api.SharedIntercityApi> { n, _ -> error(n) },
            "getOrderRepository" to repository,
            "driverSessionManager" to sessionManager,
            "getLegacyCoreContract" to core,
            "getOrderCancelRepository" to OrderCancelRepository(orderApi, core),
            "supportCache" to SupportCache(apiOf { n, _ -> error(n) }),
            "pushNotificationBuilder" to unused<com.priravik.driver.feature.notifications.PushNotificationBuilder>(),
            "orderActionMapper" to OrderActionMapper(),
            "priceDetailsCache" to PriceDetailsCache(orderApi),
        )
        // A getter missing from members throws with its own name, so any dependency the component
        // reads but the map lacks fails the test and names it. Arguments are ignored because
        // component getters take none.
        return apiOf { name, _ -> members[name] ?: error("not read here: $name") }
    }

    @Test
    fun theInjectedFactoryBuildsAModelThatShowsTheOrderAndAcceptsIt() {
        val fragment = OrderDetailMapFragment()
        // orderId 7 matches the order_id 7L in the saved state below and the "7" the order api is
        // expected to record.
        OrderDetailMapComponent.builder().module(parent(OrderFullInfo(orderId = 7, orderHash = 70))).build().inject(fragment)

        // create receives a SavedStateHandle built from this map; order_id is a Long 7, matching
        // the order the OrderInfoApi proxy returns.
        val vm = fragment.viewModelFactory.create(
            SavedStateHandle(
                mapOf(
                    "order_id" to 7L, "zone_id" to null, "source" to "LIST", "offerOrderSource" to "",
                    "isFromSearch" to false, "supportCancelRequest" to false, "needRequest" to false
                )
            )
        )
        val shown = mutableListOf<OrderFullInfo?>()
        val accepted = mutableListOf<Unit>()
        // observeForever keeps each LiveData active without a lifecycle owner, so every emitted
        // value is appended to the list.
        vm.orderInfoLive.observeForever { shown += it }
        vm.orderAcceptedEvents.observeForever { accepted += it }
        // Runs the tasks queued on Robolectric's main looper, so work posted there has finished
        // before shown is read.
        shadowOf(Looper.getMainLooper()).idle()
        // last() reads the most recent value, since earlier emissions may precede the loaded
        // order.
        assertEquals(7L, shown.last()?.orderId)

        vm.confirmOrder()
        shadowOf(Looper.getMainLooper()).idle()

        // Holds only if setOrderActive was called exactly once, with 7 as its first argument.
        assertEquals(listOf("7"), confirmed)
        // A single Unit means the accepted event fired exactly once.
        assertEquals(listOf(Unit), accepted)
    }
}
