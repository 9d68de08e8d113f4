/*
 * Builds GasStationListViewModel over an in-object GasStationApi and real map and theme
 * repositories on in-memory storage, then checks the station list and the fuel choice sent to the
 * server. A location update makes the view model fetch stations. Each fuel toggle refilters the
 * shown list at once, while the server call carrying the full selection happens only after the
 * looper's clock moves on. The server's reply carries a URL that comes out as an open-url event.
 * Collaborators the list path does not use are proxies that throw on any call.
 */
package com.quararo.gas_stations.map

import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.dto.BaseResponse
import app.lanvenix.FuelFilterApi
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.model.Position
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import dagger.Lazy
import gasstations.FuelPriceFetcher
import gasstations.GasStationApi
import gasstations.GasStationListDto
import gasstations.GasStationsState
import gasstations.RemoteRepository
import gasstations.RouteUseCase
import gasstations.SelectFiltersUseCase
import gasstations.SelectedFiltersBody
import gasstations.StationFilter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The gas-station map's list: the stations around the driver under the chosen fuels; a fuel picked is sent to the server once the taps settle. */
@RunWith(RobolectricTestRunner::class)
class GasStationListViewModelTest {

    /**
     * Each selection sent to filterGasStations, in call order; it stays empty until the delayed
     * send.
     */
    private val selections = mutableListOf<List<String>>()
    private val api = object : GasStationApi {
        // Ignores the position and always returns fuels A95 and DT and three stations: s1 sells
        // A95 and LPG, s2 only LPG, s3 only DT. With A95 chosen only s1 is shown, adding DT adds
        // s3, and s2 appears in neither list.
        override suspend fun getGasStations(latitude: Double?, longitude: Double?) = GasStationListDto(
            listOf(GasStationListDto.GasFilterDto("A95", null, 1, "Petrol"), GasStationListDto.GasFilterDto("DT", null, 0, "Diesel")),
            listOf(station("s1", "A95", "LPG"), station("s2", "LPG"), station("s3", "DT")),
            5000.0
        )
        // Answers success with a URL, which the test expects back on the open-url events.
        override suspend fun filterGasStations(body: SelectedFiltersBody): BaseResponse {
            selections += body.selectedFilters
            return BaseResponse(true, "https://fuel.example/prices")
        }
        override suspend fun getGasStationPumps(gasStationUid: String) = TODO()
        override suspend fun refillPump(gasStationUid: String, gasPumpUid: String, body: gasstations.StartGasRefuelBody) = TODO()
        override suspend fun getRefill(refuelUid: String) = TODO()
        override suspend fun cancelRefill(refuelUid: String) = TODO()
    }

    /**
     * Every station shares address, distance, position and ordering procedure; only the uid, name
     * and fuel codes differ.
     */
    private fun station(uid: String, vararg codes: String) = GasStationListDto.GasStationDto(
        "Main st. 1", 1.5, "Station $uid", GasStationListDto.PositionDto(55.0, 37.0), "ORDER_BEFORE", codes.toList(), uid
    )

    /**
     * Any call, including equals, hashCode and toString, which a proxy also routes to its handler,
     * throws UnsupportedOperationException, so the test fails if the list path uses one of these
     * collaborators.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /**
     * Theme and style stores share one CacheStore and the app's preferences; the request and
     * suspend runners, the location filter and the tracker are throwing proxies.
     */
    private fun mapDependencies(): MapDependencies {
        val context = RuntimeEnvironment.getApplication()
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        return MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
                unused(RequestExecutor::class.java), unused(SuspendRunner::class.java), unused(SuspendCaller::class.java),
                RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
            CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(cache)),
            unused(LocationFilter::class.java),
            NavigationChoice(unused(EventTracker::class.java))
        )
    }

    /**
     * Casts the current filter state to HasStations, so any other state fails the test with a
     * ClassCastException.
     */
    private fun shownStations(vm: GasStationListViewModel) =
        (vm.getFilterStateLiveData().value as GasStationsState.HasStations).gasStationList.stations.map { it.uid }

    @Test
    fun stationsSellingTheChosenFuelsAreShownAndTheChoiceIsSentToTheServer() {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val deps = mapDependencies()
        val vm = GasStationListViewModel(
            Lazy { deps }, FuelFilterApi(tracker), Lazy { RouteUseCase(RemoteRepository(api)) },
            SelectFiltersUseCase(FuelPriceFetcher(api)), StationFilter()
        )
        val urls = mutableListOf<String>()
        // Empty observers give these LiveData an active observer, which LiveData made from other
        // sources needs before its value is updated.
        vm.getFilterStateLiveData().observeForever { }
        vm.getItemsLiveData().observeForever { }
        vm.getOpenUrlEventsLiveData().observeForever { urls += it }

        // Triggers the station fetch; the api ignores the position it is given.
        vm.updateLocation(Position(55.1, 37.2))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("s1"), shownStations(vm))

        // DT is added to the A95 already chosen, so the list shows both stations at once while
        // nothing has been sent yet.
        vm.toggleFilter("DT")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("s1", "s3"), shownStations(vm))
        assertEquals(emptyList<List<String>>(), selections)

        // Advancing the clock one second lets the delayed send run: a single request holding both
        // codes, A95 and DT, whose reply URL is emitted once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(listOf("A95", "DT")), selections)
        assertEquals(listOf("https://fuel.example/prices"), urls)
    }
}
