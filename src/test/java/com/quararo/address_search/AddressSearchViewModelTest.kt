/*
 * Builds AddressSearchViewModel by hand from real app classes. Most interfaces are reflective
 * proxies that fail on any call, and one in-test OrderAddressApi serves the route and records
 * saved routes. The same routeApi backs both OrderRepository and WaypointRepository, so the route
 * the model reads and the save it sends go through one object. The single test picks a new address
 * for waypoint 1 of order 12. It checks the body sent to changeOrderAddresses, the server's
 * message surfaced as a UiEvent, and a single exit emission.
 */
package com.quararo.address_search

import air.DriverSessionManager
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.contracts.UiEvent
import app.dto.BaseResponse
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
import app.notifications2.ShownNotificationCodes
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
import app.push.WaypointRepository
import app.push3.PushAnalytics
import app.remote.api.OrderAddressApi
import app.storage.PreferencesManager
import com.priravik.remote.dto.ReplaceHardwayExBody
import com.priravik.remote.dto.WaypointListResponse
import com.priravik.remote.dto.WaypointResponse
import dagger.Lazy
import java.lang.reflect.Proxy
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Picking an address for an order's waypoint: the order's route is saved with the new point in its place. */
@RunWith(RobolectricTestRunner::class)
class AddressSearchViewModelTest {

    /**
     * Every call on the proxy passes only its method name to answer. With error(it) the test fails
     * naming the method reached, and with { null } every call returns null.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Two waypoints at indexes 0 and 1; index 1 is the one the test replaces.
     */
    private val route = listOf(WaypointResponse(index = 0, mainAddress = "Lenina 1"), WaypointResponse(index = 1, mainAddress = "Mira 2"))
    /**
     * Each save call's order id and body, in order.
     */
    private val saved = mutableListOf<Pair<Long, ReplaceHardwayExBody>>()
    private val routeApi = object : OrderAddressApi {
        override suspend fun getOrderAddresses(orderId: Long) = WaypointListResponse(route)
        // The address search itself finds nothing; the test never searches.
        override suspend fun getAddresses(params: Map<String, String>) = WaypointListResponse(emptyList())
        override suspend fun changeOrderAddresses(orderId: Long, body: ReplaceHardwayExBody): BaseResponse {
            saved += orderId to body
            // The message returned here is expected to reach the screen as a TextMessage effect.
            return BaseResponse(success = true, message = "Route changed")
        }
    }

    @Test
    fun aPickedAddressReplacesItsWaypointInTheSavedRouteAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val cache = CacheStore()
        // Backs both the theme and the account preferences; the empty set means no migrations run.
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // Map wiring the model needs at construction. Every remote style loader and the location
        // filter fail if called, so the test also shows the map path is never used.
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
                apiOf<RequestExecutor> { error(it) }, apiOf<SuspendRunner> { error(it) }, apiOf<SuspendCaller> { error(it) },
                RemoteMapStyleLoader(), MapStyleLoader(app), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
            CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(cache)),
            apiOf<LocationFilter> { error(it) },
            NavigationChoice(tracker)
        )
        // Only the fourth api, routeApi, is live; calling any of the others fails the test.
        val repository = OrderRepository(
            apiOf { error(it) }, apiOf { error(it) }, apiOf { error(it) }, routeApi,
            apiOf { error(it) }, apiOf { error(it) }, apiOf { error(it) }, apiOf { null },
        )
        val sessions = SessionRepository(cache)
        // Its profile api fails on any call, so the flow never loads a driver profile.
        val manager = DriverSessionManager(
            apiOf<DriverProfileApi> { error(it) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), apiOf { null },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
        )
        val interactor = IntercityOrderInteractor(
            apiOf { error(it) }, apiOf { error(it) }, repository, DriverProfileRepository(manager), apiOf { null }
        )
        // The push host lambda errors if called; effects are read from getEffectLiveData.
        val events = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        val effects = mutableListOf<UiEvent>()
        events.getEffectLiveData().observeForever { effects += it }
        // Supplies base id 7, which the model shows as its initial query.
        val baseId = object : SuspendAction {
            override suspend fun execute(): BaseId? = BaseId(7)
        }
        // Lazy defers building the map dependencies until the model asks for them.
        val vm = AddressSearchViewModel(false, OrderInfoStore(), Lazy { deps }, WaypointRepository(routeApi), baseId, interactor, events)
        var closed = 0
        // Counts every exitState emission; exactly one is expected after the save.
        vm.exitState.observeForever { closed++ }
        ShadowLooper.idleMainLooper()
        // The query text starts as the base id's value, "7".
        assertEquals("7", vm.queryText.value)

        // Built without an index: updateWaypoint's position argument decides where it goes.
        val picked = WaypointResponse(mainAddress = "Gagarina 3")
        // Order 12, position 1: the second waypoint, "Mira 2", is the one to replace.
        vm.updateWaypoint(12L, 1, picked)
        ShadowLooper.idleMainLooper()

        assertEquals(12L, saved.single().first)
        // newRoute is read by reflection because the body exposes no accessor for it.
        val newRoute = ReplaceHardwayExBody::class.java.getDeclaredField("newRoute").apply { isAccessible = true }
        // The first waypoint is kept as it was and the picked one takes position 1, so the route
        // stays two points long.
        assertEquals(listOf(route[0], picked), newRoute.get(saved.single().second))
        assertEquals(listOf<UiEvent>(UiEvent.TextMessage("Route changed")), effects)
        assertEquals(1, closed)
    }
}
