/*
 * Turns each theme mode from the theme source into a map style string, loading one mode at a time
 * in arrival order. The day or night memory cache is tried first. On a miss, the local style is
 * loaded when the flag call returns true. A remote style replaces it when a URL exists and the
 * fetch succeeds, and the result is cached. Every returned style then has its tiles array pointed
 * at the offline tile file when one is available.
 */
package app.map

import app.cache2.Cache2
import app.model.ThemeMode
import app.providers.settings.ThemeFlowSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapStyleRepository(
    private val observeAppTheme: ThemeFlowSource,
    private val getMapStyleUrl: RequestExecutor,
    private val getOfflineTileSource: SuspendRunner,
    private val localMapStylesFeatureFlag: SuspendCaller,
    private val remoteRepository: RemoteMapStyleLoader,
    private val localRepository: MapStyleLoader,
    private val dayMemoryRepository: DayMapStyleStore,
    private val nightMemoryRepository: NightMapStyleStore,
){
    fun observeMapStyle(): Flow<String> {
        val modes = observeAppTheme.observeTheme()
        return MapStyleFlow(modes, this)
    }

    /**
     * Dark modes read and write the night cache; all other modes use the day cache.
     */
    private fun selectMemoryRepository(mode: ThemeMode): Cache2<String?> = if (mode.isDark()) nightMemoryRepository else dayMemoryRepository

    private suspend fun loadMapStyle(mode: ThemeMode): String {
        val memoryRepository = selectMemoryRepository(mode)
        val memoryStyle = memoryRepository.get()
        if (memoryStyle != null) {
            return injectOfflineTiles(memoryStyle)
        }
        val remoteStyleUrl = getMapStyleUrl.execute(mode) as String?
        var style = if (localMapStylesFeatureFlag.call() as Boolean) {
            localRepository.loadStyle(mode)
        } else {
            ""
        }
        try {
            if (remoteStyleUrl != null) {
                style = remoteRepository.fetchStyle(remoteStyleUrl)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // keep the local style when the remote fetch fails
        }
        // The cache holds the style before tile injection, so the offline path is asked for again
        // on every load.
        memoryRepository.set(style)
        return injectOfflineTiles(style)
    }

    // Points the style's tile sources at the offline tile file, if one is available.
    private suspend fun injectOfflineTiles(style: String): String {
        // The group runs from the opening bracket of the tiles array to its closing bracket. Example: "tiles": ["a"],
        // gives ["a"], and every copy of that text is replaced.
        val matchResult = Regex("\"tiles\": (\\[[^\\]]*\\]),").find(style) ?: return style
        val tilesGroup = matchResult.groups[1] ?: return style
        val offlineTilesPath = getOfflineTileSource.run() as String? ?: return style
        val offlineTiles = "[\"mbtiles:/$offlineTilesPath\"]"
        return style.replace(tilesGroup.value, offlineTiles)
    }

    private class MapStyleFlow(
        private val flow: Flow<ThemeMode>,
        private val repository: MapStyleRepository,
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(MapStyleFlowCollector(collector, repository))
        }

        private class MapStyleFlowCollector(
            private val collector: FlowCollector<String>,
            private val repository: MapStyleRepository,
        ) : FlowCollector<ThemeMode> {
            /**
             * Each mode is fully loaded and emitted downstream before the next mode is taken from
             * the theme flow.
             */
            override suspend fun emit(value: ThemeMode) {
                val style = repository.loadMapStyle(value)
                collector.emit(style)
            }
        }
    }

}
