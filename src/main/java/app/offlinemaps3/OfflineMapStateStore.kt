/*
 * Keeps the offline map list and the latest single-map state change as StateFlows. setMaps takes
 * each map's state from a cache keyed by its https-normalized URL and falls back to
 * MapStateResolver over the stored files. updateMapState writes that cache and publishes the
 * change, throttling Progress to one emit per second. reset empties both flows and the cache, so
 * the next setMaps resolves from storage again.
 */
package app.offlinemaps3

import android.os.SystemClock
import app.config.AppConfig
import app.maps.offline.OfflineMapHolder
import app.maps.offline.OfflineMapList
import app.offlinemaps2.OfflineMapRepository
import com.priravik.remote.dto.ixlezo.OfflineMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import offlinemap.VerificationState
import java.util.concurrent.TimeUnit

class OfflineMapStateStore(
    private val storage: OfflineMapRepository,
    private val configurationApk: AppConfig,
) {
    private val _mapsFlow: MutableStateFlow<OfflineMapList> =
        MutableStateFlow(OfflineMapList())
    private val _mapEventFlow: MutableStateFlow<OfflineMapHolder?> =
        MutableStateFlow(null)
    private val statesByUrl = mutableMapOf<String, VerificationState>()
    private var lastEmitTime = 0L

    val mapsFlow: StateFlow<OfflineMapList>
        get() = _mapsFlow

    val mapEventFlow: StateFlow<OfflineMapHolder?>
        get() = _mapEventFlow

    fun setMaps(maps: List<OfflineMap>) {
        val mbtiles = storage.listMbtilesMaps()
        val zips = storage.listZipMaps()
        val downloads = storage.listDbMaps()
        maps.forEach { map ->
            val key = map.url.replace("http:", "https:")
            // A cached state wins, so MapStateResolver and its file deletions or moves run only
            // for maps without one.
            val state = statesByUrl[key] ?: MapStateResolver.resolve(
                map = map,
                entries = mbtiles,
                downloadEntries = zips,
                lockEntries = downloads,
                mySourceCode = configurationApk.installerPackage,
            )
            map.state = state
        }
        _mapsFlow.value = OfflineMapList().also { list ->
            list.addMaps(maps)
        }
    }

    fun reset() {
        _mapsFlow.value = OfflineMapList()
        _mapEventFlow.value = null
        statesByUrl.clear()
    }

    fun updateMapState(map: OfflineMap, state: VerificationState) {
        // The state is cached even when its emit is throttled away.
        statesByUrl[map.url.replace("http:", "https:")] = state
        when (state) {
            is VerificationState.Progress -> {
                val now = SystemClock.elapsedRealtime()
                // lastEmitTime is 0 at the start and after any other state, so the next Progress
                // emits at once. After an emit at 4500 ms, one at 5200 ms is dropped.
                if (lastEmitTime + TimeUnit.SECONDS.toMillis(1) <= now) {
                    lastEmitTime = now
                    applyState(map, state)
                }
            }

            else -> {
                lastEmitTime = 0L
                // This is read before applyState overwrites map.state. Three of the transitions
                // also replace the list value with a copy.
                val previous = map.state
                applyState(map, state)
                when {
                    previous.isStartingVerification() && state.isLoaded() ->
                        _mapsFlow.value = _mapsFlow.value.copy()

                    previous.isLoaded() && state.isIdle() ->
                        _mapsFlow.value = _mapsFlow.value.copy()

                    previous.isStarted() && state.isIdle() ->
                        _mapsFlow.value = _mapsFlow.value.copy()
                }
            }
        }
    }

    private fun applyState(map: OfflineMap, state: VerificationState) {
        map.state = state
        map.wasHandled = false
        _mapEventFlow.value = OfflineMapHolder(map)
    }
}
