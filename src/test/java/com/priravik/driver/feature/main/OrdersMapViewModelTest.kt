/*
 * Drives OrdersMapViewModel, built by MainScreenProvider.createPresenter, over real repositories
 * that share one CacheStore and one preference store. Only the map API answers: it counts its
 * calls and returns three orders. Every other remote interface is a proxy that fails on use. A
 * test sets the visible bounds and focus point, calls startObserving, and polls the main looper
 * until stateLive shows the orders. It then checks which orders become markers, hidden markers or
 * the selection. viewModel also returns the OrderInfoStore, whose contents decide whether an order
 * is in progress.
 */
package com.priravik.driver.feature.main

import air.DriverSessionManager
import air.DriverStatusRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventTracker
import api.remote.MapApi
import app.analytics4.OrderListReporter
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.content.Amount
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.factory3.MemoryOrderRepository
import app.factory3.RequestedOrdersObserver
import app.local.CounterLocalRepository
import app.location4.LocationFilter
import app.main.ActivationFlowUseCase
import app.main.HideOrderListFlag
import app.main.MainScreenProvider
import app.main.OrderListVisibilityPolicy
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.model.AuthToken
import app.notifications.LocalQueryUseCase
import app.notifications2.ShownNotificationCodes
import app.position.GetPositionUseCase
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.model.Position
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.storage.PreferencesManager
import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.order.PriceInfo
import dagger.Lazy
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.MarkersOnMapSetting
import navigation2.NavigationChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The map tab's orders: loaded from the server, kept inside the visible region, priced ones as markers. */
@RunWith(RobolectricTestRunner::class)
class OrdersMapViewModelTest {

    /**
     * Backs the token, account and theme repositories.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * One cache shared by the session, position, theme, map-style and currency repositories, so a
     * position written in a test is the one the model reads.
     */
    private val cache = CacheStore()
    /**
     * Counts getOrdersMap calls, so a test can show that no load happened.
     */
    private var mapCalls = 0

    /**
     * Has a price and an empty currency symbol, so it is the only order expected as a visible
     * marker.
     */
    private val priced = OrderShortInformation(id = 1, latitude = 43.25, longitude = 76.95, price = 1500.0,
        priceInfo = PriceInfo(currencySymbol = ""))
    /**
     * Has no price, so it is expected among the hidden markers only.
     */
    private val unpriced = OrderShortInformation(id = 2, latitude = 43.26, longitude = 76.94)
    /**
     * Has a price but lies outside every region the tests show, so it is never expected in the
     * orders.
     */
    private val farAway = OrderShortInformation(id = 3, latitude = 51.17, longitude = 71.45, price = 900.0)

