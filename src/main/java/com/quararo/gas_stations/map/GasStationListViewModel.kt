/*
 * Loads gas stations for a location, filters them locally by the user's fuel selections, and
 * exposes the resulting filter items, list state, URL events and errors as LiveData.
 * updateLocation fetches a list through the route use case or reuses the cached one, then calls
 * updateFilters, which writes resultFlow; the resultFlow collector in init republishes items and
 * state from each non-null value. toggleFilter and clearFilters also emit the selection into
 * queryFlow, where it is debounced and sent to the select-filters use case. lastLocation, loaded
 * and the cached list in stateFlow2 are shared between these calls.
 */
package com.quararo.gas_stations.map

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.PriravikApplication as MainApplication
import app.lanvenix.FuelFilterApi
import app.livedata.PendingLiveData
import app.model.Position
import app.ui.helpers.GeoDistance
import dagger.Lazy
import map.MapDependencies
import map.MapViewModel
import gasstations.GasStationFilter
import gasstations.GasStationList
import gasstations.GasStationsState
import gasstations.RouteUseCase
import gasstations.SelectFiltersUseCase
import gasstations.StationFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class GasStationListViewModel(
    depsProvider: Lazy<MapDependencies>,
    private val analytics: FuelFilterApi,
    private val getGasStationListLazy: Lazy<RouteUseCase>,
    private val selectGasStationFilters: SelectFiltersUseCase,
    private val filterGasStations: StationFilter
) : MapViewModel(depsProvider) {

    private val itemsState = MutableLiveData<List<FilterItem>>()
    private val itemsStateData: LiveData<List<FilterItem>> = itemsState
    private val filterState = MutableLiveData<GasStationsState>()
    private val filterStateData: LiveData<GasStationsState> = filterState
    private val openUrlEvents = PendingLiveData<String>()
    private val openUrlEventsData: LiveData<String> = openUrlEvents
    private val errorEvents = PendingLiveData<Exception>()
    private val errorEventsData: LiveData<Exception> = errorEvents
    /**
     * Once set, later updateLocation calls do nothing unless force is true.
     */
    private var loaded = false
    private var lastLocation: Position? = null

    private val gasStationRepository: RouteUseCase
        get() = getGasStationListLazy.get()
    /**
     * Only toggleFilter and clearFilters emit here; the null seed is dropped by filterNotNull.
     */
    private val queryFlow = MutableStateFlow<List<GasStationFilter>?>(null)
    /**
     * Unfiltered list from the last fetch, paired with lastLocation to decide whether a new
     * location needs a fresh fetch.
     */
    private val stateFlow2 = MutableStateFlow<GasStationList?>(null)
    /**
     * Filtered list built by updateFilters; each non-null value drives publishItems and
     * publishFilterState.
     */
    private val resultFlow = MutableStateFlow<GasStationList?>(null)

    private fun getCheckedItems(): List<FilterItem> {
        // The first item is skipped because applySelection reuses index 0 as an any-selected flag
        // rather than a real choice.
        return this.itemsStateData.value.orEmpty().drop(1).filter { it.filter.isSelected }
    }

    companion object {
        const val TITLE_CODE = "title"
    }

    init {
        analytics.requestFuels()
        // The first argument is true when the cached unfiltered list has stations, not the
        // filtered one, so an empty fetch gives Empty while a non-empty fetch that filters to
        // nothing gives Loading.
        resultFlow
            .filterNotNull()
            .onEach {
                item ->
                publishItems(item.filters)
                publishFilterState(
                    buildFilterState(this.stateFlow2.value?.stations.orEmpty().isNotEmpty(), item)
                )
            }
            .launchIn(viewModelScope)

        // Waits 300 ms of quiet, drops a selection equal to the previous one, and transformLatest
        // cancels a still-running selectFilters call when a newer selection arrives.
        queryFlow
            .filterNotNull()
            .debounce(TimeUnit.MILLISECONDS.toMillis(300))
            .distinctUntilChanged()
            .transformLatest {
                filters ->
                emitAll(
                    flow<Unit> {
                        val message = selectGasStationFilters.selectFilters(filters).message
                        if (!message.isNullOrBlank()) {
                            openUrlEvents.postValue(message)
                        }
                    }.catch { cause ->
                        if (cause is Exception) {
                            errorEvents.postValue(cause)
                        }
                    }
                )
            }.catch { cause ->
                if (cause is Exception) {
                    errorEvents.postValue(cause)
                }
            }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the cache and anchor location on teardown.
        stateFlow2.value = null
        lastLocation = null
    }

    private fun buildFilterState(
        hasUserFilters: Boolean,
        state: GasStationList
    ): GasStationsState {
        // Example: 10 cached stations and 3 after filtering give HasStations, 0 cached give Empty,
        // and 10 cached with 0 after filtering give Loading.
        return when {
            hasUserFilters && state.stations.isNotEmpty() -> GasStationsState.HasStations(
                state
            )
            !hasUserFilters -> GasStationsState.Empty
            else -> GasStationsState.Loading
        }
    }

    private fun isWithinDistance(
        first: Position,
        second: Position,
        radiusMeters: Double
    ): Boolean {
        // The result is compared directly with radiusMeters, so it is treated as meters, matching
        // the division by 1000 in findDistanceKm.
        val distance = GeoDistance.haversineDistance(
            first.latitude,
            first.longitude,
            second.latitude,
            second.longitude
        )
        return distance <= radiusMeters
    }

    private fun applySelection(
        list: List<GasStationFilter>,
        isAllCheckedAfter: Boolean
    ): List<GasStationFilter> {
        // Example: for [title, A selected, B] with true, index 0 becomes selected and the rest are
        // kept as given.
        return list.mapIndexed {
            index, filter ->
            if (index == 0) {
                filter.copy(isSelected = isAllCheckedAfter)
            } else {
                filter
            }
        }
    }

    private fun publishItems(list: List<GasStationFilter>) {
        // Analytics are skipped for the first published list, which comes from loading rather than
        // a user change.
        val firstTime = itemsStateData.value == null

        itemsState.value = list.map { filter ->
            if (filter.code == TITLE_CODE) {
                FilterItem.Title(filter)
            } else {
                FilterItem.GasFilterItem(filter)
            }
        }

        if (!firstTime) {
            val checkedItems = getCheckedItems()
            val productCodes = checkedItems.map { it.filter.code }
            analytics.sendSelectedFuels(productCodes)
        }
    }

    private fun publishFilterState(state: GasStationsState) {
        val currentState = filterStateData.value
        filterState.value = state

        // Failed fuels are reported only on entering a non-HasStations state from HasStations or
        // from no state, so repeated Empty or Loading states report once.
        if (state is GasStationsState.HasStations) {
            return
        }
        if (currentState != null && currentState !is GasStationsState.HasStations) {
            return
        }

        val checkedItems = getCheckedItems()
        val productCodes = checkedItems.map { it.filter.code }
        analytics.sendFailedFuels(productCodes)
    }

    private fun findDistanceKm(id: String): Double? {
        val currentState = filterStateData.value
        // Returns null when no stations are shown, the id is not in the filtered list, or the
        // application has no last location.
        if (currentState !is GasStationsState.HasStations) return null

        val station = currentState.gasStationList.stations.firstOrNull { it.uid == id }
            ?: return null

        val location = MainApplication.lastLocation ?: return null

        // Example: a haversine result of 2500 gives 2.5 km.
        return GeoDistance.haversineDistance(
            station.position.latitude,
            station.position.longitude,
            location.latitude,
            location.longitude
        ).toDouble() / 1000
    }

    fun getOpenUrlEventsLiveData(): LiveData<String> {
        return this.openUrlEventsData
    }

    fun getFilterStateLiveData(): LiveData<GasStationsState> {
        return this.filterStateData
    }

    fun getErrorEventsLiveData(): LiveData<Exception> {
        return this.errorEventsData
    }

    fun getItemsLiveData(): LiveData<List<FilterItem>> {
        return this.itemsStateData
    }

    fun logGasStationDistance(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            findDistanceKm(id)?.let { distanceKm ->
                analytics.requestStationsAround(id, distanceKm)
            }
        }
    }

    fun logGasStationRoute(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            findDistanceKm(id)?.let { distanceKm ->
                analytics.requestStationsMap(id, distanceKm)
            }
        }
    }

    fun updateLocation(
        location: Position,
        force: Boolean = false
    ) {
        launchSafely {
            if (loaded && !force) {
                return@launchSafely
            }

            // The cached list is reused while the new location stays within its selection radius
            val currentRepositoryState = stateFlow2.value
            // Refetches when nothing is cached or the new location is outside the cached selection
            // radius; with a radius of 5000 and a 3000 move the cached list is reused.
            val repositoryState = if (
                currentRepositoryState == null ||
                lastLocation == null ||
                !isWithinDistance(location, lastLocation!!, currentRepositoryState.selectionRadius)
            ) {
                val freshState = gasStationRepository.fetchRoute(location)
                stateFlow2.value = freshState
                lastLocation = location

                freshState
            } else {
                currentRepositoryState
            }

            loaded = true

            val repositoryFilters = repositoryState.filters
            val currentFilters = resultFlow.value?.filters
            // Keeps the user's current selection when the new filters have the same count and
            // contain every previous code; for example, previous [A, B] with new [B, A] keeps it,
            // while new [A, B, C] resets to the fetched filters.
            if (currentFilters != null) {
                val currentAllFiltersCodes = repositoryFilters.map { it.code }
                val previousAllFiltersCodes = currentFilters.map { it.code }
                val containsAllCodes = currentAllFiltersCodes.containsAll(previousAllFiltersCodes)
                val codesAreSame = repositoryFilters.size == currentFilters.size
                if (containsAllCodes && codesAreSame) {
                    updateFilters(currentFilters)
                } else {
                    updateFilters(repositoryFilters)
                }
            } else {
                updateFilters(repositoryFilters)
            }
        }
    }

    fun toggleFilter(code: String) {
        launchSafely {
            // Nothing happens before a list has been built.
            val currentState = resultFlow.value ?: return@launchSafely

            val filters = currentState.filters.map { filter ->
                when (filter.code) {
                    // The title entry is forced off so it is not sent in the query; applySelection
                    // then sets index 0 again.
                    TITLE_CODE -> filter.copy(isSelected = false)
                    code -> filter.copy(isSelected = !filter.isSelected)
                    else -> filter
                }
            }
            updateFilters(filters)
            queryFlow.emit(filters.filter { it.isSelected })
        }
    }

    fun clearFilters() {
        launchSafely {
            // Runs before the null check, so failed-fuel tracking is reset even when no list
            // exists yet.
            analytics.resetFailedFuels()
            val currentState = resultFlow.value ?: return@launchSafely

            val filters = currentState.filters.map { it.copy(isSelected = false) }
            updateFilters(filters)
            // An empty list still passes filterNotNull, so clearing is sent to the use case as
            // well.
            queryFlow.emit(emptyList())
        }
    }

    override fun postError(e: Exception) {
        super.postError(e)
        // Errors reported through the base class also reach the error LiveData.
        errorEvents.postValue(e)
    }

    fun updateFilters(filters: List<GasStationFilter>) {
        // Without a fetched list, an empty list with radius 0.0 is used, so the result has no
        // stations.
        val state = stateFlow2.value ?: GasStationList(emptyList(), emptyList(), 0.0)
        // Filtering uses the list as given, before applySelection changes index 0; the radius is
        // carried over so later distance checks still work.
        val isAllCheckedAfter = filters.any { it.isSelected }
        resultFlow.value = GasStationList(
            filters = applySelection(filters, isAllCheckedAfter),
            stations = filterGasStations.filterStations(
                state.stations,
                filters.filter { it.isSelected }
            ),
            selectionRadius = state.selectionRadius
        )
    }
}
