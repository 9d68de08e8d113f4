/*
 * Builds OrderDetailViewModel2 through OrderDetailFactory.createViewModel, as its component's
 * factory does. Real repositories share one CacheStore and one preference store. Each remote api
 * is a java.lang.reflect.Proxy whose handler either answers or throws with the method's name. The
 * SavedStateHandle opens order 7 from LIST. The OrderInfoApi proxy returns the test's order for
 * any call, and the OrderApi proxy allows only setOrderActive. Tests observe the LiveData streams,
 * call into the view model, then idle the main looper before asserting.
 */
package com.priravik.driver.feature.order.detail

import air.DriverSessionManager
import air.OrderRepository
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.analytics.OrderTracker
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.data.wrapper.RepositoryHolder
import app.driver.location.LegacyCoreContract
import app.dto.BaseResponse
import app.factory3.MemoryOrderRepository
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.navigation12.Screen
import app.notifications2.ShownNotificationCodes
import app.order.detail.OrderActionMapper
import app.order.detail.OrderDetailFactory
import app.order.detail.PriceDetailsCache
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.storage.PreferencesManager
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import java.lang.reflect.Proxy
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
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

/** The order detail map's view model, built the way its component's factory builds it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailViewModel2Test {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One cache shared by the session, position, theme, map-style and requested-order stores built
     * below.
     */
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * Names of every event logged through tracker, in order; their parameters are dropped.
     */
    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: analytics.EventParams?): Boolean {
            events += name
            return true
        }
    }
    /**
     * Every call on this proxy returns null, so the repositories that take core get no values from
     * it.
     */
    private val core = apiOf<LegacyCoreContract> { _, _ -> null }

    /**
     * Makes a dynamic proxy of interface T whose handler gets the method name and the arguments,
     * or an empty array when there are none. With error(n) as the answer, any call throws
     * IllegalStateException naming the method, which points at the dependency a test reached.
     * reified is needed to get T::class.java.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Not reached here: the order isn't opened from an offer. */
    private inline fun <reified T> unused(): T {
        // Reflection reads the theUnsafe instance. allocateInstance then creates a T without
        // running any constructor, so all its fields stay null or zero.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    /**
     * Built anew each time the factory's lambda is called; every remote caller inside it throws on
     * use.
     */
    private fun mapDependencies() = MapDependencies(
        MapStyleRepository(
            ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)),
            apiOf<RequestExecutor> { n, _ -> error(n) }, apiOf<SuspendRunner> { n, _ -> error(n) },
            apiOf<SuspendCaller> { n, _ -> error(n) },
            RemoteMapStyleLoader(), MapStyleLoader(app), DayMapStyleStore(cacheStore), NightMapStyleStore(cacheStore)
        ),
        ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)),
        CanShowZoomButtons(),
        ObservePositionUseCase(PositionCacheRepository(cacheStore)),
        apiOf<LocationFilter> { n, _ -> error(n) },
        NavigationChoice(tracker)
    )

    /** The order api answers set-active (the order's confirmation) with [confirmAnswer]. */
    private fun viewModel(order: OrderFullInfo, confirmAnswer: BaseResponse? = null): OrderDetailViewModel2 {
        // Any OrderApi method other than setOrderActive fails the check with its name, and
        // setOrderActive returns confirmAnswer, null by default. The same proxy also backs
        // IntercityOrderInteractor, OrderCancelRepository and PriceDetailsCache.
        val orderApi = apiOf<app.remote.api.OrderApi> { name, _ ->
            check(name == "setOrderActive") { name }
            confirmAnswer
        }
        // The OrderInfoApi proxy answers every call with order, which is how the view model gets
        // the order it shows.
        val repository = OrderRepository(
            orderApi, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            apiOf<app.remote.api.OrderInfoApi> { _, _ -> order }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, core,
        )
        val sessions = SessionRepository(cacheStore)
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                apiOf { n, _ -> error(n) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            )
        )
        // One MemoryOrderRepository backs both the adder and the remover, so they work on the same
        // requested orders.
        val requested = MemoryOrderRepository(cacheStore)
        // order_id 7 matches the orderId of every test's order; needRequest and
        // supportCancelRequest are false.
        return OrderDetailFactory.createViewModel(
            SavedStateHandle(
                mapOf(
                    "order_id" to 7L, "zone_id" to null, "source" to "LIST", "offerOrderSource" to "",
                    "isFromSearch" to false, "supportCancelRequest" to false, "needRequest" to false
                )
            ),
            { mapDependencies() },
            OrderTracker(tracker), tracker,
            IntercityOrderInteractor(orderApi, apiOf { n, _ -> error(n) }, repository, profiles, core),
            profiles, OrderCancelRepository(orderApi, core), RepositoryHolder(SupportCache(apiOf { n, _ -> error(n) })),
            PushEvents({ error("no host change") }, PushAnalytics(tracker)), unused<PushNotificationBuilder>(),
            OrderActionMapper(), { error("no sound") }, PriceDetailsCache(orderApi),
            RequestedOrderAdder(requested), RequestedOrderRemover(requested)
        )
    }

    @Test
    fun theOrderIsShownWithItsPriceFoldedAndTheReviewActionOpensTheRating() {
        // PriceInfo is built without an endIcon, yet the shown order below comes out with Expand.
        val order = OrderFullInfo(orderId = 7, orderHash = 70, priceDetailsBlock = PriceDetailsBlock(priceInfo = PriceInfo()))
        val vm = viewModel(order)
        val shown = mutableListOf<OrderFullInfo?>()
        val screens = mutableListOf<Screen>()
        vm.orderInfoLive.observeForever { shown += it }
        vm.actionEvents.observeForever { screens += it }
        // Runs the loading queued on the main looper, so the order has arrived before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(7L, shown.last()?.orderId)
        assertEquals(PriceInfo.EndIcon.Expand, shown.last()?.priceDetailsBlock?.priceInfo?.endIcon)

        // The actions sheet hands back the review's code (the mapper's Hold, 7).
        vm.onActionSelected(OrderActionMapper().codeFromAction(com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Hold))
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one navigation, to rating order 7, and exactly one bClassOCom event logged.
        assertEquals(listOf<Screen>(Screen.RateOrder(7)), screens)
        assertEquals(listOf("bClassOCom"), events.filter { it == "bClassOCom" })
    }

    @Test
    fun aRefusedConfirmationShowsTheServerMessageAndStopsLoading() {
        // success false with a message takes the refusal path of the confirmation.
        val vm = viewModel(OrderFullInfo(orderId = 7, orderHash = 70), BaseResponse(success = false, message = "Order is taken"))
        val messages = mutableListOf<String>()
        val loading = mutableListOf<Boolean>()
        val accepted = mutableListOf<Unit>()
        vm.messageEvents.observeForever { messages += it }
        vm.loadingLive.observeForever { loading += it }
        vm.orderAcceptedEvents.observeForever { accepted += it }

        // The answer comes back from setOrderActive through the OrderApi proxy.
        vm.confirmOrder()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Order is taken"), messages)
        // Loading ends false, and no accepted event is sent on a refusal.
        assertEquals(false, loading.last())
        assertEquals(emptyList<Unit>(), accepted)
    }
}