    /**
     * Makes a proxy that passes the method name and arguments to answer. Java hands a proxy null
     * arguments for a method without parameters, which is why an empty array is used then. Most
     * uses call error(n), so any call to an unused dependency fails with the method's name.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Wires the whole presenter and returns it with its order store. orderInProgress puts an order
     * into that store before the presenter is created.
     */
    private fun viewModel(orderInProgress: Boolean = false): Pair<OrdersMapViewModel, OrderInfoStore> {
        // Answers null to every call.
        val core = apiOf<app.driver.location.LegacyCoreContract> { _, _ -> null }
        val mapApi = apiOf<MapApi> { name, _ ->
            check(name == "getOrdersMap") { name }
            mapCalls++
            OrderListResponse(listOf(priced, unpriced, farAway))
        }
        // The map API is the seventh argument; the other six remote APIs fail if they are touched.
        val repository = OrderRepository(apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, mapApi, core)
        val sessions = SessionRepository(cache)
        val tokens = TokenStorage(prefs)
        // A session with token "t1" is saved before the presenter is built, so the session the
        // presenter observes already exists.
        runBlocking { SaveSessionUseCase(tokens, sessions).execute(Session(AuthToken("t1"))) }
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                apiOf { n, _ -> error(n) }, GetSession(sessions, tokens), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
            )
        )
        // Returns no server parameter for any key, both for the order-list flag and for the
        // markers-during-an-order setting. The second test relies on this meaning markers are not
        // allowed during an order.
        val parameters = object : SystemParameterSource {
            override fun getParameter(key: String): SystemParameter? = null
        }
        val orderInfo = OrderInfoStore()
        // An empty OrderInfo is enough to count as an order in progress.
        if (orderInProgress) orderInfo.setOrderInfo(com.priravik.remote.dto.UpdateExResponse.OrderInfo())
        val status = DriverStatusRepository()
        // The LocationFilter answers true to isInsideZone and fails on any other call.
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
                apiOf<RequestExecutor> { n, _ -> error(n) }, apiOf<SuspendRunner> { n, _ -> error(n) },
                apiOf<SuspendCaller> { n, _ -> error(n) },
                RemoteMapStyleLoader(), MapStyleLoader(app), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
            CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(cache)),
            apiOf<LocationFilter> { n, _ -> check(n == "isInsideZone") { n }; true },
            NavigationChoice(apiOf<EventTracker> { n, _ -> error(n) })
        )
        val model = MainScreenProvider.createPresenter(
            ordersInteractor = IntercityOrderInteractor(apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, repository, profiles, core),
            getCounterObserver = LocalQueryUseCase(CounterLocalRepository().apply { save(Amount.listTimePeriod(60_000)) }),
            depsProvider = Lazy { deps },
            getCurrentPosition = GetPositionUseCase(PositionCacheRepository(cache)),
            currentOrderRepository = orderInfo,
            showMarkersWhenOrderInProgressFlag = MarkersOnMapSetting(parameters),
            observeSession = SessionFlow(GetSession(sessions, tokens), sessions),
            observeRequestedOrders = RequestedOrdersObserver(MemoryOrderRepository(cache)),
            observeInLineInfo = ActivationFlowUseCase(HideOrderListFlag(parameters), status, orderInfo),
            isInLine = OrderListVisibilityPolicy(HideOrderListFlag(parameters), status, orderInfo),
            inLineAnalytics = OrderListReporter(apiOf { n, _ -> error(n) }),
            getCurrencySymbol = Lazy { CurrencySymbolReader(CurrencySymbolRepository(cache)) },
        )
        return model to orderInfo
    }

    private fun OrdersMapViewModel.showCity() {
        // The visible region around Almaty: Astana lies outside it.
        setVisibleBounds(LatLng(43.4, 76.8), LatLng(43.4, 77.1), LatLng(43.1, 76.8), LatLng(43.1, 77.1))
        // Focuses the map on the priced order.
        setFocusPoint(LatLng(43.25, 76.95))
    }

    /**
     * Polls for up to 5 s and runs the looper once more afterwards, so tasks posted by the last
     * step are applied before the assertions.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun ordersInTheVisibleRegionShowAsPricedMarkersAndHiddenMarkers() {
        val (model, _) = viewModel()
        model.showCity()
        model.startObserving()
        idleUntil { model.stateLive.value.orders.isNotEmpty() }

        val state = model.stateLive.value
        // One load serves the whole region: order 3 is filtered out locally, not by a second
        // request.
        assertEquals(1, mapCalls)
        assertEquals(listOf(1L, 2L), state.orders.map { it.id })
        assertEquals(listOf(1L), state.markerOrders.map { it.id })
        // The unpriced order is loaded and listed, but only among the hidden markers.
        assertEquals(listOf(2L), state.hiddenMarkerOrders.map { it.id })
        assertTrue(state.visibleMarkers && state.visibleCards)

        // A card scrolled to the first order takes its marker out of the lists and selects it.
        model.hideOrderMarker(1L)
        idleUntil { model.stateLive.value.selectedOrder != null }
        assertEquals(1L, model.stateLive.value.selectedOrder?.id)
        assertEquals(emptyList<Long>(), model.stateLive.value.markerOrders.map { it.id })
        assertEquals(listOf(2L), model.stateLive.value.hiddenMarkerOrders.map { it.id })
    }

    @Test
    fun anOrderInProgressClearsTheMarkersUnlessTheServerAllowsThem() {
        val (model, _) = viewModel(orderInProgress = true)
        model.showCity()
        model.startObserving()
        repeat(30) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        val state = model.stateLive.value
        // With an order in progress and no server parameter, the orders map is not even requested.
        assertEquals(0, mapCalls)
        assertEquals(emptyList<OrderShortInformation>(), state.orders)
        assertEquals(false, state.visibleMarkers)
    }

    @Test
    fun theNearestOrderButtonShowsWhenNoOrderIsInViewAndFocusesTheOrderNearestTheDriver() {
        val (model, _) = viewModel()
        // The driver stands next to the unpriced order; the priced one is farther.
        PositionCacheRepository(cache).set(Position(43.2601, 76.9401))
        model.showCity()
        model.startObserving()
        idleUntil { model.stateLive.value.orders.isNotEmpty() }
        // The sheet stays hidden while orders are in view.
        assertFalse(model.isSheetVisibleLiveState.value!!)

        // The map moved to an empty steppe: orders are loaded, none is in view.
        model.setVisibleBounds(LatLng(45.1, 70.0), LatLng(45.1, 70.3), LatLng(44.9, 70.0), LatLng(44.9, 70.3))
        model.setFocusPoint(LatLng(45.0, 70.15))
        // The sheet is shown once orders are loaded but none lies inside the new bounds.
        idleUntil { model.isSheetVisibleLiveState.value == true }
        assertTrue(model.isSheetVisibleLiveState.value!!)

        // The test expects the camera to target order 2 at zoom 16.0 for the 17 passed here.
        model.focusNearestOrder(17)
        idleUntil { model.stateLive.value.selectedOrder != null }
        assertEquals(2L, model.stateLive.value.selectedOrder?.id)
        val target = model.animateToPositionFlow.value!!.position
        assertEquals(listOf(43.26, 76.94, 16.0), listOf(target.latitude, target.longitude, target.zoom))
    }
}
