/*
 * Exposes as LiveData the offline maps from the night map source that are not yet handled and
 * belong to the current city, dropping everything else.
 */
package app.state2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.AppState
import app.maps.offline.OfflineMapHolder
import app.offlinemaps.OfflineMapsDelegate
import com.priravik.remote.dto.ixlezo.OfflineMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OfflineMapWatcher(
    offlineMapsInteractor: OfflineMapsDelegate
) {

    private class OfflineMapSource(
        private val source: Flow<OfflineMapHolder?>,
        private val watcher: OfflineMapWatcher
    ) : Flow<OfflineMap> {
        override suspend fun collect(collector: FlowCollector<OfflineMap>) {
            val mapCollector = OfflineMapCollector(collector, watcher)
            source.collect(mapCollector)
        }

        // Passes on only unfinished maps that belong to the current city
        private class OfflineMapCollector(
            private val collector: FlowCollector<OfflineMap>,
            private val watcher: OfflineMapWatcher
        ) : FlowCollector<OfflineMapHolder?> {
            override suspend fun emit(value: OfflineMapHolder?) {
                // Null holders, null maps, handled maps and maps from another city all yield null
                // and are skipped; e.g. with lastStatusCode 42 only a map whose cityId is "42"
                // passes.
                val map = value?.map?.takeIf {
                    !it.state.handeled && watcher.isCurrentCity(it)
                }

                if (map != null) {
                    collector.emit(map)
                }
            }
        }
    }

    /**
     * asLiveData collects the source only while the LiveData has active observers.
     */
    val mapsFlow: LiveData<OfflineMap> = OfflineMapSource(offlineMapsInteractor.nightMapSource, this)
        .asLiveData()

    private fun isCurrentCity(map: OfflineMap): Boolean {
        // Read at each emission, so a change of AppState.lastStatusCode applies to later maps
        // without rebuilding the flow.
        return map.cityId == AppState.lastStatusCode.toString()
    }
}
