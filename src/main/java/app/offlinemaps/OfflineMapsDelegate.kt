package app.offlinemaps

import air.OfflineMapsUseCase
import app.maps.offline.OfflineMapList
import app.offlinemaps2.MapManager
import app.offlinemaps2.OfflineMapsActions
import app.providers.settings.ThemeRepository
import com.priravik.remote.dto.ixlezo.OfflineMap
import java.io.File
import offlinemap.HasUpdateMap
import offlinemap.MapDirectory
import offlinemap.OfflineMapSource
import reactive.Flow2

/**
 * Forwards offline map actions to MapManager and picks the day or night source from the app theme.
 */
class OfflineMapsDelegate(
    private val mapManager: MapManager,
    private val repository: OfflineMapsUseCase,
    private val mapSourceInteractor: OfflineMapSourceInteractor,
    private val getAppTheme: ThemeRepository
) : OfflineMapsActions {

    /**
     * The manager is updated only after the fetch returns; if the fetch throws, the current maps
     * stay as they are.
     */
    suspend fun refreshMaps() {
        val maps = repository.fetchOfflineMaps()
        mapManager.updateMaps(maps)
    }

    override fun downloadMap(map: OfflineMap) {
        mapManager.downloadMap(map)
    }

    override fun cancelDownload(map: OfflineMap) {
        mapManager.cancelDownload(map)
    }

    override fun updateMap(map: OfflineMap) {
        mapManager.updateMap(map)
    }

    override fun removeMap(map: OfflineMap) {
        mapManager.removeMap(map)
    }

    override fun findPlaceFor(map: OfflineMap): MapDirectory? {
        return mapManager.findPlaceFor(map)
    }

    override fun assignPlace(map: OfflineMap, place: MapDirectory) {
        mapManager.assignPlace(map, place)
    }

    /**
     * A map with an update is assigned its place again, and one with a paused update is removed.
     * hasUpdate wins when both are true.
     */
    fun applyUpdates(maps: List<HasUpdateMap>) {
        maps.forEach { hasUpdate ->
            if (hasUpdate.map.hasUpdate == true) {
                mapManager.assignPlace(hasUpdate.map, hasUpdate.place)
            } else if (hasUpdate.map.hasUpdatePaused == true) {
                mapManager.removeMap(hasUpdate.map)
            }
        }
    }

    fun hasLocalFile(map: OfflineMap?): Boolean {
        // True only when the map and its file name are non-null and the manager finds a directory
        // for that name.
        return map?.fileName?.let { mapManager.findDirectory(it) } != null
    }

    val mapSource: Flow2<*>
        get() = mapManager.observeMapSource()

    override val maps: List<OfflineMap>
        get() = mapManager.maps

    val nightMapSource: Flow2<*>
        get() = mapManager.observeNightMapSource()

    override fun setMapsEnabled(enabled: Boolean) {
        mapManager.setMapsEnabled(enabled)
    }

    private suspend fun getSelectedMapSource(): OfflineMapSource? {
        // A dark theme reads the night source; any other theme reads the day source.
        return if (getAppTheme.loadTheme().isDark) mapSourceInteractor.nightSource else mapSourceInteractor.daySource
    }

    /**
     * Null when no source is stored or no directory is found. The directory is looked up by
     * fileName, but the file is named by md5FileName.
     */
    suspend fun getMapFile(): File? {
        return getSelectedMapSource()?.let { selectedMapSource ->
            mapManager.findDirectory(selectedMapSource.fileName)?.let { directory ->
                return File(directory.path, selectedMapSource.md5FileName)
            }
        }
    }

    fun buildMapPlaces(maps: OfflineMapList): List<HasUpdateMap> {
        // Maps without a place are dropped, so the result can be shorter than the input.
        return maps.mapsWithUpdates.mapNotNull { map -> findPlaceFor(map)?.let { place -> HasUpdateMap(map, place) } }
    }
}
