/*
 * Carries out OfflineMapsActions by forwarding download, cancel, delete and placement calls to
 * MapManager, and adds update handling and selection of the offline map file to display.
 * refreshMaps loads the map list from the use case and queues all of it. getMapFile picks the
 * night or day source stored by OfflineMapSourceInteractor from the current theme and resolves it
 * against the directory that holds that file.
 */
package app.offlinemaps

import air.OfflineMapsUseCase
import app.maps.offline.OfflineMapHolder
import app.maps.offline.OfflineMapList
import app.offlinemaps2.MapManager
import app.offlinemaps2.OfflineMapsActions
import app.providers.settings.ThemeRepository
import com.priravik.remote.dto.ixlezo.OfflineMap
import java.io.File
import offlinemap.HasUpdateMap
import offlinemap.MapDirectory
import offlinemap.OfflineMapSource
import kotlinx.coroutines.flow.Flow

class OfflineMapsDelegate(
    private val mapManager: MapManager,
    private val repository: OfflineMapsUseCase,
    private val mapSourceInteractor: OfflineMapSourceInteractor,
    private val getAppTheme: ThemeRepository
) : OfflineMapsActions {

    suspend fun refreshMaps() {
        val maps = repository()
        mapManager.enqueueAll(maps)
    }

    override fun downloadMap(map: OfflineMap) {
        mapManager.resumeDownload(map)
    }

    override fun cancelDownload(map: OfflineMap) {
        mapManager.cancel(map)
    }

    /**
     * When no directory is found for the map, the update is skipped without notice.
     */
    override fun updateMap(map: OfflineMap) {
        findPlaceFor(map)?.let { place -> mapManager.startDownload(map, place) }
    }

    override fun removeMap(map: OfflineMap) {
        mapManager.deleteMap(map)
    }

    override fun findPlaceFor(map: OfflineMap): MapDirectory? {
        return mapManager.getPlace(map)
    }

    override fun assignPlace(map: OfflineMap, place: MapDirectory) {
        mapManager.startDownload(map, place)
    }

    /**
     * Both flags are nullable and only true counts; when both are true the download wins and the
     * remove branch is not reached.
     */
    fun applyUpdates(maps: List<HasUpdateMap>) {
        maps.forEach { hasUpdate ->
            if (hasUpdate.info.hasUpdate == true) {
                mapManager.startDownload(hasUpdate.info, hasUpdate.place)
            } else if (hasUpdate.info.hasUpdatePaused == true) {
                mapManager.remove(hasUpdate.info)
            }
        }
    }

    /**
     * A null map or a null file name gives false without asking MapManager.
     */
    fun hasLocalFile(map: OfflineMap?): Boolean {
        return map?.fileName?.let { mapManager.getPlaceFor(it) } != null
    }

    val mapSource: Flow<OfflineMapList>
        get() = mapManager.observeDownloaded()

    override val maps: List<MapDirectory>
        get() = mapManager.maps

    val nightMapSource: Flow<OfflineMapHolder?>
        get() = mapManager.observeQueue()

    /**
     * Enabling does nothing here; only disabling reaches MapManager, through clearAll(false).
     */
    override fun setMapsEnabled(enabled: Boolean) {
        if (!enabled) mapManager.clearAll(false)
    }

    private suspend fun getSelectedMapSource(): OfflineMapSource? {
        return if (getAppTheme.loadTheme().isDark) mapSourceInteractor.nightSource else mapSourceInteractor.daySource
    }

    /**
     * Returns null when the current theme has no stored source or no directory holds its fileName;
     * otherwise the file is the directory path joined with md5FileName.
     */
    suspend fun getMapFile(): File? {
        return getSelectedMapSource()?.let { selectedMapSource ->
            mapManager.getPlaceFor(selectedMapSource.fileName)?.let { directory ->
                return File(directory.path, selectedMapSource.md5FileName)
            }
        }
    }

    /**
     * Maps with updates but no directory are dropped, so the result can be shorter than
     * getMapsWithUpdates.
     */
    fun buildMapPlaces(maps: OfflineMapList): List<HasUpdateMap> {
        return maps.getMapsWithUpdates().mapNotNull { map -> findPlaceFor(map)?.let { place -> HasUpdateMap(map, place) } }
    }
}
