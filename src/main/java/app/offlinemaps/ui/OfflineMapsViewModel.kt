/*
 * Turns the delegate's stream of offline map lists into LiveData for a map-list screen, and sends
 * the screen's actions back to the delegate. Init starts a refresh and subscribes to two flows in
 * viewModelScope. Each map list update replaces mapState, applies the selected day and night maps
 * to the map source interactor, and publishes either the grouped list or the current search
 * results. UI actions run inside launchSafely and are logged through filesAnalytics before the
 * delegate is called. Storage checks through loadChecker gate place assignment and bulk updates.
 * searchActive, searchQuery, pendingMapSelection and initialized are shared between the action
 * handlers and the list observer.
 */
package app.offlinemaps.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import account.AccountRepository
import app.livedata.PendingLiveData
import app.maps.offline.OfflineMapList
import app.offlinemaps.OfflineMapSourceInteractor
import app.offlinemaps.OfflineMapsDelegate
import app.offlinemaps.events.UiEvent
import app.offlinemaps2.StorageSpaceChecker
import app.resources3.StringIds
import app.settings.OfflineMapSettings
import com.priravik.remote.dto.ixlezo.OfflineMap
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offlinemap.MapDirectory
import ui.CoroutineViewModel

class OfflineMapsViewModel(
    private val interactor: OfflineMapsDelegate,
    private val mapSourceInteractor: OfflineMapSourceInteractor,
    private val loadChecker: StorageSpaceChecker,
    private val analytics: OfflineMapSettings,
    private val filesAnalytics: AccountRepository
): CoroutineViewModel() {
    /**
     * Chooses what a map list update publishes: search results when true, the grouped list when
     * false. startSearch sets it and clearSearch resets it.
     */
    private var searchActive = false
    // Set when a map selection is changed, so the next map list update triggers a reload
    private var pendingMapSelection = false

    private val mutableRefreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = mutableRefreshing
    private val mutableHasMaps = MutableLiveData<Boolean>(false)
    val hasMaps: LiveData<Boolean> = mutableHasMaps
    private val mutableDataLoaded = MutableLiveData<Boolean>(false)
    val dataLoaded: LiveData<Boolean> = mutableDataLoaded
    private val mutableMapList = MutableLiveData<List<OfflineMap>>(listOf())
    val mapList: LiveData<List<OfflineMap>> = mutableMapList
    /**
     * The PendingLiveData fields below carry single events to the screen and are written only
     * through the emit helpers.
     */
    private val mReload =  PendingLiveData<Unit>()
    val reload: LiveData<Unit> = mReload
    private val mScrollIndex =  PendingLiveData<Int>()
    val scrollIndex: LiveData<Int> = mScrollIndex
    private val mBadgeUpdate =  PendingLiveData<Int>()
    val badgeUpdate: LiveData<Int> = mBadgeUpdate
    private val mMapsWithDetails = PendingLiveData<Pair<OfflineMap, List<MapDirectory>>>()
    val mapsWithPlaces: LiveData<Pair<OfflineMap, List<MapDirectory>>> = mMapsWithDetails
    private val mMapSelected = PendingLiveData<OfflineMap>()
    val mapSelected: LiveData<OfflineMap> = mMapSelected
    private val mPlacesUpdated = PendingLiveData<Unit>()
    val placesUpdated: LiveData<Unit> = mPlacesUpdated

    private var allMaps = listOf<OfflineMap>()
    /**
     * Latest list received from mapSource, empty until the first emission. Search, grouping and
     * Refresh all work on this snapshot.
     */
    private var mapState = OfflineMapList()
    private var searchQuery: String = ""
    /**
     * Set by init and startSearch, and cleared by the first onQueryChanged call while searching.
     */
    private var initialized = false

    /**
     * The spinner shown here is hidden by observeMaps once a non-empty list arrives, or by
     * postError when the refresh fails.
     */
    init {
        launchSafely {
            showRefreshing()
            filesAnalytics.logScreenOpened()
            interactor.refreshMaps()
        }
        observeMaps()
        observeSelection()
        initialized = true
    }

    fun startSearch(initialSearchQuery: String) {
        launchSafely {
            filesAnalytics.logSearchStarted()
            searchActive = true
            searchQuery = initialSearchQuery
            initialized = true
            // Filtered results go through applyFilteredList, so dataLoaded is false while search
            // results are shown.
            applyFilteredList(mapState.search(initialSearchQuery))
            emitReload()
        }
    }

    fun clearSearch() {
        launchSafely {
            searchActive = false
            searchQuery = ""
            applyFilteredList(mapState.groupWithHeaders())
        }
    }

    fun onUiEvent(event: UiEvent) {
        launchSafely {
            when (event) {
                is UiEvent.OpenMap -> {
                    val maps = interactor.maps
                    // Exactly one place is assigned directly. With zero or several places, for
                    // example three, the map and its list go to the screen so the user can choose.
                    if (maps.size == 1) {
                        // The position is -1 when the map is missing from the shown list or the
                        // list is null.
                        val position = mutableMapList.value?.indexOf(event.map) ?: -1
                        // The query is logged only in search mode and is null otherwise.
                        val query = if (searchActive) searchQuery else null
                        filesAnalytics.logPlaceSelected(event.map.cityId, position, query)

                        selectPlace(event.map, maps.first())
                    } else {
                        emitMapsWithDetails(event.map, maps)
                    }
                }
                is UiEvent.FindPlace -> {
                    val mapPlace = interactor.findPlaceFor(event.map)
                    if (mapPlace != null) {
                        selectPlace(event.map, mapPlace)
                    }
                }
                is UiEvent.SelectMap -> {
                    filesAnalytics.logMapSelected(event.map.cityId)
                    emitMapSelected(event.map)
                }
                is UiEvent.CancelDownload -> {
                    filesAnalytics.logCancelDownload(event.map.cityId)
                    interactor.cancelDownload(event.map)
                }
                is UiEvent.Download -> {
                    filesAnalytics.logDownloadStarted(event.map.cityId)
                    interactor.downloadMap(event.map)
                }
                is UiEvent.Remove -> {
                    filesAnalytics.logMapRemoved(event.map.cityId)
                    interactor.removeMap(event.map)
                }
                is UiEvent.Refresh -> {
                    // Updates are built from the current mapState snapshot and applied only if all
                    // of them fit. Otherwise placesUpdated is emitted and nothing is applied.
                    val updates = interactor.buildMapPlaces(mapState)
                    when (loadChecker.checkMapsFit(updates)) {
                        StorageSpaceChecker.StorageVerdict.Sufficient -> interactor.applyUpdates(updates)
                        StorageSpaceChecker.StorageVerdict.Insufficient -> emitPlacesUpdated()
                    }
                }
            }
        }
    }

    fun onQueryChanged(query: String) {
        launchSafely {
            // Query changes are ignored outside search mode.
            if (!searchActive) return@launchSafely

            // Only the first query change after start is logged
            if (initialized) {
                initialized = false
                filesAnalytics.logSearchCleared()
            }

            searchQuery = query
            val maps = mapState.search(query)
            // Empty results are logged together with the query that produced them.
            if (maps.isEmpty()) {
                filesAnalytics.logEmptySearch(query)
            }
            applyFilteredList(maps)
        }
    }

    fun selectPlace(map: OfflineMap, place: MapDirectory) {
        launchSafely {
            // Same storage gate as Refresh, but for a single place. An Insufficient verdict emits
            // placesUpdated instead of assigning the place.
            when (loadChecker.canFit(place, map)) {
                StorageSpaceChecker.StorageVerdict.Sufficient -> interactor.assignPlace(map, place)
                StorageSpaceChecker.StorageVerdict.Insufficient -> emitPlacesUpdated()
            }
        }
    }

    private fun observeMaps() {
        interactor.mapSource.onEach { mapList ->
            mapState = mapList
            // An empty list still replaces mapState, but nothing is published and the refreshing
            // flag stays on.
            if (mapList.isEmpty()) return@onEach

            // The day and night selections are looked up with the global AppState.lastStatusCode.
            val selectedDayMap = mapList.findDayMap(AppState.lastStatusCode)
            val selectedNightMap = mapList.findNightMap(AppState.lastStatusCode)

            mapSourceInteractor.applyOfflineMaps(selectedDayMap, selectedNightMap)

            // In search mode every update re-runs the query and emits reload. Outside search,
            // reload is emitted only after updateMapSelection, and the badge status is checked.
            if (searchActive) {
                applyMapList(mapList.search(searchQuery))
                emitReload()
            } else {
                applyMapList(mapList.groupWithHeaders())
                if (pendingMapSelection) {
                    pendingMapSelection = false
                    emitReload()
                }
                checkMapStatus(selectedDayMap, selectedNightMap)
            }
            hideRefreshing()
        }.launchIn(viewModelScope)
    }

    private fun observeSelection() {
        interactor.nightMapSource.onEach { maps ->
            if (maps == null) return@onEach
            // Matches by md5 against the list currently shown and scrolls only when a match is
            // found.
            val index = mutableMapList.value?.indexOfFirst { map -> map.md5 == maps.map.md5 } ?: -1
            if (index != -1) {
                emitScrollIndex(index)
            }
        }.launchIn(viewModelScope)
    }

    private fun emitReload() {
        mReload.value = Unit
    }

    private fun emitScrollIndex(index: Int) {
        mScrollIndex.value = index
    }

    private fun emitPlacesUpdated() {
        mPlacesUpdated.value = Unit
    }

    private fun emitMapsWithDetails(map: OfflineMap, downloadLinks: List<MapDirectory>) {
        mMapsWithDetails.value = map to downloadLinks
    }

    private fun emitMapSelected(map: OfflineMap) {
        mMapSelected.value = map
    }

    private fun emitBadgeUpdate(statusStringRes: Int) {
        // A badge is emitted only while mBadgeUpdate holds no value, so a later status does not
        // replace one already set.
        if (mBadgeUpdate.value == null)
            mBadgeUpdate.value = statusStringRes
    }

    private fun applyMapList(maps: List<OfflineMap>) {
        allMaps = maps

        // Called only for full list updates, so hasMaps and dataLoaded become true whenever the
        // observer publishes a list.
        mutableHasMaps.value = true
        mutableDataLoaded.value = true
        mutableMapList.value = maps
    }

    private fun applyFilteredList(maps: List<OfflineMap>) {
        // Leaves hasMaps unchanged and marks the list as not the full data set.
        mutableDataLoaded.value = false
        mutableMapList.value = maps
    }

    /**
     * Clears the spinner on errors so a failed refresh does not leave it showing.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        hideRefreshing()
    }

    private fun showRefreshing() {
        mutableRefreshing.value = true
    }

    private fun hideRefreshing() {
        mutableRefreshing.value = false
    }

    private fun checkMapStatus(dayMap: OfflineMap?, nightMap: OfflineMap?) {
        // When neither map has a local file, the interactor switches to online maps, the offline
        // config is set to false, and the not-downloaded badge is chosen. Otherwise the update
        // badge is chosen if the day or night map has an update. If none of these holds, the
        // result is 0, which takeIf turns into null, so no badge is emitted.
        val statusStringRes = when {
            !interactor.hasLocalFile(dayMap) && !interactor.hasLocalFile(nightMap) -> {
                mapSourceInteractor.useOnlineMaps()
                analytics.setOfflineMapConfig(false)
                StringIds.offlineMapsNotDownloaded
            }
            dayMap?.hasUpdate == true -> StringIds.offlineMapUpdateAvailable
            nightMap?.hasUpdate == true -> StringIds.offlineMapUpdateAvailable
            else -> 0
        }.takeIf { it > 0 }

        if (statusStringRes != null) {
            emitBadgeUpdate(statusStringRes)
        }
    }

    fun updateMapSelection(map: OfflineMap) {
        launchSafely {
            // Set before updateMap so the next mapSource emission outside search mode also emits
            // reload and clears the flag.
            pendingMapSelection = true
            filesAnalytics.logMapSelectionUpdated(map.cityId)
            interactor.updateMap(map)
        }
    }
}
